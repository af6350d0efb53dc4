/*
 * Handles alias requests from Dart for the push service. registerChannels creates one
 * PushAliasDelegate and one handler, then attaches that handler to both the setAlias and
 * removeAlias channels. onMethodCall checks the alias argument and passes it, with the Flutter
 * result, to the delegate, which replies when the push SDK calls back.
 */
package app.push2

import app.channel.ChannelNames
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PushChannelHandler(private val delegate: PushAliasDelegate) : MethodChannel.MethodCallHandler {

    companion object Installer {

        // 阿里云推送别名 Channel
        const val setAliasChannel = "${ChannelNames.packageName}/push/setAlias"

        // 阿里云推送别名移除 Channel
        const val removeAliasChannel = "${ChannelNames.packageName}/push/removeAlias"

        const val setAliasMethod = "setAlias"

        const val removeAliasMethod = "removeAlias"

        fun registerChannels(flutterEngine: FlutterEngine) {

            val delegate = PushAliasDelegate()

            val handler = PushChannelHandler(delegate)

            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, setAliasChannel).apply {

                setMethodCallHandler(handler)

            }

            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, removeAliasChannel).apply {

                setMethodCallHandler(handler)

            }



        }

    }

    /**
     * Dispatch goes by method name, not by channel, so a removeAlias call sent on the setAlias
     * channel still removes the alias.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        when(call.method) {

            setAliasMethod -> {

                // With no alias argument, the call is answered with error code -1.
                val alias = call.argument<String>("alias") ?: return result.error("-1", "参数错误", "alias参数不能为空")

                delegate.setAlias(result, alias)

            }

            removeAliasMethod -> {

                // The elvis branch sends the error reply and returns from onMethodCall, so the
                // delegate never sees a null alias.
                val alias = call.argument<String>("alias") ?: return result.error("-1", "参数错误", "alias参数不能为空")

                delegate.removeAlias(result, alias)

            }

            else -> {

                result.notImplemented()

            }

        }

    }


}
