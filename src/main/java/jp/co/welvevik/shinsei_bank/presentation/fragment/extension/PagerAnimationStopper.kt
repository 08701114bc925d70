/*
 * Stops the pager's button animations by dropping the pending blink runnable from the handler and
 * halting both animators.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.extension

import android.animation.Animator
import android.os.Handler
import app.ui.listener.scroll.BlinkRunnable

class PagerAnimationStopper(
    private val handler: Handler,
    private val animRunnable: BlinkRunnable,
    private val leftButtonAnimator: Animator,
    private val rightButtonAnimator: Animator
) : () -> Unit {
    override fun invoke() {
        handler.removeCallbacks(animRunnable)
        // Listeners are removed first, so ending the animator does not notify them.
        leftButtonAnimator.removeAllListeners()
        leftButtonAnimator.end()
        leftButtonAnimator.cancel()
        rightButtonAnimator.removeAllListeners()
        rightButtonAnimator.end()
        rightButtonAnimator.cancel()
    }
}
