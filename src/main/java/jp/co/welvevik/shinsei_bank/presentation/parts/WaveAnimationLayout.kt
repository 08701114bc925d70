package jp.co.welvevik.shinsei_bank.presentation.parts

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Shows its text with one child view per character, so each character can be animated on its own
 * (StageMarkTextWatcher starts them spacing ms apart).
 */
class WaveAnimationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Delay in ms between the animation starts of two neighbouring characters. */
    var spacing = 50L

    private var color: Int? = null

    fun setColor(color: Int) {
        this.color = color
        for (i in 0 until childCount) (getChildAt(i) as TextView).setTextColor(color)
    }

    fun setText(text: CharSequence) {
        removeAllViews()
        text.forEach { char ->
            addView(TextView(context).apply {
                this.text = char.toString()
                color?.let { setTextColor(it) }
            })
        }
    }
}
