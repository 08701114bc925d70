package jp.co.welvevik.shinsei_bank.presentation.parts

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the panels that slide in from the bottom; each subclass inflates its content into it.
 */
open class SlidingLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
