/*
 * Lets a scrollable parent take vertical drags while the touched view keeps horizontal ones. On
 * ACTION_DOWN it blocks parent interception and records the start point, and on each move it
 * compares the horizontal and vertical distances travelled.
 */
package com.zensarex.vr

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class ParentTouchListener : View.OnTouchListener {
    var startX = 0f
    var startY = 0f
    var deltaX = 0f
    var deltaY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.parent.requestDisallowInterceptTouchEvent(true)
                startX = event.x;
                startY = event.y;
            }
            MotionEvent.ACTION_MOVE -> {
                deltaX = abs(event.x - startX)
                deltaY = abs(event.y - startY);
                // Example: 30 px across and 10 px down keeps the drag; equal distances hand it to
                // the parent.
                if (deltaX > deltaY) {
                    view.parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    view.parent.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event to the view's own handling.
        return false
    }
}
