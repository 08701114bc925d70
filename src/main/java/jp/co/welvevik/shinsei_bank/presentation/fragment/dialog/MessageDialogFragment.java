/*
 * Base dialog that shows a title, a message and up to two buttons taken from its argument bundle.
 * Builder setters write each value both to a field and to the bundle under a fixed key, and
 * onCreateDialog reads only the bundle, leaving out any part whose string is empty or missing. The
 * fragment is retained across configuration changes, and cancelling it delivers a Result with
 * button index 2 to the listener found for it, keyed by the fragment tag.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder;
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult;

import app.api.request.AnimatorStateUtils;
import app.ui.dialog.ResultListener;

import unnamed.MessageDialogClickListener;

/**
 * DialogFragment[MessageDialog]
 */
public abstract class MessageDialogFragment<T extends FragmentResult> extends DialogFragment {

    /**
     * Records which button ended the dialog: onCreateDialog builds the click listeners with 0 for
     * positive and 1 for negative, and onCancel sets 2.
     */
    public abstract static class Result implements FragmentResult {

        public final int getPressedButtonIndex() {
            return this.pressedButtonIndex;
        }

        public final void setPressedButtonIndex(int pressedButtonIndex) {
            this.pressedButtonIndex = pressedButtonIndex;
        }

        @Override
        public Intent toIntent() {
            return AnimatorStateUtils.FragmentExtensions.toResultIntent(this);
        }

        private int pressedButtonIndex;
    }

    /**
     * Only the setters add keys to the bundle, so a builder whose setter was never called leaves
     * that key absent and the dialog treats the value as empty.
     */
    public abstract static class Builder<U extends DialogFragment> implements FragmentBuilder<U> {

        public final Bundle getBundle() {
            return this.bundle;
        }

        public final String getPositiveButtonCaption() {
            return this.positiveButtonCaption;
        }

        public final void setPositiveButtonCaption(String value) {
            this.positiveButtonCaption = value;
            this.bundle.putString("extra_positive_button_caption", value);
        }

        public final String getNegativeButtonCaption() {
            return this.negativeButtonCaption;
        }

        public final void setNegativeButtonCaption(String value) {
            this.negativeButtonCaption = value;
            this.bundle.putString("extra_negative_button_caption", value);
        }

        public final String getMessage() {
            return this.message;
        }

        public final void setMessage(String value) {
            this.message = value;
            this.bundle.putString("extra_dialog_message", value);
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setTitle(String value) {
            this.title = value;
            this.bundle.putString("extra_dialog_title", value);
        }

        /**
         * Supplied by the caller or created empty; getBundle exposes it for use as fragment
         * arguments.
         */
        private final Bundle bundle;
        private String positiveButtonCaption = "";
        private String negativeButtonCaption = "";
        private String message = "";
        private String title = "";

        public Builder(Bundle bundle) {
            super();
            this.bundle = bundle;
        }

        public Builder() {
            this(new Bundle());
        }
    }

    public MessageDialogFragment() {
        super();
        // Retaining the instance keeps the fragment across configuration changes, which the
        // getRetainInstance check in onDestroyView tests.
        this.setRetainInstance(true);
    }

    /**
     * Clears the dialog's dismiss message before the superclass step, only while the instance is
     * retained.
     */
    @Override
    public void onDestroyView() {
        // DialogFragment.onDestroyView dismisses the dialog; nulling the dismiss message first
        // stops that dismissal from reaching this fragment's dismiss listener, so a retained
        // dialog is not treated as closed.
        Dialog dialog = this.getDialog();
        if (dialog != null && this.getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        String positiveButtonCaption;
        // Each value falls back to an empty string when there are no arguments or the key is
        // absent; for example, a builder that only called setMessage yields a dialog with a
        // message but no title or buttons.
        if (arguments == null || (positiveButtonCaption = arguments.getString("extra_positive_button_caption")) == null) {
            positiveButtonCaption = "";
        }

        arguments = this.getArguments();
        String negativeButtonCaption;
        if (arguments == null || (negativeButtonCaption = arguments.getString("extra_negative_button_caption")) == null) {
            negativeButtonCaption = "";
        }

        arguments = this.getArguments();
        String message;
        if (arguments == null || (message = arguments.getString("extra_dialog_message")) == null) {
            message = "";
        }

        arguments = this.getArguments();
        String title = "";
        if (arguments != null) {
            String argumentTitle = arguments.getString("extra_dialog_title");
            if (argumentTitle != null) {
                title = argumentTitle;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
        // An empty string means the part is left out, so with both captions empty the dialog has
        // no buttons.
        if (positiveButtonCaption.length() > 0) {
            builder.setPositiveButton(positiveButtonCaption, new MessageDialogClickListener(0, this));
        }

        if (negativeButtonCaption.length() > 0) {
            builder.setNegativeButton(negativeButtonCaption, new MessageDialogClickListener(1, this));
        }

        if (message.length() > 0) {
            builder.setMessage(message);
        }

        if (title.length() > 0) {
            builder.setTitle(title);
        }

        AlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Always reports button index 2 in a SimpleMessageDialogFragment.Result; when no result
        // listener is found the result is dropped, and a missing tag is sent as an empty string.
        Result result = new SimpleMessageDialogFragment.Result();
        result.setPressedButtonIndex(2);
        ResultListener listener = AnimatorStateUtils.FragmentExtensions.getResultListener(this);
        if (listener != null) {
            String tag = this.getTag();
            if (tag == null) {
                tag = "";
            }

            listener.deliverResult(tag, result);
        }

    }
}
