package jp.co.welvevik.shinsei_bank.presentation.parts

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The card's backing surface; it takes the card's taps.
 */
class CardBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        isClickable = true
    }
}
