// Stand-in for the customer-service SDK's (Qiyu) message service.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.AbortableFuture;

public interface MsgService {
    AbortableFuture<String> transVoiceToText(String url, String path, long duration);
}
