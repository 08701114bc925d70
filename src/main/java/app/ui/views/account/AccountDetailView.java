package app.ui.views.account;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData;
import jp.co.welvevik.shinsei_bank.domain.value.data.RateChart;
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions;
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

/**
 * Contract for one account's detail screen. It covers the rate chart, which can be hidden, recent
 * transactions, and an empty state. The account is updated through showAccount or updateAccount.
 */
public interface AccountDetailView extends ApplicationView {
    void showRateChart(RateChart rateChart);

    void showRecentTransactions(List<Transactions> transactions);

    void showAccount(AccountData accountData);

    void refresh();

    List<String> getAccountNames();

    void showDetail(Long accountId);

    void showAccountDetail(Long accountId);

    void setCurrencyType(CurrencyType currencyType);

    void hideRateChart();

    void hideLoading();

    void updateAccount(AccountData accountData);

    void showEmpty();
}
