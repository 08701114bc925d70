/*
 * Adds a listener to a ViewPager that passes each selected page to the given callback, then to the
 * optional onPageChanged.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.extension

import androidx.viewpager.widget.ViewPager

class PagerPageListenerSetup(
    private val viewPager: ViewPager,
    private val onPageChanged: ((Int) -> Unit)?
) : ((Int) -> Unit) -> Unit {
    override fun invoke(onPageSelected: (Int) -> Unit) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Scroll offsets and scroll-state changes are ignored; only page selection is
            // forwarded, in that order.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                onPageSelected.invoke(position)
                onPageChanged?.invoke(position)
            }
        })
    }
}
