// Stand-in for the customer-service SDK's (Qiyu) image display helper: loads through the app's UnicornImageLoader
// into an ImageView.
package com.qiyukf.nim.uikit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qiyukf.unicorn.UnicornKit;
import com.qiyukf.unicorn.api.ImageLoaderListener;

public final class ImageLoadUtils {
    public static void displayImage(String uri, final ImageView imageView) {
        UnicornKit.getImageLoader().loadImage(uri, imageView.getWidth(), imageView.getHeight(), new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Throwable e) {
            }
        });
    }
}
