/*
 * Sets up cloud push through the SDK's CloudPushService and creates the Android notification
 * channels its messages use, and it also sets and removes account aliases. initPush is the entry
 * point. It initializes PushServiceFactory, starts registration, sets debug and log level, creates
 * the channels and then registers the MiPushRegister, HuaWeiRegister, OppoRegister and
 * VivoRegister channels. The other methods fetch the service again from PushServiceFactory but
 * never call init, so initPush is the only place here that initializes the factory. SDK results
 * arrive through CommonCallback objects, not through return values.
 */
package app.push

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister
import com.alibaba.sdk.android.push.register.VivoRegister

/**
 * Holds no mutable state: every method asks PushServiceFactory for the service on each call.
 */
object PushManager {
    /**
     * Log tag used by initPush when registration fails.
     */
    const val PUSH_TAG = "ALI_PUSH"

    fun clearNotifications() {
        PushServiceFactory.getCloudPushService().clearNotifications()
    }

    /**
     * channelId, channelName and channelDes describe the main channel built in createChannels. The
     * Mi and OPPO keys are passed unchanged to their registrars.
     */
    fun initPush(application: Application,debug:Boolean,
                 channelId:String,
                 channelName:String,
                 channelDes:String,
                 miAppId:String,
                 miAppKey:String,
                 oppoAppKey:String,
                 oppoAppSecret:String) {
        PushServiceFactory.init(application)
        var pushService = PushServiceFactory.getCloudPushService()

        // Registration is asynchronous, and the steps below do not wait for it. A failure is only
        // logged under PUSH_TAG, and nothing here retries it.
        pushService.register(application, object : CommonCallback {
            override fun onSuccess(response: String) {

            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                val message = "get cloudchannel failed -- errorcode:$errorCode -- errorMessage:$errorMessage"
                Log.e(PUSH_TAG, message)
            }
        })

        // Debug mode also turns on SDK logging. The release branch switches debug off and silences
        // the log.
        if(debug) {
            pushService.setDebug(true)
            pushService.setLogLevel(2)
        }else{
            pushService.setDebug(false)
            // 关闭阿里云 SDK 的日志输出
            pushService.setLogLevel(-1)
        }
        //创建通知渠道
        createChannels(application,channelId,channelName,channelDes)
        // Vendor channels are registered only after the notification channels exist.
        registerVendorPush(application, miAppId, miAppKey, oppoAppKey, oppoAppSecret)

        var id = pushService.getDeviceId()
    }

    // 注册小米、华为、OPPO、vivo 厂商推送通道
    private fun registerVendorPush(application: Application,
                                   miAppId:String,
                                   miAppKey:String,
                                   oppoAppKey:String,
                                   oppoAppSecret:String) {
        // Only the Mi and OPPO registrars take keys from this method. HuaWeiRegister and
        // VivoRegister get just the application.
        MiPushRegister.register(application, miAppId, miAppKey)
        HuaWeiRegister.registerBundle(application,true);
        OppoRegister.register(application, oppoAppKey, oppoAppSecret)
        VivoRegister.register(application);
    }
    /**
     * 创建渠道
     */
    fun createChannelWithSound(application: Application, channelId:String,channelName:String,channelDes:String){
        // Notification channels exist only from API 26, so on older devices this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager:NotificationManager? = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            channel.description = channelDes
            channel.enableLights(true) //开启指示灯
            channel.lightColor = Color.RED //指示灯颜色
            channel.setSound(//播放通知声音
                Uri.parse("file://android_asset/nnd1.mp3"),
                AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .build())
            channel.enableVibration(true) //开启震动
            // Android reads the array as alternating off and on times in milliseconds: wait 100,
            // vibrate 200, wait 300, and so on.
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

            // The !! makes a null manager throw NullPointerException here, whereas createChannels
            // skips creation when the manager is null.
            notificationManager!!.createNotificationChannel(channel)
        }
    }
    /**
     * 创建渠道
     */
    fun createChannels(application: Application, channelId:String,channelName:String,channelDes:String){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager:NotificationManager? = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

            val mainChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            mainChannel.description = channelDes
            mainChannel.enableLights(true) //开启指示灯
            mainChannel.lightColor = Color.RED //指示灯颜色
            mainChannel.enableVibration(true) //开启震动
            mainChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

            // The chat channel id is fixed and does not depend on the channelId the caller passes.
            val chatId = "2" // 渠道Id

            val chatName : String = "音视频通话邀请通知"
            val chatDescription : String= "示例应用收到音视频通话邀请的通知类别"
            val chatChannel = NotificationChannel(chatId, chatName, NotificationManager.IMPORTANCE_HIGH)
            chatChannel.description = chatDescription
            chatChannel.enableLights(true) //开启指示灯
            // The sound is the raw resource call_invite from the package that
            // AmsGlobalHolder.getPackageName() reports, with the platform's default notification
            // audio attributes. mainChannel sets no sound, so it keeps the channel default.
            chatChannel.setSound(
                Uri.parse("android.resource://"+ AmsGlobalHolder.getPackageName()+"/raw/call_invite"),
                Notification.AUDIO_ATTRIBUTES_DEFAULT
            )
            chatChannel.lightColor = Color.RED
            chatChannel.enableVibration(true) //开启震动
            chatChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

            // The safe call skips creation silently when no NotificationManager is returned.
            notificationManager?.createNotificationChannels(listOf(chatChannel,mainChannel))
        }
    }

    /**
     * Wraps the caller's callback and forwards both outcomes unchanged. With a null callback the
     * result is dropped, and alias goes to the SDK as given, even when it is null.
     */
    fun removeAlias(alias:String? = null, callback: CommonCallback? = null){
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.removeAlias(alias, object:CommonCallback{
            override fun onSuccess(response: String?) {
                callback?.onSuccess(response)
                val message = "${alias}:别名移除成功"
            }
            override fun onFailed(errorCode: String?, errorMessage: String?) {
                callback?.onFailed(errorCode, errorMessage)
                val message = "${alias}:别名移除失败"
            }
        })
    }

    /**
     * Forwards the SDK result to the optional callback in the same way as removeAlias.
     */
    fun addAlias(alias:String,callback: CommonCallback? = null){
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.addAlias(alias, object:CommonCallback{
            override fun onSuccess(response: String?) {
                callback?.onSuccess(response)
                val message = "${alias}:别名设置成功"
            }
            override fun onFailed(errorCode: String?, errorMessage: String?) {
                callback?.onFailed(errorCode, errorMessage)
                val message = "${alias}:别名设置失败"
            }
        })
    }

}
