/*
 * Drives a VRWebView made through the Flutter engine's platform view registry from both sides.
 * Dart calls go in through invokeNative on the view's own channel, page calls go in through
 * handleMessageFromPage, and the page observer captures everything the view sends back to the page
 * as JSON. Calls the view makes to Dart are recorded in dartCalls and answered from dartReplies,
 * so a test sets a reply before the call that needs it. Bridge answers are the page messages that
 * carry a responseId; their responseData is itself a JSON string and is parsed a second time. Work
 * posted to the main looper runs only when idle() is called, and work from other threads is
 * awaited with StandIn.waitFor.
 */
package com.zensarex.vr

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.network.oss.OSSGenerator
import backend.StandIn
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The VR page view as VrPlugin's factory makes it, played from Dart's side and the page's. */
@RunWith(RobolectricTestRunner::class)
class VRWebViewTest {

    /**
     * Each call the view made to Dart, as "method arguments", e.g. "openUrl x" after
     * jumpToNativeView; tests check it with contains, or with last() where the order matters.
     */
    private val dartCalls = mutableListOf<String>()
    /**
     * Dart's reply per method name; a method with no entry is answered success(null), never
     * notImplemented, so the view always gets an answer.
     */
    private val dartReplies = mutableMapOf<String, Any?>()
    /**
     * Every message the view sent to the page, already parsed once; js() clears it before each
     * page call, so the answer it finds belongs to that call.
     */
    private val toPage = mutableListOf<JsonObject>()
    private lateinit var activity: MainActivity
    private lateinit var platformView: PlatformView
    /**
     * The platform view's Android view, cast so tests can reach the bridge entry point and helpers
     * such as getStringParam and getUserInfoSync directly.
     */
    private lateinit var view: VRWebView

    @Before
    fun setUp() {
        // The answer is served before the activity and view are built, so it is in place for any
        // request they make while starting.
        StandIn.serve("web/oss/get_bucket?fileTypeCode=4", StandIn.ok("""{"bucketName":"pub","endpoint":"${StandIn.url.removeSuffix("/")}"}"""))
        // setup() takes the activity through create, start and resume, so flutterEngine exists
        // before a Dart handler is set on it.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.flutterEngine
        // This handler plays Dart's part: each call is recorded and answered at once, so the
        // native side never waits on Dart.
        engine.dartExecutor.binaryMessenger.setDartHandler { _, call, result ->
            dartCalls.add("${call.method} ${call.arguments}")
            result.success(dartReplies[call.method])
        }
        // View id 1 gives the channel vr_1 that dart() uses. tenantId goes in as an Int and comes
        // back as the string "12" in openGoodsDetail. shareBaseUrl is the prefix that
        // showSharePageView puts before the page's path.
        platformView = engine.platformViewRegistry().createView("plugins.com.zensarex/vr", 1,
            mapOf("urlPath" to "https://page/1", "tenantId" to 12, "shareBaseUrl" to "https://share/"))
        view = platformView.view as VRWebView
        // Each outgoing message arrives here as a JSON string; js() and events() parse the nested
        // data or responseData a second time.
        view.setPageObserver { toPage.add(JsonParser.parseString(it).asJsonObject) }
    }

