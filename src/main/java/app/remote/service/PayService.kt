/*
 * Wraps payment queries and payment-order submissions. Each method makes one ApiService call and
 * passes it to asResource.
 */
package app.remote.service

import app.locator.ApiService
import app.locator.asResource
import com.zensarex.vr.network.RequestBody
import java.util.concurrent.Executor

class PayService(
        private val api: ApiService,
        private val networkExecutor: Executor
) {
    fun getPayResult(id: Long) = asResource(api.getPayment(id))

    fun getPayInfo(id: Long) = asResource(api.getPaymentInfo(id))

    fun getPayAllDetail(id: Long) = asResource(api.getProjectPaymentBill(id))

    /**
     * The request body gets channel, the fixed value 10050, cost and chargeable in that order, so
     * callers cannot set the second field.
     */
    fun createCharge(channel: String, cost: Long, chargeable: Long) =
            asResource(api.createCharge(RequestBody.CreateCharge(channel, 10050, cost, chargeable)))

    fun getPayHistory(tradeId: Long, paymentStage: Int) = asResource(api.listPaymentOrders(tradeId, paymentStage))

    /**
     * All four arguments go into RequestBody.UploadBackPay unchanged.
     */
    fun uploadBackPay(orderId: Long, payId: Long, type: Int, imgUrls: List<String>) =
            asResource(api.addPaymentOrder(RequestBody.UploadBackPay(orderId, payId, type, imgUrls)))
}
