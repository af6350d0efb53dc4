/*
 * Shows an incoming call and drives it through Dart over the method channel. Building the view
 * inflates the layout, fetches the scheme detail when none was passed in, and sends the first room
 * check. Dart answers through one of the names that checkRoom built, and the three callback
 * objects turn each answer into ringing, answering or ending. While ringing, check3Seconds repeats
 * on the main-thread handler until destroy removes it, and both answering and ending call destroy
 * first. ringStart is set when ringing begins and lets end report how long the call rang.
 */
package com.zensarex.vr.answer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.call2.CallAnswerViewModel
import app.call2.CallEventListener
import app.config.ServerUrls
import app.locator.LoadState
import app.locator.ServiceLocator
import com.bumptech.glide.Glide
import com.zensarex.vr.R
import com.zensarex.vr.dto.SchemeInfoDetailData
import com.zensarex.vr.network.RejectAnswerBody
import io.flutter.plugin.common.MethodChannel

/**
 * The incoming-call screen: rings while Dart's room checks say the call is there, and accepts or
 * rejects it.
 */
@SuppressLint("ViewConstructor")
class AnswerView(
    context: Context,
    activity: Activity,
    private val methodChannel: MethodChannel,
    private val schemeId: Int,
    private val roomId: Int,
    headUrl: String?,
    name: String?,
    private val userId: String,
    accountId: Long?,
    private val vrType: Int,
    private val groupId: String?,
    schemeInfoDetailData: SchemeInfoDetailData?
) : FrameLayout(context), CallEventListener {

    /** Dart's three answers to one room check. */
    interface CheckRoomCallback {
        fun onValid()
        fun onInvalid()
        fun onError()
    }

    private val viewModel: CallAnswerViewModel
    /**
     * Checks are posted to the main looper, so they update stateView and call the method channel
     * from the UI thread, which Flutter's channels require.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val stateView: TextView
    /**
     * Stays 0 until onCallRinging sets it. When it is still 0, end reports a ring time of zero
     * seconds.
     */
    private var ringStart = 0L

    // The view model's observers follow the hosting activity (Flutter's activity is a LifecycleOwner).
    private val lifecycleOwner = activity as LifecycleOwner

    /**
     * Posts itself again after each check, so the checks run every CHECK_INTERVAL until destroy
     * removes the callback.
     */
    private val check3Seconds = object : Runnable {
        override fun run() {
            checkRoom("3Seconds")
            handler.postDelayed(this, CHECK_INTERVAL)
        }
    }

    /** First check, on creation: valid rings, invalid ends, error tells Dart. */
    val checkRoomCallback = object : CheckRoomCallback {
        override fun onValid() = onCallRinging()
        override fun onError() = error("First")
        override fun onInvalid() = end()
    }

    /** Check every 3 seconds while ringing: valid and error keep ringing, invalid ends. */
    val checkRoomCallback3Seconds = object : CheckRoomCallback {
        override fun onInvalid() = end()
        override fun onError() {}
        override fun onValid() {}
    }

    /** Check of the accept button: valid answers, invalid ends, error tells Dart. */
    val checkRoomCallbackAccept = object : CheckRoomCallback {
        override fun onInvalid() = end()
        override fun onValid() = answer()
        override fun onError() = error("Accept")
    }

    init {
        val locator = ServiceLocator.getLocator(context)
        viewModel = CallAnswerViewModel(locator.getDecorateService(), locator.getTrtcRepository())
        viewModel.schemeInfo = schemeInfoDetailData
        // When no scheme info was passed in, it is loaded and observed on the activity's
        // lifecycle. A failed load leaves schemeInfo null.
        if (schemeInfoDetailData == null) {
            viewModel.loadSchemeDetail(schemeId.toLong(), vrType).observe(lifecycleOwner) {
                if (it.status == LoadState.SUCCESS) viewModel.schemeInfo = it.data
            }
        }

        LayoutInflater.from(context).inflate(R.layout.vr_view_answer, this, true)
        val head = findViewById<ImageView>(R.id.vr_answer_head)
        // With a null or empty headUrl, no load is started and the layout's own head image stays.
        if (!headUrl.isNullOrEmpty()) {
            Glide.with(context).load(headUrl).placeholder(R.drawable.vr_answer_head_placeholder).into(head)
        }
        findViewById<TextView>(R.id.vr_answer_name).text = name
        stateView = findViewById(R.id.vr_answer_state)
        findViewById<TextView>(R.id.vr_answer_accept).setOnClickListener { checkRoom("Accept") }
        findViewById<TextView>(R.id.vr_answer_reject).setOnClickListener {
            // The reject result is not observed here. The view ends the call at once, whatever the
            // server replies.
            viewModel.rejectCall(RejectAnswerBody(roomId, userId))
            end()
        }
        // The first check is sent while the view is being built. Nothing rings until Dart reports
        // the room as valid.
        checkRoom("First")
    }

    /** Asks Dart whether the room is still there; Dart answers with one of the three names. */
    private fun checkRoom(check: String) {
        // The check name is appended to each callback name, so replies to different checks stay
        // apart. For example, checkRoom("Accept") sends validCallbackNameAccept,
        // invalidCallbackNameAccept and errorCallbackNameAccept.
        methodChannel.invokeMethod("checkRoom", mapOf(
            "roomId" to roomId,
            "validCallbackName" to "validCallbackName$check",
            "invalidCallbackName" to "invalidCallbackName$check",
            "errorCallbackName" to "errorCallbackName$check"
        ))
    }

    private fun error(check: String) {
        // Dart receives only which check failed, First or Accept.
        methodChannel.invokeMethod("checkRoomError", check)
    }

    private fun answer() {
        // Success hands over to onCallAnswered and an error is reported as an Accept failure.
        // Loading and every other state are ignored.
        viewModel.answerCall(roomId).observe(lifecycleOwner) {
            when (it.status) {
                LoadState.SUCCESS -> onCallAnswered()
                LoadState.ERROR -> error("Accept")
                else -> {}
            }
        }
    }

    /** Ends the call: stops the checks, tells Dart and uploads the call log. */
    private fun end() {
        val now = System.currentTimeMillis()
        // Ring time is counted in whole seconds. For example, ringStart 10000 and now 17900 give
        // 7900 ms, which divides to 7. A call that never rang gives 0.
        val rang = if (ringStart > 0) ((now - ringStart) / 1000).toInt() else 0
        // The loop is stopped before Dart hears the call ended, so no further 3-second check gets
        // posted afterwards.
        destroy()
        onCallEnded()
        viewModel.updateAnswerStatus(rang, now)
    }

    /** Stops the 3-second checks. */
    fun destroy() {
        handler.removeCallbacks(check3Seconds)
    }

    override fun onCallRinging() {
        ringStart = System.currentTimeMillis()
        stateView.setText(R.string.vr_answer_ringing)
        methodChannel.invokeMethod("onCallRinging", null)
        // The first repeat check runs one interval after ringing starts, not immediately.
        handler.postDelayed(check3Seconds, CHECK_INTERVAL)
    }

    override fun onCallAnswered() {
        // Removing the loop first means no further 3-second check runs after the call is answered.
        destroy()
        methodChannel.invokeMethod("onCallAnswered",
            ServerUrls.buildFullUrl(schemeId, vrType, groupId = groupId, roomId = roomId))
    }

    override fun onCallEnded() {
        methodChannel.invokeMethod("onCallEnded", null)
    }

    companion object {
        /**
         * Milliseconds between room checks while ringing.
         */
        private const val CHECK_INTERVAL = 3000L
    }
}
