/*
 * Wraps a caller's callback for the push-status request. Both outcomes are reported to VipManager
 * under "/push-status", and each is then forwarded unchanged to the caller callback when one
 * exists.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.CommonCallback;

public final class PushStatusCallback implements CommonCallback
{

    public PushStatusCallback(final VipManager vipManager, final long startTime, final CommonCallback callback)
    {
        this.vipManager = vipManager;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onFailed(String errorCode, String errorMessage)
    {
        VipManager.reportApiFailure(errorCode, errorMessage, "/push-status");
        // A null caller callback is tolerated; only the report is made.
        if (callback != null)
        {
            callback.onFailed(errorCode, errorMessage);
        }
    }

    @Override
    public final void onSuccess(String response)
    {
        // The elapsed time is now minus the startTime passed in, e.g. 2000 and 2300 give 300 ms.
        VipManager.reportApiSuccess("/push-status", System.currentTimeMillis() - startTime);
        if (callback != null)
        {
            callback.onSuccess(response);
        }
    }

    public final VipManager vipManager;
    public final long startTime;
    public final CommonCallback callback;
}
