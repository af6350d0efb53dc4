// Stand-in for the customer-service SDK's (Qiyu) message attachment type.
package com.qiyukf.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
}
