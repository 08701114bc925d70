/*
 * Presenter for a misc settings view, with no behaviour beyond its base.
 */
package app.presenter.screen.detail;

import app.ui.views.misc.SettingsView;

import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class SecondaryDetailPresenter extends ApplicationPresenter<SettingsView> {
}
