package app.main.base.core.domain.common.extension.android

import android.view.View
import android.view.animation.Animation
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.playAnimation

/** Makes this view VISIBLE and starts [animation]; [onEnd], when given, runs when it ends. */
fun View.startFadeIn(animation: Animation, onEnd: ((Animation) -> Unit)? = null) {
    visibility = View.VISIBLE
    playAnimation(animation, onEnd)
}

/** Starts [animation]; when it ends this view turns INVISIBLE, then [onEnd] runs. */
fun View.startFadeOut(animation: Animation, onEnd: ((Animation) -> Unit)? = null) =
    playAnimation(animation) {
        visibility = View.INVISIBLE
        onEnd?.invoke(it)
    }
