// Stand-in for the customer-service SDK's (Qiyu) file provider: a FileProvider the manifest declares under
// "<package>.unicorn.fileprovider", giving content URIs for downloaded files.
package com.qiyukf.nim.uikit.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class UnicornProvider extends FileProvider {

    private static String authority(Context context) {
        return context.getPackageName() + ".unicorn.fileprovider";
    }

    public static boolean isAvailable(Context context) {
        return context.getPackageManager().resolveContentProvider(authority(context), 0) != null;
    }

    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, authority(context), file);
    }
}
