// Stand-in for the customer-service SDK's (Qiyu) image gesture callbacks.
package com.qiyukf.nim.uikit.common.ui.imageview;

public interface ImageGestureListener {
    void onSingleTap();

    void onLongPress();

    void onSwipeDown();
}
