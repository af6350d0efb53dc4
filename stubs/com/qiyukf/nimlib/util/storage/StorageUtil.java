// Stand-in for the customer-service SDK's (Qiyu) storage paths: where saved images go (the shared Pictures folder).
package com.qiyukf.nimlib.util.storage;

import android.os.Environment;

import java.io.File;

public final class StorageUtil {
    public static String getImageSaveDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ysf");
        dir.mkdirs();
        return dir.getPath();
    }
}
