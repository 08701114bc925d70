/*
 * Receives a dialog's result together with the tag naming its source.
 */
package app.ui.dialog;

import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult;

/**
 * ダイアログからの結果配信リスナー
 */
public interface ResultListener {
    void deliverResult(String tag, FragmentResult result);
}
