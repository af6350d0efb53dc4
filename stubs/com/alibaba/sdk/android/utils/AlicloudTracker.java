// Stand-in for the analytics SDK's tracker (not served; the analytics server can't be had): keeps
// and logs the hits it is sent.
package com.alibaba.sdk.android.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AlicloudTracker {

    /** One hit: its event name, duration (0 when none was given) and attributes. */
    public static final class Hit {
        public final String event;
        public final long duration;
        public final Map<String, String> attributes;

        Hit(String event, long duration, Map<String, String> attributes) {
            this.event = event;
            this.duration = duration;
            this.attributes = attributes;
        }

        @Override
        public String toString() {
            return event + " " + duration + " " + attributes;
        }
    }

    private final String tag;
    public final List<Hit> hits = new ArrayList<>();
    public final Map<String, String> globalProperties = new HashMap<>();

    AlicloudTracker(String sdkId, String sdkVersion) {
        tag = "Tracker:" + sdkId + "/" + sdkVersion;
    }

    public void sendCustomHit(String event, Map<String, String> attributes) {
        sendCustomHit(event, 0, attributes);
    }

    public synchronized void sendCustomHit(String event, long duration, Map<String, String> attributes) {
        Hit hit = new Hit(event, duration, attributes);
        hits.add(hit);
        Log.i(tag, hit.toString());
    }

    public synchronized void setGlobalProperty(String key, String value) {
        globalProperties.put(key, value);
    }
}
