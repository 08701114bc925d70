/*
 * Declares the transfer flow around TransferData. A transfer is created from a balance and a
 * TransferType, saved, and given an input UI type. Confirm, review, execute, complete and submit
 * each hand back a TransferData or report an ErrorType and ErrorResponse. Bank, branch and
 * beneficiary lookups deliver lists. Recipient, account holder, payee name and fee calls have a
 * data-less success callback and a String-only failure callback. isTransferInProgress,
 * clearTransfer and cancelTransfer query or reset the flow.
 */
package app.domain.service;

import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData;
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount;
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType;
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/// 振込に関するサービスインターフェース
///
/// 目的:
/// - 銀行・支店取得機能の提供
/// - 受取人情報の取得
public interface TransferService {
    TransferData createTransfer(Amount balance, TransferType transferType);
    void saveTransfer(TransferData transfer);
    void setInputUiType(TransferConditionInputUiType uiType, TransferData data);
    /**
     * Takes no TransferData, so it can only check transfer state already held by the
     * implementation.
     */
    void validateTransfer(Function0<Unit> completion, Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);
    /**
     * fetchRecipient, fetchAccountHolder and fetchPayeeName share one shape: an apiUrl, a
     * no-argument completion and a String-only failure, so none of them returns data through its
     * callbacks.
     */
    void fetchRecipient(String apiUrl, Function0<Unit> completion, Function1<? super String, Unit> onFailure);
    void confirmTransfer(TransferData transferData, Function1<? super TransferData, Unit> completion, Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);
    void reviewTransfer(TransferData transferData, Function1<? super TransferData, Unit> completion, Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);
    void executeTransfer(TransferData transferData, Function1<? super TransferData, Unit> completion, Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);
    void completeTransfer(TransferData transferData, Function1<? super TransferData, Unit> completion, Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);
    void fetchBankList(String bankSearchWord, Function1<? super List<BankResponse.BankDetail>, Unit> completion, Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);
    /**
     * Takes both the bank code and the selected BankResponse.BankDetail, which is the item type
     * that fetchBankList delivers.
     */
    void fetchBranchList(String bankCode, BankResponse.BankDetail selectedBank, Function1<? super List<BranchResponse.BranchDetail>, Unit> completion, Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);
    void fetchAccountHolder(String apiUrl, Function0<Unit> completion, Function1<? super String, Unit> onFailure);
    /**
     * Unlike the other lookups, this signature has no failure callback, so errors cannot be
     * reported to the caller through it.
     */
    void fetchBeneficiaries(Function1<? super List<BeneficiariesResponse.Beneficiaries>, Unit> completion);
    void fetchPayeeName(String apiUrl, Function0<Unit> completion, Function1<? super String, Unit> onFailure);
    /**
     * The computed fee is not passed to completion, and, as with the name lookups, a failure
     * carries only a String.
     */
    void calculateFee(Amount amount, Function0<Unit> completion, Function1<? super String, Unit> onFailure);
    void submitTransfer(TransferData transfer, Function1<? super TransferData, Unit> completion, Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);
    boolean isTransferInProgress();
    void clearTransfer();
    void cancelTransfer();
}
