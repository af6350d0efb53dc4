// Stand-in for the push SDK's string helper (not served).
package com.alibaba.sdk.android.ams.common.util;

public final class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
