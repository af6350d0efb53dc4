// Stand-in for the customer-service SDK's (Qiyu) zoomable image view: shows a bitmap (no zoom) and reports taps,
// long presses and a downward swipe to its ImageGestureListener.
package com.qiyukf.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

public class MultiTouchZoomableImageView extends ImageView {

    private Bitmap bitmap;
    private ViewPager viewPager;
    private ImageGestureListener gestureListener;
    private final GestureDetector detector;

    public MultiTouchZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gestureListener != null) {
                    gestureListener.onSingleTap();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gestureListener != null) {
                    gestureListener.onLongPress();
                }
                return true;
            }
        });
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || gestureListener == null) {
                    return false;
                }
                float dy = e2.getY() - e1.getY();
                if (velocityY > 0 && dy > Math.abs(e2.getX() - e1.getX())) {
                    gestureListener.onSwipeDown();
                    return true;
                }
                return false;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The pager this view pages in; with no zoom here the pager keeps every horizontal swipe. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setImageGestureListener(ImageGestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean swiped = detector.onTouchEvent(event);
        return super.onTouchEvent(event) || swiped;
    }
}
