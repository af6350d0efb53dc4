/*
 * Runs the whole app under Robolectric as a scripted host. It starts MainActivity and prints what
 * came up. It then reads the script file line by line, each line a verb and up to three fields,
 * and plays it against the Flutter messenger, platform views and web bridges. After each line
 * settle() runs queued work and prints new toasts, dialogs and started activities. It also runs
 * started activities that expect a result and feeds their result back. Calls from the app to Dart
 * are answered from a table filled by reply lines. Without a script, the run stops after startup.
 */
package com.zensarex.vr

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.ServerUrls
import app.network.oss.OSSGenerator
import backend.StandInServer
import com.alibaba.sdk.android.push.impl.CloudPushServiceImpl
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.github.lzyzsd.jsbridge.BridgeWebView
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command: Robolectric hosts the app, and this plays the Dart side from a call script
 * (-Dscript=<file>, one line a call, see README), printing every answer. -Dserver=<folder> points
 * the app at the stand-in backend serving that folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Launcher.App::class)
class Launcher {

    /** The app's own Application, with the log on stdout and the servers set before it starts. */
    class App : VrApplication() {
        /**
         * The endpoints are set before super.onCreate, so the app's startup code already sees
         * StandInServer's URL.
         */
        override fun onCreate() {
            ShadowLog.stream = System.out
            System.getProperty("server")?.let {
                val url = StandInServer.start(it)
                ServerUrls.baseUrl = url
                ServerUrls.adminUrl = url
                CloudPushServiceImpl.serverUrl = url + "push"
                OSSGenerator.stsUrl = url + "sts"
                println("server $url serves $it")
            }
            super.onCreate()
        }
    }

