// Stand-in for the push SDK's registration (not served): asks the push server for the device id
// (VipRequestType.CONFIG); the channel counts as initialized once it answered one.
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.common.util.sendrequest.VipRequestType;
import com.alibaba.sdk.android.push.report.ReportManager;

public final class AppRegister {

    public static volatile String deviceId;

    public static boolean isChannelInitialized() {
        return deviceId != null;
    }

    public static void register(final CommonCallback callback) {
        VipManager.getInstance().send(VipRequestType.CONFIG, null, null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                deviceId = response;
                VipManager.getLogger().i("registered, deviceId:" + response);
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                ReportManager reportManager = ReportManager.getInstance();
                if (reportManager != null) {
                    reportManager.reportInitError(errorCode, errorMessage, SecurityBoxServiceFactory.getSecurityBoxService().getMpsDeviceId());
                }
                if (callback != null) callback.onFailed(errorCode, errorMessage);
            }
        });
    }
}
