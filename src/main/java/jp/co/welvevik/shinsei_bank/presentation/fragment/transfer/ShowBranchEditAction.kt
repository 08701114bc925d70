/*
 * Moves focus to the branch edit field under the BRANCH_EDIT UI type. The fragment is given a
 * callback that sends finished input to the presenter.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.widget.EditText
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType

internal class ShowBranchEditAction(val fragment: TransferConditionFragment) : () -> Unit {

    override fun invoke() {
        val editText = fragment.requireView().findViewById<EditText>(R.id.edit_branch)

        fragment.focusEditText(
            editText,
            TransferConditionInputUiType.BRANCH_EDIT,
            BranchEditInputCallback(this)
        )
    }
}
