package jp.co.welvevik.shinsei_bank.presentation.fragment.extension

import androidx.viewpager2.widget.ViewPager2

class Pager2PageListenerSetup(
    private val cancelData: ViewPager2CancelData,
    private val onPageChanged: ((Int) -> Unit)?,
    private val viewPager: ViewPager2
) : ((Int) -> Unit) -> Unit {
    override fun invoke(onPageSelected: (Int) -> Unit) {
        // The callback is stored in cancelData before being passed to d(), so cancel() later
        // removes this same object.
        cancelData.callback = object : ViewPager2.e() {
            override fun c(position: Int) {
                onPageSelected(position)
                onPageChanged?.invoke(position)
            }
        }
        viewPager.d(cancelData.callback)
    }
}
