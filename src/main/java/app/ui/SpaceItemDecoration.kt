/*
 * Adds the same spacing, in pixels, on all four sides of every item. Neighbours therefore sit
 * 2×spacing apart (8 gives 16), while the list edges get spacing once.
 */
package app.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 设置每个项目的左右上下的空间
        outRect.left = spacing
        outRect.right = spacing
        outRect.bottom = spacing
        outRect.top = spacing
    }
}
