package app.ui.views.account;

import android.content.Intent;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.value.data.TermData;
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions;
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

/**
 * Contract for the currency exchange screen: shows a term and its transactions, or an empty state.
 */
public interface CurrencyExchangeView extends ApplicationView {
    void hideProgress();

    void setCurrencyType(CurrencyType type);

    void showTerm(TermData termData);

    void showTransactions(List<Transactions> transactions);

    void showEmpty();

    void showProgress();

    /** Leaves the screen one step back, handing the result (if any) to the screen below. */
    void popFragment(Intent result);
}
