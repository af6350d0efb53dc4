// Stand-in for the push SDK's service (not served). The push server commands other machines and
// can't be had: requests go over HTTP to serverUrl, a setting that runs point at the stand-in server.
package com.alibaba.sdk.android.push.impl;

import android.content.Context;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.keeplive.ScreenListener;
import com.alibaba.sdk.android.push.notification2.NotificationIdStore;
import com.alibaba.sdk.android.push.report.ReportManager;
import com.alibaba.sdk.android.push.vip.AppRegister;
import com.alibaba.sdk.android.push.vip.VipManager;

public final class CloudPushServiceImpl implements CloudPushService {

    /**
     * The push server's address, e.g. "http://127.0.0.1:8080/push"; each API is a path under it
     * ("/config", "/add-alias", ...). Unset (null), no request is sent: each fails with CONNECTION_FAIL.
     */
    public static volatile String serverUrl = System.getProperty("push.server.url");

    private static final CloudPushServiceImpl instance = new CloudPushServiceImpl();

    private Context context;

    public static CloudPushServiceImpl getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        ScreenListener.context = context;
        ScreenListener.getInstance();
        ReportManager.getOrCreate(context).reportSdkStart();
    }

    @Override
    public void register(Context context, CommonCallback callback) {
        AppRegister.register(callback);
    }

    @Override
    public void setDebug(boolean debug) {
        AmsLogger.level = debug ? 2 : 0;
    }

    @Override
    public void setLogLevel(int level) {
        AmsLogger.level = level;
    }

    @Override
    public String getDeviceId() {
        return AppRegister.deviceId;
    }

    @Override
    public void clearNotifications() {
        NotificationIdStore.getInstance();
        NotificationIdStore.cancelAll(context);
    }

    @Override
    public void addAlias(String alias, CommonCallback callback) {
        VipManager.getInstance().addAlias(alias, callback);
    }

    @Override
    public void removeAlias(String alias, CommonCallback callback) {
        VipManager.getInstance().removeAlias(alias, callback);
    }
}
