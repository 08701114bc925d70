/*
 * Presenter for a receipt view that adds no fields or methods to its base.
 */
package app.presenter.screen.detail;

import app.presenter.screen.ScreenView;
import app.ui.views.misc.ReceiptView;

import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class DetailPresenter extends ApplicationPresenter<ReceiptView> implements ScreenView {
}
