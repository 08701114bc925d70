/*
 * Carries background setting data for a background view in a public field. It adds no methods
 * beyond its base presenter.
 */
package app.presenter.screen.background;

import app.presenter.screen.ScreenView;
import app.ui.views.background.BackgroundBaseView;

import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class BackgroundSettingPresenter extends ApplicationPresenter<BackgroundBaseView> implements ScreenView {
    public BackgroundSettingData backgroundSettingData;
}
