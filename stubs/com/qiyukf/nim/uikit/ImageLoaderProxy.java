// Stand-in for the customer-service SDK's (Qiyu) image loader proxy: a sized load through the app's UnicornImageLoader.
package com.qiyukf.nim.uikit;

import com.qiyukf.unicorn.UnicornKit;
import com.qiyukf.unicorn.api.ImageLoaderListener;

public final class ImageLoaderProxy {
    public static void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        UnicornKit.getImageLoader().loadImage(uri, width, height, listener);
    }
}
