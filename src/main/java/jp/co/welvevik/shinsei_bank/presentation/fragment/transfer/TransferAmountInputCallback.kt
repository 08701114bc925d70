/*
 * Takes an amount string from the input panel and stores it on the fragment as an Amount. It shows
 * the amount in the panel as a yen comma string and adjusts the text size to fit. The presenter is
 * told only when doNext is true.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.widget.TextView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount

class TransferAmountInputCallback(private val action: ShowTransferAmountInputPanelAction) : (String, Boolean) -> Unit {

    override fun invoke(stringAmount: String, doNext: Boolean) {
        val fragment = action.fragment
        fragment.amount = Amount(stringAmount)
        // The display is formatted from fragment.amount, so it shows the parsed Amount rather than
        // the raw string.
        fragment.requireView().findViewById<TextView>(R.id.text_transfer_amount_input_panel).text = fragment.amount.toYenCommaString()

        val textView = fragment.requireView().findViewById<TextView>(R.id.text_transfer_amount_input_panel)
        fragment.adjustAmountTextSize(textView)

        // With doNext false, the amount is stored and shown, but the presenter is not told that
        // input is finished.
        if (doNext) {
            fragment.presenter.onFinishedInputTransferAmount(fragment.amount, true)
        }
    }
}
