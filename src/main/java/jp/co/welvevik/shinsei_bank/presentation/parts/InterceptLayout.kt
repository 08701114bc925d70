package jp.co.welvevik.shinsei_bank.presentation.parts

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import unnamed.InterceptLayoutRunnable

/**
 * The activity's layer over the screens: touches pass through to the content below unless input
 * is prevented, or a shared element transition is running.
 */
class InterceptLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var isPrevented = false
    var isPreventedWithSharedTransition = false
    @JvmField
    var paused = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
        isPrevented || isPreventedWithSharedTransition || paused

    /**
     * Lets input through again: the current screen is told before it is shown, and touches stay
     * held until the next frame.
     */
    fun hide() {
        isPrevented = false
        paused = true
        post(InterceptLayoutRunnable(0, this))
        post(InterceptLayoutRunnable(1, this))
    }
}
