/*
 * Builds MainActivity and calls its Flutter engine's channels directly through invokeNative,
 * recording each answer as one string in the format Answer uses. The login test first sees WeChat
 * missing. It then plays WeChat's reply by sending a SendAuth response to the app and creating
 * WXEntryActivity from the intent that send started. The payment test checks argument validation,
 * then runs the payment activity the plugin starts and hands its result back to MainActivity.
 */
package app.pay

import android.os.Bundle
import app.core.config.channel.wx.WxChannelRegistrar
import com.pingplusplus.android.PaymentActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zensarex.vr.MainActivity
import com.zensarex.vr.wxapi.WXEntryActivity
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** WeChat login and payment through MainActivity's engine, answered as Dart would see them. */
@RunWith(RobolectricTestRunner::class)
class PayAndWxLoginTest {

    /**
     * setup() brings the activity to resumed, so its engine and channels exist before any call.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Records the one answer a call gets. */
    private class Answer : MethodChannel.Result {
        var text: String? = null
        override fun success(result: Any?) { text = "ok $result" }
        // Error answers keep only the code and the message and drop the details, so assertions
        // read "code message".
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { text = "$errorCode $errorMessage" }
        override fun notImplemented() { text = "not implemented" }
    }

    /**
     * Returns the Answer straight after invoking. Tests read text at once, so they rely on the
     * handler answering before invokeNative returns.
     */
    private fun call(channel: String, method: String, args: Any?) = Answer().also {
        activity.flutterEngine.dartExecutor.binaryMessenger.invokeNative(channel, method, args, it)
    }

    @Test
    fun wxLogin() {
        // no WeChat on the device: an error at once
        assertTrue(call("com.zensarex/wxLogin", "login", null).text!!.startsWith("-1 "))
        assertEquals("not implemented", call("com.zensarex/wxLogin", "logout", null).text)

        // WeChat calls WXEntryActivity back with its response to a pending login
        val pending = Answer()
        // The response is delivered to whatever result is pending on WxChannelRegistrar, so it
        // must be set before WXEntryActivity is created.
        WxChannelRegistrar.pendingResult = pending
        val app = RuntimeEnvironment.getApplication()
        val extras = Bundle().apply {
            // The auth code rides in the bundle, next to the token key entry that MMessageActV2
            // sends with it.
            SendAuth.Resp().apply { code = "c0de" }.toBundle(this)
            putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp"
            bundle = extras
        })
        // The entry activity is built from the intent the send started, and creating it is enough
        // for the pending answer to arrive and the activity to finish.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).create().get()
        assertEquals("ok c0de", pending.text)
        assertTrue(entry.isFinishing)
    }

    @Test
    fun payAnswers() {
        // Without chargeJson the call is rejected with code -1 and no activity starts.
        assertEquals("-1 参数错误", call("com.zensarex/pingpp", "startPay", emptyMap<String, Any>()).text)

        val answer = call("com.zensarex/pingpp", "startPay", mapOf("chargeJson" to "{}"))
        val started = shadowOf(activity).nextStartedActivityForResult
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started.intent).create().get()
        // The payment activity's result code and intent are fed back to MainActivity as its
        // activity result, which produces the -2 error answer.
        shadowOf(activity).receiveResult(started.intent, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        assertEquals("-2 支付插件未安装", answer.text)
    }
}
