// Stand-in for the customer-service SDK's (Qiyu) image loading kit: hands every load to the UnicornImageLoader
// the app gave Unicorn.init.
package com.qiyukf.nim.uikit;

import android.graphics.Bitmap;

import com.qiyukf.unicorn.UnicornKit;
import com.qiyukf.unicorn.api.ImageLoaderListener;

public final class ImageLoaderKit {
    public static void loadImage(String uri, ImageLoaderListener listener) {
        UnicornKit.getImageLoader().loadImage(uri, 0, 0, listener);
    }

    public static Bitmap loadImageSync(String uri, int width, int height) {
        return UnicornKit.getImageLoader().loadImageSync(uri, width, height);
    }
}
