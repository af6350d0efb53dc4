// Stand-in for the push SDK's result callback (not served). Java, so that callers may override
// it with String or String? alike.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
