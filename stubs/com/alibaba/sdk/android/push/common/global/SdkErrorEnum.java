// Stand-in for the push SDK's client error list (not served): the entries the app's files name.
package com.alibaba.sdk.android.push.common.global;

public enum SdkErrorEnum {
    API_INVAILD_INPUT(2001, "invalid api input");

    private final int errorCode;
    private final String errorMessage;

    SdkErrorEnum(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
