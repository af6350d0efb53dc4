/*
 * Sets up Alibaba cloud push for the application and manages aliases and notifications. initPush
 * first initialises PushServiceFactory and then registers the device. It then sets debug logging,
 * creates the app's notification channel, and registers the Xiaomi, Huawei, OPPO and vivo vendor
 * channels. clearNotifications, addAlias and removeAlias all fetch the service from
 * PushServiceFactory, so they rely on initPush having run. The alias callback wrappers pass
 * results on to an optional caller callback. Registration failures are logged under PUSH_TAG.
 */
package push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister
import com.alibaba.sdk.android.push.register.VivoRegister

object PushManager {
    /**
     * Log tag that PushInitCallback uses when registration fails.
     */
    const val PUSH_TAG = "ALI_PUSH"

    /**
     * 创建通知渠道
     */
    private fun createNotificationChannel(
        application: Application,
        channelId: String,
        channelName: String,
        channelDes: String
    ) {
        // Notification channels exist only from API 26 (O). On older devices no channel is created
        // and nothing else happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                application
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            val channel =
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.description = channelDes
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            // Throws if the notification service comes back null. Android only updates the name
            // and description when a channel with this id already exists, so later changes to
            // importance, lights or vibration do not reach existing installs.
            notificationManager!!.createNotificationChannel(channel)
        }
    }

    /**
     * 注册第三方推送，请根据需要自行选择接入
     */
    private fun registerVendorPush(
        application: Application,
        miAppId: String,
        miAppKey: String,
        oppoAppKey: String,
        oppoAppSecret: String
    ) {
        /** 小米通道  */
        MiPushRegister.register(application, miAppId, miAppKey)
        /** 华为通道  */
        HuaWeiRegister.register(application)
        /** OPPO 通道  */
        OppoRegister.register(application, oppoAppKey, oppoAppSecret)
        /** VIVO 通道  */
        VivoRegister.register(application)

    }

    /**
     * Clears the notifications that the push service is showing.
     */
    fun clearNotifications(){
        PushServiceFactory.getCloudPushService().clearNotifications()
    }

    /**
     * Takes the vendor credentials as plain strings and passes them straight to the vendor
     * register calls. It also reuses the channel arguments for the app's main channel.
     */
    fun initPush(
        application: Application,
        debug: Boolean,
        channelId: String,
        channelName: String,
        channelDes: String,
        miAppId: String,
        miAppKey: String,
        oppoAppKey: String,
        oppoAppSecret: String,
    ){

        // PushServiceFactory.init must run before getCloudPushService, which is why it is the
        // first step.
        PushServiceFactory.init(application) //推送SDK初始化
        val pushService = PushServiceFactory.getCloudPushService()
        /** SDK初始化  */
        pushService.register(application, PushInitCallback())
        // Debug mode also changes the SDK log level; the two values are passed to the SDK as they
        // stand.
        if (debug) {
            /** 调试模式下打开日志开关  */
            pushService.setDebug(true)
            pushService.setLogLevel(2)
        } else {
            pushService.setDebug(false)
            pushService.setLogLevel(-1)
        }
        /** 创建App主通知通道  */
        createNotificationChannel(
            application = application, channelId = channelId,
            channelName = channelName, channelDes = channelDes
        )
        /** 接入第三方推送  */
        registerVendorPush(
            application = application,
            miAppKey = miAppKey,
            miAppId = miAppId,
            oppoAppKey = oppoAppKey,
            oppoAppSecret = oppoAppSecret
        )

        val deviceId = pushService.deviceId
    }

    /**
     * Both arguments are optional. The alias, possibly null, goes to the SDK unchanged, and the
     * outcome is forwarded through AliasRemoveCallback.
     */
    fun removeAlias(alias: String? = null, callback: CommonCallback? = null) {
        PushServiceFactory.getCloudPushService().removeAlias(alias, AliasRemoveCallback(callback, alias))
    }

    /**
     * The outcome is forwarded to the optional callback through AliasAddCallback.
     */
    fun addAlias(alias: String,callback: CommonCallback? = null) {
        PushServiceFactory.getCloudPushService().addAlias(alias, AliasAddCallback(callback, alias))
    }

    /**
     * Passes onSuccess and onFailed to the caller's callback when one is given. With a null
     * callback the result is dropped.
     */
    class AliasRemoveCallback(private val callback: CommonCallback?,private val alias: String?) : CommonCallback{
        override fun onFailed(errorCode: String?, errorMessage: String?) {
            callback?.onFailed(errorCode, errorMessage)
            val message = "$alias:别名移除失败"
        }

        override fun onSuccess(response: String?) {
            callback?.onSuccess(response)
            val message = "$alias:别名移除成功"
        }
    }

    /**
     * Same forwarding as AliasRemoveCallback, but for adding an alias, which is never null here.
     */
    class AliasAddCallback(private val callback: CommonCallback?,private val alias: String) : CommonCallback {
        override fun onSuccess(response: String?) {
            callback?.onSuccess(response)
            val message = "$alias:别名设置成功"
        }

        override fun onFailed(errorCode: String?, errorMessage: String?) {
            callback?.onFailed(errorCode, errorMessage)
            val message = "$alias:别名设置失败"
        }

    }

    /**
     * A failed registration goes to the log; success is ignored.
     */
    class PushInitCallback : CommonCallback {
        override fun onSuccess(response: String) {}
        override fun onFailed(errorCode: String, errorMessage: String) {
            // The error code and message are combined into one log line.
            val message = "get cloudchannel failed -- errorcode:$errorCode -- errorMessage:$errorMessage"
            Log.e(PUSH_TAG, message)
        }
    }
}
