/*
 * Wraps the customer-service SDK's static entry points. init starts the SDK with the app key,
 * default options and the app's image loader; startServicePage builds the consult source and opens
 * the service screen; setUnreadCountListener adapts the SDK's listener to UnreadCountListener.
 */
package com.zensarex.qiyu

import android.app.Activity
import android.content.Context
import app.config2.AppKeys
import app.imageloader.AppImageLoader
import app.imageloader.ServiceType
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import com.qiyukf.unicorn.api.YSFOptions

/**
 * The app's entry to the customer-service SDK (七鱼客服).
 */
object QiYuUtils {

    fun init(context: Context) {
        Unicorn.init(context, AppKeys.qiyuAppKey, YSFOptions(), AppImageLoader(context))
    }

    /**
     * Opens the service page with a consult source made of the three source values; a service type
     * with a code sends the consultation to that group.
     */
    fun startServicePage(
        context: Context,
        title: String?,
        sourceUrl: String?,
        sourceTitle: String?,
        sourceCustom: String?,
        serviceType: ServiceType
    ) {
        val source = ConsultSource(sourceUrl, sourceTitle, sourceCustom)
        // Only a non-null code is set, so a type without one leaves groupId as ConsultSource sets
        // it.
        serviceType.code?.let { source.groupId = it }
        Unicorn.openServiceActivity(context, title, source)
    }

    /**
     * Each change of the unread count reaches the listener on the activity's UI thread.
     */
    fun setUnreadCountListener(listener: UnreadCountListener, activity: Activity) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts to it.
        Unicorn.addUnreadCountChangeListener(UnreadCountChangeListener { count ->
            activity.runOnUiThread { listener.onUnreadCountChange(count) }
        }, true)
    }

    abstract class UnreadCountListener {
        abstract fun onUnreadCountChange(count: Int)
    }
}
