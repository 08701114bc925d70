/*
 * Turns a tap on a select dialog's list item into a result and hands it to the fragment's result
 * listener. The result records button index 1, the tapped item's text and its position, and it is
 * tagged with the fragment's tag.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.api.request.AnimatorStateUtils;

import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.DebugSelectDialogFragment;
import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.SelectDialogFragment;
import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.SimpleMessageDialogFragment;

/**
 * 選択ダイアログ選択時の結果配信リスナー
 */
public final class SelectItemClickListener implements DialogInterface.OnClickListener {
    public final SelectDialogFragment fragment;
    public final String[] items;

    public SelectItemClickListener(SelectDialogFragment fragment,
                                   String[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new SimpleMessageDialogFragment.Result();
        // which is the tapped row's position, and it indexes items directly.
        String item = items[which];
        SelectDialogFragment.Result result = new DebugSelectDialogFragment.Result();
        result.setPressedButtonIndex(1);
        result.setItem(item);
        result.setItemIndex(which);
        // When no listener is found, the choice is dropped without being delivered.
        ResultListener resultListener = AnimatorStateUtils.FragmentExtensions.getResultListener(fragment);
        if (resultListener != null) {
            String fragmentId = fragment.getTag();
            // A fragment without a tag is reported with an empty tag.
            if (fragmentId == null) {
                fragmentId = "";
            }
            resultListener.deliverResult(fragmentId, result);
        }
    }
}
