/*
 * Declares the transfer input view: editors and selectors for bank, branch, account type, account
 * number, beneficiary and applicant name, plus per-field error messages and keyboard control. It
 * also shows the confirmation and transaction status. The defaults after the abstract methods map
 * each name TransferConditionPresenter calls onto one abstract method. The presenter can then
 * depend on those names while an implementation only supplies the abstract set.
 */
package app.ui.views.transfer;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData;
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionStatus;
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface TransferView extends ApplicationView {
    void onBackPressedDefault();

    void showConfirmation(TransferData transfer);

    void onInitializeViews();

    void showTransferAmountError(String message);

    void showTransferInfo(TransferData transfer);

    void onKeyboardClosed(boolean flag);

    void hideKeyboard();

    void showBankEdit();

    void showBankSelector(List<BankResponse.BankDetail> banks);

    void showBeneficiaryNameError(String message);

    void showAccountNumberError(String message);

    void showApplicantNameEdit();

    /**
     * action is a Kotlin no-argument function returning Unit, passed along with the input type
     * being finished.
     */
    void hideLayout(TransferConditionInputUiType inputUiType, Function0<Unit> action);

    void showBranchSelector(List<BranchResponse.BranchDetail> branches);

    void showBranchEdit();

    void onApplicantNameError(String message);

    void showAuthenticationMessage();

    void showAccountTypeSelector();

    void showAccountNumberInputPanel();

    void showTransactionStatusError(TransactionStatus status);

    void showBeneficiaryNameEdit();

    void openBankSelector();

    void showTransferAmountInputPanel();

    // The names TransferConditionPresenter calls the methods above by.
    default void showPreConfirmation(TransferData transfer) { showConfirmation(transfer); }
    default void showBankList(List<BankResponse.BankDetail> banks) { showBankSelector(banks); }
    default void showBranchList(List<BranchResponse.BranchDetail> branches) { showBranchSelector(branches); }
    default void showTransactionStatus(TransactionStatus status) { showTransactionStatusError(status); }
    default void showInputCompletion(TransferConditionInputUiType inputUiType, Function0<Unit> action) { hideLayout(inputUiType, action); }
    default void setAccountNumber(String message) { showAccountNumberError(message); }
    default void setApplicantName(String message) { onApplicantNameError(message); }
    default void setTransferAmount(String message) { showTransferAmountError(message); }
    default void setBeneficiaryName(String message) { showBeneficiaryNameError(message); }
    default void goNextStep() { showTransferAmountInputPanel(); }
    default void goToNewTransferInput() { openBankSelector(); }
    default void showBankSelection() { showBankEdit(); }
    default void showBranchSelection() { showBranchEdit(); }
    default void onBranchSelected() { showAccountTypeSelector(); }
    default void showAccountTypeSelection() { showAccountNumberInputPanel(); }
    /**
     * This no-argument overload sits beside the abstract showBeneficiaryNameError(String) and
     * opens the beneficiary name edit instead; Java tells them apart by argument count.
     */
    default void showBeneficiaryNameError() { showBeneficiaryNameEdit(); }
    default void showExitConfirm() { onBackPressedDefault(); }
    /**
     * The only default that returns a value: it passes the url to the inherited openUrl and
     * returns its boolean result.
     */
    default boolean isValidInput(String url) { return openUrl(url); }
}
