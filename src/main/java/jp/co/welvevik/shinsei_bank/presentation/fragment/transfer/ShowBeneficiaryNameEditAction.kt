/*
 * Moves focus to the beneficiary name field under the BENEFICIARY_NAME_EDIT UI type. The fragment
 * is given a callback that converts finished text, writes it back and reports it to the presenter.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.widget.EditText
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType

internal class ShowBeneficiaryNameEditAction(val fragment: TransferConditionFragment) : () -> Unit {

    override fun invoke() {
        val editText = fragment.requireView().findViewById<EditText>(R.id.edit_beneficiary_name)

        fragment.focusEditText(
            editText,
            TransferConditionInputUiType.BENEFICIARY_NAME_EDIT,
            BeneficiaryNameInputCallback(this)
        )
    }
}
