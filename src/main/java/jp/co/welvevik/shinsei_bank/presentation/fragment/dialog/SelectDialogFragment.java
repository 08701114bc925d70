/*
 * Base single-choice dialog whose title, item list and up to two buttons come from its argument
 * bundle, written by Builder setters under fixed keys. onCreateDialog reads those values and lets
 * SelectItems stored by DebugSelectDialogFragment.Builder replace the items and title. It then
 * builds an AlertDialog whose item clicks go to SelectItemClickListener and whose button clicks go
 * to SelectDialogClickListener. The instance is retained across configuration changes, and
 * cancelling delivers a Result with button index 2 through the result listener keyed by tag.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.io.Serializable;

import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder;
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult;

import app.api.request.AnimatorStateUtils;
import app.ui.dialog.ResultListener;
import app.ui.dialog.SelectItemClickListener;

import unnamed.SelectDialogClickListener;

/**
 * DialogFragment[SelectDialog]
 */
public abstract class SelectDialogFragment<T extends FragmentResult> extends DialogFragment {

    /**
     * Carries the pressed button index, the chosen item index and the item string; item starts
     * empty and both indices start at 0 until set.
     */
    public abstract static class Result implements FragmentResult {

        public final int getPressedButtonIndex() {
            return this.pressedButtonIndex;
        }

        public final void setPressedButtonIndex(int pressedButtonIndex) {
            this.pressedButtonIndex = pressedButtonIndex;
        }

        public final int getItemIndex() {
            return this.itemIndex;
        }

        public final void setItemIndex(int itemIndex) {
            this.itemIndex = itemIndex;
        }

        public final String getItem() {
            return this.item;
        }

        public final void setItem(String item) {
            this.item = item;
        }

        @Override
        public Intent toIntent() {
            return AnimatorStateUtils.FragmentExtensions.toResultIntent(this);
        }

        private int pressedButtonIndex;
        private int itemIndex;
        private String item = "";
    }

    /**
     * Setters mirror each value into the bundle under the keys onCreateDialog reads; items
     * defaults to an empty array, and the captions and title default to empty strings.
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

        public final String[] getItems() {
            return this.items;
        }

        public final void setItems(String[] value) {
            this.items = value;
            this.bundle.putStringArray("extra_dialog_items", value);
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setTitle(String value) {
            this.title = value;
            this.bundle.putString("extra_dialog_title", value);
        }

        private final Bundle bundle;
        private String positiveButtonCaption = "";
        private String negativeButtonCaption = "";
        private String[] items = new String[0];
        private String title = "";

        public Builder(Bundle bundle) {
            super();
            this.bundle = bundle;
        }

        public Builder() {
            this(new Bundle());
        }
    }

    public SelectDialogFragment() {
        super();
        // Retained so that onDestroyView's getRetainInstance check passes and the dismiss message
        // is cleared.
        this.setRetainInstance(true);
    }

    /**
     * Clears the dialog's dismiss message before the superclass step, only while the instance is
     * retained.
     */
    @Override
    public void onDestroyView() {
        // Nulling the dismiss message before DialogFragment.onDestroyView dismisses the dialog
        // keeps that dismissal from reaching this fragment's dismiss listener.
        Dialog dialog = this.getDialog();
        if (dialog != null && this.getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    /**
     * Reads the bundle values first, then casts this instance to DebugSelectDialogFragment and
     * takes every later step through that cast, so it completes only for that subclass.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        String positiveButtonCaption;
        // Missing arguments or keys fall back to empty captions, an empty item array and an empty
        // title.
        if (arguments == null || (positiveButtonCaption = arguments.getString("extra_positive_button_caption")) == null) {
            positiveButtonCaption = "";
        }

        arguments = this.getArguments();
        String negativeButtonCaption;
        if (arguments == null || (negativeButtonCaption = arguments.getString("extra_negative_button_caption")) == null) {
            negativeButtonCaption = "";
        }

        arguments = this.getArguments();
        String[] items;
        if (arguments == null || (items = arguments.getStringArray("extra_dialog_items")) == null) {
            items = new String[0];
        }

        arguments = this.getArguments();
        String title = "";
        if (arguments != null) {
            String argumentTitle = arguments.getString("extra_dialog_title");
            if (argumentTitle != null) {
                title = argumentTitle;
            }
        }

        // Select items of the debug dialog replace the items and the title when set.
        DebugSelectDialogFragment fragment = (DebugSelectDialogFragment) this;
        Bundle fragmentArguments = fragment.getArguments();
        Serializable serializable;
        if (fragmentArguments != null) {
            serializable = fragmentArguments.getSerializable("extra_dialog_select_items");
        } else {
            serializable = null;
        }

        DebugSelectDialogFragment.SelectItems selectItems = serializable instanceof DebugSelectDialogFragment.SelectItems
                ? (DebugSelectDialogFragment.SelectItems) serializable : null;
        // Each override applies only when its getter returns non-null, so SelectItems can replace
        // the items while the bundle title stays.
        if (selectItems != null) {
            String[] selectItemArray = selectItems.toStringArray();
            if (selectItemArray != null) {
                items = selectItemArray;
            }
        }

        if (selectItems != null) {
            String selectItemsTitle = selectItems.getTitle();
            if (selectItemsTitle != null) {
                title = selectItemsTitle;
            }
        }

        // The prefix makes the title non-empty even when title is empty, so the length check below
        // always passes and every dialog gets a title; for example, title "Env" becomes
        // "デバッグ選択：Env".
        String dialogTitle = "デバッグ選択：" + title;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        // A button is added only for a non-empty caption, with index 0 for positive and 1 for
        // negative passed to the listener.
        if (positiveButtonCaption.length() > 0) {
            builder.setPositiveButton(positiveButtonCaption, new SelectDialogClickListener(0, fragment));
        }

        if (negativeButtonCaption.length() > 0) {
            builder.setNegativeButton(negativeButtonCaption, new SelectDialogClickListener(1, fragment));
        }

        // Items are always set, even when the array is empty; the listener receives the same array
        // the dialog displays.
        builder.setItems(items, new SelectItemClickListener(fragment, items));
        if (dialogTitle.length() > 0) {
            builder.setTitle(dialogTitle);
        }

        AlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling reports button index 2 in a DebugSelectDialogFragment.Result; with no result
        // listener the result is dropped, and a null tag is sent as an empty string.
        Result result = new DebugSelectDialogFragment.Result();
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
