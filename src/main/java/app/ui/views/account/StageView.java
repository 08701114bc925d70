/*
 * Declares a view that shows one StageData and can play a fade-in.
 */
package app.ui.views.account;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.data.StageData;

public interface StageView extends ApplicationView {
    void showStageData(StageData stage);

    void playFadeIn();
}
