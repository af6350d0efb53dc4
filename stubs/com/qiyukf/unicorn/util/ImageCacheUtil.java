// Stand-in for the customer-service SDK's (Qiyu) image cache: a file per URL in the app's cache folder.
package com.qiyukf.unicorn.util;

import com.qiyukf.unicorn.UnicornKit;

import java.io.File;

public final class ImageCacheUtil {
    public static String getCachePath(String url) {
        return new File(UnicornKit.getContext().getCacheDir(), "ysf_image/" + Integer.toHexString(url.hashCode())).getPath();
    }

    public static boolean isCached(String url) {
        return new File(getCachePath(url)).isFile();
    }
}
