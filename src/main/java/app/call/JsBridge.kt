/*
 * Native functions a web page can call: navigation, user info, TRTC calls, audio recording,
 * loading indicators, sharing, screen orientation and detail pages. Only the signatures are fixed
 * here; implementations decide threading and timing. getUserInfo and recordBegin default their
 * callbacks to null so callers may omit them.
 */
package app.call

import com.zensarex.vr.BaseJSBridgeDataT
import com.zensarex.vr.CallAppTrtc
import com.zensarex.vr.DecorateDetailParam
import com.zensarex.vr.DesignerDetailParam
import com.zensarex.vr.GoodsDetailParam
import com.zensarex.vr.ShareMiniProgramInfo
import com.zensarex.vr.SharePageViewParam
import com.zensarex.vr.UserInfoRes

interface JsBridge {

    fun openUrl(url: String)

    /**
     * Activity 操作
     */
    fun goBack()


    /**
     * 获取页面回传参数
     */
    fun getStringParam(key: String): String?


    /**
     * 获取web传来的url
     */
    fun getPageUrl() : String

    /**
     * 关闭activity
     */
    fun dismiss()

    /**
     * 获取用户信息(注意可能需要询问隐私政策或者登录等待耗时处理，耗时建议放到 @callback 回调里)
     */
    fun getUserInfo(callback: ((UserInfoRes) -> Unit)? = null)

    /**
     * 开启语音通话(会通过app发起账号企微授权等拉起企微通话)
     */
    fun startTrtcCall(
        param: CallAppTrtc,
        callback: ((BaseJSBridgeDataT<Boolean>) -> Unit)
    )

    /**
     * 发送事件给表层(目的是调度表层JS 变量给web) @callback 实现web JS 变量被页面插件调用
     */
    fun sendEvent(eventName: String, data: String)

    /**
     * The callback receives a String and a Boolean, and the implementation decides what each
     * carries.
     */
    fun getRecord(callback: ((String, Boolean) -> Unit))

    /**
     * 获取用户信息(不会调起登录)
     */
    fun getUserInfoSync(): UserInfoRes

    /**
     *   跳转装修导购组详情
     */
    fun openDecorateDetail(
        decorateDetailParam: DecorateDetailParam
    )

    /**
     *   跳转装修导购设计师详情
     */
    fun openDesignerDetail(
        designerDetailParam: DesignerDetailParam
    )

    fun recordBegin(callback: (() -> Unit)? = null)

    /**
     * Takes no text, so any message shown is chosen by the implementation. It is paired with
     * hideLoading.
     */
    fun showLoading()

    fun hideLoading()

    /**
     * 分享页面
     */
    fun sharePage(
        sharePageParam: SharePageViewParam
    )

    /**
     * 分享小程序
     */
    fun shareMiniProgram(
        sharePageParam: ShareMiniProgramInfo
    )

    /**
     * 设置屏幕旋转
     */
    fun setScreenOrientation(
        orientation: Int
    )

    fun getStatusBarHeight(): Int

    fun openGoodsDetail(
        goodsDetailParam: GoodsDetailParam,
    )
}
