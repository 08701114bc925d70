/*
 * Passes the finished text from the branch edit field to the fragment's presenter, unchanged.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

internal class BranchEditInputCallback(private val action: ShowBranchEditAction) : (String) -> Unit {

    override fun invoke(input: String) {
        action.fragment.presenter.onFinishedInputBankBranch(input)
    }
}
