// Stand-in for the customer-service SDK's (Qiyu) pending request: answers its code on the main thread after the
// round trip, unless aborted first.
package com.qiyukf.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class AbortableFuture<T> {

    /** How long the stand-in's round trip to the server takes. */
    public static final long ROUND_TRIP_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestCallbackWrapper<T> callback;
    private final Runnable answer;

    AbortableFuture(final int code) {
        answer = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(code, null, null);
                }
            }
        };
        handler.postDelayed(answer, ROUND_TRIP_MS);
    }

    public void setCallback(RequestCallbackWrapper<T> callback) {
        this.callback = callback;
    }

    public boolean abort() {
        handler.removeCallbacks(answer);
        return true;
    }
}
