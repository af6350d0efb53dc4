// Stand-in for the push SDK's global state setter (not served); see AmsGlobalHolder.
package com.alibaba.sdk.android.ams.common.global;

import android.app.Application;
import android.content.Context;

public final class AmsGlobalSetter {

    public static void setAndroidApplication(Application application) {
        AmsGlobalHolder.application = application;
    }

    public static void setAndroidAppContext(Context context) {
        AmsGlobalHolder.appContext = context;
    }

    public static void setEnvironment(String environment) {
        AmsGlobalHolder.environment = environment;
    }

    public static void setPlatform(String platform) {
        AmsGlobalHolder.platform = platform;
    }
}
