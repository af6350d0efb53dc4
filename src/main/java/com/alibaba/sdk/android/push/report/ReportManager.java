/*
 * Sends push SDK telemetry as custom hits through an AlicloudTracker obtained once per process
 * from AlicloudTrackerManager. getOrCreate builds the shared instance from a context whose
 * application context is an Application; otherwise tracker stays null and every report only logs
 * an error. Each report method checks the enabled switch, then the tracker, then its own argument
 * rules, and only then sends a named event with string attributes. setAppKey adds a global
 * property to all later hits.
 */
package com.alibaba.sdk.android.push.report;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.push.notification.AppAliveChecker;
import com.alibaba.sdk.android.utils.AlicloudTracker;
import com.alibaba.sdk.android.utils.AlicloudTrackerManager;
import com.alibaba.sdk.android.utils.crashdefend.SDKMessageCallback;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {

    public static AmsLogger logger = AmsLogger.getLogger("MPS:ReportManager");

    /**
     * Toggled by setEnabled. When false, every report method logs and returns before touching the
     * tracker, but setAppKey and registerCrashDefend ignore it.
     */
    public boolean enabled = true;

    public static ReportManager instance = null;

    public AlicloudTracker tracker = null;

    public AlicloudTrackerManager trackerManager = null;

    /**
     * Epoch milliseconds when the instance was built. isIntervalElapsed measures against it and
     * sets it lazily if the constructor left it at 0.
     */
    public long startTime = 0;

    public Context context = null;

    /**
     * With a null context, or one whose application context is not an Application, all fields keep
     * their defaults, including a null tracker and a startTime of 0.
     */
    public ReportManager(Context context) {
        if (context != null && context.getApplicationContext() instanceof Application) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            this.context = context;
            trackerManager = AlicloudTrackerManager.getInstance((Application) context.getApplicationContext());
            if (trackerManager != null) {
                tracker = trackerManager.getTracker("push", "3.1.3");
            }
        }
    }

    /**
     * Returns null until getOrCreate has run.
     */
    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance even if they
     * pass a different context.
     */
    public static ReportManager getOrCreate(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * True once more than 3000 ms have passed since startTime. For example, startTime 10000 and
     * now 13500 gives 3500 > 3000, so true, while now 13000 gives false. If startTime is still 0,
     * it is set to now and false is returned.
     */
    private boolean isIntervalElapsed() {
        long startMills = startTime;
        long currentMills = System.currentTimeMillis();
        if (startTime == 0) {
            startTime = currentMills;
            return false;
        }
        return (currentMills - startMills) > 1000 * 3;
    }

    public final void reportAppTransfer(String deviceId, String messageId, String sourceApp) {
        if (!enabled) {
            logger.e("report switch turned off");
            return;
        }
        if (tracker != null) {
            // All three strings must be non-empty or nothing is sent.
            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(sourceApp)) {
                boolean intervalElapsed = isIntervalElapsed();
                // Here isAlive only means the manager is older than three seconds; unlike
                // reportPushArrive, no process check is made.
                int isAlive = intervalElapsed ? 1 : 0;
                Map<String, String> attributes = new HashMap<>();
                attributes.put("deviceId", deviceId);
                attributes.put("msgId", messageId);
                attributes.put("sourceApp", sourceApp);
                attributes.put("isAlive", String.valueOf(isAlive));
                tracker.sendCustomHit("biz_app_transfer", attributes);
            } else {
                logger.e("report app transfer failed due to invalid params");
            }
        } else {
            logger.e("report app transfer failed due to tracker is null");
        }
    }

    public final void reportVipRequestError(String errorCode,
                                           String errorMsg,
                                           String deviceId,
                                           String api) {
        if (!enabled) {
            logger.e("report switch turned off");
            return;
        }
        if (tracker != null) {
            // errorCode is not checked and is put as given; deviceId, errorMsg and api must be
            // non-empty.
            if (!(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(errorMsg) || TextUtils.isEmpty(api))) {
                Map<String, String> attributes = new HashMap<>();
                attributes.put("deviceId", deviceId);
                attributes.put("errorCode", errorCode);
                attributes.put("errorMsg", errorMsg);
                attributes.put("api", api);
                tracker.sendCustomHit("err_vip_request", attributes);
            } else {
                logger.e("report vip request error failed due to invalid params");
            }
        } else {
            logger.e("report vip request error failed due to tracker is null");
        }
    }

    public final void reportVipRequestTime(String api,
                                          String deviceId,
                                          long requestCostTime) {
        if (!enabled) {
            logger.e("report switch turned off");
            return;
        }
        if (tracker != null) {
            // Costs of zero or below are rejected as invalid.
            if (!(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(api) || requestCostTime <= 0)) {
                // For example, a measured 20000 is reported as 15000. The value goes out as the
                // hit's duration, not as an attribute.
                if (requestCostTime > 15 * 1000) {
                    //耗时过大时，按15s的阀值上报
                    requestCostTime = 15 * 1000;
                }
                Map<String, String> attributes = new HashMap<>();
                attributes.put("deviceId", deviceId);
                attributes.put("api", api);
                tracker.sendCustomHit("perf_vip_request", requestCostTime, attributes);
            } else {
                logger.e("report vip request time cost failed due to invalid params");
            }
        } else {
            logger.e("report vip request time cost failed due to tracker is null");
        }
    }

    public final void reportPushArrive(String deviceId, String messageId, int messageType) {
        if (!enabled) {
            logger.e("report switch turned off");
            return;
        }
        if (tracker != null) {
            // Only message types 1 and 2 are accepted.
            if (!TextUtils.isEmpty(deviceId) &&
                    !TextUtils.isEmpty(messageId) &&
                    (messageType == 2 || messageType == 1)) {
                boolean intervalElapsed = isIntervalElapsed();
                //用于判断app是否在线
                int isAlive = 1;
                // isAlive drops to 0 only within the first three seconds and only when
                // AppAliveChecker says the app is not alive; after three seconds, or without a
                // context, it stays 1.
                if (!intervalElapsed && context != null && !AppAliveChecker.isAlive(context)) {
                    isAlive = 0;
                }
                Map<String, String> attributes = new HashMap<>();
                attributes.put("deviceId", deviceId);
                attributes.put("msgId", messageId);
                attributes.put("type", String.valueOf(messageType));
                attributes.put("isAlive", String.valueOf(isAlive));
                tracker.sendCustomHit("biz_push_arrive", attributes);
            } else {
                logger.e("report push arrive failed due to invalid params");
            }
        } else {
            logger.e("report push arrive failed due to tracker is null");
        }
    }

    public final void reportSdkStart() {
        if (!enabled) {
            logger.e("report switch turned off");
            return;
        }
        if (tracker != null) {
            // Sent with no attributes and without any argument checks.
            tracker.sendCustomHit("biz_active", null);
        } else {
            logger.e("report sdk start failed due to tracker is null");
        }
    }

    public final void reportInitError(String errorCode, String errorMsg, String deviceId) {
        if (!enabled) {
            logger.e("report switch turned off");
            return;
        }
        if (tracker != null) {
            if (!TextUtils.isEmpty(errorMsg)) {
                // Unlike the other reports, a missing device ID is sent as an empty string instead
                // of blocking the hit; only errorMsg is required.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "";
                }
                Map<String, String> attributes = new HashMap<>();
                attributes.put("deviceId", deviceId);
                attributes.put("errorCode", errorCode);
                attributes.put("errorMsg", errorMsg);
                tracker.sendCustomHit("err_init", attributes);
            } else {
                logger.e("report init error failed due to invalid params");
            }
        } else {
            logger.e("report init error failed due to tracker is null");
        }
    }

    public final void reportKeepAlive(int reason, String deviceId) {
        if (!enabled) {
            logger.e("report switch turned off");
            return;
        }
        if (tracker != null) {
            // The reason must be 1 or 2 and is sent under the key action.
            if (!TextUtils.isEmpty(deviceId) && (reason == 1 || reason == 2)) {
                Map<String, String> attributes = new HashMap<>();
                attributes.put("deviceId", deviceId);
                attributes.put("action", String.valueOf(reason));
                tracker.sendCustomHit("perf_transparent_activity", attributes);
            } else {
                logger.e("report transparent activity keep alive failed due to invalid params");
            }
        } else {
            logger.e("report transparent activity keep alive failed due to tracker is null");
        }
    }

    /**
     * An empty app key is silently ignored, and the enabled switch is not consulted.
     */
    public final void setAppKey(String appKey) {
        if (tracker != null) {
            if (!TextUtils.isEmpty(appKey)) {
                tracker.setGlobalProperty("appKey", appKey);
            }
        } else {
            logger.e("set appkey failed due to tracker is null");
        }
    }

    public final void setEnabled(boolean enabled) {
        // Uses the same class lock that getOrCreate uses for construction.
        synchronized (ReportManager.class) {
            this.enabled = enabled;
        }
    }

    public final boolean registerCrashDefend(SDKMessageCallback callback) {
        if (trackerManager != null) {
            // Registers crash protection for the push SDK through the tracker manager, passing the
            // fixed arguments 10 and 5; returns false when no manager was obtained.
            return trackerManager.registerCrashDefend("push", "3.1.3", 10, 5, callback);
        }
        return false;
    }


}
