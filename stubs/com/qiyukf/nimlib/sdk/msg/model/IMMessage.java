// Stand-in for the customer-service SDK's (Qiyu) chat message: its uuid, attachment and attachment transfer state.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;

import java.io.Serializable;

public class IMMessage implements Serializable {
    private final String uuid;
    private final MsgAttachment attachment;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;

    public IMMessage(String uuid, MsgAttachment attachment) {
        this.uuid = uuid;
        this.attachment = attachment;
    }

    public String getUuid() {
        return uuid;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    public boolean isTheSame(IMMessage other) {
        return other != null && uuid.equals(other.uuid);
    }
}
