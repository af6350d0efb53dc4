// Stand-in for the push SDK's Xiaomi vendor channel (not served): that channel registers only on
// Xiaomi phones, so here it does nothing but say so in the log.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;

public final class MiPushRegister {

    private static final AmsLogger logger = AmsLogger.getLogger("MPS:MiPushRegister");

    public static void register(Context context, String appId, String appKey) {
        log();
    }

    private static void log() {
        logger.i("Xiaomi channel not registered: it registers only on Xiaomi phones");
    }
}
