// Stand-in for the push SDK's security box factory (not served).
package com.alibaba.sdk.android.ams.common.securitybox;

public final class SecurityBoxServiceFactory {

    private static final SecurityBoxService service = new SecurityBoxService();

    public static SecurityBoxService getSecurityBoxService() {
        return service;
    }
}
