/*
 * Implements every ViewPager.OnPageChangeListener callback as a no-op, so open subclasses override
 * only the ones they need.
 */
package app.ui

import androidx.viewpager.widget.ViewPager

open class EmptyPageListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }


}
