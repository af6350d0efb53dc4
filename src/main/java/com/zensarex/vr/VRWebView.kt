/*
 * Implements the JsBridge calls of one page: reads and UI tasks are answered in place, while
 * navigation, sharing and detail pages become Dart method calls whose replies return through
 * toDart. A voice call is a chain: startTrtcCall keeps the page's callback, requestAudio waits for
 * Dart's microphone answer, ConsultViewModel fetches auth info, joinRoom enters through
 * RoomManager, and the enter callbacks settle the page via answerTrtc. onAudio and pendingTrtc
 * each hold one waiting request and are cleared before they run, so each answers at most once;
 * room events reach the page through notifyTrtcH5.
 */
package com.zensarex.vr

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.call.AudioRecorder
import app.call.ConsultViewModel
import app.call.DialogLoadingFragment
import app.call.JsBridge
import app.core.common.ui.util.ScreenUtils
import app.locator.LoadState
import app.locator.ServiceLocator
import app.ui2.BitmapCompressor
import app.ui2.WxShareHelper
import com.google.gson.Gson
import com.zensarex.vr.network.TrtcAuthInfoData
import io.flutter.plugin.common.MethodChannel
import room.EnterRoomCallback
import room.RoomCallback
import room.RoomManager
import java.io.File

/**
 * The VR scheme page: a BaseWebView that answers its page's JS bridge itself, natively where the
 * app has a piece for it, else through Dart on the view's own channel.
 */
