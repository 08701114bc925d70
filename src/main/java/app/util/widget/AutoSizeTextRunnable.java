/*
 * Sets a TextView's text again as a plain String when run, making the view lay out and re-apply
 * its autosizing.
 */
package app.util.widget;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class AutoSizeTextRunnable implements Runnable {
    public final TextView textView;

    public AutoSizeTextRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter("adjustAutoSizeTextWidth textSize:" + this.textView.getTextSize(), "message");
        TextView textView = this.textView;
        textView.setText(textView.getText().toString());
    }
}
