/*
 * Wraps a caller's callback for the list-alias request. On success, the returned alias list is
 * stored in VipManager's cache under slot 1, the call is reported with its elapsed time under
 * "/list-alias", and the result is passed on. On failure, the failure is reported and the received
 * code and message are forwarded.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.common.global.SdkErrorEnum;

public final class ListAliasCallback implements CommonCallback
{

    public ListAliasCallback(final VipManager vipManager, final long startTime, final CommonCallback callback)
    {
        this.vipManager = vipManager;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onFailed(String errorCode, String errorMsg)
    {
        // The report uses the SDK's invalid-input code rather than the received errorCode, while
        // the caller still receives the original errorCode.
        VipManager.reportApiFailure(String.valueOf(SdkErrorEnum.API_INVAILD_INPUT.getErrorCode()), errorMsg, "/list-alias");
        if (callback != null)
        {
            callback.onFailed(errorCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String result)
    {
        VipManager.getLogger().d("store cache");
        // The cache store is called before reporting and before the caller's onSuccess.
        VipManager.storeCache(vipManager, 1, result);
        VipManager.reportApiSuccess("/list-alias", System.currentTimeMillis() - startTime);
        if (callback != null)
        {
            callback.onSuccess(result);
        }
    }

    public final VipManager vipManager;
    public final long startTime;
    public final CommonCallback callback;
}
