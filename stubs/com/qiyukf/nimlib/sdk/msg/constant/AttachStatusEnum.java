// Stand-in for the customer-service SDK's (Qiyu) attachment transfer states.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
