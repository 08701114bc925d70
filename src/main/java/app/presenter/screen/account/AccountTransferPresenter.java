/*
 * Drives a screen that lists an ordinary account and a power account. onCreate renders both
 * accounts, then asynchronously fetches the ordinary account's recent transactions. The button
 * handlers open a transaction list, toggle the transfer menu, or start a registered or a new
 * transfer. The four public fields must be set, and attachView called, before onCreate or any
 * handler runs, because each of them dereferences these without checks. Asynchronous results come
 * back through success and error callback objects that are handed this presenter.
 */
package app.presenter.screen.account;

import app.domain.service.AccountService;
import app.domain.service.TransferService;
import app.presenter.screen.ScreenView;
import app.ui.views.account.AccountListView;

import app.api.request.AnimatorUtils;
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData;
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData;
import jp.co.welvevik.shinsei_bank.domain.value.data.FragmentAnimData;
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim;
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType;
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.DepositWithdrawalFragment;
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferConditionFragment;
import jp.co.welvevik.shinsei_bank.presentation.presenter.account_status.JPYOrdinaryDepositPresenterOnClickedRegisteredTransferSuccess;
import jp.co.welvevik.shinsei_bank.presentation.presenter.account_status.JPYOrdinaryDepositPresenterOnClickedRegisteredTransferError;
import jp.co.welvevik.shinsei_bank.presentation.presenter.account_status.JPYOrdinaryDepositPresenterOnCreateSuccess;
import jp.co.welvevik.shinsei_bank.presentation.presenter.account_status.JPYOrdinaryDepositPresenterOnCreateError;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class AccountTransferPresenter extends ApplicationPresenter<AccountListView> implements ScreenView {
    public AccountService accountStatusUseCase;
    public TransferService transferUseCase;
    /**
     * Both accounts are only read here. Every transfer this presenter creates draws on the
     * ordinary account's balance, never on the power account's.
     */
    public AccountData ordinaryAccountData;
    public AccountData powerAccountData;

    /**
     * Stores the view that every method below reaches through getTargetView, so this must be
     * called first.
     */
    public final void attachView(AccountListView view) {
        setTargetView(view);
    }

    /** Sets the pages up with both accounts, then loads the ordinary account's recent transactions. */
    public final void onCreate() {
        AccountListView view = getTargetView();
        // The indicator is shown before the fetch starts. Nothing in this class hides it again.
        view.showLoadingIndicator();
        view.showAccountData(ordinaryAccountData, powerAccountData);
        view.adjustButtonPositions();
        view.playFadeIn();
        view.resetBlinkTimer();
        // Only the ordinary account's transactions are fetched; the power account is displayed
        // without a fetch.
        accountStatusUseCase.fetchRecentTransactions(ordinaryAccountData,
                new JPYOrdinaryDepositPresenterOnCreateSuccess(this), new JPYOrdinaryDepositPresenterOnCreateError(this));
    }

    /** Closes the transfer menu when open; opens it only while the stored user status allows it. */
    public final void onTransferButtonClicked(boolean buttonsEnabled) {
        // The blink timer is reset on every click, whichever branch runs after it.
        getTargetView().resetBlinkTimer();
        // With true, the open menu is closed. With false and cached accounts, the menu opens. With
        // false and no cached accounts, the user status error is shown instead.
        if (buttonsEnabled) {
            getTargetView().disableTransferButtons(TRANSFER_MENU_ANIMATION_TIME);
        } else if (accountStatusUseCase.hasCachedAccounts()) {
            getTargetView().enableTransferButtons(TRANSFER_MENU_ANIMATION_TIME);
        } else {
            getTargetView().showUserStatusError();
        }
    }

    public final void onOrdinaryAccountTransactionListButtonClicked() {
        openTransactionList(ordinaryAccountData);
    }

    public final void onPowerAccountTransactionListButtonClicked() {
        openTransactionList(powerAccountData);
    }

    /**
     * Shared by both list buttons, so the only difference between them is which account the
     * fragment is built for.
     */
    private void openTransactionList(AccountData accountData) {
        DepositWithdrawalFragment.Builder builder = new DepositWithdrawalFragment.Builder();
        builder.setAccountData(accountData);
        getTargetView().replaceFragment(builder.build(null), FragmentAnim.TRANSACTIONS_BUTTON.getFragmentAnimData());
    }

    /** Fetches and stores the registered beneficiaries, then opens the destination list. */
    public final void onClickedRegisteredTransfer() {
        // The transfer is built before validation starts and is passed into the success callback,
        // which can then use it once validateTransfer answers.
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(getTargetView());
        TransferData transferData = transferUseCase.createTransfer(ordinaryAccountData.getAccountBalance(), TransferType.REGISTERED);
        transferUseCase.validateTransfer(new JPYOrdinaryDepositPresenterOnClickedRegisteredTransferSuccess(this, transferData),
                new JPYOrdinaryDepositPresenterOnClickedRegisteredTransferError(this));
    }

    /** Opens the transfer condition screen, which starts at the bank name. */
    public final void onClickedNewTransfer() {
        TransferConditionFragment.Builder builder = new TransferConditionFragment.Builder();
        // Same construction as the registered path, but typed NEW, and the result goes straight
        // into the condition screen without validation.
        builder.setTransferData(transferUseCase.createTransfer(ordinaryAccountData.getAccountBalance(), TransferType.NEW));
        FragmentAnimData animData = FragmentAnim.SHARED_ELEMENTS.getFragmentAnimData();
        // Shared element names are taken from the current view, so the transition matches the
        // views it exposes.
        animData.setSharedElementNames(getTargetView().sharedElementNames());
        getTargetView().replaceFragment(builder.build(null), animData);
    }

    /** The account cannot be used now: back to Home. */
    public final void onUserStatusErrorDialogDismissed() {
        // Passes no intent, with request code 1 and 0 as the error string id.
        getTargetView().startActivityForResult(null, 1, 0);
    }

    /**
     * The same duration is passed to both enable and disable, so the menu opens and closes in
     * equal time.
     */
    private static final Long TRANSFER_MENU_ANIMATION_TIME = 300L;
}
