package jp.co.welvevik.shinsei_bank.presentation.fragment.extension

import androidx.viewpager2.widget.ViewPager2

class Pager2PageListenerSetup(
    private val cancelData: ViewPager2CancelData,
    private val onPageChanged: ((Int) -> Unit)?,
    private val viewPager: ViewPager2
) : ((Int) -> Unit) -> Unit {
    override fun invoke(onPageSelected: (Int) -> Unit) {
        // The callback is stored in cancelData before it is registered, so cancel() later
        // removes this same object.
        cancelData.callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageSelected.invoke(position)
                onPageChanged?.invoke(position)
            }
        }
        viewPager.registerOnPageChangeCallback(cancelData.callback)
    }
}
