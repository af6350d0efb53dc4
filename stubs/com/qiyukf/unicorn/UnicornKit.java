// Stand-in for the customer-service SDK's (Qiyu) internal state: what Unicorn.init was given (context, options,
// image loader).
package com.qiyukf.unicorn;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;

public final class UnicornKit {
    private static Context context;
    private static YSFOptions options = new YSFOptions();
    private static UnicornImageLoader imageLoader;

    public static void init(Context context, YSFOptions options, UnicornImageLoader imageLoader) {
        UnicornKit.context = context.getApplicationContext();
        UnicornKit.options = options != null ? options : new YSFOptions();
        UnicornKit.imageLoader = imageLoader;
    }

    public static Context getContext() {
        return context;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static UnicornImageLoader getImageLoader() {
        return imageLoader;
    }
}
