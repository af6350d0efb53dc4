// Stand-in for the customer-service SDK's (Qiyu) chat client: hands out its services. The chat server can't be had,
// so every request to it (speech to text) answers a failure code.
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.MsgService;

public final class NIMClient {

    /** The failure code every server request answers: the server can't be reached. */
    public static final int CODE_SERVER_UNREACHABLE = 415;

    private static final MsgService MSG_SERVICE = new MsgService() {
        @Override
        public AbortableFuture<String> transVoiceToText(String url, String path, long duration) {
            return new AbortableFuture<>(CODE_SERVER_UNREACHABLE);
        }
    };

    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class) {
            return clazz.cast(MSG_SERVICE);
        }
        // Only MsgService exists here; other classes throw, while the SDK's client serves many
        // services.
        throw new IllegalArgumentException("no service " + clazz.getName());
    }
}
