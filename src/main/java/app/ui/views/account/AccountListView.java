package app.ui.views.account;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData;
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions;

/**
 * Contract for the account list screen. Accounts arrive as a summary plus account data, and
 * transactions can be appended to those already shown.
 */
public interface AccountListView extends ApplicationView {
    void clearAccounts();

    void showLoading();

    void hideLoading();

    void showAccounts(AccountData summary, AccountData accounts);

    void refresh();

    List<String> getAccountNames();

    void showDetail(Long accountId);

    void showAccountDetail(Long accountId);

    void appendTransactions(List<Transactions> transactions);

    void showMoreTransactions(List<Transactions> transactions);
}
