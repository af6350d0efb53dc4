// Stand-in for the customer-service SDK's (Qiyu) request callback: one call with the code, result and error.
package com.qiyukf.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> {
    public abstract void onResult(int code, T result, Throwable exception);
}
