/*
 * Checks the nine-grid media layout and the status buttons. grid() feeds NineGridViewLayout n
 * names, ending in .mp4 for indices in videos and .jpg for the rest, and returns its RecyclerView.
 * cells() creates and binds a holder for every adapter position by hand, since the view is never
 * laid out. That binding runs the callbacks, which record loaded indices, clicked items and clicks
 * on the more tile. The button tests build each button from an attribute set or in code and read
 * its text colour and background as enabled state, colour style and stroke change.
 */
package com.zensarex.customerview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.grid.NineGridAdapter
import app.ui.grid.NineGridAdapter.ImageViewHolder
import app.ui.grid.NineGridAdapter.MoreViewHolder
import app.ui.grid.NineGridAdapter.SingleImageViewHolder
import app.ui.grid.NineGridAdapter.SingleVideoViewHolder
import app.ui.grid.NineGridAdapter.VideoViewHolder
import com.zensarex.customerview.nineGridViewLayout.NineGridViewLayout
import com.zensarex.customerview.statusbutton.StatusCircleButton
import com.zensarex.customerview.statusbutton.StatusSmallButton
import com.zensarex.customerview.statusbutton.StatusStrokeButton
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomViewsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * These lists are filled by the callbacks. They start empty in each test because JUnit creates
     * a new instance per test, but grids built within one test all add to the same lists.
     */
    private val loaded = mutableListOf<Int>()
    private val clicked = mutableListOf<String>()
    private var moreClicks = 0

    private val callbacks = object : NineGridAdapter.ImageCallbacks<String> {
        override fun loadImage(item: String, imageView: ImageView, index: Int) { loaded += index }
        override fun onMoreClick() { moreClicks++ }
        override fun onItemClick(item: String, imageView: ImageView, position: Int) { clicked += item }
        override fun getImagePath(item: String) = item
    }

    private fun grid(n: Int, videos: Set<Int> = emptySet()): RecyclerView {
        val layout = NineGridViewLayout<String>(context)
        // Names carry their index so the asserts can tell cells apart: grid(4, setOf(1)) gives
        // i0.jpg, v1.mp4, i2.jpg and i3.jpg.
        layout.setData(List(n) { if (it in videos) "v$it.mp4" else "i$it.jpg" }, false, callbacks)
        return layout.findViewById(R.id.recycler_view)
    }

    private fun cells(rv: RecyclerView): List<RecyclerView.ViewHolder> {
        val adapter = rv.adapter!!
        // Every call makes new holders and binds them again, so loadImage runs again for each cell
        // each time cells() is used.
        return (0 until adapter.itemCount).map { pos ->
            adapter.createViewHolder(rv, adapter.getItemViewType(pos)).also { adapter.bindViewHolder(it, pos) }
        }
    }

    private fun columns(rv: RecyclerView) = (rv.layoutManager as GridLayoutManager).spanCount

    @Test
    fun singleItemUsesOneColumnAndTheOneItemLayouts() {
        val image = grid(1)
        assertEquals(1, columns(image))
        assertEquals(listOf(SingleImageViewHolder::class.java), cells(image).map { it.javaClass })
        val video = grid(1, setOf(0))
        assertEquals(listOf(SingleVideoViewHolder::class.java), cells(video).map { it.javaClass })
        // Two items use two columns, and four use three, as the next test checks.
        assertEquals(2, columns(grid(2)))
    }

    @Test
    fun fourItemsLoadEachCellAndHearClicks() {
        val rv = grid(4, setOf(1))
        assertEquals(3, columns(rv))
        val cells = cells(rv)
        assertEquals(listOf(ImageViewHolder::class.java, VideoViewHolder::class.java, ImageViewHolder::class.java,
            ImageViewHolder::class.java), cells.map { it.javaClass })
        // Video cells are loaded through loadImage too: index 1 is a video, yet indices 0 to 3 are
        // all recorded in order.
        assertEquals(listOf(0, 1, 2, 3), loaded)
        cells[1].itemView.performClick()
        cells[3].itemView.performClick()
        // A click reports the item itself, so the video cell reports its .mp4 name.
        assertEquals(listOf("v1.mp4", "i3.jpg"), clicked)
    }

    @Test
    fun nineItemsShowNineCellsWithoutMoreTile() {
        val cells = cells(grid(9))
        assertEquals(9, cells.size)
        assertEquals(setOf(ImageViewHolder::class.java), cells.map { it.javaClass }.toSet())
    }

    @Test
    fun twelveItemsShowMoreTileThatExpands() {
        val rv = grid(12)
        val cells = cells(rv)
        // With twelve items only nine cells show, and the last slot is the more tile, so only
        // indices 0 to 7 are loaded, eight in all.
        assertEquals(9, cells.size)
        assertEquals(MoreViewHolder::class.java, cells[8].javaClass)
        assertEquals(8, loaded.size)
        cells[8].itemView.performClick()
        assertEquals(1, moreClicks)
        // After the more tile is clicked, the adapter holds all 12 items and slot 8 becomes an
        // ordinary image cell.
        assertEquals(12, rv.adapter!!.itemCount)
        assertEquals(ImageViewHolder::class.java, cells(rv)[8].javaClass)
    }

    @Test
    fun strokeButtonFromXmlDisabledThenEnabled() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.enabled, "false")
            .addAttribute(app.ui.R.attr.ssbColorStyle, "blue")
            .addAttribute(app.ui.R.attr.ssbRadius, "4dp")
            .addAttribute(app.ui.R.attr.ssbBackgroundColor, "#FFEEEEEE")
            .build()
        val button = StatusStrokeButton(context, attrs)
        assertEquals(StatusStrokeButton.STYLE_BLUE, button.colorStyle)
        // While the button is disabled its text is grey #cccccc. The blue style's colour only
        // shows after enabling, as the assert after isEnabled checks.
        assertEquals(Color.parseColor("#cccccc"), button.currentTextColor)
        assertSame(button.normalDrawable, button.background)
        // The radius in dp is converted to pixels with the screen density, for example 4 × 1.0 = 4
        // px at density 1.0.
        assertEquals(4f * context.resources.displayMetrics.density, button.normalDrawable.cornerRadius)
        assertEquals(Color.parseColor("#FFEEEEEE"), button.normalDrawable.color!!.defaultColor)
        // Enabling swaps the plain fill for the ripple background and the grey text for the style
        // colour.
        button.isEnabled = true
        assertEquals(Color.parseColor("#1C70FE"), button.currentTextColor)
        assertSame(button.rippleDrawable, button.background)
    }

    @Test
    fun smallAndCircleButtonsFollowEnabled() {
        val small = StatusSmallButton(context, Robolectric.buildAttributeSet()
            .addAttribute(app.ui.R.attr.smbColorStyle, "teal")
            .addAttribute(android.R.attr.enabled, "false").build())
        assertEquals(Color.parseColor("#cccccc"), small.currentTextColor)
        assertSame(small.normalDrawable, small.background)
        small.isEnabled = true
        assertEquals(Color.WHITE, small.currentTextColor)
        // The enabled background is a RippleDrawable whose first layer is the fill in the style's
        // colour, teal here.
        val fill = (small.background as RippleDrawable).getDrawable(0) as GradientDrawable
        assertEquals(Color.parseColor("#00a1af"), fill.color!!.defaultColor)

        val circle = StatusCircleButton(context, Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.enabled, "false").build())
        assertEquals(circle.disabledTextColor, circle.currentTextColor)
        circle.isEnabled = true
        assertEquals(circle.textColor, circle.currentTextColor)
        assertSame(circle.rippleDrawable, circle.background)
    }

    @Test
    fun restyledButtonsKeepTheirEnabledLookAndTakeTheTextColor() {
        val stroke = StatusStrokeButton(context)
        // On an enabled button, setColorStyle applies the style's text colour at once.
        stroke.setColorStyle(StatusStrokeButton.STYLE_BLUE)
        assertEquals(Color.parseColor("#1C70FE"), stroke.currentTextColor)
        // With RED and GREEN passed, the text takes GREEN, the second colour.
        stroke.updateBackgroundWithStroke(Color.RED, Color.GREEN)
        assertEquals(Color.GREEN, stroke.currentTextColor)

        val small = StatusSmallButton(context)
        small.isEnabled = false
        // Restyling a disabled button keeps the plain disabled background rather than the ripple.
        small.setColorStyle(StatusSmallButton.STYLE_TEAL)
        assertSame(small.normalDrawable, small.background)
    }
}
