/*
 * Closing the bank selector switches the fragment back to the bank edit field.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

internal class BankSelectorCloseAction(private val action: ShowBankSelectorAction) : () -> Unit {

    override fun invoke() {
        action.fragment.showBankEdit()
    }
}
