/*
 * Closing the branch selector switches the fragment back to the branch edit field.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

internal class BranchSelectorCloseAction(private val action: ShowBranchSelectorAction) : () -> Unit {

    override fun invoke() {
        action.fragment.showBranchEdit()
    }
}
