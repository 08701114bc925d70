/*
 * Holds stage data in a public field for its view. It has no methods of its own.
 */
package app.presenter.screen.account;

import app.ui.views.account.StageView;

import jp.co.welvevik.shinsei_bank.domain.entity.data.StageData;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class StagePresenter extends ApplicationPresenter<StageView> {
    public StageData stageData;
}
