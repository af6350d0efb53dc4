// Stand-in for the push SDK's Huawei vendor channel (not served): that channel registers only on
// Huawei phones, so here it does nothing but say so in the log.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;

public final class HuaWeiRegister {

    private static final AmsLogger logger = AmsLogger.getLogger("MPS:HuaWeiRegister");

    public static void register(Application application) {
        log();
    }

    public static void registerBundle(Application application, boolean lazy) {
        log();
    }

    private static void log() {
        logger.i("Huawei channel not registered: it registers only on Huawei phones");
    }
}
