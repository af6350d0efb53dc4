/*
 * Sets up native code when Flutter configures the engine: ChannelRegistrar and VrPlugin are
 * registered on it, and a wakelock channel sends toggle and isEnabled to one WakelockController
 * bound to this activity.
 */
package com.zensarex.vr

import app.call.VrPlugin
import app.channel.ChannelNames
import app.channel.ChannelRegistrar
import app.wakelock.WakelockController
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.MethodChannel

/**
 * The Flutter host: registers every platform channel and platform view on its engine.
 */
class MainActivity : FlutterActivity() {

    private val wakelockController = WakelockController()

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        ChannelRegistrar.configureEngine(this, flutterEngine)
        // VrPlugin gets a registrar from the shim, keyed by its class name.
        VrPlugin.registerWith(ShimPluginRegistry(flutterEngine).registrarFor(VrPlugin::class.java.name))

        // 屏幕常亮 Channel
        wakelockController.activity = this
        // The controller got this activity first, so any call arriving here finds it set. toggle
        // needs a Boolean enable argument; without one the !! throws.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "${ChannelNames.packageName}/wakelock")
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "toggle" -> wakelockController.setWakelockEnabled(call.argument<Boolean>("enable")!!, result)
                    "isEnabled" -> wakelockController.getWakelockState(result)
                    else -> result.notImplemented()
                }
            }
    }
}
