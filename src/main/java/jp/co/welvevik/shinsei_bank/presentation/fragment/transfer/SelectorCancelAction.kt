/*
 * Cancelling a picker turns off touch-mode focus on the listener's target text view, then runs the
 * listener's own cancel callback.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

internal class SelectorCancelAction(private val selector: SelectorClickListener) : () -> Unit {

    override fun invoke() {
        selector.targetTextView.isFocusableInTouchMode = false
        selector.onCancel()
    }
}
