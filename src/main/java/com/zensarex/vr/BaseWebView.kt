/*
 * Extends the bridge-enabled WebView so that page scripts and native code can call each other by
 * name. Every constructor runs initSettings, which configures the web settings, attaches
 * ParentTouchListener and registers the native handlers the page can call. Each handler parses its
 * JSON argument with Gson, forwards the work to the JsBridge set through
 * setOnJSBridgeCallBackListener, and answers with a serialized BaseJSBridgeData envelope. Calls in
 * the other direction go through callHandler, for refresh, share parameters and TRTC
 * notifications. loadUrlWithCallbacks installs the chrome and view clients that report titles and
 * progress and route navigations, then loads the page, so those clients exist only after it has
 * run.
 */
package com.zensarex.vr

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.annotation.RequiresApi

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient

import app.call.JsBridge
import app.call.R
import app.ui2.DialogHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

open class BaseWebView : BridgeWebView {
    /**
     * Read on every http or https navigation by the client installed in loadUrlWithCallbacks. When
     * it is set, it takes over those navigations and the WebView never loads them itself.
     */
    var urlLoadingCallback: ((view: WebView?, url: String?) -> Boolean)? = null
    /**
     * Stays null until setOnJSBridgeCallBackListener is called. While it is null, handlers skip
     * the native call through ?. but most still reply with a success envelope, while getUserInfo,
     * recordBegin, getRecord and callAppTrtc send no reply at all.
     */
    private var jsBridgeCallBack: JsBridge? = null

    /**
     * Handler names shared with the page's script; each must match the name used there character
     * for character.
     */
    companion object {
        const val CALL_APP_TRTC = "callAppTrtc"
        const val GET_VERSION = "getVersion"
        const val SWITCH_TO_DESIGNER_SHOP_VIEW = "switchToDesignerShopView"
        const val SWITCH_TO_QUOTATION_VIEW = "switchToQuotationView"
        const val SHOW_LOGIN_VIEW = "showLoginView"
        const val SHOW_SHARE_PAGE_VIEW = "showSharePageView"
        const val NAVIGATION_TO_GOODS_DETAIL = "nativationToGoodsDetail"

        /**
         * The names from here through NOTIFY_TRTC_H5 are page handlers that native code calls; the
         * remaining names are registered below for the page to call.
         */
        const val INIT_FINISH = "initFinish"
        const val REFRESH_H5 = "refreshH5"
        const val H5_SHARE_PARAMS = "h5ShareParams"
        const val NOTIFY_TRTC_H5 = "notifyTrtcH5"
        const val JUMP_TO_NATIVE_VIEW = "jumpToNativeView"
        const val SHOW_SHARE_VIEW = "showShareView"
        const val SHARE_WX_MINI_PROGRAM = "shareWXMiniProgram"
        const val GET_USER_INFO = "getUserInfo"
        const val TOP_NAVIGATION_BAR = "topNavigationBar"
        const val GO_BACK = "goBack"
        const val CLOSE_NATIVE_VIEW = "closeNativeView"
        const val SAVE_LOCAL_PARAM_DATA = "saveLocalParamData"
        const val GET_LOCAL_PARAM_DATA = "getLocalParamData"
        const val RECORD_BEGIN = "recordBegin"
        const val GET_RECORD = "getRecord"
        const val RECORD_STOP = "recordStop"
        const val GET_STATUS_BAR_HEIGHT = "getStatusBarHeight"
    }

    /**
     * Each constructor runs initSettings, so settings and handlers are in place before any page
     * can load.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initSettings()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :
            super(context, attrs, defStyle) {
        initSettings()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context) : super(context) {
        initSettings()
    }

    override fun destroy() {
        // The parent is captured before teardown so the view can still be removed from it after
        // super.destroy() has run; if the parent is not a ViewGroup, that last step is skipped.
        val parentView = parent as? ViewGroup
        stopLoading()
        removeAllViews()
        super.destroy()
        parentView?.removeView(this)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    open fun initSettings() {
        val webSettings = settings
        webSettings.domStorageEnabled = true
        webSettings.blockNetworkImage = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.savePassword = false
        webSettings.javaScriptEnabled = true
        // With zoom support off, the built-in zoom controls enabled on the next line have no
        // effect.
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = true
        // Together with loadWithOverviewMode, the page is laid out at its viewport width and shown
        // zoomed out to fit the screen.
        webSettings.useWideViewPort = true
        webSettings.databaseEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowFileAccess = true
        webSettings.loadWithOverviewMode = true
        // Every load goes to the network rather than the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Keeps horizontal drags inside this view and lets the parent scroll on vertical ones.
        setOnTouchListener(ParentTouchListener())
        registerJsHandlers()
    }

    /**
     * Appends to the current user agent rather than rebuilding it, so each call adds another
     * suffix. With versionName "1.2", the string ends in the configured agent text followed by "
     * demoapp/1.2".
     */
    fun setAppVersionName(versionName: String) {
        val userAgentStr: String = settings.userAgentString +
            resources.getString(R.string.config_webview_agent) +
            " demoapp/$versionName"
        settings.userAgentString = userAgentStr
    }

