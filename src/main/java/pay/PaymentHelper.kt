/*
 * Wraps the Ping++ payment SDK. createPayment starts a payment from an Activity, and handleResult
 * must then be called from that Activity's onActivityResult to turn the returned "pay_result"
 * extra into exactly one PayCallback call. setDebug sets the SDK's global debug flag.
 */
package pay

import android.app.Activity
import android.content.Intent
import com.pingplusplus.android.Pingpp

object PaymentHelper {
    fun setDebug(debug: Boolean) {
        Pingpp.DEBUG = debug
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, callBack: PayCallback) {
        // Any other request code, or a result code other than RESULT_OK, is ignored, so no
        // callback fires for it.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
            // On an OK result, data and its extras must be present or this throws. A null or
            // unknown pay_result falls to the else branch and is reported through onFail.
            data!!.extras!!.getString("pay_result").let { result ->
                when (result) {
                    "success" -> callBack.onSuccess()
                    "fail" -> callBack.onFail(data.extras!!.getString("error_msg"))
                    "cancel" -> callBack.onCancel()
                    "invalid" -> callBack.onFail("支付插件未安装")
                    else -> callBack.onFail("未知错误，请重试")
                } }
        }
    }

    fun createPayment(activity: Activity, chargeJson: String) {
        Pingpp.createPayment(activity, chargeJson)
    }

    interface PayCallback {
        fun onSuccess()
        fun onFail(msg: String? = "")
        fun onCancel()
    }
}
