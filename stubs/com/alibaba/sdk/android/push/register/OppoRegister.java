// Stand-in for the push SDK's OPPO vendor channel (not served): that channel registers only on
// OPPO phones, so here it does nothing but say so in the log.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;

public final class OppoRegister {

    private static final AmsLogger logger = AmsLogger.getLogger("MPS:OppoRegister");

    public static void register(Context context, String appKey, String appSecret) {
        log();
    }

    private static void log() {
        logger.i("OPPO channel not registered: it registers only on OPPO phones");
    }
}
