// Stand-in for the customer-service SDK's (Qiyu) entry point. Its chat service can't be had: the service page is a
// stand-in screen showing the title and consult source it was given, and the unread count (0 at first) changes
// only through setUnreadCount, where the service's messages would arrive.
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.unicorn.UnicornKit;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Unicorn {

    private static final List<UnreadCountChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static int unreadCount;

    /**
     * The appKey is ignored in this stub, unlike the SDK, which uses it to identify the app to its
     * service.
     */
    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        UnicornKit.init(context, options, imageLoader);
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        ServiceMessageActivity.start(context, title, source);
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    public static void setUnreadCount(int count) {
        if (count == unreadCount) {
            return;
        }
        unreadCount = count;
        for (UnreadCountChangeListener listener : listeners) {
            listener.onUnreadCountChange(count);
        }
    }
}
