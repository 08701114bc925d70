/*
 * Opens the on-screen numeric input panel for an account number or a transfer amount when the
 * panel is tapped. It seeds the input with the current account number text or the fragment's
 * amount, hides the system keyboard, switches the fragment's UI to the given type and hides views
 * around the panel. A listener installed on the numeric panel then keeps the shared value current
 * and forwards every change, and the final result, to callback.
 */
package app.ui.listener.transfer

import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.define.InputType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferConditionFragment
import jp.co.welvevik.shinsei_bank.presentation.parts.NumericalInputPanelView
import kotlin.jvm.internal.Ref

/**
 * 振込条件画面用 パネルクリックリスナー
 *
 * 金額/口座番号入力パネルのクリック処理
 */
class TransferPanelClickListener(
    val fragment: TransferConditionFragment,
    val inputType: InputType,
    val uiType: TransferConditionInputUiType,
    val callback: (String, Boolean) -> Unit,
    val textView: TextView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A new Ref is created on each click and captured by the panel listener below, so it holds
        // the latest value entered during this panel session.
        val inputRef = Ref.ObjectRef<String>()

        // 初期値を設定
        inputRef.element = if (inputType == InputType.ACCOUNT_NUMBER) {
            fragment.requireView().findViewById<TextView>(R.id.text_account_number_input_panel).text.toString()
        } else {
            fragment.amount.value
        }

        fragment.hideKeyboard()
        TransferConditionFragment.switchUiOnTouch(fragment, uiType)

        // 不要なViewを非表示
        if (fragment.transferType == TransferType.NEW) {
            val baseEdit = fragment.requireView().findViewById<ConstraintLayout>(R.id.layout_edit_beneficiary_name_base)
            // For a new transfer, the beneficiary name row is hidden unless its edit base is
            // present and visible.
            if (baseEdit == null || baseEdit.visibility != View.VISIBLE) {
                fragment.requireView().findViewById<LinearLayout>(R.id.layout_beneficiary_name)?.visibility = View.GONE
            }
        }
        val inputView = fragment.requireView().findViewById<TextView>(R.id.text_transfer_amount_input_panel)
        // The amount row is hidden in the same way when the amount input panel text is missing or
        // not visible.
        if (inputView == null || inputView.visibility != View.VISIBLE) {
            fragment.requireView().findViewById<LinearLayout>(R.id.layout_amount)?.visibility = View.GONE
        }
        fragment.requireView().findViewById<Space>(R.id.space_completion_button_scroll)?.visibility = View.GONE

        val numericalInputPanelView = fragment.requireView().findViewById<NumericalInputPanelView>(R.id.numerical_input_panel)
        numericalInputPanelView?.apply {
            // Each value goes to callback with a flag: false while the input changes, and true for
            // the final result, which also marks the keyboard as dismissed on the fragment.
            setNumericalInputListener(object : NumericalInputPanelView.NumericalInputListener {
                override fun onInputResult(resultType: NumericalInputPanelView.ResultType, result: String) {
                    inputRef.element = result
                    fragment.keyboardDismissed = true
                    callback(result, true)
                }

                override fun onInputChanged(result: String) {
                    inputRef.element = result
                    callback(result, false)
                }
            })
            // The panel is shown for textView with the input type's default numeric setting and
            // the value seeded above.
            show(textView, inputType.numericInputSetting.default, inputRef.element)
        }
    }
}
