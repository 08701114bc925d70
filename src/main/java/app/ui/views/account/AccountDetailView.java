/*
 * Declares what the account detail screen offers its presenter. It shows a rate chart, transaction
 * lists, account data and rates, and sets the currency type. It enables or disables buttons for a
 * given duration, runs the account-info and rate bounce animations, hides loading, and reports its
 * shared element names as strings.
 */
package app.ui.views.account;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData;
import jp.co.welvevik.shinsei_bank.domain.value.data.RateChart;
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions;
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

public interface AccountDetailView extends ApplicationView {
    void showRateChart(RateChart rateChart);

    void showTransactions(List<Transactions> transactions);

    void showAccountData(AccountData accountData);

    void startAccountInfoAnimation();

    List<String> sharedElementNames();

    void enableButtons(Long duration);

    void disableButtons(Long duration);

    void setCurrencyType(CurrencyType currencyType);

    void bounceRates();

    void hideLoading();

    void showRates(AccountData accountData);

    void onInitializeViews();
}
