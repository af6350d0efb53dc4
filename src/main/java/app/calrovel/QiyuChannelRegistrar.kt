/*
 * Connects Flutter to the Qiyu customer-service SDK through two channels on the engine's binary
 * messenger. The method channel handles startServicePage by reading the call's arguments, mapping
 * groupType to a ServiceType and opening the chat page through QiYuUtils. Any other method name is
 * answered notImplemented. Once Dart starts listening on the event channel, an unread-count
 * listener tied to the activity is registered, and each new count is pushed as an event.
 */
package app.calrovel

import app.channel.ChannelNames
import app.imageloader.ServiceType
import com.qiyukf.unicorn.api.Unicorn
import com.zensarex.qiyu.QiYuUtils
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object QiyuChannelRegistrar {

    // 七鱼客服 Channel
    const val qiyuChannel = "${ChannelNames.packageName}/qiyu"

    // 七鱼客服未读信息通信 Channel
    const val qiyuListenerChannel = "${ChannelNames.packageName}/qiyu/listener"

    const val startServicePageMethod = "startServicePage"

    /**
     * Should run once per engine, before Dart uses either channel name. Both handlers capture the
     * activity and use it for the SDK calls.
     */
    fun registerChannels(flutterActivity: FlutterActivity, flutterEngine: FlutterEngine) {

        val binaryMessenger = flutterEngine.dartExecutor.binaryMessenger

        // The startServicePage branch opens the page and answers null.
        MethodChannel(binaryMessenger, qiyuChannel).setMethodCallHandler { call, result ->

            when(call.method) {

                startServicePageMethod -> {

                    openServicePage(flutterActivity, call)

                    result.success(null)

                }

                else -> {

                    result.notImplemented()

                }

            }

        }

        EventChannel(binaryMessenger, qiyuListenerChannel).setStreamHandler(object : EventChannel.StreamHandler {

            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {

                // 监听七鱼客服未读消息数变化
                QiYuUtils.setUnreadCountListener(object : QiYuUtils.UnreadCountListener() {
                    override fun onUnreadCountChange(count: Int) {

                        events.success(count)

                    }
                }, flutterActivity)

                // Sends the current unread count right away, so a new listener gets a value before
                // any change is reported.
                events.success(Unicorn.getUnreadCount())

            }

            override fun onCancel(arguments: Any?) {

            }

        })

    }

    private fun openServicePage(flutterActivity: FlutterActivity, methodCall: MethodCall) {

        //启动客服聊天界面

        val title: String? = methodCall.argument("title")

        val sourceUrl: String? = methodCall.argument("sourceUrl")

        val sourceTitle: String? = methodCall.argument("sourceTitle")

        val sourceCustom: String? = methodCall.argument("sourceCustom")

        val groupType: Int? = methodCall.argument("groupType")

        // A missing or unknown groupType falls to NONE. For example, 2 gives PRE_SALES, while null
        // or 4 gives NONE.
        val serviceType = when(groupType) {

            1 -> ServiceType.DESIGNER

            2 -> ServiceType.PRE_SALES

            3 -> ServiceType.AFTER_SALES

            else -> {

                ServiceType.NONE

            }

        }

        QiYuUtils.startServicePage(flutterActivity, title, sourceUrl, sourceTitle, sourceCustom, serviceType)

    }

}
