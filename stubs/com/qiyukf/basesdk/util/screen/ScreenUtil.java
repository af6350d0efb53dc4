// Stand-in for the customer-service SDK's (Qiyu) screen helper: dp to pixels by the display's density.
package com.qiyukf.basesdk.util.screen;

import android.content.res.Resources;

public final class ScreenUtil {
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
