// Stand-in for the push SDK's service interface (not served): the members the app calls.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    void setDebug(boolean debug);

    void setLogLevel(int level);

    String getDeviceId();

    void clearNotifications();

    void addAlias(String alias, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);
}
