/*
 * Exposes payment to Dart on the payChannel method channel. registerChannel builds one
 * PayResultListener, registers it for activity results through a registrar from
 * ShimPluginRegistry, and gives the same listener to the handler. A startPay call then passes the
 * Flutter result and the registrar's activity to that listener. The listener answers Dart only
 * when the payment screen returns an activity result.
 */
package app.pay

import app.channel.ChannelNames
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class PayChannelHandler(
    private val registrar: PluginRegistry.Registrar,
    private val delegate: PayResultListener
) : MethodChannel.MethodCallHandler {

    companion object Installer {

        // 支付 Channel
        const val payChannel = "${ChannelNames.packageName}/pingpp"

        const val startPayMethod = "startPay"

        fun registerChannel(flutterEngine: FlutterEngine) {

            val delegate = PayResultListener()

            val registrar = ShimPluginRegistry(flutterEngine).registrarFor(payChannel)

            val handler = PayChannelHandler(registrar, delegate)

            registrar.addActivityResultListener(delegate)

            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, payChannel).apply {
                setMethodCallHandler(handler)
            }

        }

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        when(call.method) {

            startPayMethod -> {

                val chargeJson = call.argument<String>("chargeJson")

                // A missing chargeJson is answered at once with error code -1, and no payment is
                // started.
                if (chargeJson == null) {

                    result.error("-1", "参数错误", "chargeJson参数不能为空")

                    return

                }

                delegate.startPay(result, registrar.activity(), chargeJson)

            }

            else -> {

                result.notImplemented()

            }

        }

    }


}
