/*
 * Wraps a caller's callback for the bind-tag request. Each outcome is reported to VipManager under
 * "/bind-tag" before it is forwarded unchanged to the caller callback, if one was given.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.CommonCallback;

public final class BindTagCallback implements CommonCallback
{

    public BindTagCallback(final VipManager vipManager, final long startTime, final CommonCallback callback)
    {
        this.vipManager = vipManager;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onFailed(String errorCode, String errorMsg)
    {
        VipManager.reportApiFailure(errorCode, errorMsg, "/bind-tag");
        // Reporting happens even when no caller callback was supplied.
        if (callback != null)
        {
            callback.onFailed(errorCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String response)
    {
        // The duration is measured from the constructor's startTime, e.g. a start of 5000 and a
        // current time of 5400 report 400 ms.
        VipManager.reportApiSuccess("/bind-tag", System.currentTimeMillis() - startTime);
        if (callback != null)
        {
            callback.onSuccess(response);
        }
    }

    public final VipManager vipManager;
    public final long startTime;
    public final CommonCallback callback;
}
