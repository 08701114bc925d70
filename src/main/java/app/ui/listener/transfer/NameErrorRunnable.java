/*
 * Shows a name error on whichever name field the transfer condition screen is currently editing.
 * The field is chosen from the fragment's currentUiType when the runnable runs, not when it is
 * built, so it follows the screen's state at that moment.
 */
package app.ui.listener.transfer;

import android.widget.EditText;

import com.shinseibank.powerdirect.R;

import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType;
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferConditionFragment;

public final class NameErrorRunnable implements Runnable {
    public final CharSequence message;
    public final TransferConditionFragment fragment;

    public NameErrorRunnable(CharSequence message,
                             TransferConditionFragment fragment) {
        this.message = message;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TransferConditionFragment fragment = this.fragment;
        TransferConditionInputUiType uiType = fragment.currentUiType;
        EditText editText;
        // The applicant and beneficiary edits each map to their own field. Any other UI type, or a
        // field that is not found, leaves the error unset.
        if (uiType == TransferConditionInputUiType.APPLICANT_NAME_EDIT) {
            editText = (EditText) fragment._$_findCachedViewById(R.id.edit_applicant_name);
            if (editText == null) {
                return;
            }
        } else if (uiType == TransferConditionInputUiType.BENEFICIARY_NAME_EDIT) {
            editText = (EditText) fragment._$_findCachedViewById(R.id.edit_beneficiary_name);
            if (editText == null) {
                return;
            }
        } else {
            return;
        }
        editText.setError(message);
    }
}
