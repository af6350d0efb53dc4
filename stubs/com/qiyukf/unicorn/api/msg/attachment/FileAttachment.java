// Stand-in for the customer-service SDK's (Qiyu) file attachment: where the file is served, where it is saved,
// its name, size and expiry (0 = never).
package com.qiyukf.unicorn.api.msg.attachment;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

public class FileAttachment implements MsgAttachment {
    private final String url;
    private final String path;
    private final String displayName;
    private final long size;
    private long expire;

    public FileAttachment(String url, String path, String displayName, long size) {
        this.url = url;
        this.path = path;
        this.displayName = displayName;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