    fun setOnJSBridgeCallBackListener(callBack: JsBridge) {
        this.jsBridgeCallBack = callBack
    }

    /**
     * Same as assigning urlLoadingCallback directly; the client reads the field on each
     * navigation, so the change applies from the next one.
     */
    fun setOnShouldOverrideUrlLoading(urlLoadingCallback: ((view: WebView?, url: String?) -> Boolean)) {
        this.urlLoadingCallback = urlLoadingCallback
    }

    /**
     * Asks the page's h5ShareParams handler for share data and passes back its result field. The
     * TypeToken keeps the generic ShareInfoRes type, so Gson builds that class instead of a map,
     * and a null parse result yields null.
     */
    fun getH5ShareParams(callBack: (data: ShareInfoRes?) -> Unit) {
        callHandler(H5_SHARE_PARAMS, null) { data ->
            val shareParams: BaseJSBridgeDataT<ShareInfoRes>? = Gson().fromJson(data,
                object : TypeToken<BaseJSBridgeDataT<ShareInfoRes>>() {}.type
            )
            callBack.invoke(shareParams?.result)
        }
    }

    /**
     * Sends the whole object as JSON to the page's notifyTrtcH5 handler and discards the reply.
     */
    fun <T>notifyTrtcH5(data: NotifyTrtcH5<T>) {
        callHandler(NOTIFY_TRTC_H5, Gson().toJson(data), NotifyNoOpCallback)
    }

    /**
     * Asks the page to refresh itself and ignores any reply.
     */
    fun refreshH5Page() {
        callHandler(REFRESH_H5, null, RefreshNoOpCallback)
    }

    @Deprecated("暂时不用")
    fun sendInitFinish() {
        callHandler(INIT_FINISH, null, NoOpCallback)
    }

    /**
     * Replaces both clients on every call and starts a fresh title list, so titles from an earlier
     * call are not carried over. A null url installs the clients without loading anything.
     */
    fun loadUrlWithCallbacks(url: String?, progressBar: ProgressBar?,
        listener: ((titles: List<String>, title: String, progress: Int) -> Unit)?) {
        // Shared by the two chrome callbacks below. While a listener is set, it grows with every
        // title received, empty ones included.
        val titleList = mutableListOf<String>()

        this.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String,
                callback: GeolocationPermissions.Callback) {
                // The page gets the location only once the user allows it.
                DialogHelper.showCustom(context, "位置信息", "$origin 请求获取您的位置", "拒绝", "允许", false,
                    object : DialogHelper.ListenerAdapter() {
                        override fun onPositive() = callback.invoke(origin, true, false)
                        override fun onNegative() = callback.invoke(origin, false, false)
                    })
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                listener?.let { titleListener ->
                    titleList.add(title)
                    // Every title is stored, but the listener hears only non-empty ones, and it
                    // gets the WebView's current progress rather than a value from this callback.
                    if (title.isNotEmpty()) {
                        titleListener.invoke(titleList, title, progress)
                    }
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The listener is notified here only when a progress bar was passed, and it
                // receives the WebView's current title and progress rather than newProgress.
                progressBar?.also { pb ->
                    listener?.let { titleListener ->
                        titleListener.invoke(titleList, title, progress)
                    }

                    // Example: a value of 45 shows the bar at 45; a value of 100 hides it, since a
                    // finished load reports 100.
                    if (newProgress < 100) {
                        pb.visibility = View.VISIBLE
                        pb.progress = newProgress
                    } else {
                        pb.visibility = View.GONE
                    }
                }
            }
        }