    /**
     * Holds the platform views created by view lines, keyed by the id given on the line; js and
     * page lines look them up by that id.
     */
    private val views = HashMap<Int, PlatformView>()
    /**
     * Keyed by channel and method joined with a space. A call from the app with no matching reply
     * line is answered with null.
     */
    private val replies = HashMap<String, Any?>()
    /**
     * These remember what was already printed, so settle() prints each dialog, toast count change
     * and started activity only once. lastStarted also becomes the target of result lines.
     */
    private val shownDialogs = HashSet<Dialog>()
    private var toasts = 0
    private var lastStarted: Intent? = null

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.flutterEngine
        val messenger = engine.dartExecutor.binaryMessenger
        val notifications = activity.getSystemService(NotificationManager::class.java)
        settle(activity)
        println("started; push device ${PushServiceFactory.getCloudPushService().deviceId}; channels ${messenger.channelNames}; " +
                "views ${engine.platformViewRegistry().viewTypes}; notification channels ${notifications.notificationChannels.map { "${it.id} ${it.sound}" }}")
        // Every call from the app to Dart is printed and answered from replies.
        messenger.setDartHandler { channel, call, result ->
            println("dart <- $channel ${call.method} ${call.arguments}")
            result.success(replies["$channel ${call.method}"])
        }
        val script = System.getProperty("script") ?: return
        for (line in File(script).readLines().filter { it.isNotBlank() && !it.startsWith("#") }) {
            println("> $line")
            // Padding with four blanks lets short lines destructure: "wait 3" gives verb wait, a
            // as "3", and b and json empty. limit = 4 keeps spaces inside the JSON together.
            val (verb, a, b, json) = (line.split(" ", limit = 4) + listOf("", "", "", "")).take(4)
            when (verb) {
                "call" -> messenger.invokeNative(a, b, value(json), printer())
                "listen" -> messenger.listen(a, null, object : EventChannel.EventSink {
                    override fun success(event: Any?) = println("event $a $event")
                    override fun error(code: String?, message: String?, details: Any?) = println("event $a error $code $message")
                    override fun endOfStream() = println("event $a end")
                })
                "reply" -> replies["$a $b"] = value(json)
                "view" -> views[b.toInt()] = engine.platformViewRegistry().createView(a, b.toInt(), value(json))
                "js" -> bridge(a).handleMessageFromPage(b, json.ifEmpty { null }, "js_${System.nanoTime()}")
                "page" -> bridge(a).setPageAnswer(b, json)
                "result" -> shadowOf(activity).receiveResult(lastStarted!!, b.toInt(), extras(json))
                "wait" -> ShadowLooper.idleMainLooper(a.toLong(), TimeUnit.SECONDS)
                else -> println("unknown line")
            }
            settle(activity)
        }
    }

    private fun bridge(id: String) = (views[id.toInt()]!!.view as BridgeWebView).also { view ->
        view.setPageObserver { println("page <- $it") }
    }

    private fun printer() = object : MethodChannel.Result {
        override fun success(result: Any?) = println("success $result")
        override fun error(code: String?, message: String?, details: Any?) = println("error $code $message $details")
        override fun notImplemented() = println("not implemented")
    }

    /** Lets the main thread and the network threads finish, then prints what the app showed or started. */
    private fun settle(activity: Activity) {
        // Twenty rounds of draining the looper and sleeping 50 ms, about a second, give background
        // threads time to post their results back to the main thread.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            println("toast ${ShadowToast.getTextOfLatestToast()}")
        }
        // add returns false for a dialog already seen, so only new dialogs that have a window are
        // printed.
        ShadowDialog.getShownDialogs().filter { shownDialogs.add(it) && it.window != null }.forEach {
            println("dialog ${texts(it.window!!.decorView).joinToString(" | ")}")
        }
        while (true) {
            // Each call takes the next started activity off the queue, so the loop ends once every
            // start has been printed.
            val started = shadowOf(activity).nextStartedActivityForResult ?: break
            val intent = started.intent
            println("start ${intent.component?.className ?: intent.action} ${intent.extras?.keySet()?.associateWith { shown(intent.extras!!.get(it)) }}")
            lastStarted = intent
            val own = intent.component?.let { runCatching { Class.forName(it.className) }.getOrNull() }
            // Only starts with a non-negative request code whose component is an Activity class
            // loadable here are run. Other starts are only printed.
            if (started.requestCode >= 0 && own != null && Activity::class.java.isAssignableFrom(own)) {
                @Suppress("UNCHECKED_CAST")
                val child = Robolectric.buildActivity(own as Class<Activity>, intent).setup().get()
                shadowOf(Looper.getMainLooper()).idle()
                val shadow = shadowOf(child)
                println("result ${shadow.resultCode} ${shadow.resultIntent?.extras?.let { e -> e.keySet().associateWith { e.get(it) } }}")
                shadowOf(activity).receiveResult(intent, shadow.resultCode, shadow.resultIntent)
                // Settling again handles toasts, dialogs and further starts caused by the
                // delivered result.
                settle(activity)
            }
        }
    }

    /** An extra as text: one with no text of its own (Object's toString) as its public fields. */
    private fun shown(v: Any?): Any? = if (v == null || v.javaClass.getMethod("toString").declaringClass != Any::class.java) v
        else v.javaClass.fields.associate { it.name to it.get(v) }

    /**
     * Collects the non-empty texts of every TextView below the view, depth first, for the dialog
     * line.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Builds a result intent from a JSON object. Ints and booleans keep their type, all-Int lists
     * become int arrays, other lists become string arrays, and anything else becomes a string. An
     * empty field gives an intent with no extras.
     */
    private fun extras(json: String) = Intent().apply {
        (value(json.ifEmpty { "{}" }) as Map<*, *>).forEach { (key, v) ->
            val name = key as String
            when (v) {
                is Int -> putExtra(name, v)
                is Boolean -> putExtra(name, v)
                is List<*> -> if (v.all { it is Int }) putExtra(name, v.map { it as Int }.toIntArray())
                              else putExtra(name, v.map { it.toString() }.toTypedArray())
                else -> putExtra(name, v?.toString())
            }
        }
    }

    /** JSON as Dart's standard codec hands it over: maps, lists, strings, whole numbers as Int, booleans, null. */
    private fun value(json: String): Any? = if (json.isBlank()) null else plain(JSONTokener(json).nextValue())

    private fun plain(v: Any?): Any? = when (v) {
        // Long values that fit in an Int become Int, so 5 arrives as Int while 5000000000 stays
        // Long.
        JSONObject.NULL, null -> null
        is JSONObject -> v.keys().asSequence().associateWith { plain(v.get(it)) }
        is JSONArray -> (0 until v.length()).map { plain(v.get(it)) }
        is Long -> if (v in Int.MIN_VALUE..Int.MAX_VALUE) v.toInt() else v
        else -> v
    }
}