@SuppressLint("ViewConstructor")
class VRWebView(
    context: Context,
    private val activity: Activity,
    private val urlPath: String?,
    private val methodChannel: MethodChannel,
    hiddenTitle: Boolean,
    fullScreen: Boolean,
    private val isFromReceive: Boolean,
    private val tenantId: String,
    private val shareBaseUrl: String?
) : BaseWebView(context), JsBridge, RoomCallback, EnterRoomCallback {

    /** Dart's answer to "requestAudio": the microphone granted or refused. */
    interface AudioPermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    private val gson = Gson()
    /**
     * Saved by sendEvent and read by getStringParam; a repeated key overwrites the old value.
     */
    private val params = mutableMapOf<String, String>()
    /**
     * Cache of Dart's last getUserInfo reply, used by getUserInfoSync.
     */
    private var userInfo: UserInfoRes? = null
    private var onAudio: ((Boolean) -> Unit)? = null
    /**
     * The page callback of the call in progress.
     */
    private var pendingTrtc: ((BaseJSBridgeDataT<Boolean>) -> Unit)? = null
    private var loading: DialogLoadingFragment? = null
    internal val audioRecorder = AudioRecorder(60_000)
    private val roomManager = RoomManager()

    // The view model's observers follow the hosting activity (Flutter's activity is a LifecycleOwner).
    private val lifecycleOwner = activity as LifecycleOwner

    internal val consultViewModel: ConsultViewModel

    /** Dart answers the microphone request here. */
    val audioPermissionCallback = object : AudioPermissionCallback {
        override fun onGranted() = answerAudio(true)
        override fun onDenied() = answerAudio(false)
    }

    init {
        val locator = ServiceLocator.getLocator(context)
        consultViewModel = ConsultViewModel(lifecycleOwner, locator.getUserRepository(),
            locator.getConfigRepository(), locator.getTrtcRepository())
        if (fullScreen) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // Registered before the URL loads; with the title shown, each page title goes to Dart as
        // setTitle, and a hidden title passes no callback.
        setOnJSBridgeCallBackListener(this)
        loadUrlWithCallbacks(urlPath, null, if (hiddenTitle) null else { _, title, _ ->
            methodChannel.invokeMethod("setTitle", title)
        })
    }

    /**
     * onAudio is cleared before the action runs, so a second answer from Dart does nothing and the
     * action may start a new request.
     */
    private fun answerAudio(granted: Boolean) {
        val action = onAudio
        onAudio = null
        action?.invoke(granted)
    }

    /**
     * Dart replies later through audioPermissionCallback; a new request replaces any action still
     * waiting.
     */
    private fun requestAudio(action: (Boolean) -> Unit) {
        onAudio = action
        methodChannel.invokeMethod("requestAudio", null)
    }

    /** Sends a bridge call on to Dart, its argument as JSON; reply gets Dart's answer. */
    private fun toDart(method: String, arg: Any?, reply: ((Any?) -> Unit)? = null) {
        // Strings pass unchanged and other objects as Gson JSON, e.g. DesignerDetailParam(7)
        // becomes {"userId":7}; reply runs only on success, errors and notImplemented being
        // ignored.
        methodChannel.invokeMethod(method, arg as? String ?: arg?.let { gson.toJson(it) }, object : MethodChannel.Result {
            override fun success(result: Any?) {
                reply?.invoke(result)
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}

            override fun notImplemented() {}
        })
    }

    /** Joins the voice room with the auth info; a null one fails the pending call. */
    fun joinRoom(authInfo: TrtcAuthInfoData?) {
        if (authInfo == null) {
            answerTrtc(false, "房间信息为空")
            return
        }
        try {
            roomManager.init(context, authInfo.sdkAppId, authInfo.userId, authInfo.roomId, authInfo.userSig, this)
        } catch (e: NullPointerException) {
            // Gson leaves a field the JSON lacks null
            answerTrtc(false, "房间信息不全")
            return
        }
        // Reached only when init did not throw; the outcome returns through onEnterRoomSuccess or
        // onEnterRoomFailure.
        roomManager.enterRoom(this)
    }

    /** The back key: back in the page's history, else to Dart. */
    fun onBackPressed() = goBack()

    /** Leaves the voice room and tells the page. */
    fun exitRoom() {
        // The page hears exitRoom even when no room was entered, with the id read before leaving.
        val roomId = roomManager.roomId
        if (roomManager.params != null) {
            roomManager.exitRoom()
        }
        notifyTrtcH5(NotifyTrtcH5("exitRoom", roomId))
    }

    /** Shares the page to WeChat as a mini-program card, with param as the card's path. */
    fun shareToWx(param: String?) {
        // The page's share info fills url, title and description; a null info still shares, with
        // those fields null.
        getH5ShareParams { info ->
            shareMiniProgram(ShareMiniProgramInfo(info?.url, param, info?.title, info?.desc))
        }
    }

    /**
     * Success gives code 10000 with true, failure code -10000 with msg and false; clearing first
     * keeps later room events from answering the page again.
     */
    private fun answerTrtc(success: Boolean, msg: String = "") {
        val callback = pendingTrtc
        pendingTrtc = null
        callback?.invoke(if (success) BaseJSBridgeDataT(result = true)
            else BaseJSBridgeDataT("-10000", msg, false))
    }

    /**
     * Answers the waiting call, then tells the page with the SDK's result value.
     */
    override fun onEnterRoomSuccess(result: Long) {
        answerTrtc(true)
        notifyTrtcH5(NotifyTrtcH5("enterRoom", result))
    }

    override fun onEnterRoomFailure(result: Long) {
        answerTrtc(false, "进入房间失败 $result")
        notifyTrtcH5(NotifyTrtcH5("enterRoomFailure", result))
    }

    override fun onRemoteUserEnter(userId: String) {
        notifyTrtcH5(NotifyTrtcH5("remoteUserEnter", userId))
    }

    override fun onRemoteUserLeave(userId: String, reason: Int) {
        notifyTrtcH5(NotifyTrtcH5("remoteUserLeave", userId))
        // The answering side only came for the caller: when the caller leaves, so does it.
        if (isFromReceive) {
            exitRoom()
        }
    }

    override fun onReconnected() {
        notifyTrtcH5(NotifyTrtcH5("reconnected", null))
    }

    override fun onError(msg: String) {
        notifyTrtcH5(NotifyTrtcH5("error", msg))
    }

    /**
     * The page's URLs are opened by Dart and never loaded in this view by openUrl.
     */
    override fun openUrl(url: String) = toDart("openUrl", url)

    /**
     * Back moves through the page's history while there is any; only from the first page does Dart
     * get goBack.
     */
    override fun goBack() {
        if (canGoBack()) super.goBack() else toDart("goBack", null)
    }

    override fun getStringParam(key: String): String? = params[key]

    override fun getPageUrl(): String = url ?: urlPath ?: ""

    override fun dismiss() = toDart("dismiss", null)

    /**
     * Dart may reply with a JSON string or an object; a non-string is turned into JSON first so
     * Gson reads both. A null reply parses to null and leaves cache and callback untouched.
     */
    override fun getUserInfo(callback: ((UserInfoRes) -> Unit)?) {
        toDart("getUserInfo", null) { reply ->
            val info = gson.fromJson(reply as? String ?: gson.toJson(reply), UserInfoRes::class.java)
            if (info != null) {
                userInfo = info
                callback?.invoke(info)
            }
        }
    }

    /**
     * The callback waits in pendingTrtc; refusal fails it at once, and the observer acts only on
     * SUCCESS or ERROR, ignoring loading states.
     */
    override fun startTrtcCall(param: CallAppTrtc, callback: (BaseJSBridgeDataT<Boolean>) -> Unit) {
        pendingTrtc = callback
        requestAudio { granted ->
            if (!granted) {
                answerTrtc(false, "没有麦克风权限")
                return@requestAudio
            }
            consultViewModel.getTrtcAuthInfo(param.schemeId, param.vrType).observe(lifecycleOwner) {
                when (it.status) {
                    LoadState.SUCCESS -> joinRoom(it.data)
                    LoadState.ERROR -> answerTrtc(false, it.getResultMessage())
                    else -> {}
                }
            }
        }
    }

    /**
     * Kept locally and sent to Dart, e.g. sendEvent("tab", "2") sends {"key":"tab","value":"2"}.
     */
    override fun sendEvent(eventName: String, data: String) {
        params[eventName] = data
        toDart("sendEvent", SaveLocalDataParam(eventName, data))
    }

    /**
     * Stops recording and uploads the file with the public OSS config; a missing file answers ("",
     * false) at once, otherwise the URL with true, or ("", false) when the upload gives null.
     * hideLoading runs on every path.
     */
    override fun getRecord(callback: (String, Boolean) -> Unit) {
        val path = audioRecorder.stopAndGetPath()
        if (!File(path).exists()) {
            hideLoading()
            callback.invoke("", false)
            return
        }
        consultViewModel.uploadFile(consultViewModel.publicOssConfig, path) { url ->
            post {
                hideLoading()
                callback.invoke(url ?: "", url != null)
            }
        }
    }

    /**
     * Never null: before the first reply every field is null.
     */
    override fun getUserInfoSync(): UserInfoRes = userInfo ?: UserInfoRes(null, null, null, null)

    override fun openDecorateDetail(decorateDetailParam: DecorateDetailParam) =
        toDart("openDecorateDetail", decorateDetailParam)

    override fun openDesignerDetail(designerDetailParam: DesignerDetailParam) =
        toDart("openDesignerDetail", designerDetailParam)

    /**
     * Recording starts only after Dart grants the microphone; on denial callback is never called.
     */
    override fun recordBegin(callback: (() -> Unit)?) {
        requestAudio { granted ->
            if (granted) {
                audioRecorder.startRecording(this) { callback?.invoke() }
            }
        }
    }

    /**
     * Only a FragmentActivity host can show the dialog; any other host shows nothing.
     */
    override fun showLoading() {
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        loading = DialogLoadingFragment.newInstance("").also { it.show(manager) }
    }

    override fun hideLoading() {
        loading?.dismissAllowingStateLoss()
        loading = null
    }

    /**
     * The link is shareBaseUrl plus path, a null part counting as "", e.g. "base" and "/a" give
     * "base/a".
     */
    override fun sharePage(sharePageParam: SharePageViewParam) = toDart("sharePage",
        ShareInfoRes(sharePageParam.title, sharePageParam.description, (shareBaseUrl ?: "") + (sharePageParam.path ?: "")))

    override fun shareMiniProgram(sharePageParam: ShareMiniProgramInfo) {
        // The card's preview is the view itself, compressed to WeChat's 128 KB.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.RGB_565)
        draw(Canvas(bitmap))
        val thumb = BitmapCompressor.compress(bitmap, 128)
        WxShareHelper().apply { register(context) }.shareMiniProgram(sharePageParam.webpageUrl ?: "",
            sharePageParam.path ?: "", thumb, sharePageParam.title ?: "", sharePageParam.description ?: "")
    }

    override fun setScreenOrientation(orientation: Int) {
        // 1 asks for landscape; any other value gives portrait.
        activity.requestedOrientation = if (orientation == 1) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun getStatusBarHeight(): Int = ScreenUtils.getStatusBarHeight(activity)

    /**
     * tenantId is added to the param's JSON, e.g. {"skuId":5,"tenantId":"t1"}.
     */
    override fun openGoodsDetail(goodsDetailParam: GoodsDetailParam) = toDart("openGoodsDetail",
        gson.toJsonTree(goodsDetailParam).asJsonObject.apply { addProperty("tenantId", tenantId) })
}
