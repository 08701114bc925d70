package app.core.base.main.common.ext.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import app.client.android.core.common.ui.widget.support.extensions.addAnimationCallback
import app.client.android.core.util.animation.createAnimator
import app.ui.listener.scroll.BlinkRunnable
import com.google.android.material.tabs.TabLayout
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.presentation.fragment.extension.LeftButtonVisibility
import jp.co.welvevik.shinsei_bank.presentation.fragment.extension.PageSelectedAnimator
import jp.co.welvevik.shinsei_bank.presentation.fragment.extension.PagerAnimationStopper
import jp.co.welvevik.shinsei_bank.presentation.fragment.extension.RightButtonVisibility

/** Shows the page indicator, or hides it while keeping its space. */
fun TabLayout.setIndicatorVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Page arrows: [setup] registers the pager's page listener with the arrow updater, which fades out
 * the left arrow on the first page and the right one on [lastIndex] (and fades them in elsewhere);
 * [start] is the page shown first. The shown arrows blink every 10 s. Returns the action that stops
 * the blinking and the arrow animators.
 */
fun Context.startAutoScroll(
    left: ImageButton,
    right: ImageButton,
    lastIndex: Int,
    start: Int,
    setup: ((Int) -> Unit) -> Unit
): () -> Unit {
    val leftAnimator = createAnimator(true, R.animator.out_transfer_button, left).apply {
        addAnimationCallback(LeftButtonVisibility(left))
    }
    val rightAnimator = createAnimator(true, R.animator.out_transfer_button, right).apply {
        addAnimationCallback(RightButtonVisibility(right))
    }
    val onPageSelected = PageSelectedAnimator(leftAnimator, lastIndex, rightAnimator)
    setup(onPageSelected)
    onPageSelected(start)
    val handler = Handler(Looper.getMainLooper())
    val blinkRunnable = BlinkRunnable(left, AnimationUtils.loadAnimation(this, R.anim.anim_blink), right, handler)
    handler.postDelayed(blinkRunnable, 10000L)
    return PagerAnimationStopper(handler, blinkRunnable, leftAnimator, rightAnimator)
}
