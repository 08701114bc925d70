package app.core.base.main.widget.anim

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

/**
 * Drags the pager by the animator's change since the last frame; lastValue keeps the value
 * already applied.
 */
class PagerScrollUpdateListener(
    private val pager: ViewPager2,
    private val lastValue: Ref.IntRef
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        pager.fakeDragBy(-(value - lastValue.element).toFloat())
        lastValue.element = value
    }
}
