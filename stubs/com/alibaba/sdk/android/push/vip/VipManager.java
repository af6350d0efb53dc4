// Stand-in for the push SDK's server client (not served): sends each API request over HTTP to
// CloudPushServiceImpl.serverUrl + the type's path, reads the reply with the app's
// VipResponseParser, answers through the app's callback wrappers, reports through ReportManager.
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.common.global.VIPErrorEnum;
import com.alibaba.sdk.android.push.common.util.ThreadPoolFactory;
import com.alibaba.sdk.android.push.common.util.sendrequest.VipRequestType;
import com.alibaba.sdk.android.push.impl.CloudPushServiceImpl;
import com.alibaba.sdk.android.push.impl.StopProcessException;
import com.alibaba.sdk.android.push.report.ReportManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class VipManager {

    private static final AmsLogger logger = AmsLogger.getLogger("MPS:VipManager");
    private static final VipManager instance = new VipManager();

    public static VipManager getInstance() {
        return instance;
    }

    public static AmsLogger getLogger() {
        return logger;
    }

    public static void reportApiFailure(String errorCode, String errorMsg, String api) {
        ReportManager reportManager = ReportManager.getInstance();
        if (reportManager != null) {
            reportManager.reportVipRequestError(errorCode, errorMsg, deviceId(), api);
        }
    }

    public static void reportApiSuccess(String api, long costTime) {
        ReportManager reportManager = ReportManager.getInstance();
        if (reportManager != null) {
            reportManager.reportVipRequestTime(api, deviceId(), costTime);
        }
    }

    /** Keeps a listed result: type 1 the aliases, 2 the tags. */
    public static void storeCache(VipManager vipManager, int type, String value) {
        AmsGlobalHolder.getDefaultSharedPreferences().edit().putString("MPS_VIP_CACHE_" + type, value).apply();
    }

    private static String deviceId() {
        return SecurityBoxServiceFactory.getSecurityBoxService().getMpsDeviceId();
    }

    public void addAlias(String alias, CommonCallback callback) {
        send(VipRequestType.ADD_ALIAS, "alias", alias, new AddAliasCallback(this, System.currentTimeMillis(), callback));
    }

    public void removeAlias(String alias, CommonCallback callback) {
        send(VipRequestType.REMOVE_ALIAS, "alias", alias, new RemoveAliasCallback(this, System.currentTimeMillis(), callback));
    }

    public void listAliases(CommonCallback callback) {
        send(VipRequestType.LIST_ALIASES, null, null, new ListAliasCallback(this, System.currentTimeMillis(), callback));
    }

    public void bindTag(String tags, CommonCallback callback) {
        send(VipRequestType.BIND_TAG, "tags", tags, new BindTagCallback(this, System.currentTimeMillis(), callback));
    }

    public void unbindTag(String tags, CommonCallback callback) {
        send(VipRequestType.UNBIND_TAG, "tags", tags, new UnbindTagCallback(this, callback, System.currentTimeMillis()));
    }

    /** listType 1 lists the device's tags, which are then kept with storeCache. */
    public void listTags(int listType, CommonCallback callback) {
        send(VipRequestType.LIST_TAGS, "type", String.valueOf(listType), new ListTagCallback(this, System.currentTimeMillis(), listType, callback));
    }

    public void checkPushStatus(CommonCallback callback) {
        send(VipRequestType.CHECK_PUSH_STATUS, null, null, new PushStatusCallback(this, System.currentTimeMillis(), callback));
    }

    /**
     * GET serverUrl + path ?deviceId=..[&name=value] on a worker thread; the callback hears the parsed reply
     * (at once when no server address is set).
     */
    public void send(final VipRequestType type, final String name, final String value, final CommonCallback callback) {
        if (CloudPushServiceImpl.serverUrl == null) {
            callback.onFailed(VIPErrorEnum.CONNECTION_FAIL.getErrorCode(), "push server address not set");
            return;
        }
        ThreadPoolFactory.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String url = CloudPushServiceImpl.serverUrl + type.getPath() + "?deviceId=" + URLEncoder.encode(deviceId(), "utf-8")
                            + (name == null ? "" : "&" + name + "=" + URLEncoder.encode(value == null ? "" : value, "utf-8"));
                    logger.d("request " + url);
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    String result = VipResponseParser.parseConnectionResult(type.getCode(), connection);
                    callback.onSuccess(result);
                } catch (StopProcessException e) {
                    logger.e(type.getPath() + " failed: " + e.getMessage());
                    callback.onFailed(e.getErrorCode(), e.getMessage());
                } catch (IOException e) {
                    callback.onFailed(VIPErrorEnum.IO_ERROR.getErrorCode(), e.getMessage());
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        });
    }
}
