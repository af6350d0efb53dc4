// Stand-in for the push SDK's logger (not served): writes to android.util.Log, quiet below the
// level CloudPushService.setLogLevel set (-1 nothing, 0 errors, 1 info too, 2 debug too).
package com.alibaba.sdk.android.ams.common.logger;

import android.util.Log;

public final class AmsLogger {

    public static volatile int level = 0;

    private final String tag;

    private AmsLogger(String tag) {
        this.tag = tag;
    }

    public static AmsLogger getLogger(String tag) {
        return new AmsLogger(tag);
    }

    public void d(String msg) {
        if (level >= 2) Log.d(tag, msg);
    }

    public void i(String msg) {
        if (level >= 1) Log.i(tag, msg);
    }

    public void e(String msg) {
        if (level >= 0) Log.e(tag, msg);
    }

    public void e(String msg, Throwable t) {
        if (level >= 0) Log.e(tag, msg, t);
    }
}
