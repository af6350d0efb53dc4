/*
 * Nests every body as its own class marked @Keep, so shrinking leaves the class names and members
 * as they stand.
 */
package com.zensarex.vr.network

import androidx.annotation.Keep

/** The JSON bodies ApiService sends. */
class RequestBody {
    @Keep
    data class PhoneNumber(val phoneNumber: String, val messageType: Int)

    @Keep
    data class Code(val code: String)

    @Keep
    data class PhoneAndCode(val phoneNumber: String, val code: String)

    @Keep
    data class BindWX(val channelUserToken: String)

    /**
     * BindPhone sends the same channel token as BindWX, together with a phone number and its
     * verification code.
     */
    @Keep
    data class BindPhone(val channelUserToken: String, val phoneNumber: String, val code: String)

    /**
     * cost and chargeable are Long, so amounts larger than the Int range still fit.
     */
    @Keep
    data class CreateCharge(val channel: String, val businessType: Int, val cost: Long, val chargeable: Long)

    @Keep
    data class UploadBackPay(val orderId: Long, val payId: Long, val type: Int, val imgUrls: List<String>)

    @Keep
    class DecorateRequest()

    @Keep
    class DecorateUpdateGoodsRequest()

    @Keep
    class UploadMyHomeCustom()

    @Keep
    class BuildMyHomeRequestBody()

    @Keep
    class UploadContractIDCard()

    @Keep
    class QueryTags()

    @Keep
    class AddScore()

    @Keep
    class AddComment()

    @Keep
    class HomeDataFilterRequest()
}
