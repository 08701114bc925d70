/*
 * Turns a button click on a SelectDialogFragment into a result delivered to that fragment's result
 * listener. Kind 0 reports pressed-button index 1 and kind 1 reports 0, regardless of the dialog's
 * which argument.
 */
package unnamed;

import android.content.DialogInterface;

import app.ui.dialog.ResultListener;
import app.api.request.AnimatorStateUtils;
import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.DebugSelectDialogFragment;
import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.SelectDialogFragment;

public final class SelectDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object fragment;


    public SelectDialogClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                // The result is a DebugSelectDialogFragment.Result, held through the
                // SelectDialogFragment.Result type before its index is set.
                SelectDialogFragment.Result result = new DebugSelectDialogFragment.Result();
                result.setPressedButtonIndex(1);
                // With no listener found, nothing is delivered.
                ResultListener resultListener = AnimatorStateUtils.FragmentExtensions.getResultListener((SelectDialogFragment) this.fragment);
                if (resultListener != null) {
                    String tag = ((SelectDialogFragment) this.fragment).getTag();
                    // A missing fragment tag is replaced with the empty string, so the listener
                    // still receives the result.
                    if (tag == null) tag = "";
                    resultListener.deliverResult(tag, result);
                }
                return;
            }
            case 1: {
                SelectDialogFragment.Result result = new DebugSelectDialogFragment.Result();
                result.setPressedButtonIndex(0);
                ResultListener resultListener = AnimatorStateUtils.FragmentExtensions.getResultListener((SelectDialogFragment) this.fragment);
                if (resultListener != null) {
                    String tag = ((SelectDialogFragment) this.fragment).getTag();
                    if (tag == null) tag = "";
                    resultListener.deliverResult(tag, result);
                }
                return;
            }
        }
        // Any other kind throws a NullPointerException via throw null.
        throw null;
    }
}
