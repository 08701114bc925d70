/*
 * Presenter for a settings view that adds no fields or behaviour to its ApplicationPresenter base.
 */
package app.presenter.screen;

import app.view.contract.SettingsView;

import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class PlaceholderPresenter extends ApplicationPresenter<SettingsView> implements ScreenView {
}
