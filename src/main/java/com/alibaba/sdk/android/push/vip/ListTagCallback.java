/*
 * Wraps a caller's callback for the list-tag request and reports each outcome under "/list-tag"
 * before forwarding it. The result is cached in VipManager's slot 2 only when listType is 1. Other
 * list types are reported and forwarded without caching.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.CommonCallback;

public final class ListTagCallback implements CommonCallback
{

    public ListTagCallback(final VipManager vipManager, final long startTime, final int listType, final CommonCallback callback)
    {
        this.vipManager = vipManager;
        this.startTime = startTime;
        this.listType = listType;
        this.callback = callback;
    }

    @Override
    public final void onFailed(String errCode, String errorMsg)
    {
        VipManager.reportApiFailure(errCode, errorMsg, "/list-tag");
        if (callback != null)
        {
            callback.onFailed(errCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String result)
    {
        // Unlike list-alias, the success report here comes before any caching.
        VipManager.reportApiSuccess("/list-tag", System.currentTimeMillis() - startTime);
        // For example, listType 1 stores the result in cache slot 2, while any other value skips
        // the cache entirely.
        if (1 == listType)
        {
            VipManager.getLogger().d("store cache");
            VipManager.storeCache(vipManager, 2, result);
        }
        if (callback != null)
        {
            callback.onSuccess(result);
        }
    }

    public final VipManager vipManager;
    public final long startTime;
    public final int listType;
    public final CommonCallback callback;
}
