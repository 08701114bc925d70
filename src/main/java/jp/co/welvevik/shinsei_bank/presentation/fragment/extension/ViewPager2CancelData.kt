package jp.co.welvevik.shinsei_bank.presentation.fragment.extension

import androidx.viewpager2.widget.ViewPager2
import java.io.Serializable

data class ViewPager2CancelData(
    private val viewPager: ViewPager2,
    var cancel: (() -> Unit)? = null
) : Serializable {
    /**
     * Must be assigned before cancel() runs, or lateinit access throws.
     */
    lateinit var callback: ViewPager2.OnPageChangeCallback

    // Removes the registered page callback from the pager, then runs the cancel action.
    fun cancel() {
        viewPager.unregisterOnPageChangeCallback(callback)
        cancel?.invoke()
    }
}
