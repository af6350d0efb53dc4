/*
 * Wraps the WeChat Open SDK to send images and mini program cards to a chat. register must run
 * first: it creates the IWXAPI for the fixed app id and registers it. Both share methods use that
 * api, so calling them before register throws, because the lateinit field is still unset.
 */
package app.ui2

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxShareHelper {
    lateinit var api: IWXAPI
    companion object {
        private var APP_ID = "YOUR_WX_APP_ID"

        fun getAppId(): String {
            return APP_ID
        }
    }

    fun register(context: Context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true)
        api.registerApp(APP_ID)
    }

    fun shareImage(bmp: Bitmap) {
        val wxImg = WXImageObject(bmp)

        val msg = WXMediaMessage()
        msg.mediaObject = wxImg

        val req = SendMessageToWX.Req()
        req.message = msg
        // WXSceneSession sends the message to a single chat rather than to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession

        api.sendReq(req)
    }

    fun shareMiniProgram(
        webpageUrl: String, path: String, thumbData: ByteArray, title: String, description: String
    ) {
        val miniProgramObject = WXMiniProgramObject()
        miniProgramObject.webpageUrl = webpageUrl
        // The release type points the card at the published build of the mini program.
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID"
        miniProgramObject.path = path

        val msg = WXMediaMessage(miniProgramObject)
        msg.title = title
        msg.description = description
        msg.thumbData = thumbData

        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession

        api.sendReq(req)
    }
}
