/*
 * Keeps the IDs of posted notifications in a static list so they can later be cancelled together.
 * The list is created by the constructor, so getInstance must run before addNotificationId or
 * cancelAll. Each new construction replaces the list.
 */
package com.alibaba.sdk.android.push.notification2;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class NotificationIdStore {

    public static List<Integer> notificationIds;
    public static NotificationIdStore instance;

    public NotificationIdStore() {
        notificationIds = new ArrayList<>();
    }

    public static NotificationIdStore getInstance() {
        if (instance == null) {
            instance = new NotificationIdStore();
        }
        return instance;
    }

    public static void addNotificationId(int id) {
        notificationIds.add(id);
    }

    public static void cancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels and removes IDs from the end, newest first, until the list is empty; an empty
        // list cancels nothing.
        while (!notificationIds.isEmpty()) {
            notificationManager.cancel(notificationIds.get(notificationIds.size() - 1));
            notificationIds.remove(notificationIds.size() - 1);
        }
    }
}
