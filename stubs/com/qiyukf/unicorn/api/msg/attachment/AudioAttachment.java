// Stand-in for the customer-service SDK's (Qiyu) voice message attachment: a file with its duration.
package com.qiyukf.unicorn.api.msg.attachment;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(String url, String path, long size, long duration) {
        super(url, path, null, size);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
