// Stand-in for the customer-service SDK's (Qiyu) logger: writes to the Android log.
package com.qiyukf.basesdk.log;

import android.util.Log;

public final class LogUtil {
    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
