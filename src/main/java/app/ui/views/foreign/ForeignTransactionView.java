/*
 * Declares the foreign currency transaction view: a numeric input panel, an account selector,
 * transaction and converted amounts, a currency list, confirmation items, second-currency slide
 * animations and rate display. The default methods at the end give each of the presenter's step
 * names a body that calls exactly one abstract method. An implementation therefore only provides
 * the abstract set, and both naming schemes reach the same code.
 */
package app.ui.views.foreign;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData;
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData;
import jp.co.welvevik.shinsei_bank.domain.value.data.NumericInputSettingData;

public interface ForeignTransactionView extends ApplicationView {
    void hideNumericalInputPanel();

    void showAccountSelector();

    void showTransactionData(ForeignTransactionData transactionData);

    /**
     * Takes the error message as an int id, not as text.
     */
    void showInputError(int errorMassageId);

    void hideAccountSelector();

    void setAmount(String value);

    void showConvertedAmount(ForeignTransactionData transactionData);

    void setCurrencyList(List<StoredSettingData.ForeignCurrencyData> currencyOrderedList);

    void showFirstCurrency(ForeignTransactionData transactionData);

    void showItemsForConfirmation();

    void hideConfirmationItems();

    /**
     * The amount to start from arrives as a string, beside the numeric input setting.
     */
    void showNumericalInputPanel(NumericInputSettingData inputSetting, String initNumber);

    void slideOutSecondCurrency();

    void slideInSecondCurrency();

    void hideExchangeRate();

    void showExchangeRate();

    /**
     * isExchange picks the exchange rate title over the mid rate title.
     */
    void showAppliedRate(ForeignTransactionData transactionData, boolean isExchange);

    // The presenter's names for the same steps.
    default void clearErrors() { hideConfirmationItems(); }

    /**
     * Each default here forwards to one abstract method, so changing that method's behavior
     * changes every name that maps onto it; check both names when editing.
     */
    default void clearInputs() { slideOutSecondCurrency(); }

    default void resetAccountSelection() { showAccountSelector(); }

    default void resetAmountInput() { hideExchangeRate(); }

    default void showCalculatedAmount() { showItemsForConfirmation(); }

    default void showJpyNotice() { showExchangeRate(); }

    default void showAccountInfo() { slideInSecondCurrency(); }

    default void showTargetAccount(ForeignTransactionData transactionData) { showTransactionData(transactionData); }

    default void setAmountInput(NumericInputSettingData inputSetting, String initNumber) { showNumericalInputPanel(inputSetting, initNumber); }

    default void showRateInfo(ForeignTransactionData transactionData, boolean isExchange) { showAppliedRate(transactionData, isExchange); }
}
