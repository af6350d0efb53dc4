/*
 * Runs once per process before any activity: the OSS uploader and the toast helper get the
 * application context, then push and customer service are started.
 */
package com.zensarex.vr

import android.app.Application
import app.call.BuildConfig
import app.call.ToastUtils
import app.config2.AppKeys
import app.network.oss.OSSGenerator
import app.push.PushManager
import com.zensarex.qiyu.QiYuUtils

/**
 * Starts the services the Flutter side reaches through its channels: push, customer service and
 * the OSS uploads and toasts.
 */
open class VrApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Both objects hold the context in lateinit fields, so this must come before any upload
        // client or toast.
        OSSGenerator.context = this
        ToastUtils.context = this
        PushManager.initPush(
            this, BuildConfig.DEBUG,
            MAIN_CHANNEL_ID,
            getString(R.string.push_channel_name),
            getString(R.string.push_channel_description),
            AppKeys.xiaomiAppId, AppKeys.xiaomiAppKey,
            AppKeys.oppoAppKey, AppKeys.oppoAppSecret
        )
        QiYuUtils.init(this)
    }

    companion object {
        // 主通知渠道Id (the call-invite channel is "2")
        const val MAIN_CHANNEL_ID = "1"
    }
}
