package app.presenter.screen.account;

import app.domain.service.AccountService;
import app.domain.service.TransferService;
import app.presenter.screen.ScreenView;
import app.ui.views.account.AccountListView;

import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class AccountTransferPresenter extends ApplicationPresenter<AccountListView> implements ScreenView {
    /**
     * All four fields are public and unassigned here. Source and target are separate fields, so
     * nothing here stops them holding the same account.
     */
    public AccountService accountUseCase;
    public TransferService transferUseCase;
    public AccountData sourceAccount;
    public AccountData targetAccount;
}
