package app.ui.views.foreign;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData;
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData;
import jp.co.welvevik.shinsei_bank.domain.value.data.NumericInputSettingData;

/**
 * Contract for foreign-currency transactions. It steps through input, confirmation, review and
 * completion, and also shows details or an empty state.
 */
public interface ForeignTransactionView extends ApplicationView {
    void hideKeyboard();

    void showLoading();

    void showTransactionDetail(ForeignTransactionData item);

    void setStep(int step);

    void hideLoading();

    void showMessage(String msg);

    void showConfirm(ForeignTransactionData form);

    void showCurrencies(List<StoredSettingData.ForeignCurrencyData> currencies);

    void showInput(ForeignTransactionData form);

    void showCompleted();

    void hideProgress();

    /**
     * The rate arrives already formatted as a string, beside the numeric input setting.
     */
    void showNumericInput(NumericInputSettingData setting, String rate);

    void clearInput();

    void showReview();

    void resetForm();

    void showEmpty();

    /**
     * canEdit tells the view whether the shown transaction may be changed.
     */
    void showTransaction(ForeignTransactionData transaction, boolean canEdit);
}
