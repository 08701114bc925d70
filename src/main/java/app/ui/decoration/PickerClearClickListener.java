/*
 * Click handler that clears a PickerSelectorView's text field once. It marks the view confirmed,
 * detaches itself from the field, blanks the text and calls the view's optional clear callback.
 */
package app.ui.decoration;

import android.view.View;
import android.widget.TextView;

import jp.co.welvevik.shinsei_bank.presentation.parts.PickerSelectorView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PickerClearClickListener implements View.OnClickListener {
    public final PickerSelectorView view;
    public final TextView textView;

    public PickerClearClickListener(PickerSelectorView view,
                                    TextView textView) {
        this.view = view;
        this.textView = textView;
    }

    @Override
    public final void onClick(View it) {
        // PickerItemClickListener sets the same isConfirmed flag, so whichever click comes first
        // takes effect and later clicks are ignored.
        if (this.view.isConfirmed) {
            return;
        }
        this.view.isConfirmed = true;
        this.textView.setOnClickListener(null);
        this.textView.setText("");
        Function0<Unit> function = this.view.getOnClickedClear();
        if (function != null) {
            Unit unit = function.invoke();
        }

    }
}
