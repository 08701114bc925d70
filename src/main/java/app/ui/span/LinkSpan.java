/*
 * Clickable text span that opens a link in a ForeignTransactionFragment, using the value of a map
 * entry as the URL.
 */
package app.ui.span;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Map;

import jp.co.welvevik.shinsei_bank.presentation.fragment.foreign_deposit.ForeignTransactionFragment;

public final class LinkSpan extends ClickableSpan {
    public final ForeignTransactionFragment fragment;
    public final Map.Entry entry;

    public LinkSpan(Map.Entry item, ForeignTransactionFragment fragment, String body, SpannableStringBuilder descriptionBuilder) {
        this.entry = item;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // The entry's value must be a String, because it is cast before being handed to openUrl.
        fragment.openUrl((String)entry.getValue());
    }
}
