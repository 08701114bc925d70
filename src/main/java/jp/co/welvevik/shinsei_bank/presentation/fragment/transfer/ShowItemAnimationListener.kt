/*
 * When invoked with an animation, clears the view's animation and then runs the optional onVisible
 * callback. If the callback is null, that step is skipped.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.view.View
import android.view.animation.Animation

internal class ShowItemAnimationListener(private val view: View, private val onVisible: (() -> Unit)?) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        view.clearAnimation()
        onVisible?.invoke()
    }
}