        // Built on BridgeWebViewClient so the bridge library still receives its own message URLs.
        this.webViewClient = object : BridgeWebViewClient(this) {
            //webview 是否打开默认浏览器
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url: String
                try {
                    // The URL is percent-decoded before its prefix is checked. If decoding throws,
                    // true is returned and the WebView does not load the URL.
                    url = URLDecoder.decode(request?.url.toString(), "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    return true
                }
                // Bridge message URLs go to the library's String overload with the decoded URL, so
                // the bridge library handles them instead of navigating.
                return if (url.startsWith("wvjbscheme://__BRIDGE_LOADED__")
                    || url.startsWith("wvjbscheme://return/")
                    || url.startsWith("wvjbscheme://__WVJB_QUEUE_MESSAGE__")) {
                    super.shouldOverrideUrlLoading(view, url)
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (urlLoadingCallback == null) {
                        super.shouldOverrideUrlLoading(view, request)
                    } else {
                        urlLoadingCallback!!.invoke(view, request?.url.toString())
                        true
                    }
                } else {
                    // Any other scheme, such as tel: or mailto:, is handed to another app through
                    // ACTION_VIEW. If starting it throws, the exception is swallowed, and
                    // returning true keeps the WebView from loading the URL.
                    try {
                        this@BaseWebView.context?.startActivity(
                            Intent(Intent.ACTION_VIEW, request?.url))
                    } catch (ignore: Exception) { /*nothing to do */
                    }

                    true
                }
            }
        }

