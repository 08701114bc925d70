/*
 * Passes the finished text from the bank edit field to the fragment's presenter, unchanged.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

internal class BankEditInputCallback(private val action: ShowBankEditAction) : (String) -> Unit {

    override fun invoke(input: String) {
        action.fragment.presenter.onFinishedInputBank(input)
    }
}
