/*
 * Debug variant of the select dialog. Its Builder stores a SelectItems object in the argument
 * bundle, which SelectDialogFragment.onCreateDialog reads to replace the item list and title. Its
 * show override does nothing, so calls to show(FragmentManager, String) never display it.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.dialog;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

public final class DebugSelectDialogFragment extends SelectDialogFragment<DebugSelectDialogFragment.Result> {

    // Does not show the dialog.
    @Override
    public void show(FragmentManager manager, String tag) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Supplies the item strings and title that override the builder's items and title when the
     * dialog is created.
     */
    public static interface SelectItems extends Serializable {
        /**
         * デバッグダイアログ表示用に選択肢の配列文字列を生成
         */
        String[] toStringArray();

        /**
         * ダイアログのタイトル
         */
        String getTitle();

        /**
         * ダイアログのタイトル設定
         */
        void setTitle(String value);
    }

    public static final class Builder extends SelectDialogFragment.Builder<DebugSelectDialogFragment> {
        private DebugSelectDialogFragment.SelectItems selectItems;

        public static void getSelectItems$annotations() {
        }

        public final DebugSelectDialogFragment.SelectItems getSelectItems() {
            return this.selectItems;
        }

        public final void setSelectItems(DebugSelectDialogFragment.SelectItems value) {
            this.selectItems = value;
            // Stored under the key that SelectDialogFragment.onCreateDialog reads; the field
            // itself only backs the getter.
            this.getBundle().putSerializable("extra_dialog_select_items", value);
        }

        @Override
        public DebugSelectDialogFragment build(Fragment targetFragment) {
            DebugSelectDialogFragment fragment = new DebugSelectDialogFragment();
            // Links the result to targetFragment with request code 0; a null target, as passed by
            // build(), leaves no target set.
            fragment.setTargetFragment(targetFragment, 0);
            // Makes the dialog cancelable.
            fragment.setCancelable(true);
            fragment.setArguments(this.getBundle());
            return fragment;
        }

        public Builder() {
            super();
        }
    }

    public static final class Result extends SelectDialogFragment.Result {
    }
}
