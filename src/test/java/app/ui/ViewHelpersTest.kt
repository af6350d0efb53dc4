/*
 * Exercises small view helpers under Robolectric: the video suffix check, a RecyclerView spacing
 * decoration, a page-listener base class that lets a subclass hear only selection, and
 * KeyboardAdjuster resizing content as the visible frame shrinks and grows. The keyboard test
 * fakes the visible display frame with a FrameLayout subclass and triggers the adjuster by
 * dispatching global layout by hand.
 */
package app.ui

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.call.KeyboardAdjuster
import app.core.common.ui.util.ScreenUtils
import app.ui.video.isVideoFile
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewHelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun videoFilesBySuffix() {
        // Suffixes match in all lower or all upper case, such as MOV and FLV. A mixed-case a.Mp4
        // is not a video, and neither is an empty string or null.
        listOf("a.mp4", "b.MOV", "c.rmvb", "d.3gp", "e.FLV").forEach { assertTrue(it, isVideoFile(it)) }
        listOf("a.jpg", "a.Mp4", "", null).forEach { assertFalse("$it", isVideoFile(it)) }
    }

    @Test
    fun spaceDecorationPadsEverySide() {
        val outRect = Rect()
        val parent = RecyclerView(context)
        // A gap of 6 goes on all four sides of the item, even with an empty parent and no
        // position.
        SpaceItemDecoration(6).getItemOffsets(outRect, View(context), parent, RecyclerView.State())
        assertEquals(Rect(6, 6, 6, 6), outRect)
    }

    @Test
    fun emptyPageListenerLetsSubclassHearOnlySelection() {
        val selected = mutableListOf<Int>()
        val pager = ViewPager(context)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int) = View(context).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        // Only onPageSelected is overridden, and EmptyPageListener supplies the other callbacks.
        pager.addOnPageChangeListener(object : EmptyPageListener() {
            override fun onPageSelected(position: Int) { selected += position }
        })
        // Moving currentItem from 0 to 2 selects page 2 exactly once.
        pager.currentItem = 2
        assertEquals(listOf(2), selected)
    }

    @Test
    fun keyboardAdjusterShrinksContentAboveKeyboardAndGrowsBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var visible = 0
        val content = object : FrameLayout(activity) {
            // visible is the bottom of the reported visible frame, meaning the height the keyboard
            // leaves uncovered.
            override fun getWindowVisibleDisplayFrame(outRect: Rect) { outRect.set(0, 0, 100, visible) }
        }
        activity.setContentView(content)
        // Idling the main looper lays out the content, so the root has a height before the
        // adjuster is attached.
        shadowOf(Looper.getMainLooper()).idle()
        KeyboardAdjuster.create(activity).attachToContent()
        val root = content.rootView.height
        val statusBar = ScreenUtils.getStatusBarHeight(activity)
        assertTrue(root > 0)

        // The expected height is visible plus the status bar. With a root of 1000 and a status bar
        // of 50, visible is 450 and the content should be 500 tall.
        visible = root / 2 - statusBar // keyboard covers half the screen
        // The adjuster reacts to global layout, so layout is dispatched by hand after each change
        // to visible.
        content.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(root / 2, content.layoutParams.height)

        visible = root - statusBar // keyboard hidden
        content.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(root, content.layoutParams.height)
    }
}
