/*
 * Keeps a TextClock's text set to a greeting chosen from edited text. Each edit's text is parsed
 * as an integer and matched against the time ranges of the GreetingMessage constants, and the
 * matching message's string resource is written into the clock. Text that does not parse, or that
 * matches no range, leaves the clock untouched. The clock and Resources come from the constructor
 * and are used only in afterTextChanged; the other two callbacks do nothing.
 */
package app.greeting;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextClock;

import java.util.Objects;

import jp.co.welvevik.shinsei_bank.domain.value.define.GreetingMessage;

import kotlin.jvm.internal.Intrinsics;

public final class GreetingTextWatcher implements TextWatcher {
    public final TextClock clock;
    public final Resources resources;

    public GreetingTextWatcher(TextClock clock, Resources resources) {
        this.clock = clock;
        this.resources = resources;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        GreetingMessage.Companion companion = GreetingMessage.Companion;
        // A null Editable becomes the string "null", which fails to parse and ends as UNKNOWN.
        String valueOf = String.valueOf(editable);
        Objects.requireNonNull(companion);
        Intrinsics.checkNotNullParameter(valueOf, "time");
        GreetingMessage greetingMessage = GreetingMessage.UNKNOWN;
        try {
            int parseInt = Integer.parseInt(valueOf);
            GreetingMessage[] values = GreetingMessage.values();
            int i = 0;
            // Only the first four constants are checked, in declaration order, and the first hit
            // wins. A range can also match through time plus cutoffTime: 130 fits a range of
            // 2300..2700 because 130 + 2400 = 2530.
            while (true) {
                if (i >= 4) {
                    greetingMessage = null;
                    break;
                }
                GreetingMessage greetingMessage2 = values[i];
                if ((greetingMessage2.getFromTime() <= parseInt && parseInt <= greetingMessage2.getToTime()) || (greetingMessage2.getFromTime() <= parseInt + CutoffTime.cutoffTime && parseInt + CutoffTime.cutoffTime <= greetingMessage2.getToTime())) {
                    greetingMessage = greetingMessage2;
                    break;
                }
                i++;
            }
            if (greetingMessage == null) {
                greetingMessage = GreetingMessage.UNKNOWN;
            }
        } catch (NumberFormatException e) {
            greetingMessage = GreetingMessage.UNKNOWN;
        }
        if (greetingMessage != GreetingMessage.UNKNOWN) {
            String obj = this.clock.getText().toString();
            String string = this.resources.getString(greetingMessage.getId());
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(greetingMessage.id)");
            // The text is written only when it differs, which avoids a redundant setText.
            if (!Intrinsics.areEqual(obj, string)) {
                this.clock.setText(string);
            }
        }
    }
}
