// Stand-in for the push SDK's request failure (not served): a message and an error code.
package com.alibaba.sdk.android.push.impl;

public class StopProcessException extends Exception {

    private final String errorCode;

    public StopProcessException(String message, String errorCode, int level) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