    /**
     * Runs everything queued on the main looper. In Robolectric's paused looper mode, posted work
     * is otherwise left undone.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Dart calls method on the view's channel; returns the answer Dart got. */
    private fun dart(method: String, args: Any? = null): String? {
        // Stays null if no reply came by the time the looper is idle, or if the error carried no
        // message.
        var answer: String? = null
        // The channel name is the view type plus "_" and the id that was given to createView.
        activity.flutterEngine.dartExecutor.binaryMessenger.invokeNative("plugins.com.zensarex/vr_1", method, args,
            object : MethodChannel.Result {
                // Results get an "ok " prefix, so a null result reads "ok null" and can be told
                // apart from no reply at all.
                override fun success(result: Any?) { answer = "ok $result" }
                // Only the message is kept; the error code is not compared by any test.
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorMessage }
                override fun notImplemented() { answer = "not implemented" }
            })
        // The reply may be posted to the main looper, so the looper is drained before the answer
        // is read.
        idle()
        return answer
    }

    /** The page calls handler; returns its answer once one came (waiting for replies from other threads). */
    private fun js(handler: String, data: String, wait: Boolean = true): JsonObject? {
        // Cleared first, so messages from an earlier call cannot be taken for this call's answer.
        toPage.clear()
        // "cb" is passed as the callback id. The answer comes back to the page as a message that
        // carries a responseId.
        view.handleMessageFromPage(handler, data, "cb")
        // wait=false is for handlers that first ask Dart for the microphone (callAppTrtc,
        // recordBegin). They answer only after a later dart() call, so waiting here would not see
        // an answer; idle() just runs what was posted.
        if (wait) StandIn.waitFor { toPage.any { it.has("responseId") } } else idle()
        // If several answers came, the last one wins; null when none came. responseData is a JSON
        // string of its own, hence the second parse.
        return toPage.lastOrNull { it.has("responseId") }
            ?.let { JsonParser.parseString(it["responseData"].asString).asJsonObject }
    }

    /** The room events the page heard. */
    private fun events() = toPage.filter { it["handlerName"]?.asString == "notifyTrtcH5" }
        .map { JsonParser.parseString(it["data"].asString).asJsonObject["type"].asString }

    @Test
    fun viewLoadsAndAnswersThePage() {
        // The view loads urlPath from the creation params as soon as it is made.
        assertEquals("https://page/1", shadowOf(view).lastLoadedUrl)

        // Success answers carry code "10000", and bridgeErrorAnswers shows "-10000" for failures.
        // appUrl goes to Dart's openUrl as its only argument.
        assertEquals("10000", js("jumpToNativeView", """{"appUrl":"x"}""")!!["code"].asString)
        assertTrue(dartCalls.contains("openUrl x"))
        assertEquals("1.0.0", js("getVersion", "{}")!!["result"].asString)
        // Only the type is checked, because the status bar height depends on the Robolectric
        // display.
        assertTrue(js("getStatusBarHeight", "{}")!!["result"].asJsonPrimitive.isNumber)

        // Set before the page asks, because the Dart handler reads dartReplies at call time.
        // Dart's reply is a JSON string, yet the page receives result as an object.
        dartReplies["getUserInfo"] = """{"userId":"u1","name":"N"}"""
        assertEquals("u1", js("getUserInfo", "{}")!!["result"].asJsonObject["userId"].asString)
        assertEquals("u1", view.getUserInfoSync().userId)

        // The page's numeric skuId goes to Dart unchanged, and tenantId from the creation params
        // is added as a string.
        js("nativationToGoodsDetail", """{"skuId":5}""")
        assertTrue(dartCalls.contains("""openGoodsDetail {"skuId":5,"tenantId":"12"}"""))
        // The path "p/1" is appended to shareBaseUrl to make the share url; only the last Dart
        // call is checked.
        js("showSharePageView", """{"title":"T","description":"D","path":"p/1"}""")
        assertTrue(dartCalls.last().contains(""""url":"https://share/p/1""""))
        // A saved key can be read both natively through getStringParam and from the page. An
        // unknown key gives a JSON null result rather than a failure.
        js("saveLocalParamData", """{"key":"k","value":"v"}""")
        assertEquals("v", view.getStringParam("k"))
        assertEquals("v", js("getLocalParamData", """{"key":"k"}""")!!["result"].asString)
        assertTrue(js("getLocalParamData", """{"key":"never"}""")!!["result"].isJsonNull)

        assertEquals("10000", js("shareWXMiniProgram", """{"webpageUrl":"https://u","path":"p","title":"T"}""")!!["code"].asString)
        // setPageAnswer fixes what the page replies when the view asks it for h5ShareParams.
        // shoreToWX from Dart makes that request, so it is the last message to the page.
        view.setPageAnswer("h5ShareParams", """{"code":"10000","result":{"title":"T","desc":"D","url":"https://u"}}""")
        assertEquals("ok null", dart("shoreToWX", "pages/1"))
        assertEquals("h5ShareParams", toPage.last()["handlerName"].asString)
        // a page that answers nothing still gets its card
        view.setPageAnswer("h5ShareParams", "")
        assertEquals("ok null", dart("shoreToWX", "pages/1"))

        // the back key at the first page goes to Dart
        dart("onBackPressed")
        // With no earlier page to go back to, the view calls Dart's goBack with no arguments.
        assertEquals("goBack null", dartCalls.last())
    }

    @Test
    fun locationOnlyOnceTheUserAllowsIt() {
        // Collects each allow decision the callback is given; it stays empty until the user
        // answers the dialog.
        val answers = mutableListOf<Boolean>()
        // The prompt must not decide by itself. It opens a dialog and leaves the callback pending,
        // which the empty list then shows.
        shadowOf(view).webChromeClient!!.onGeolocationPermissionsShowPrompt("https://page") { _, allow, _ -> answers.add(allow) }
        assertEquals(listOf<Boolean>(), answers)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf(false), answers)
    }

    @Test
    fun disposeDestroysTheViewAndItsChannel() {
        // dispose must destroy the WebView, detach it from its parent and unregister the per-view
        // channel, so a later Dart call finds no handler.
        platformView.dispose()
        assertTrue(shadowOf(view).wasDestroyCalled())
        assertEquals(null, view.parent)
        assertEquals("not implemented", dart("onBackPressed"))
        // destroying a view that is no longer attached
        view.destroy()
    }

    @Test
    fun bridgeErrorAnswers() {
        // An empty object, an empty string and malformed JSON each make the handler answer code
        // -10000 instead of throwing out of the bridge.
        assertEquals("-10000", js("jumpToNativeView", "{}")!!["code"].asString)
        assertEquals("-10000", js("topNavigationBar", "")!!["code"].asString)
        assertEquals("-10000", js("switchToQuotationView", "{}")!!["code"].asString)
        assertEquals("-10000", js("switchToDesignerShopView", "{not json")!!["code"].asString)
        // nothing recorded
        val record = js("getRecord", "{}")!!
        // getRecord before any recording fails with an empty-string result, not a JSON null.
        assertEquals("-10000", record["code"].asString)
        assertEquals("", record["result"].asString)
    }

    @Test
    fun roomFlow() {
        // The auth request is built from the page's schemeId and vrType, so each case serves its
        // own query.
        StandIn.serve("web/rtc/get_rtc_auth_info?schemeId=1&vrType=1",
            StandIn.ok("""{"sdkAppId":1400,"userId":"u1","roomId":7,"userSig":"sig"}"""))
        // callAppTrtc first asks Dart for the microphone (requestAudio) and sends the page no
        // answer yet, so js returns null.
        assertEquals(null, js("callAppTrtc", """{"schemeId":1,"vrType":1}""", wait = false))
        assertEquals("requestAudio null", dartCalls.last())
        // Only Dart's grant starts the auth request. The answer and the enterRoom event come
        // later, so they are awaited.
        dart("requestAudioSuccessCb")
        StandIn.waitFor { toPage.any { it.has("responseId") } }
        // The answer is taken with first, because room events may follow it in toPage.
        val answer = JsonParser.parseString(toPage.first { it.has("responseId") }["responseData"].asString).asJsonObject
        assertTrue(answer["result"].asBoolean)
        assertEquals(listOf("enterRoom"), events())

        // Cleared so that events() sees only what trtcExitRoom produces.
        toPage.clear()
        dart("trtcExitRoom")
        assertEquals(listOf("exitRoom"), events())

        // microphone refused
        js("callAppTrtc", """{"schemeId":1,"vrType":1}""", wait = false)
        // A refusal from Dart answers the page with result false.
        dart("requestAudioFailCb")
        assertEquals(false, JsonParser.parseString(toPage.first { it.has("responseId") }["responseData"].asString)
            .asJsonObject["result"].asBoolean)

        // incomplete auth info: TRTC refuses the params
        StandIn.serve("web/rtc/get_rtc_auth_info?schemeId=2&vrType=1", StandIn.ok("""{"sdkAppId":1400,"userId":"u1","userSig":"sig"}"""))
        // This auth info lacks roomId compared with the schemeId 1 case, and after the grant the
        // page again gets result false.
        js("callAppTrtc", """{"schemeId":2,"vrType":1}""", wait = false)
        dart("requestAudioSuccessCb")
        StandIn.waitFor { toPage.any { it.has("responseId") } }
        assertEquals(false, JsonParser.parseString(toPage.first { it.has("responseId") }["responseData"].asString)
            .asJsonObject["result"].asBoolean)

        // the answering side: Dart hands the auth info
        toPage.clear()
        // joinRoom takes the auth info as a JSON string argument. Events are checked right after
        // dart() idles, so entering completes on the main looper without waitFor.
        dart("joinRoom", """{"sdkAppId":1400,"userId":"u2","roomId":7,"userSig":"sig"}""")
        assertEquals(listOf("enterRoom"), events())
    }

    @Test
    fun recordingAndUpload() {
        // The STS answer is served as raw JSON and is not wrapped by StandIn.ok like the other
        // answers.
        StandIn.serve("web/oss/get_sts", """{"StatusCode":200,"AccessKeyId":"id","AccessKeySecret":"secret",
            "SecurityToken":"token","Expiration":"2099-01-01T00:00:00Z"}""")
        // The context is assigned here, after the activity exists. The view model's public OSS
        // config is then awaited, since it arrives off the main looper.
        OSSGenerator.context = activity.application
        StandIn.waitFor { view.consultViewModel.publicOssConfig != null }
        // Like callAppTrtc, recordBegin asks Dart for the microphone first, so no answer is
        // awaited here.
        js("recordBegin", "{}", wait = false)
        assertEquals("requestAudio null", dartCalls.last())
        dart("requestAudioSuccessCb")
        // After the grant the success answer is already in toPage once dart() has idled, so no
        // waitFor is needed.
        assertEquals("10000", JsonParser.parseString(toPage.first { it.has("responseId") }["responseData"].asString)
            .asJsonObject["code"].asString)

        // The recorder's file lies under the activity's cache directory; the test writes content
        // into it itself, so there is something to upload.
        val recorded = File(view.audioRecorder.filePath)
        assertTrue(recorded.path.startsWith(activity.cacheDir.path))
        recorded.writeText("voice")
        // After recordStop the loading dialog fragment is shown, and it stays shown until
        // getRecord has answered and the looper has run.
        js("recordStop", "{}")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DialogLoadingFragment") != null)
        val answer = js("getRecord", "{}")!!
        // The dialog is dismissed by posted work, so the looper is drained before checking that it
        // is gone.
        idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("DialogLoadingFragment"))
        assertEquals("10000", answer["code"].asString)
        // The result ends with the recorded file's name.
        assertTrue(answer["result"].asString.endsWith(recorded.name))
    }
}
