// Stand-in for the push SDK's request types (not served): each with a code, and the server path
// the stand-in sends it to.
package com.alibaba.sdk.android.push.common.util.sendrequest;

public enum VipRequestType {
    CONFIG(1, "/config"),
    ADD_ALIAS(2, "/add-alias"),
    REMOVE_ALIAS(3, "/remove-alias"),
    LIST_ALIASES(4, "/list-alias"),
    LIST_TAGS(5, "/list-tag"),
    CHECK_PUSH_STATUS(6, "/push-status"),
    BIND_TAG(7, "/bind-tag"),
    UNBIND_TAG(8, "/unbind-tag"),
    ON_APP_START(9, "/app-start");

    private final int code;
    private final String path;

    VipRequestType(int code, String path) {
        this.code = code;
        this.path = path;
    }

    public int getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }
}
