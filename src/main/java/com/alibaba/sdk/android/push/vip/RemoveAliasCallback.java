/*
 * Wraps a caller's callback for the remove-alias request. Each outcome is reported to VipManager
 * under "/remove-alias" and then forwarded unchanged to the caller callback, if one was given.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.CommonCallback;

public final class RemoveAliasCallback implements CommonCallback
{

    public RemoveAliasCallback(final VipManager vipManager, final long startTime, final CommonCallback callback)
    {
        this.vipManager = vipManager;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onFailed(String errorCode, String errorMsg)
    {
        VipManager.reportApiFailure(errorCode, errorMsg, "/remove-alias");
        // If no caller callback was supplied, only the report is made.
        if (callback != null)
        {
            callback.onFailed(errorCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String response)
    {
        // The elapsed time is the current time minus the constructor's startTime, e.g. 700 and 900
        // give 200 ms.
        VipManager.reportApiSuccess("/remove-alias", System.currentTimeMillis() - startTime);
        if (callback != null)
        {
            callback.onSuccess(response);
        }
    }

    public final VipManager vipManager;
    public final long startTime;
    public final CommonCallback callback;
}
