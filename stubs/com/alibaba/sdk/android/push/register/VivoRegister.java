// Stand-in for the push SDK's vivo vendor channel (not served): that channel registers only on
// vivo phones, so here it does nothing but say so in the log.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;

public final class VivoRegister {

    private static final AmsLogger logger = AmsLogger.getLogger("MPS:VivoRegister");

    public static void register(Context context) {
        log();
    }

    private static void log() {
        logger.i("vivo channel not registered: it registers only on vivo phones");
    }
}
