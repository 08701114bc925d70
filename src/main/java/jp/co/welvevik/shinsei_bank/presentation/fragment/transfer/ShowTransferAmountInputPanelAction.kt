/*
 * Opens the fragment's amount input panel over the transfer amount text view. It uses the
 * AMOUNT_INPUT_PANEL UI type and the TRANSFER_AMOUNT input type.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.widget.TextView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.define.InputType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType

class ShowTransferAmountInputPanelAction(val fragment: TransferConditionFragment) : () -> Unit {

    override fun invoke() {
        val textView = fragment.requireView().findViewById<TextView>(R.id.text_transfer_amount_input_panel)

        // The callback holds this action, so the entered amount can be written back into the same
        // fragment and text view.
        fragment.showAmountInputPanel(
            textView,
            TransferConditionInputUiType.AMOUNT_INPUT_PANEL,
            InputType.TRANSFER_AMOUNT,
            TransferAmountInputCallback(this)
        )
    }
}
