package jp.co.welvevik.shinsei_bank.core.android.ui.view.extension

import android.text.InputFilter
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import app.util.widget.AnimationEndListener
import com.shinseibank.powerdirect.R

/** [onEnd] runs once, when this animation next ends. */
fun Animation.addListener(onEnd: (Animation) -> Unit) = setAnimationListener(AnimationEndListener(this, onEnd))

/** Starts [animation] on this view; [onEnd], when given, runs when it ends. */
fun View.playAnimation(animation: Animation, onEnd: ((Animation) -> Unit)? = null) {
    onEnd?.let { animation.addListener(it) }
    startAnimation(animation)
}

/** Blinks this view once to draw the eye to its new value. */
fun View.highlight() = startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_blink))

/** The limit of this field's length filter, or Int.MAX_VALUE when it has none. */
fun EditText.getMaxLength(): Int = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: Int.MAX_VALUE

/** Replaces this field's length filter by one of [maxLength]; its other filters stay. */
fun EditText.setMaxLength(maxLength: Int) {
    filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() + InputFilter.LengthFilter(maxLength)
}
