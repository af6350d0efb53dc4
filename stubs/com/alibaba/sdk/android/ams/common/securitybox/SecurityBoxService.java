// Stand-in for the push SDK's security box (not served): the platform, and a device id made once
// and kept in the default preferences.
package com.alibaba.sdk.android.ams.common.securitybox;

import android.content.SharedPreferences;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;

import java.util.UUID;

public final class SecurityBoxService {

    public String getPlatform() {
        return "android";
    }

    public synchronized String getMpsDeviceId() {
        SharedPreferences prefs = AmsGlobalHolder.getDefaultSharedPreferences();
        String id = prefs.getString("MPS_DEVICE_ID", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("MPS_DEVICE_ID", id).commit();
        }
        return id;
    }
}
