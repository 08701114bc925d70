package jp.co.welvevik.shinsei_bank.presentation.parts

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import app.api.request.AnimatorUtils.AnimatorStateUtils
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
    private var isConfirmed = false

    private val slideAnimator = AnimatorInflater.loadAnimator(context, R.animator.common_input_parts_slide_in_from_bottom).also {
        it.target = this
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

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This also fires when an ancestor's visibility changes, not only this view's.
        if (visibility == View.GONE && !isConfirmed) {
            onCancel?.invoke()
        }
    }
}
