/*
 * Swaps the bank selector for the bank edit field. The selector's current text is copied into the
 * edit field, the field is made visible, and the selector's frame is hidden. Then the fragment
 * hides the BANK_SELECTOR layout and is given a close action that reopens bank edit.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType

internal class ShowBankSelectorAction(val fragment: TransferConditionFragment) : () -> Unit {

    override fun invoke() {
        val editText = fragment.requireView().findViewById<EditText>(R.id.edit_bank)
        val selectText = fragment.requireView().findViewById<TextView>(R.id.text_bank_selector)

        // Because the text is copied before the field is shown, editing starts from the current
        // selection instead of the field's old contents.
        editText.setText(selectText.text)
        editText.visibility = View.VISIBLE

        fragment.requireView().findViewById<FrameLayout>(R.id.text_bank_selector_base).visibility = View.GONE

        fragment.hideLayout(
            TransferConditionInputUiType.BANK_SELECTOR,
            BankSelectorCloseAction(this)
        )
    }
}
