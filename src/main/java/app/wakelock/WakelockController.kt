/*
 * Answers Flutter method channel calls by reading or setting the keep-screen-on flag on the
 * attached activity's window. Both calls reply with the no_activity error while activity is null,
 * and setting changes the flag only when it differs from the requested state.
 */
package app.wakelock

import android.app.Activity
import android.view.WindowManager
import io.flutter.plugin.common.MethodChannel

class WakelockController {
    var activity: Activity? = null

    /**
     * Compares (flags and FLAG_KEEP_SCREEN_ON) with zero. Both callers return early on a null
     * activity, so the !! only runs after that check.
     */
    private val isKeepScreenOn: Boolean
        get() = activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    fun setWakelockEnabled(enabled: Boolean, result: MethodChannel.Result) {
        // With no activity, replies with an error and returns.
        var activity = this.activity ?: return replyNoActivity(result)
        val wakelockEnabled = isKeepScreenOn
        if (enabled) {
            if (!wakelockEnabled) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } else {
            if (wakelockEnabled) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        result.success(null)
    }

    fun getWakelockState(result: MethodChannel.Result) {
        this.activity ?: return replyNoActivity(result)
        result.success(isKeepScreenOn)
    }
}
