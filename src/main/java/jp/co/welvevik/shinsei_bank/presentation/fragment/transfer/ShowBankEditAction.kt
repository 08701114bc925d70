/*
 * Moves focus to the bank edit field under the BANK_EDIT UI type. The fragment is given a callback
 * that sends finished input to the presenter.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.widget.EditText
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType

internal class ShowBankEditAction(val fragment: TransferConditionFragment) : () -> Unit {

    override fun invoke() {
        val editText = fragment.requireView().findViewById<EditText>(R.id.edit_bank)

        // The callback holds this action and reaches the fragment through its public fragment
        // property.
        fragment.focusEditText(
            editText,
            TransferConditionInputUiType.BANK_EDIT,
            BankEditInputCallback(this)
        )
    }
}
