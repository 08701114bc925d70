/*
 * Opens the fragment's shared picker view for one input. On click it hides the keyboard and tells
 * the fragment which input UI type is now active. It then installs this input's select, cancel and
 * clear callbacks on the picker and shows the items under the given title, anchored to the target
 * text view. Cancel is wrapped in SelectorCancelAction, which reads the public targetTextView and
 * onCancel.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.view.View
import android.widget.TextView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType
import jp.co.welvevik.shinsei_bank.presentation.parts.PickerSelectorView

class SelectorClickListener(
    private val fragment: TransferConditionFragment,
    private val type: TransferConditionInputUiType,
    private val onSelected: (Int) -> Unit,
    val targetTextView: TextView,
    val onCancel: () -> Unit,
    private val onClear: () -> Unit,
    private val titleRes: Int,
    private val items: Array<String>
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.hideKeyboard()
        fragment.switchUiOnTouch(type)

        val slideView = fragment.view?.findViewById<PickerSelectorView>(R.id.layout_picker)

        // If the fragment has no view, or its layout has no picker, the click stops here. By then
        // the keyboard is hidden and the UI is switched, but no picker appears.
        slideView ?: return

        slideView.onSelected = onSelected
        slideView.onCancel = SelectorCancelAction(this)
        slideView.onClickedClear = onClear
        slideView.show(targetTextView, titleRes, items)
    }
}
