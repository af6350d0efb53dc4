/*
 * Starts MainActivity under Robolectric and checks what its startup leaves behind: the exact set
 * of channel names, the two platform view types, and notification channels "1" and "2". It also
 * tests the calls on the wakelock channel. call() invokes one wakelock method as Dart would and
 * returns the reply flattened into a string, so success, error and a missing method compare as
 * plain text.
 */
package com.zensarex.vr

import android.app.NotificationManager
import android.view.WindowManager
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: the Application and MainActivity, and the wakelock channel MainActivity registers. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val messenger = activity.flutterEngine.dartExecutor.binaryMessenger

    private fun call(method: String, args: Any?): String {
        // The reply is read as soon as invokeNative returns, so this depends on the handler
        // answering synchronously. Without that the result would be "".
        var reply = ""
        messenger.invokeNative("com.zensarex/wakelock", method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success $result" }
            override fun error(code: String?, message: String?, details: Any?) { reply = "error $code" }
            override fun notImplemented() { reply = "not implemented" }
        })
        return reply
    }

    @Test
    fun startRegistersEveryChannelAndViewType() {
        // Set equality means any extra channel or any missing channel fails the test.
        assertEquals(
            setOf("com.zensarex/wxLogin", "com.zensarex/qiyu", "com.zensarex/qiyu/listener", "com.zensarex/pingpp",
                "com.zensarex/push/setAlias", "com.zensarex/push/removeAlias", "com.zensarex/wakelock"),
            messenger.channelNames
        )
        assertEquals(setOf("plugins.com.zensarex/vr", "plugins.com.zensarex/answer"),
            activity.flutterEngine.platformViewRegistry().viewTypes)
        assertEquals(setOf("1", "2"),
            activity.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }.toSet())
    }

    @Test
    fun wakelockTogglesKeepScreenOn() {
        assertEquals("success null", call("toggle", mapOf("enable" to true)))
        assertEquals("success true", call("isEnabled", null))
        // Enabling the wakelock is expected to set FLAG_KEEP_SCREEN_ON in the window's attributes,
        // which are read here directly.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals("success null", call("toggle", mapOf("enable" to false)))
        assertEquals("success false", call("isEnabled", null))
        assertEquals("not implemented", call("nosuch", null))
    }
}
