/*
 * Links a payment started from Dart to the activity result that ends it. startPay stores the
 * Flutter result, and onActivityResult hands the result data to PaymentHelper and answers that
 * stored result from its callback.
 */
package app.pay

import android.app.Activity
import android.content.Intent
import pay.PaymentHelper
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class PayResultListener : PluginRegistry.ActivityResultListener {

    var pendingResult: MethodChannel.Result? = null

    fun startPay(result: MethodChannel.Result, activity: Activity, chargeJson: String) {

        // Each call replaces the stored result, so only the latest startPay is answered.
        pendingResult = result

        PaymentHelper.createPayment(activity, chargeJson)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {

        PaymentHelper.handleResult(requestCode, resultCode, data, object : PaymentHelper.PayCallback {

            override fun onFail(msg: String?) {

                pendingResult?.error("-2", msg, msg)

            }

            override fun onCancel() {

                pendingResult?.error("-1", "取消支付", "取消支付")

            }

            override fun onSuccess() {

                pendingResult?.success("支付成功")

            }

        })

        return true

    }
}
