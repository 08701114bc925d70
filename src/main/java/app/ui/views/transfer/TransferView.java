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

/**
 * Contract for bank transfers. It covers the form, bank and branch lookup, confirmation, progress,
 * status, errors and the done state.
 */
public interface TransferView extends ApplicationView {
    void showLoading();

    void showConfirm(TransferData transfer);

    void hideLoading();

    void showBankName(String bankName);

    void showTransfer(TransferData transfer);

    void setSubmitEnabled(boolean enabled);

    void hideKeyboard();

    void clearForm();

    void showBanks(List<BankResponse.BankDetail> banks);

    void showBranchName(String branchName);

    void showAccountNumber(String accountNumber);

    void showInputError();

    /**
     * action is a Kotlin Function0 returning Unit, so Java implementations must return
     * Unit.INSTANCE.
     */
    void showConditionInput(TransferConditionInputUiType inputUiType, Function0<Unit> action);

    void showBranches(List<BranchResponse.BranchDetail> branches);

    void showSuccess();

    void showError(String message);

    void showProgress();

    void showDone();

    void showReview();

    void showStatus(TransactionStatus status);

    void showEmpty();
}
