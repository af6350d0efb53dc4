/*
 * Single entry point that installs four native channel groups on a Flutter engine: WeChat login,
 * customer service, payment and push alias. Only the customer-service group also receives the
 * activity.
 */
package app.channel

import app.pay.PayChannelHandler
import app.push2.PushChannelHandler
import app.calrovel.QiyuChannelRegistrar
import app.core.config.channel.wx.WxChannelRegistrar
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

object ChannelRegistrar {

    fun configureEngine(flutterActivity: FlutterActivity, flutterEngine: FlutterEngine) {

        // 注册微信登陆 Channel
        WxChannelRegistrar.registerChannels(flutterEngine)

        // 注册七鱼客服 Channel
        QiyuChannelRegistrar.registerChannels(flutterActivity, flutterEngine)

        // 注册支付 Channel
        PayChannelHandler.registerChannel(flutterEngine)

        // 注册别名 Channel
        PushChannelHandler.registerChannels(flutterEngine)

    }

}
