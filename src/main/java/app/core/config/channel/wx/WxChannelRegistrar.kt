/*
 * Connects Dart's WeChat login channel to the auth round trip, which spans two calls. The "login"
 * handler registers the app id, sends an auth request and parks Dart's result in pendingResult;
 * onAuthResp, when handed WeChat's response, completes that result. pendingResult is the only
 * state between the two, so a response answers whichever login was parked last.
 */
package app.core.config.channel.wx

import app.channel.ChannelNames
import app.config2.AppKeys
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.MethodChannel

/**
 * WeChat login: "login" sends WeChat an auth request and answers when WXEntryActivity hands back
 * WeChat's response.
 */
object WxChannelRegistrar {

    const val loginMethod = "login"

    /** The login waiting for WeChat's response; a new login replaces it. */
    var pendingResult: MethodChannel.Result? = null

    fun registerChannels(flutterEngine: FlutterEngine) {
        // The registrar supplies the current activity that the WeChat API is created with.
        val registrar = ShimPluginRegistry(flutterEngine).registrarFor(ChannelNames.wxLoginChannel)
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, ChannelNames.wxLoginChannel)
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    loginMethod -> {
                        val api = WXAPIFactory.createWXAPI(
                            registrar.activity(), AppKeys.wechatAppId, true)
                        api.registerApp(AppKeys.wechatAppId)
                        val req = SendAuth.Req().apply {
                            scope = "snsapi_userinfo"
                            state = "wx_login"
                        }
                        // sendReq fails at once when WeChat is not on the device.
                        if (api.sendReq(req)) {
                            pendingResult = result
                        } else {
                            result.error("-1", "无法连接微信，请确认已安装微信", null)
                        }
                    }
                    else -> result.notImplemented()
                }
            }
    }

    /** WeChat's answer to the login: the code on success, an error on cancel or denial. */
    fun onAuthResp(resp: SendAuth.Resp) {
        val result = pendingResult ?: return
        // Cleared before answering, so a repeated response is ignored; a Flutter result may be
        // answered only once.
        pendingResult = null
        // Success returns the auth code; any other errCode becomes the error code as text, with
        // errStr or a fixed message.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            result.success(resp.code)
        } else {
            result.error(resp.errCode.toString(), resp.errStr ?: "微信登录失败", null)
        }
    }
}
