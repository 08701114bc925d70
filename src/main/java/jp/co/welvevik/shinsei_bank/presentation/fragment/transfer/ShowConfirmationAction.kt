/*
 * A shared singleton action whose invoke does nothing.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

internal object ShowConfirmationAction : () -> Unit {

    override fun invoke() {
    }
}
