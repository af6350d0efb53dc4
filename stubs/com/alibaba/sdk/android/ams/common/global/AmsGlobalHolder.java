// Stand-in for the push SDK's global state (not served): the application, its context, package
// name and default preferences, and the environment and platform PushServiceFactory.init sets.
package com.alibaba.sdk.android.ams.common.global;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AmsGlobalHolder {

    static Application application;
    static Context appContext;
    static String environment;
    static String platform;

    public static Application getAndroidApplication() {
        return application;
    }

    public static Context getAndroidAppContext() {
        return appContext;
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public static String getEnvironment() {
        return environment;
    }

    public static String getPlatform() {
        return platform;
    }
}
