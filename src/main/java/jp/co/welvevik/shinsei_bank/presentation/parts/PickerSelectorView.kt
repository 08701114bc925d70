package jp.co.welvevik.shinsei_bank.presentation.parts

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView

import app.api.request.AnimatorUtils.AnimatorStateUtils
import app.ui.decoration.PickerItemClickListener
import app.util.widget.ClampedInterpolator

import com.shinseibank.powerdirect.R

/**
 * Bottom sheet whose visibility follows its slide animator.
 */
class PickerSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : SlidingLayout(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var onSelected: ((value: Int) -> Unit)? = null
    var onClickedClear: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null
    @JvmField var isConfirmed = false

    private val slideAnimator = AnimatorInflater.loadAnimator(context, R.animator.common_input_parts_slide_in_from_bottom).also {
        it.setTarget(this)
        if (true) {
            it.interpolator = ClampedInterpolator(true)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_picker_selector, this)

        AnimatorStateUtils.addOnStateChangedListener(slideAnimator) { isVisible ->
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    fun hide(delay: Long?) {
        // dismissAction runs at most once per assignment. The hide animation starts only while
        // isAnimating reports true.
        dismissAction?.invoke()
        dismissAction = null
        if (AnimatorStateUtils.isAnimating(slideAnimator)) {
            AnimatorStateUtils.hide(slideAnimator, delay)
        }
    }

    /**
     * Opens the picker for targetTextView: a tap on the shown item writes it into the view and
     * reports its index to onSelected. The view takes focus until the picker is dismissed. The
     * picker's layout has no title line, so the title is not shown.
     */
    fun show(targetTextView: TextView, titleResId: Int, items: Array<String>) {
        dismissAction?.invoke()
        targetTextView.isFocusableInTouchMode = true
        targetTextView.requestFocus()
        dismissAction = DisableFocusInTouchModeAction(targetTextView)
        isConfirmed = false
        val picker = findViewById<NumberPicker>(R.id.view_string_picker)
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = maxOf(items.size - 1, 0)
        if (items.isNotEmpty()) picker.displayedValues = items
        picker.value = 0
        picker.setOnClickListener(PickerItemClickListener(this, targetTextView, items))
        if (!AnimatorStateUtils.isAnimating(slideAnimator)) {
            AnimatorStateUtils.show(slideAnimator)
        }
    }

    /** The same, with the callbacks set first. */
    fun show(targetTextView: TextView, title: String, items: Array<String>, onSelected: (Int) -> Unit, onCancel: () -> Unit, onClear: () -> Unit) {
        this.onSelected = onSelected
        this.onCancel = onCancel
        onClickedClear = onClear
        show(targetTextView, 0, items)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This also fires when an ancestor's visibility changes; that cancels only a picker still
        // shown.
        if ((changedView === this || this.visibility == View.VISIBLE) && visibility == View.GONE && !isConfirmed) {
            onCancel?.invoke()
        }
    }
}
