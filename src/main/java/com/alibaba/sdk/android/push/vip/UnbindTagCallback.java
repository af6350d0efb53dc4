/*
 * Serves as the completion callback of an unbind-tag call. Unlike the other request callbacks
 * here, its constructor takes the caller callback before startTime, so arguments must be passed in
 * that order.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Forwards unbind-tag results to the caller's callback and reports them under "/unbind-tag".
 */
public final class UnbindTagCallback implements CommonCallback
{

    public UnbindTagCallback(final VipManager vipManager, final CommonCallback callback, final long startTime)
    {
        this.vipManager = vipManager;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public final void onFailed(String errorCode, String errorMessage)
    {
        VipManager.reportApiFailure(errorCode, errorMessage, "/unbind-tag");
        // A null caller callback is allowed; the failure report is still made.
        if (callback != null)
        {
            callback.onFailed(errorCode, errorMessage);
        }
    }

    @Override
    public final void onSuccess(String response)
    {
        // Reports the milliseconds since startTime, e.g. a start of 100 and a current time of 160
        // give 60.
        VipManager.reportApiSuccess("/unbind-tag", System.currentTimeMillis() - startTime);
        if (callback != null)
        {
            callback.onSuccess(response);
        }
    }

    public final VipManager vipManager;
    public final CommonCallback callback;
    public final long startTime;
}
