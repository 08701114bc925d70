/*
 * TextWatcher that checks a transfer name field after each edit and shows or clears an error on
 * it. The check is left to the input type's hasError, and the message depends on whether the type
 * is the applicant name edit.
 */
package app.ui.listener.transfer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.shinseibank.powerdirect.R;

import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType;
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferConditionFragment;

/**
 * 氏名・カナの　文字チェックリスナー
 */
public final class NameInputWatcher implements TextWatcher {
    public final TransferConditionFragment fragment;
    public final TextView inputView;

    public final TransferConditionInputUiType inputType;

    public NameInputWatcher(TransferConditionFragment fragment,
                            TextView inputView,
                            TransferConditionInputUiType inputType) {
        this.fragment = fragment;
        this.inputView = inputView;
        this.inputType = inputType;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int length;
        // length is 0 for non-empty text and 1 for null or empty text, so only non-empty input is
        // checked. Emptying the field leaves any earlier error in place.
        if (s != null && s.length() != 0) {
            length = 0;
        } else {
            length = 1;
        }

        if (length == 0) {
            boolean hasError = inputType.hasError(s.toString());
            CharSequence errorMessage;
            if (hasError) {
                int messageId;
                // Any type other than APPLICANT_NAME_EDIT gets the beneficiary message.
                if (inputType == TransferConditionInputUiType.APPLICANT_NAME_EDIT) {
                    messageId = R.string.transfer_applicant_input_filter_error;
                } else {
                    messageId = R.string.transfer_beneficiary_input_filter_error;
                }
                errorMessage = fragment.getString(messageId);
            } else {
                // A null error removes any message shown before.
                errorMessage = null;
            }
            this.inputView.setError(errorMessage);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
