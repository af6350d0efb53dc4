/*
 * Resizes an activity's content view so it stays above the soft keyboard. attachToContent must run
 * first. It takes the first child of android.R.id.content, registers a global-layout listener and
 * stores the child's FrameLayout params, and the !! accesses elsewhere depend on that. On each
 * layout pass, the visible frame height plus the status bar height is compared with the last value
 * seen, and only a change triggers a resize.
 */
package app.call

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import app.core.common.ui.util.ScreenUtils

internal class KeyboardAdjuster(private val activity: Activity) {
    private var contentView: View? = null
    private var contentParams: FrameLayout.LayoutParams? = null
    private var visibleHeight: Int = 0 // 可见高度，即除键盘外的高度

    private fun getVisibleHeight(): Int {
        val rect = Rect()
        contentView!!.getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }

    private fun adjustContentHeight() {
        // 根据软件盘弹起或关闭改变contentView的高度
        val newVisibleHeight = getVisibleHeight()+ScreenUtils.getStatusBarHeight(this.activity)
        // Skipping unchanged heights avoids calling requestLayout again, which would set off
        // another layout pass each time.
        if (newVisibleHeight != visibleHeight) {
            val rootHeight = contentView!!.rootView.height
            val heightDiff = rootHeight - newVisibleHeight
            // The keyboard counts as open when more than a quarter of the root is hidden. With
            // root 2400 and visible 1500, the difference is 900, which is over 600, so the height
            // becomes 1500. With visible 2350, the difference is 50, so the height resets to 2400.
            if (heightDiff > rootHeight / 4) {
                // 软键盘弹起，修改contentView高度为 rootView的高度 减去 键盘高度
                contentParams!!.height = rootHeight - heightDiff
            } else {
                // 软键盘关闭，修改contentView高度与rootView的高度相同
                contentParams!!.height = rootHeight
            }
            contentView!!.requestLayout()
            visibleHeight = newVisibleHeight
        }
    }

    fun attachToContent() {
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        contentView = content.getChildAt(0)
        contentView!!.viewTreeObserver.addOnGlobalLayoutListener { adjustContentHeight() }
        contentParams = contentView!!.layoutParams as FrameLayout.LayoutParams
    }

    companion object {
        fun create(activity: Activity): KeyboardAdjuster {
            instance = KeyboardAdjuster(activity)
            return instance!!
        }
        private var instance: KeyboardAdjuster? = null
    }
}
