// Stand-in for the customer-service SDK's (Qiyu) UI toast helper: short and long toasts of a string resource.
package com.qiyukf.basesdk.utils.ui;

import android.widget.Toast;

import com.qiyukf.unicorn.UnicornKit;

public final class ToastUtil {
    public static void showToast(int resId) {
        Toast.makeText(UnicornKit.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        Toast.makeText(UnicornKit.getContext(), resId, Toast.LENGTH_LONG).show();
    }
}
