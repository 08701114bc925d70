/*
 * Drives one money transfer from data entry to remittance. It builds a TransferData from the
 * stored account, checks each entered field with localized messages, looks up banks, branches and
 * beneficiaries, and runs the push-authentication request and the status polling. Each network
 * call launches a coroutine on the main dispatcher, sends the request on IO or Default, classifies
 * the response and answers through the error or completion callback on the main thread. The fields
 * pauseRequested and pendingRequest are shared by these steps. clearTransfer raises the pause,
 * confirmTransfer parks its result while paused, isTransferInProgress runs whatever was parked,
 * and saveTransfer resets all of it before a new round.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import android.content.Context
import android.util.Log

import com.shinseibank.powerdirect.R

import app.api.request.BranchRequest
import app.domain.service.TransferService
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceChargeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceResponse
import kotlin.coroutines.suspendCoroutine

/**
 * 振込機能のユースケースを実装。
 * Runs the push-authentication request and the status polling for one transfer, delivering results
 * through the error/completion callbacks on the main thread.
 */
class TransferUseCaseImpl(context: Context) : PublicApiUseCaseImpl(context), TransferService {

    /**
     * Only clearTransfer sets this to true, and saveTransfer clears it. While it is true,
     * confirmTransfer parks its result instead of delivering it. The next submitTransfer or
     * requestTransferAuthenticationStatus call, or a poll already in flight, consumes it by
     * setting it back to false and stopping.
     */
    internal var pauseRequested: Boolean = false

    /**
     * isTransferInProgress runs this action once, and a non-null value is the only case in which
     * that method returns true. confirmTransfer sets it when it starts, replaces it with a parked
     * error or completion while paused, or sets it to null when it delivers directly.
     */
    internal var pendingRequest: (() -> Unit)? = null

