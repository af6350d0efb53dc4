// Stand-in for the customer-service SDK's (Qiyu) file icons: an icon by the file name's extension.
package com.qiyukf.nimlib.file.download;

import com.qiyukf.basesdk.utils.file.FileUtil;
import com.qiyukf.unicorn.R;

public final class FileIcons {
    /** The stand-in has one icon size, so large and small give the same icon. */
    public static int getIconResId(String fileName, boolean large) {
        switch (FileUtil.getExtension(fileName)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return R.drawable.ysf_file_icon_image;
            case "mp3": case "aac": case "wav": case "amr": case "m4a":
                return R.drawable.ysf_file_icon_audio;
            case "mp4": case "3gp": case "mov": case "avi": case "mkv":
                return R.drawable.ysf_file_icon_video;
            case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "txt":
                return R.drawable.ysf_file_icon_document;
            case "zip": case "rar": case "7z":
                return R.drawable.ysf_file_icon_archive;
            default:
                return R.drawable.ysf_file_icon_unknown;
        }
    }
}
