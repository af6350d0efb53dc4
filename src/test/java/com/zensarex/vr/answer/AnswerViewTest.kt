/*
 * Drives an AnswerView created through the platform view registry while a handler plays Dart. Each
 * checkRoom call is recorded with its validCallbackName. The test feeds back Dart's outcome by
 * calling that callback name, or the matching error or invalid name, on the channel answer_2. The
 * checks come in stages told apart by suffix: First when the view is made, 3Seconds on a
 * three-second repeat while ringing, and Accept after the accept button.
 * ShadowLooper.idleMainLooper advances the timers, so counting the 3Seconds checks shows whether
 * the repeat is still running; destroy, dispose and an invalid reply each stop it.
 */
package com.zensarex.vr.answer

import android.os.Looper
import android.widget.TextView
import backend.StandIn
import com.zensarex.vr.MainActivity
import com.zensarex.vr.R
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.SECONDS

/** The incoming-call view as VrPlugin's factory makes it, with Dart answering its room checks. */
@RunWith(RobolectricTestRunner::class)
class AnswerViewTest {

    /**
     * Each Dart call as its method name plus, for checkRoom, only its validCallbackName; other
     * methods add their whole arguments.
     */
    private val dartCalls = mutableListOf<String>()
    private lateinit var activity: MainActivity
    private lateinit var platformView: PlatformView
    private lateinit var view: AnswerView

    @Before
    fun setUp() {
        // The call status for room 7 is served before the activity and view exist.
        StandIn.serve("web/rtc/get_call_status2?roomId=7", StandIn.ok("true"))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.flutterEngine
        // Every call to Dart is answered success(null) at once. The outcome of a room check comes
        // only later, when the test calls back by name.
        engine.dartExecutor.binaryMessenger.setDartHandler { _, call, result ->
            dartCalls.add(call.method + if (call.method == "checkRoom") " " + call.argument<String>("validCallbackName")
                else " ${call.arguments}")
            result.success(null)
        }
        // a small account id comes from the codec as an Integer
        platformView = engine.platformViewRegistry().createView("plugins.com.zensarex/answer", 2, mapOf("schemeId" to 1,
            "roomId" to 7, "userId" to "u", "vrType" to 1, "name" to "N", "headUrl" to "h", "groupId" to "g", "accountId" to 5))
        // View id 2 gives the channel answer_2 that dart() uses.
        view = platformView.view as AnswerView
    }

    /** Dart calls method on the view's channel; returns the answer Dart got. */
    private fun dart(method: String): String? {
        // Only success and notImplemented set an answer; an error leaves it null.
        var answer: String? = null
        activity.flutterEngine.dartExecutor.binaryMessenger.invokeNative("plugins.com.zensarex/answer_2", method, null,
            object : MethodChannel.Result {
                override fun success(result: Any?) { answer = "ok" }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
                override fun notImplemented() { answer = "not implemented" }
            })
        // Replies and their effects may be posted, so the main looper is drained before returning.
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    /**
     * Counts only the timed checks, not the First or Accept ones.
     */
    private fun checks() = dartCalls.count { it == "checkRoom validCallbackName3Seconds" }

    @Test
    fun ringsWhileTheRoomIsThere() {
        // The name text comes from the "name" creation param.
        assertEquals("N", view.findViewById<TextView>(R.id.vr_answer_name).text.toString())
        // Creating the view sends exactly one message to Dart: the First check.
        assertEquals(listOf("checkRoom validCallbackNameFirst"), dartCalls)
        // A valid first check starts ringing. Dart hears onCallRinging, and the state text shows
        // the ringing string.
        dart("validCallbackNameFirst")
        assertEquals("onCallRinging null", dartCalls.last())
        assertEquals(activity.getString(R.string.vr_answer_ringing),
            view.findViewById<TextView>(R.id.vr_answer_state).text.toString())

        // Three seconds after ringing starts, the first timed check goes out.
        ShadowLooper.idleMainLooper(3, SECONDS)
        assertEquals(1, checks())
        // valid and error keep ringing
        dart("validCallbackName3Seconds")
        dart("errorCallbackName3Seconds")
        // Neither reply stopped the timer, so three more seconds bring a second check.
        ShadowLooper.idleMainLooper(3, SECONDS)
        assertEquals(2, checks())
        // the caller hung up
        dart("invalidCallbackName3Seconds")
        // An invalid reply ends the call for Dart. Six more seconds add no check, which shows the
        // timer is stopped.
        assertEquals("onCallEnded null", dartCalls.last())
        ShadowLooper.idleMainLooper(6, SECONDS)
        assertEquals(2, checks())
    }

    @Test
    fun firstCheckErrorAndInvalid() {
        // An error is reported to Dart as checkRoomError, with the stage name "First" as argument.
        dart("errorCallbackNameFirst")
        assertEquals("checkRoomError First", dartCalls.last())
        dart("invalidCallbackNameFirst")
        assertEquals("onCallEnded null", dartCalls.last())
    }

    @Test
    fun acceptAnswersTheCall() {
        // Accept does not answer at once: it sends a fresh check with the Accept names.
        view.findViewById<TextView>(R.id.vr_answer_accept).performClick()
        assertEquals("checkRoom validCallbackNameAccept", dartCalls.last())
        // An error on this check is reported as checkRoomError Accept, and the call is still
        // answered by the valid reply that follows.
        dart("errorCallbackNameAccept")
        assertEquals("checkRoomError Accept", dartCalls.last())
        // A valid reply answers the call. onCallAnswered arrives later, so it is awaited, and its
        // argument carries a url.
        dart("validCallbackNameAccept")
        StandIn.waitFor { dartCalls.last().startsWith("onCallAnswered") }
        val url = dartCalls.last()
        // Only these four query parameters must appear; the other creation params are not checked.
        assertTrue(url, listOf("schemeId=1", "vrType=1", "groupId=g", "roomId=7").all { url.contains(it) })
    }

    @Test
    fun rejectEndsAndDestroyStopsTheChecks() {
        // Ringing is started first, so there is a running timer for destroy to stop.
        dart("validCallbackNameFirst")
        // Dart's destroy answers success and cancels the timed checks.
        assertEquals("ok", dart("destroy"))
        ShadowLooper.idleMainLooper(6, SECONDS)
        assertEquals(0, checks())

        // Reject still works after destroy and ends the call for Dart.
        view.findViewById<TextView>(R.id.vr_answer_reject).performClick()
        assertEquals("onCallEnded null", dartCalls.last())
    }

    @Test
    fun disposeStopsTheChecksAndTheChannel() {
        dart("validCallbackNameFirst")
        // dispose cancels the timed checks and unregisters the channel, so destroy then finds no
        // handler.
        platformView.dispose()
        ShadowLooper.idleMainLooper(6, SECONDS)
        assertEquals(0, checks())
        assertEquals("not implemented", dart("destroy"))
    }
}
