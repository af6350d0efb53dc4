package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Forwards remove-alias results to the caller's callback after reporting each one under
 * "/remove-alias". The caller's callback may be null.
 */
public final class RemoveAliasCallback implements CommonCallback
{

    public RemoveAliasCallback(final VipManager vipmanager, final long startTime, final CommonCallback commoncallback)
    {
        vipManager = vipmanager;
        this.startTime = startTime;
        callback = commoncallback;
    }

    @Override
    public final void onFailed(String errorcode, String errorMsg)
    {
        VipManager.reportApiFailure(errorcode, errorMsg, "/remove-alias");
        if (callback != null)
        {
            callback.onFailed(errorcode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String response)
    {
        // Elapsed time since startTime. A start of 1000 ms and a finish at 1350 ms gives 350.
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
