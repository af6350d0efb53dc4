/*
 * Sends the shared error reply for wakelock calls made without an activity.
 */
package app.wakelock

import io.flutter.plugin.common.MethodChannel

internal fun replyNoActivity(result: MethodChannel.Result) {
    result.error("no_activity", "wakelock requires a foreground activity", null)
}
