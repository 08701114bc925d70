/*
 * Restores uniform autosizing with preset pixel sizes on a TextView, then reports the resulting
 * text size if it differs from the size given at construction. It finally sets the text again so
 * the view lays out anew. All of this happens each time run is called.
 */
package app.util.widget;

import android.os.Build;
import android.widget.TextView;

import androidx.core.widget.AutoSizeableTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AutoSizeResetRunnable implements Runnable {
    /**
     * Compared by exact float equality with the text size after the presets are applied.
     */
    public final float originalTextSize;
    public final int[] presetSizes;
    public final Function1<? super Float, Unit> onTextSizeChanged;
    public final TextView textView;

    public AutoSizeResetRunnable(TextView textView, int[] presetSizes, float originalTextSize, Function1<? super Float, Unit> onTextSizeChanged) {
        this.textView = textView;
        this.presetSizes = presetSizes;
        this.originalTextSize = originalTextSize;
        this.onTextSizeChanged = onTextSizeChanged;
    }

    @Override
    public final void run() {
        TextView textView = this.textView;
        int[] sizes = this.presetSizes;
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so presetSizes are in pixels. Below API 27 the
        // sizes apply only when the view is an AutoSizeableTextView; other views are left unchanged.
        if (Build.VERSION.SDK_INT >= 27) {
            textView.setAutoSizeTextTypeUniformWithPresetSizes(sizes, 0);
        } else if (textView instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) textView).setAutoSizeTextTypeUniformWithPresetSizes(sizes, 0);
        }
        Intrinsics.checkNotNullParameter("resetAutoSizeTextTypeUniform textSize:" + this.textView.getTextSize(), "message");
        // Example: originalTextSize 42.0 and a resulting size of 36.0 call onTextSizeChanged with
        // 36.0; an equal size, or a null callback, calls nothing.
        if (this.originalTextSize != this.textView.getTextSize()) {
            Function1<? super Float, Unit> callback = this.onTextSizeChanged;
            if (callback != null) {
                Unit unit = callback.invoke(Float.valueOf(this.textView.getTextSize()));
            }
        }
        TextView view = this.textView;
        // Sets the text again as a plain String, which makes the TextView lay out and resize its
        // text; toString() drops any spans or styling the text carried.
        view.setText(view.getText().toString());
    }
}
