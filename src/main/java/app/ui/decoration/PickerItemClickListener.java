/*
 * Click handler that confirms the value shown in a PickerSelectorView's NumberPicker. It writes
 * the matching entry of items into the text field and passes the chosen index to the view's
 * optional onSelected callback.
 */
package app.ui.decoration;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.shinseibank.powerdirect.R;

import jp.co.welvevik.shinsei_bank.presentation.parts.PickerSelectorView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PickerItemClickListener implements View.OnClickListener {
    public final PickerSelectorView view;
    public final TextView textView;
    public final String[] items;

    public PickerItemClickListener(PickerSelectorView view,
                                   TextView textView,
                                   String[] items) {
        this.view = view;
        this.textView = textView;
        this.items = items;
    }

    @Override
    public final void onClick(View it) {
        // The isConfirmed flag is shared with PickerClearClickListener, so only the first
        // confirming click takes effect.
        if (this.view.isConfirmed) {
            return;
        }
        this.view.isConfirmed = true;
        NumberPicker picker = (NumberPicker)PickerItemClickListener.this.view._$_findCachedViewById(R.id.view_string_picker);
        int position = picker.getValue();
        // The picker value is used directly as an index, so the picker's range must lie within 0
        // to items.length - 1. For example, value 2 with items {"A","B","C"} shows "C".
        textView.setText(items[position]);
        Function1<Integer, Unit> function = PickerItemClickListener.this.view.getOnSelected();
        if (function != null) {
            Unit unit = function.invoke(position);
        }

    }
}
