// Stand-in for the customer-service SDK's (Qiyu) file download manager: fetches a FileAttachment's URL to its path on
// a worker thread, reporting progress and the end on the main thread to one DownloadListener.
package com.qiyukf.nimlib.file.download;

import android.os.Handler;
import android.os.Looper;

import com.qiyukf.basesdk.log.LogUtil;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FileDownloadManager {

    public interface DownloadListener {
        void onProgress(AttachmentProgress progress);

        void onSuccess(IMMessage message);

        void onFail(IMMessage message);
    }

    private static final FileDownloadManager INSTANCE = new FileDownloadManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, AttachmentProgress> progresses = new ConcurrentHashMap<>();
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();
    private DownloadListener listener;

    public static FileDownloadManager getInstance() {
        return INSTANCE;
    }

    private static FileAttachment attachment(IMMessage message) {
        return (FileAttachment) message.getAttachment();
    }

    public static boolean isDownloaded(IMMessage message) {
        return new File(attachment(message).getPath()).isFile();
    }

    public static boolean isExpired(IMMessage message) {
        long expire = attachment(message).getExpire();
        return expire > 0 && expire < System.currentTimeMillis();
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public AttachmentProgress getProgress(IMMessage message) {
        return progresses.get(message.getUuid());
    }

    public void cancel(IMMessage message) {
        cancelled.add(message.getUuid());
    }

    public void download(final IMMessage message) {
        final String uuid = message.getUuid();
        cancelled.remove(uuid);
        message.setAttachStatus(AttachStatusEnum.transferring);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileAttachment attach = attachment(message);
                File dest = new File(attach.getPath());
                File part = new File(attach.getPath() + ".part");
                boolean ok = false;
                try {
                    URLConnection connection = new URL(attach.getUrl()).openConnection();
                    long length = connection.getContentLengthLong();
                    final long total = length > 0 ? length : attach.getSize();
                    part.getAbsoluteFile().getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while (!cancelled.contains(uuid) && (n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            final AttachmentProgress progress = new AttachmentProgress(uuid, done, total);
                            progresses.put(uuid, progress);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onProgress(progress);
                                    }
                                }
                            });
                        }
                    }
                    ok = !cancelled.contains(uuid) && part.renameTo(dest);
                } catch (IOException e) {
                    LogUtil.error("FileDownloadManager", "download failed: " + e);
                }
                if (!ok) {
                    part.delete();
                }
                final boolean success = ok;
                final boolean stopped = cancelled.remove(uuid);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progresses.remove(uuid);
                        message.setAttachStatus(success ? AttachStatusEnum.transferred
                                : stopped ? AttachStatusEnum.def : AttachStatusEnum.fail);
                        if (listener == null || stopped) {
                            return;
                        }
                        if (success) {
                            listener.onSuccess(message);
                        } else {
                            listener.onFail(message);
                        }
                    }
                });
            }
        }).start();
    }
}
