/*
 * Turns off touch-mode focusability of the wrapped TextView each time it is invoked.
 */
package jp.co.welvevik.shinsei_bank.presentation.parts

import android.widget.TextView

class DisableFocusInTouchModeAction(
    private val targetTextView: TextView
) : () -> Unit {
    override fun invoke() {
        targetTextView.isFocusableInTouchMode = false
    }
}
