/*
 * Fades the pager's left and right buttons in or out for each selected page position, with a
 * duration of 150 for every fade.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.extension

import android.animation.Animator
import app.api.request.AnimatorUtils

class PageSelectedAnimator(
    private val leftButtonAnimator: Animator,
    private val lastPosition: Int,
    private val rightButtonAnimator: Animator
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val duration = 150L
        // At position 0 or below the left button fades out; elsewhere it fades in unless its
        // animator is still running.
        if (position <= 0) {
            AnimatorUtils.fadeOut(leftButtonAnimator, duration)
        } else if (!AnimatorUtils.isRunning(leftButtonAnimator)) {
            AnimatorUtils.fadeIn(leftButtonAnimator, duration)
        }
        // With lastPosition 4, for example, position 4 fades the right button out and position 2
        // fades it in.
        if (position >= lastPosition) {
            AnimatorUtils.fadeOut(rightButtonAnimator, duration)
        } else if (!AnimatorUtils.isRunning(rightButtonAnimator)) {
            AnimatorUtils.fadeIn(rightButtonAnimator, duration)
        }
    }
}
