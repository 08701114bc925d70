package app.client.android.core.util.animation

import android.animation.Animator
import android.content.Context
import android.view.View
import app.util.widget.AnimatorFactoryKt

/** AnimatorFactoryKt.createAnimator with this context. */
fun Context?.createAnimator(isReverse: Boolean?, itemRes: Int, target: View): Animator =
    AnimatorFactoryKt.createAnimator(this, isReverse, itemRes, target)
