// Stand-in for the customer-service SDK's (Qiyu) toast helper: a short toast of a string resource.
package com.qiyukf.basesdk.utils.system;

import android.widget.Toast;

import com.qiyukf.unicorn.UnicornKit;

public final class ToastUtil {
    public static void showToast(int resId) {
        Toast.makeText(UnicornKit.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