        if (url != null) {
            this.loadUrl(url)
        }
    }

    @SuppressLint("LongLogTag")
    private fun registerJsHandlers() {
        registerHandler(JUMP_TO_NATIVE_VIEW, BridgeHandler { data, callback ->
            val param : JumpToNativeViewParam? = Gson().fromJson(
                data,
                JumpToNativeViewParam::class.java
            )
            // A null payload or a missing appUrl gets an error reply instead of opening anything.
            if (param?.appUrl != null) {
                jsBridgeCallBack?.openUrl(param.appUrl)
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData()))
            } else {
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData("-10000",
                        "参数错误")))
            }
        })
        registerHandler(SHOW_SHARE_VIEW, BridgeHandler { data, callback ->
            jsBridgeCallBack?.hideLoading()
            callback.onCallBack(Gson().toJson(
                BaseJSBridgeData()))
        })
        registerHandler(SHARE_WX_MINI_PROGRAM, BridgeHandler { data, callback ->
            val param = Gson().fromJson(
                data, ShareMiniProgramInfo::class.java
            )
            // The parsed object is passed on even when it is null, and success is replied as soon
            // as the call returns.
            jsBridgeCallBack?.shareMiniProgram(param)
            callback.onCallBack(Gson().toJson(
                BaseJSBridgeData()))
        })
        registerHandler(GET_USER_INFO, BridgeHandler { data, callback ->
            jsBridgeCallBack?.getUserInfo {
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeDataT(result = it)))
            }
        })
        registerHandler(TOP_NAVIGATION_BAR, BridgeHandler { data, callback ->
            val param: TopNavigationBarParam ? = Gson().fromJson(
                data, TopNavigationBarParam::class.java
            )
            if (param != null) {
                // isHidden is passed straight to setScreenOrientation.
                jsBridgeCallBack?.setScreenOrientation(param.isHidden)
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData()))
            } else {
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData("-10000",
                        "参数错误")))
            }
        })
        registerHandler(GO_BACK, BridgeHandler { _, callback ->
            jsBridgeCallBack?.goBack()
            callback.onCallBack(Gson().toJson(
                BaseJSBridgeData()))
        })
        registerHandler(CLOSE_NATIVE_VIEW, BridgeHandler { _, callback ->
            jsBridgeCallBack?.dismiss()
            callback.onCallBack(Gson().toJson(
                BaseJSBridgeData()))
        })
        registerHandler(RECORD_BEGIN, BridgeHandler { _, callback ->
            jsBridgeCallBack?.recordBegin {
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData("10000")))
            }
        })
        registerHandler(GET_RECORD, BridgeHandler { _, callback ->
            jsBridgeCallBack?.getRecord { jsMsg, isSuccess ->
                if (isSuccess == true) {
                    callback.onCallBack(Gson().toJson(BaseJSBridgeDataT(
                        "10000", result = jsMsg)))
                } else {
                    callback.onCallBack(Gson().toJson(BaseJSBridgeDataT(
                        "-10000",
                        "录音失败",
                        "")))
                }
            }
        })
        registerHandler(RECORD_STOP, BridgeHandler { data, callback ->
            jsBridgeCallBack?.showLoading()
            callback.onCallBack(Gson().toJson(
                BaseJSBridgeData()))
        })
        registerHandler(SAVE_LOCAL_PARAM_DATA, BridgeHandler { data, callback ->
            val param = Gson().fromJson(data, SaveLocalDataParam::class.java)
            // The page's key and value go through sendEvent, and success is replied right after
            // the call returns.
            jsBridgeCallBack?.sendEvent(param.key, param.value)
            callback.onCallBack(Gson().toJson(
                BaseJSBridgeData()))
        })
        registerHandler(GET_LOCAL_PARAM_DATA, BridgeHandler { data, callback ->
            val param = Gson().fromJson(data, SaveLocalDataParam::class.java)
            // serializeNulls keeps result in the JSON as null when nothing comes back for the key
            // or no JsBridge is set, instead of dropping the field.
            callback.onCallBack(GsonBuilder().serializeNulls().create().toJson(
                BaseJSBridgeDataT(result = jsBridgeCallBack?.getStringParam(param.key))))
        })
        registerHandler(GET_STATUS_BAR_HEIGHT, BridgeHandler { _, callback ->
            callback.onCallBack(Gson().toJson(
                BaseJSBridgeDataT(result =
                    jsBridgeCallBack?.getStatusBarHeight())))
        })

        registerHandler(CALL_APP_TRTC, BridgeHandler { data, callback ->
            val trtc = Gson().fromJson(
                data, CallAppTrtc::class.java)
            // Whatever object the call reports back is serialized as the reply as is, without the
            // usual envelope.
            jsBridgeCallBack?.startTrtcCall(trtc) { it ->
                callback.onCallBack(Gson().toJson(it))
            }
        })
        registerHandler(GET_VERSION, BridgeHandler { _, callback ->
            callback.onCallBack(Gson().toJson(
                BaseJSBridgeDataT(result =
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName)))
        })
        registerHandler(SWITCH_TO_DESIGNER_SHOP_VIEW, BridgeHandler { data, callback ->
            try {
                // Parsing or navigation errors are sent back to the page as "-10000" with the
                // exception text rather than thrown; the handlers below do the same.
                val param = Gson().fromJson(data, DesignerDetailParam::class.java)
                jsBridgeCallBack?.openDesignerDetail(param)
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData()))
            } catch (e: Exception) {
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData("-10000", "$e")))
            }
        })
        registerHandler(SWITCH_TO_QUOTATION_VIEW, BridgeHandler { data, callback ->
            try {
                //需要这样的：{"decorationInfo": {"schemeid":11,.....}}
                val decorationDetailParam =
                    Gson().fromJson(data, DecorateDetailParamOut::class.java)
                // The wrapper can parse while decorationInfo is absent, for example when a flat
                // object is sent; that case gets an error describing the expected shape.
                if (decorationDetailParam.decorationInfo == null) {
                    callback.onCallBack(Gson().toJson(
                        BaseJSBridgeData("-10000",
                            "格式不对 需要这样的：{\"decorationInfo\":" +
                                "{\"schemeid\":11,.....}}")))
                } else {
                    jsBridgeCallBack?.openDecorateDetail(decorationDetailParam.decorationInfo)
                    callback.onCallBack(Gson().toJson(
                        BaseJSBridgeData()))
                }
            } catch (e: Exception) {
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData("-10000", "$e")))
            }
        })
        registerHandler(SHOW_LOGIN_VIEW, BridgeHandler { _, callback ->
        })
        registerHandler(SHOW_SHARE_PAGE_VIEW, BridgeHandler { data, callback ->
            try {
                val sharePageViewParam = Gson().fromJson(data,
                    SharePageViewParam::class.java)
                // A failure here reaches the page as an error envelope, as in the handlers above.
                jsBridgeCallBack?.sharePage(sharePageViewParam)
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData()))
            } catch (e: Exception) {
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData("-10000", "$e")))
            }
        })
        registerHandler(NAVIGATION_TO_GOODS_DETAIL, BridgeHandler { data, callback ->
            try {
                val param = Gson().fromJson(
                    data, GoodsDetailParam::class.java
                )
                jsBridgeCallBack?.openGoodsDetail(param)
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData()))
            } catch (e: Exception) {
                callback.onCallBack(Gson().toJson(
                    BaseJSBridgeData("-10000", "$e")))
            }
        })
    }
}
