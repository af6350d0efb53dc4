/*
 * Sends account requests and returns the LiveData from asResource. All calls go through ApiService
 * except enterprise selection, which goes through AdminApiService. Each method packs its arguments
 * into a RequestBody type before the call.
 */
package app.remote.service

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import app.locator.AdminApiService
import app.locator.ApiService
import app.locator.asResource
import com.zensarex.vr.dto.UserInfoData
import com.zensarex.vr.dto.UserRoleInfoData
import com.zensarex.vr.network.RequestBody
import com.zensarex.vr.network.Resource
import java.util.concurrent.Executor

class UserRepository(
    private val api: ApiService,
    private val adminApi: AdminApiService,
    private val networkExecutor: Executor
) {

    @WorkerThread
    fun changePhoneNumber(
        phoneNumber: String,
        code: String
    ): MutableLiveData<Resource<Boolean>> {
        // loginWithPhone builds the same PhoneAndCode body; only the endpoint differs.
        val body = RequestBody.PhoneAndCode(phoneNumber, code)
        return api.changePhoneNumber(body).asResource()
    }

    /**
     * This is the only method here that uses adminApi.
     */
    @WorkerThread
    fun chooseEnterprise(enterpriseId: Long): MutableLiveData<Resource<Any>> {
        // The call goes to AdminApiService.chooseEnterprise with enterpriseId, and the result type
        // is Any.
        return adminApi.chooseEnterprise(enterpriseId).asResource()
    }


    @WorkerThread
    fun getUserInfo(): MutableLiveData<Resource<UserInfoData>> {
        return api.getUserInfo().asResource()
    }


    @WorkerThread
    fun getUserRoles(): MutableLiveData<Resource<UserRoleInfoData>> {
        return api.getUserRoleInfo().asResource()
    }


    @WorkerThread
    fun loginWithPhone(
        phoneNumber: String,
        code: String
    ): MutableLiveData<Resource<UserInfoData>> {
        val body = RequestBody.PhoneAndCode(phoneNumber, code)
        return api.loginByPhoneNumber(body).asResource()
    }


    @WorkerThread
    fun bindPhone(
        channelUserToken: String,
        phoneNumber: String,
        code: String
    ): MutableLiveData<Resource<UserInfoData>> {
        // The channel user token travels together with the phone number and its code in one
        // BindPhone body.
        val bodyBind = RequestBody.BindPhone(channelUserToken, phoneNumber, code)
        return api.bindAppPhoneNumber(bodyBind).asResource()
    }

    @WorkerThread
    fun bindWeChat(channelUserToken: String): MutableLiveData<Resource<UserInfoData>> {
        val body = RequestBody.BindWX(channelUserToken)
        // Only the channel user token is sent; no phone number is included.
        return api.bindWxPhoneNumber(body).asResource()
    }

    @WorkerThread
    fun sendSmsCode(
        phoneNumber: String,
        messageType: Int
    ): MutableLiveData<Resource<Boolean>> {
        // messageType is passed through as is inside the PhoneNumber body.
        val bodySms = RequestBody.PhoneNumber(phoneNumber, messageType)
        return api.sendSmsCode(bodySms).asResource()
    }

    @WorkerThread
    fun loginWithWechat(code: String): MutableLiveData<Resource<UserInfoData>> {
        // The code string is wrapped in RequestBody.Code and sent to loginByWechat.
        val body = RequestBody.Code(code)
        return api.loginByWechat(body).asResource()
    }

}
