// Stand-in for the analytics SDK's tracker manager (not served): hands out one tracker per SDK id
// and keeps the crash-defend callbacks registered with it.
package com.alibaba.sdk.android.utils;

import android.app.Application;

import com.alibaba.sdk.android.utils.crashdefend.SDKMessageCallback;

import java.util.HashMap;
import java.util.Map;

public final class AlicloudTrackerManager {

    private static AlicloudTrackerManager instance;
    private final Map<String, AlicloudTracker> trackers = new HashMap<>();
    public final Map<String, SDKMessageCallback> crashDefendCallbacks = new HashMap<>();

    public static synchronized AlicloudTrackerManager getInstance(Application application) {
        if (instance == null) {
            instance = new AlicloudTrackerManager();
        }
        return instance;
    }

    public synchronized AlicloudTracker getTracker(String sdkId, String sdkVersion) {
        AlicloudTracker tracker = trackers.get(sdkId);
        if (tracker == null) {
            tracker = new AlicloudTracker(sdkId, sdkVersion);
            trackers.put(sdkId, tracker);
        }
        return tracker;
    }

    /**
     * Ignores crashLimit and crashPeriod and always returns true, unlike the SDK, which returns
     * false after too many crashes within the period.
     */
    public synchronized boolean registerCrashDefend(String sdkId, String sdkVersion, int crashLimit, int crashPeriod, SDKMessageCallback callback) {
        crashDefendCallbacks.put(sdkId, callback);
        return true;
    }
}