    // 認証要求
    override fun confirmTransfer(
        transferData: TransferData,
        completion: (TransferData) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // 通信中に再開された場合は中断要求を解除し、結果をそのまま返す
            pendingRequest = RequestTransferAuthenticationPauseReset(this@TransferUseCaseImpl)
            // API通信実行
            val commonResponse = withContext(Dispatchers.IO) {
                // The request runs on IO, so the main thread stays free while it waits. The
                // coroutine then resumes on Main, so the TransferData writes and callbacks below
                // run there.
                requestAuthentication(transferData)
            }
            // Only SUCCESS takes the success branch. Every other type rolls the status back: a NEW
            // transfer goes to REQUEST_AUTHENTICATION and any other type goes to
            // REQUEST_REGISTERED_BENEFICIARY.
            val errorType = CommonResponse.classify(commonResponse)

            if (errorType == CommonResponse.ErrorType.SUCCESS) {
                // 認証要求で必要な情報のみ設定
                commonResponse?.apply {
                    val authenticatePushResponse = successResponse
                    // If the success body is null, transactionId and transferStatus keep their old
                    // values, yet the caller still receives completion.
                    authenticatePushResponse?.let {
                        transferData.transactionId = it.transactionId
                        transferData.transferStatus = TransferStatus.REQUEST_AUTHENTICATION_STATUS
                    }
                }
            } else {
                // NEW or LIST に応じてステータスを設定
                transferData.transferStatus =
                    if (transferData.transferType == TransferType.NEW) TransferStatus.REQUEST_AUTHENTICATION else TransferStatus.REQUEST_REGISTERED_BENEFICIARY
            }

            // When paused, the result is stored in pendingRequest rather than delivered, so
            // nothing reaches the caller until it is invoked.
            if (pauseRequested) {
                // 中断中は再開時に結果を返す
                if (errorType != CommonResponse.ErrorType.SUCCESS) {
                    // The parked lambda holds the error callback, the type and the raw response.
                    // Nothing reaches the caller until isTransferInProgress invokes it.
                    pendingRequest = RequestTransferAuthenticationError(error, errorType, commonResponse)
                } else {
                    pendingRequest = RequestTransferAuthenticationComplete(this@TransferUseCaseImpl, completion, transferData)
                }
            } else {
                // When no pause is raised, the pause-reset action set at launch is dropped, so a
                // later isTransferInProgress returns false, and then the result is delivered
                // straight away.
                pendingRequest = null
                if (errorType != CommonResponse.ErrorType.SUCCESS) {
                    // エラー系の場合はそのまま返す
                    error(errorType, commonResponse?.errorResponse)
                } else {
                    completion(transferData)
                }
            }
        }
    }

    // 認証状況確認
    override fun submitTransfer(
        transferData: TransferData,
        completion: (TransferData) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        // A pause raised before polling starts is consumed here. The flag goes back to false, no
        // request is sent and neither callback fires for this call.
        if (pauseRequested) {
            pauseRequested = false
            return
        }

        // The status is set to PROGRESS before the request. If the success body comes back null,
        // it stays PROGRESS and the loop below polls again.
        transferData.transactionStatus = TransactionStatus.PROGRESS
        GlobalScope.launch(Dispatchers.Main) {
            // API通信実行
            val commonResponse = withContext(Dispatchers.IO) {
                requestAuthenticationStatus(transferData.transactionId)
            }
            // Each response logs the attempt count and the pause flag, which helps when tracing a
            // poll that was dropped.
            Log.d(
                "TransferUseCase",
                "requestTransferAuthenticationStatus await+ progressCount:${transferData.progressCount} isPauseRequestTransfer:$pauseRequested"
            )

            // 中断要求があった場合は中断要求を解除して終了
            if (pauseRequested) {
                // A pause that arrives while the request is in flight throws the response away
                // unseen. The flag is reset, so the next poll call runs normally.
                pauseRequested = false
                return@launch
            }
            val errorType = CommonResponse.classify(commonResponse)
            if (errorType == CommonResponse.ErrorType.SUCCESS) {
                commonResponse?.apply {
                    val authenticatePushStatusResponse = successResponse
                    authenticatePushStatusResponse?.let { response ->
                        transferData.transactionStatus = response.transactionStatus
                        // 認証済みの場合送信に進む
                        if (transferData.transactionStatus == TransactionStatus.APPROVED) {
                            // APPROVED moves the transfer on to the remittance step. Other
                            // statuses leave transferStatus alone here and are handled below.
                            transferData.transferStatus = TransferStatus.REQUEST_REMITTANCE
                        }
                    }
                }
            } else {
                // NEW or LIST に応じてステータスを設定
                transferData.transferStatus =
                if (transferData.transferType == TransferType.NEW) TransferStatus.REQUEST_AUTHENTICATION else TransferStatus.REQUEST_REGISTERED_BENEFICIARY
                // The status is rolled back before error is called, and the return skips the
                // polling logic.
                error(errorType, commonResponse?.errorResponse)
                return@launch
            }

            // 認証中の場合は認証状態の確認をループする
            if ( transferData.transactionStatus != TransactionStatus.PROGRESS) {
                // Any status other than PROGRESS and APPROVED rolls back to the entry step but is
                // still reported through completion, not error, so callers must read
                // transactionStatus to tell the outcomes apart.
                if (transferData.transactionStatus != TransactionStatus.APPROVED) {
                    // NEW or LIST に応じてステータスを設定
                    transferData.transferStatus =
                        if (transferData.transferType == TransferType.NEW) TransferStatus.REQUEST_AUTHENTICATION else TransferStatus.REQUEST_REGISTERED_BENEFICIARY
                }

                // 完了通知
                completion(transferData)
            } else {
                // 30回ループした場合、エラーにする
                transferData.progressCount += 1
                // saveTransfer resets progressCount to 0, and each PROGRESS answer adds 1. The
                // first answer makes it 1, a one-second wait follows, and the cycle repeats. The
                // 30th PROGRESS answer reaches 30 and ends polling after 30 requests and 29 waits.
                if (transferData.progressCount == 30) {

                    // NEW or LIST に応じてステータスを設定
                    transferData.transferStatus =
                        if (transferData.transferType == TransferType.NEW) TransferStatus.REQUEST_AUTHENTICATION else TransferStatus.REQUEST_REGISTERED_BENEFICIARY

                    // A timeout is reported as NETWORK_ERROR_TRADING with no error body, after the
                    // status has been rolled back.
                    error(CommonResponse.ErrorType.NETWORK_ERROR_TRADING, null)
                    return@launch
                } else {
                    withContext(Dispatchers.IO) {
                        // This waits one second between polls by suspending, without blocking the
                        // main thread.
                        delay(1000)
                    }

                    // Each retry is a fresh call. It checks pauseRequested again on entry, sets
                    // PROGRESS and launches a new coroutine. The stack does not grow, because each
                    // call returns right after it launches.
                    submitTransfer(transferData, completion, error)
                }
            }
        }
    }

    /**
     * Builds a new TransferData in the entry state from the stored yen ordinary deposit account
     * and the stored limits. Only the balance comes from the caller, and nothing is sent over the
     * network.
     */
    override fun createTransfer(accountBalance: Amount, transferType: TransferType) : TransferData {
        var transferData = TransferData()
        val accountsResponse = storageRepository.get(StoredApplicationData::class).accountsResponse
        val accounts = accountsResponse.jpyOrdinaryDepositsAccount
        transferData.transferType = transferType
        transferData.transferStatus = TransferStatus.WHILE_ENTERING_EACH_ITEM
        transferData.applicant.accountKanjiName = accounts.accountKanjiName
        transferData.applicant.accountName = accounts.accountName
        // The typed applicant name starts empty. fetchAccountHolder accepts an empty name.
        transferData.applicant.inputName = ""
        transferData.applicant.accountNumber = accounts.internalAccountNumber
        transferData.applicant.accountBalance = accountBalance
        transferData.applicant.transferLimit = Amount(accountsResponse.ftLimit)
        // The free-transfer count is stored as text, so a count of 3 becomes "3".
        transferData.applicant.commissionFreeTimes = accountsResponse.freeTransferCount.toString()

        return transferData
    }

    /**
     * Call this before a new confirm and poll round. progressCount then starts at 0, and no pause
     * or parked result from an earlier round leaks in.
     */
    override fun saveTransfer(transferData: TransferData) {
        transferData.progressCount = 0
        pauseRequested = false
        pendingRequest = null
    }

    override fun clearTransfer() {
        // This only raises the flag and cancels no coroutine, so the effect depends on timing. If
        // confirmTransfer is still running, its result is parked. If a poll is in flight, its
        // response is dropped. Otherwise the next submitTransfer returns without polling.
        pauseRequested = true
    }

    override fun isTransferInProgress(): Boolean {
        if (pendingRequest != null) {
            // This runs the parked action, such as a completion stored while paused, and then
            // clears it so the action runs at most once. It returns true only when there was an
            // action to run.
            pendingRequest?.let { it() }
            pendingRequest = null
            return true
        } else {
            return false
        }
    }

    override fun fetchAccountHolder(
        applicantName: String,
        valid: () -> Unit,
        error: (String) -> Unit
    ) {
        // If context is null, neither valid nor error is called, so the caller gets no answer. The
        // other field checks and calculateFee behave the same way.
        context?.let {
            // An empty name passes, and the filter check below is skipped for it. A name made only
            // of whitespace gets the blank message, and any other name goes through the input
            // filter.
            if (applicantName.isEmpty() || !applicantName.isBlank()) {
                if (applicantName.isNotEmpty() && TransferConditionInputUiType.APPLICANT_NAME_EDIT.hasError(applicantName)) {
                    error(it.getString(R.string.transfer_applicant_input_filter_error))
                } else {
                    valid()
                }
            } else {
                error(it.getString(R.string.transfer_applicant_name_valid_error_blank))
            }
        }
    }

    override fun fetchRecipient(
        beneficiaryName: String,
        valid: () -> Unit,
        error: (String) -> Unit
    ) {
        context?.let {
            // The checks run in order: empty, then whitespace-only, then the input filter. The
            // first one that fails sends its own message.
            if (beneficiaryName.isEmpty()) {
                error(it.getString(R.string.transfer_beneficiary_name_valid_error_nothing))
            } else if (beneficiaryName.isBlank()) {
                error(it.getString(R.string.transfer_beneficiary_name_valid_error_blank))
            } else if (TransferConditionInputUiType.BENEFICIARY_NAME_EDIT.hasError(beneficiaryName)) {
                error(it.getString(R.string.transfer_beneficiary_input_filter_error))
            } else {
                valid()
            }
        }
    }

    override fun fetchPayeeName(
        accountNumber: String,
        valid: () -> Unit,
        error: (String) -> Unit
    ) {
        context?.let {
            if (accountNumber.isEmpty()) {
                error(it.getString(R.string.transfer_account_number_valid_error_nothing))
            } else if (accountNumber.length < 7) {
                error(it.getString(R.string.transfer_account_number_valid_error_digits))
            } else {
                valid()
            }
        }
    }

    override fun fetchBranchList(
        searchChar: String,
        bankDetail: BankResponse.BankDetail,
        completion: (List<BranchResponse.BranchDetail>?) -> Unit,
        error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // The request object is built with this use case, the bank, the search text and both
            // callbacks, and is invoked at once inside the main-thread coroutine.
            BranchDetailsRequest(this@TransferUseCaseImpl, bankDetail, searchChar, completion, error)()
        }
    }

    // 支店検索: the search characters within the request's bank
    internal suspend fun fetchBranchDetails(request: BranchDetailsRequest) = with(request) {
        // The bank code, bank name and search characters are copied onto a BranchRequest. The
        // result of requestBranch becomes this function's value.
        val branchRequest = BranchRequest()
        branchRequest.setBankCode(bankDetail.bankCode)
        branchRequest.setBranchSearchChar(searchChar)
        branchRequest.setBankName(bankDetail.bankName)
        requestBranch(branchRequest)
    }

    fun getBranchDetails(
        searchChar: String,
        bankDetail: BankResponse.BankDetail,
        completion: (List<BranchResponse.BranchDetail>?) -> Unit,
        error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.Default) {
                val branchRequest = BranchRequest()
                branchRequest.bankCode = bankDetail.bankCode
                branchRequest.branchSearchChar = searchChar
                branchRequest.bankName = bankDetail.bankName
                requestBranch(branchRequest)
            }

            // Any type other than SUCCESS goes to error along with the error body, which may be
            // null.
            val errorType = CommonResponse.getResult(response)
            // Ordinal 5 is the type returned for a successful response
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error(errorType, response?.errorResponse)
            } else {
                // If the success body is null, neither callback fires.
                response?.successResponse?.let {
                    completion(it.branchDetails)
                }
            }
        }
    }

    override fun fetchBeneficiaries(completion: (List<BeneficiariesResponse.Beneficiaries>) -> Unit) {
        // The beneficiaries are read from local storage and handed over at once, with no network
        // call.
        completion(storageRepository.get(StoredApplicationData::class).beneficiaries)
    }

    override fun setInputUiType(
        inputUiType: TransferConditionInputUiType,
        transferData: TransferData
    ) {
        // Each flag clears one downstream field on its own, so a single input type can reset
        // several fields, such as branch, account type, number, name and amount.
        if (inputUiType.needsResetBranch) {
            transferData.beneficiary.branchDetail = BranchResponse.BranchDetail()
        }
        if (inputUiType.needsResetAccountType) {
            transferData.beneficiary.accountType = AccountType.OTHER
        }
        if (inputUiType.needsResetAccountNumber) {
            transferData.beneficiary.accountNumber = ""
        }
        if (inputUiType.needsResetBeneficiaryName) {
            transferData.beneficiary.name = ""
        }
        if (inputUiType.needsResetAmount) {
            transferData.remittanceAmount = Amount("")
        }
    }

    override fun fetchBankList(
        searchChar: String,
        completion: (List<BankResponse.BankDetail>?) -> Unit,
        error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.Default) {
                requestBank(searchChar)
            }

            val errorType = CommonResponse.getResult(response)
            // Ordinal 5 is the type returned for a successful response
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error(errorType, response?.errorResponse)
            } else if (response != null) {
                response.successResponse?.let { bankResponse ->
                    // Keep only the first entry for each bank code
                    completion(bankResponse.bankDetails.distinctBy { it.bankCode })
                }
            }
        }
    }

    override fun validateTransfer(completion: () -> Unit, error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            BeneficiariesListRequest(this@TransferUseCaseImpl, completion, error)()
        }
    }

    override fun reviewTransfer(transferData: TransferData, completion: (TransferData?) -> Unit, error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            requestRegisteredBeneficiary(transferData, error, completion)
        }
    }

    fun requestBeneficiariesList(completion: () -> Unit, error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.Default) {
                requestBeneficiaries()
            }

            val errorType = CommonResponse.getResult(response)
            // Every result type but SUCCESS goes to error along with the error body, which may be
            // null.
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error(errorType, response?.errorResponse)
            } else {
                // On success the response body is not passed on; completion takes no arguments.
                completion()
            }
        }
    }

    fun requestRegisteredBeneficiary(transferData: TransferData, completion: (TransferData?) -> Unit, error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.Default) {
                // This lookup asks requestBank for the beneficiary's bank name, not for a
                // registration.
                requestBeneficiaryRegistration(transferData)
            }

            val errorType = CommonResponse.getResult(response)
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error(errorType, response?.errorResponse)
            } else {
                // Completion receives the same TransferData it was given, and the response body is
                // not copied into it.
                completion(transferData)
            }
        }
    }

    override fun calculateFee(
        transferAmount: Amount,
        valid: () -> Unit,
        error: (String) -> Unit
    ) {
        context?.let {
            // Both "" and the exact string "0" are rejected. Any other text, "00" included, calls
            // valid.
            if ((transferAmount.value.isNotEmpty()) && (transferAmount.value != "0")) {
                valid()
            } else {
                error(it.getString(R.string.transfer_amount_valid_error_nothing))
            }
        }
    }

    fun requestTransferAuthenticationStatus(
        transferData: TransferData,
        completion: (TransferData?) -> Unit,
        error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit
    ) {
        // This handles a pause the same way submitTransfer does, but it sends a single request,
        // with no counter and no polling loop.
        if (pauseRequested) {
            pauseRequested = false
            return
        }

        transferData.transactionStatus = TransactionStatus.PROGRESS
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.Default) {
                requestAuthenticationStatus(transferData)
            }

            val errorType = CommonResponse.getResult(response)
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error(errorType, response?.errorResponse)
            } else {
                completion(transferData)
            }
        }
    }

    fun requestTransferAuthentication(
        transferData: TransferData,
        completion: (TransferData?) -> Unit,
        error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.Default) {
                requestAuthentication(transferData)
            }

            val errorType = CommonResponse.getResult(response)
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error(errorType, response?.errorResponse)
            } else {
                completion(transferData)
            }
        }
    }

    override fun executeTransfer(transferData: TransferData, completion: (TransferData?) -> Unit, error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            requestRemittance(transferData, error, completion)
        }
    }

    override fun completeTransfer(transferData: TransferData, completion: (TransferData?) -> Unit, error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            // PreConfirmTransferRequest is built with the data and both callbacks and invoked at
            // once inside the main-thread coroutine.
            PreConfirmTransferRequest(this@TransferUseCaseImpl, transferData, error, completion)()
        }
    }

    fun requestRemittance(transferData: TransferData, completion: (TransferData?) -> Unit, error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.Default) {
                requestTransfer(transferData)
            }

            val errorType = CommonResponse.getResult(response)
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error(errorType, response?.errorResponse)
            } else {
                completion(transferData)
            }
        }
    }

    fun preConfirmTransfer(transferData: TransferData, completion: (TransferData?) -> Unit, error: (CommonResponse.ErrorType?, ErrorResponse?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.Default) {
                requestTransferConfirmation(transferData)
            }

            val errorType = CommonResponse.getResult(response)
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error(errorType, response?.errorResponse)
            } else {
                completion(transferData)
            }
        }
    }

    // The requests of the registered-beneficiary (its bank first), remittance and charge steps above
    private suspend fun requestBeneficiaryRegistration(transferData: TransferData) =
        requestBank(transferData.beneficiary.bankDetail.bankName)

    /**
     * The coroutine suspends until RemittanceLambda resumes the continuation that withAccessToken
     * was handed. If that continuation is never resumed, the caller stays suspended.
     */
    private suspend fun requestTransfer(transferData: TransferData) =
        suspendCoroutine<CommonResponse<RemittanceResponse>?> { withAccessToken(RemittanceLambda(it, this, transferData)) }

    /**
     * This follows the same pattern as requestTransfer, with the charges callback resuming the
     * continuation.
     */
    private suspend fun requestTransferConfirmation(transferData: TransferData) =
        suspendCoroutine<CommonResponse<RemittanceChargeResponse>?> { withAccessToken(requestRemittanceChargesCallback(it, transferData)) }

    override fun cancelTransfer() {
        // Only the stored beneficiaries are cleared and saved again. The pause flag, the parked
        // action and the transfer data are left untouched.
        val storedApplicationData = storageRepository.get(StoredApplicationData::class)
        storedApplicationData.clearBeneficiaries()
        storageRepository.save(storedApplicationData)
    }
}
