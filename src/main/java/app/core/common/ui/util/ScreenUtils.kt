/*
 * Looks the platform dimension up by name; getIdentifier returns 0 when no such resource exists,
 * which the id check catches.
 */
package app.core.common.ui.util

import android.app.Activity

object ScreenUtils {
    /**
     * The system's status_bar_height dimension in pixels, 0 where the system has none.
     */
    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
