/*
 * Hosts a RecyclerView grid of items: construction inflates the layout and adds spacing once, then
 * each setData call picks a column count and installs a fresh NineGridAdapter, replacing any
 * earlier layout manager and adapter.
 */
package com.zensarex.customerview.nineGridViewLayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensarex.customerview.R
import app.ui.SpaceItemDecoration
import app.ui.grid.NineGridAdapter

class NineGridViewLayout<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView? = null

    init {
        View.inflate(context, R.layout.layout_nine_grid, this)
        recyclerView = findViewById(R.id.recycler_view)
        // 添加空白间距
        recyclerView!!.addItemDecoration(SpaceItemDecoration(2))

    }

    fun setData(
        data: List<T>,
        expect: Boolean,
        callBack: NineGridAdapter.ImageCallbacks<T>
    ) {
        // One or two items get exactly that many columns; any other size, such as 5 or an empty
        // list, gets 3.
        if (data.size == 1 || data.size == 2) {
            recyclerView!!.layoutManager = GridLayoutManager(context, data.size)
        } else {
            recyclerView!!.layoutManager = GridLayoutManager(context, 3)
        }
        // The expect flag and callBack pass straight to the adapter.
        recyclerView?.adapter = NineGridAdapter(context, data, callBack, expect)
    }
}
