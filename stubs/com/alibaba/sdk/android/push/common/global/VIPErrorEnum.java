// Stand-in for the push SDK's server error list (not served): the entries the app's files name.
package com.alibaba.sdk.android.push.common.global;

public enum VIPErrorEnum {
    OK("0", "ok"),
    MISSING_PARAM("1001", "missing parameter"),
    INVALID_PARAM("1002", "invalid parameter"),
    SIGN_NOT_MATCH("1003", "signature does not match"),
    TAG_ERROR("1004", "tag error"),
    ALIAS_ERROR("1005", "alias error"),
    INTERNAL_ERROR("1006", "server internal error"),
    UNKNOWN_ERROR("1007", "unknown error"),
    CONNECTION_FAIL("1008", "connection failed"),
    IO_ERROR("1009", "network io error"),
    REPONSE_PARSE_ERROR("1010", "response parse error");

    private final String errorCode;
    private final String errorMessage;

    VIPErrorEnum(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
