/*
 * Holds an account service and one account's data in public fields for a currency-exchange view.
 * It defines no methods, so whoever creates it must assign both fields.
 */
package app.presenter.screen.account;

import app.domain.service.AccountService;
import app.presenter.screen.ScreenView;
import app.ui.views.account.CurrencyExchangeView;

import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class AccountPresenter extends ApplicationPresenter<CurrencyExchangeView> implements ScreenView {
    public AccountService accountStatusUseCase;
    public AccountData accountData;
}
