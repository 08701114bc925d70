/*
 * Drives a transfer-condition input screen. Each input handler asks TransferService to check or
 * compute a value, stores changed values in the shared transferData, and lets the view play an
 * input-completion step before moving on. Once the inputs are in, requestPreConfirmTransfer asks
 * the service for a pre-confirmation. onClickConfirm then runs the status chain in
 * proceedByTransferStatus, which replaces transferData with each returned copy and picks the next
 * service call from its transferStatus. errorState remembers which input a failed request came
 * from, so onNetworkError and onSessionExpired can send the user back to that input.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.transfer

import app.api.request.AnimatorUtils
import app.domain.service.TransferService
import app.presenter.screen.ScreenView
import app.ui.views.transfer.TransferView
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferCompleteFragment
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter

/**
 * Bound to a TransferView through ApplicationPresenter. Every view call goes through targetView,
 * and the nested callback classes reach the same view through the presenter they hold.
 */
class TransferConditionPresenter : ApplicationPresenter<TransferView>(), ScreenView {

    /**
     * Both lateinit fields must be assigned before any lifecycle or input method runs; reading
     * either earlier throws UninitializedPropertyAccessException.
     */
    lateinit var transferUseCase: TransferService
    /**
     * Shared working copy: input handlers mutate its fields in place, while service success
     * callbacks replace the whole object with the one the service returned.
     */
    lateinit var transferData: TransferData

    /**
     * Set only when a request fails: BANK and BRANCH by the list error callbacks, AMOUNT or
     * BENEFICIARY_NAME by requestPreConfirmTransfer. It goes back to NONE in
     * showErrorStateAndReset or in the NAME_BACK_NG branch of onNetworkError.
     */
    var errorState = ErrorState.NONE

    enum class ErrorState {
        BANK, BRANCH, BENEFICIARY_NAME, AMOUNT, NONE;
    }

    @Override
    override fun onPause() {
        // Runs on each pause whatever the transferStatus; onResume then decides from
        // transferStatus whether to continue the chain.
        transferUseCase.clearTransfer()
    }

    @Override
    override fun onResume() {

        // Only the two in-flight statuses skip super.onResume. For any other status the loading
        // indicator is hidden and the base resume runs.
        when (transferData.transferStatus) {
            TransferStatus.REQUEST_REMITTANCE -> {
                transferUseCase.isTransferInProgress()
            }
            // At REQUEST_AUTHENTICATION_STATUS the chain resumes only when the service reports no
            // transfer in flight, so a second submit is not started while one is running.
            TransferStatus.REQUEST_AUTHENTICATION_STATUS -> {
                if (!transferUseCase.isTransferInProgress()) {
                    proceedByTransferStatus()
                }
            }
            else -> {
                targetView.hideLoadingIndicator()
                super.onResume()
            }
        }
    }

    @Override
    override fun navigateToHome() {
        super.navigateToHome()
        // The base navigation runs first. While a transfer is in progress, loading is shown only
        // at REQUEST_REGISTERED_BENEFICIARY and REQUEST_AUTHENTICATION (review and confirm).
        // Otherwise the exit confirmation is shown.
        if (transferUseCase.isTransferInProgress()) {
            when (transferData.transferStatus) {
                TransferStatus.REQUEST_REGISTERED_BENEFICIARY, TransferStatus.REQUEST_AUTHENTICATION -> {
                    AnimatorUtils.AnimatorStateUtils.showLoading(targetView)
                }
                else -> {}
            }
        } else {
            targetView.showExitConfirm()
        }
    }

    @Override
    override fun onSessionExpired() {
        // errorState is consumed before the dialog and loading indicator go away, so the view
        // returns to the failed input (for example AMOUNT calls goNextStep) and errorState ends as
        // NONE.
        showErrorStateAndReset()
        targetView.dismissDialog()
        targetView.hideLoadingIndicator()
    }

    @Override
    override fun onNetworkError(response: ErrorResponse?) {
        // On first launch only REQUEST_AUTHENTICATION_STATUS gets past this block, after
        // dismissing the dialog. Any other status opens the login selection screen and returns
        // without touching transferData or errorState.
        if (targetView.isFirstLaunch()) {
            when (transferData.transferStatus) {
                TransferStatus.REQUEST_AUTHENTICATION_STATUS -> {
                    targetView.dismissDialog()
                }
                else -> {
                    AnimatorUtils.AnimatorStateUtils.pushFragment(targetView,
                        AnimatorUtils.AnimatorStateUtils.buildFragment(LoginSelectFragment.Builder())
                    )
                    return
                }
            }
        }

        // Precedence from here is a WEB_TO response, then a NAME_BACK_NG on a new transfer, then
        // errorState. transferStatus is reset at the end only for NAME_BACK_NG or for NONE at
        // PRE_CONFIRM_TRANSFER; every other branch returns first.
        targetView.hideLoadingIndicator()
        if (response?.errorCodeStatus == ErrorResponse.ErrorCodeStatus.WEB_TO) {
            // Passes a fixed string to the view and returns, leaving errorState and transferStatus
            // unchanged.
            targetView.isValidInput("https://sp.bank.example/rd/spd/MCS999903_jp.html")
            return
        } else if (transferData.transferType == TransferType.NEW && response?.errorCodeStatus == ErrorResponse.ErrorCodeStatus.NAME_BACK_NG) {
            // Cleared because the name error is shown directly here, so a later
            // showErrorStateAndReset will not show it a second time.
            errorState = ErrorState.NONE
            targetView.showBeneficiaryNameError()
        } else when (errorState) {
            // Example: with errorState NONE and status PRE_CONFIRM_TRANSFER, the view moves on and
            // the status is then reset. NONE with any other status returns and nothing changes.
            ErrorState.NONE -> {
                when (transferData.transferStatus) {
                    TransferStatus.PRE_CONFIRM_TRANSFER -> {
                        targetView.goNextStep()
                    }
                    else -> {
                        return
                    }
                }
            }
            else -> {
                // A recorded input error wins over the status: the view goes back to that input
                // and errorState is reset, while transferStatus stays as it was.
                showErrorStateAndReset()
                return
            }
        }

        transferData.transferStatus = TransferStatus.WHILE_ENTERING_EACH_ITEM
    }

    /**
     * Dispatches on the TransferStatus: REQUEST_REGISTERED_BENEFICIARY reviews,
     * REQUEST_AUTHENTICATION confirms, REQUEST_AUTHENTICATION_STATUS submits and REQUEST_REMITTANCE
     * executes. Each success callback stores the returned TransferData and calls this again, so
     * the next step follows the status the service returned. The chain stops at
     * REQUEST_REMITTANCE, on an error, or on a status with no branch here.
     */
    fun proceedByTransferStatus() {
        // Each successful step stores the returned data and re-enters here for the next status
        when (transferData.transferStatus) {
            // Review and confirm leave any loading already shown in place. Their error lambdas
            // hide it and report the API error, which ends the chain.
            TransferStatus.REQUEST_REGISTERED_BENEFICIARY -> {
                transferUseCase.reviewTransfer(transferData, {
                    this.transferData = it
                    proceedByTransferStatus()
                }, { errorType: CommonResponse.ErrorType, response: ErrorResponse? ->
                    targetView.hideLoadingIndicator()
                    targetView.showApiError(errorType, response)
                })
            }
            TransferStatus.REQUEST_AUTHENTICATION -> {
                transferUseCase.confirmTransfer(transferData, {
                    this.transferData = it
                    proceedByTransferStatus()
                }, { errorType, response ->
                    targetView.hideLoadingIndicator()
                    targetView.showApiError(errorType, response)
                })
            }
            TransferStatus.REQUEST_AUTHENTICATION_STATUS -> {
                targetView.showLoadingIndicator()
                transferUseCase.submitTransfer(transferData, {
                    this.transferData = it
                    // clearTransfer runs on every successful submit, before the status check and
                    // whether or not the transaction was approved.
                    transferUseCase.clearTransfer()
                    // Only APPROVED continues the chain into the returned status. Any other
                    // transactionStatus is shown to the user and the chain stops there.
                    if (this.transferData.transactionStatus == TransactionStatus.APPROVED) {
                        proceedByTransferStatus()
                    } else {
                        targetView.showTransactionStatus(this.transferData.transactionStatus)
                    }
                }, { errorType, response ->
                    targetView.hideLoadingIndicator()
                    targetView.showApiError(errorType, response)
                })
            }
            TransferStatus.REQUEST_REMITTANCE -> {
                AnimatorUtils.AnimatorStateUtils.showLoading(targetView)
                // Last step: on success the complete screen is pushed and there is no further
                // recursion.
                transferUseCase.executeTransfer(transferData, {
                    this.transferData = it
                    targetView.hideLoadingIndicator()
                    AnimatorUtils.AnimatorStateUtils.pushFragment(targetView,
                        AnimatorUtils.AnimatorStateUtils.buildFragment(TransferCompleteFragment.Builder())
                    )
                }, { errorType, response ->
                    targetView.hideLoadingIndicator()
                    targetView.showApiError(errorType, response)
                })
            }
            else -> {}
        }
    }

    /**
     * The onFinishedInput handlers share one shape. A service call's success callback stores the
     * value only if it differs from transferData, then runs callScreenProgress either after the
     * view's completion step or at once. The second callback re-enables input and writes its value
     * back to the view field.
     */
    fun onFinishedInputAccountNumber(accountNumber: String, isToNext: Boolean) {
        transferUseCase.fetchPayeeName(accountNumber, {
            val callScreenProgress: () -> Unit = {
                if (isToNext) {
                    targetView.goNextStep()
                }
            }
            // An unchanged number skips saveInputAndShow, so entering the same value again
            // advances without the completion step.
            if (transferData.beneficiary.accountNumber != accountNumber) {
                transferData.beneficiary.accountNumber = accountNumber
                saveInputAndShow(TransferConditionInputUiType.ACCOUNT_NUMBER_INPUT_PANEL, callScreenProgress)
            } else {
                callScreenProgress()
            }
        }, {
            AnimatorUtils.AnimatorStateUtils.setInputEnabled(targetView)
            targetView.setAccountNumber(it)
        })
    }

    fun onFinishedInputApplicantName(applicantName: String, isToNext: Boolean) {
        transferUseCase.fetchAccountHolder(applicantName, {
            val callScreenProgress: () -> Unit = {
                if (isToNext) {
                    // With isToNext set, NEW transfers go to the new-transfer input instead of the
                    // next step.
                    if (transferData.transferType == TransferType.NEW) {
                        targetView.goToNewTransferInput()
                    } else {
                        targetView.goNextStep()
                    }
                }
            }
            if (transferData.applicant.inputName != applicantName) {
                transferData.applicant.inputName = applicantName
                saveInputAndShow(TransferConditionInputUiType.APPLICANT_NAME_EDIT, callScreenProgress)
            } else {
                callScreenProgress()
            }
        }, {
            AnimatorUtils.AnimatorStateUtils.setInputEnabled(targetView)
            targetView.setApplicantName(it)
        })
    }

    fun onFinishedInputBeneficiaryName(beneficiaryName: String, isToNext: Boolean) {
        transferUseCase.fetchRecipient(beneficiaryName, {
            val callScreenProgress: () -> Unit = {
                if (isToNext) {
                    // Moving on from the name re-checks the stored account number and then the
                    // stored amount before requesting pre-confirmation. A failure there is tagged
                    // BENEFICIARY_NAME, so error handling returns to the name field.
                    AnimatorUtils.AnimatorStateUtils.setInputEnabled(targetView)
                    transferUseCase.fetchPayeeName(transferData.beneficiary.accountNumber, {
                        transferUseCase.calculateFee(transferData.remittanceAmount, {
                            requestPreConfirmTransfer(ErrorState.BENEFICIARY_NAME)
                        }, {
                            targetView.setTransferAmount(it)
                        })
                    }, {
                        targetView.setAccountNumber(it)
                    })
                }
            }
            if (transferData.beneficiary.name != beneficiaryName) {
                transferData.beneficiary.name = beneficiaryName
                saveInputAndShow(TransferConditionInputUiType.BENEFICIARY_NAME_EDIT, callScreenProgress)
            } else {
                callScreenProgress()
            }
        }, {
            AnimatorUtils.AnimatorStateUtils.setInputEnabled(targetView)
            targetView.setBeneficiaryName(it)
        })
    }

    fun onFinishedInputTransferAmount(transferAmount: Amount, isToNext: Boolean) {
        // Input is re-enabled before the fee request here, unlike the account-number and
        // applicant-name handlers, which do it only in their second callback.
        AnimatorUtils.AnimatorStateUtils.setInputEnabled(targetView)
        // The fee is calculated for the new amount before transferData is updated. The comparison
        // below then decides whether the amount is stored and the completion step shown.
        transferUseCase.calculateFee(transferAmount, {
            val callScreenProgress: () -> Unit = {
                if (isToNext) {
                    transferUseCase.fetchPayeeName(transferData.beneficiary.accountNumber, {
                        // A pre-confirmation failure here is tagged AMOUNT, which
                        // showErrorStateAndReset later maps to goNextStep.
                        requestPreConfirmTransfer(ErrorState.AMOUNT)
                    }, {
                        AnimatorUtils.AnimatorStateUtils.setInputEnabled(targetView)
                        targetView.setAccountNumber(it)
                    })
                }
            }
            if (transferData.remittanceAmount != transferAmount) {
                transferData.remittanceAmount = transferAmount
                saveInputAndShow(TransferConditionInputUiType.AMOUNT_INPUT_PANEL, callScreenProgress)
            } else {
                callScreenProgress()
            }
        }, {
            targetView.setTransferAmount(it)
        })
    }

    fun onFinishedInputBankName(bankName: String) {
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
        // Either callback hides the loading indicator shown here. An error tags BANK, so a later
        // network or session error reopens bank selection.
        transferUseCase.fetchBankList(bankName, BankListLoadedCallback(this), BankListErrorCallback(this))
    }

    /**
     * Delegates directly, so both names behave the same.
     */
    fun onFinishedInputBank(bankName: String) = onFinishedInputBankName(bankName)

    fun onFinishedInputBranchName(branchName: String) {
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
        // The branch search is scoped to whatever bankDetail transferData holds at call time.
        transferUseCase.fetchBranchList(branchName, transferData.beneficiary.bankDetail,
            BranchListLoadedCallback(this), BranchListErrorCallback(this))
    }

    fun onFinishedInputBankBranch(branchName: String) = onFinishedInputBranchName(branchName)

    fun onSelectedBank(bank: BankResponse.BankDetail) {
        // Compared with !=, so equals on BankDetail decides whether a reselection counts as a
        // change. Either way the branch selection opens next.
        if (transferData.beneficiary.bankDetail != bank) {
            transferData.beneficiary.bankDetail = bank
            saveInputAndShow(TransferConditionInputUiType.BANK_SELECTOR, BankSelectedCallback(this))
        } else {
            BankSelectedCallback(this)()
        }
    }

    fun onSelectedBankBranch(branch: BranchResponse.BranchDetail) {
        // Changed or not, BranchSelectedCallback runs; it goes through the completion step only
        // when the branch changed.
        if (transferData.beneficiary.branchDetail != branch) {
            transferData.beneficiary.branchDetail = branch
            saveInputAndShow(TransferConditionInputUiType.BRANCH_SELECTOR, BranchSelectedCallback(this))
        } else {
            BranchSelectedCallback(this)()
        }
    }

    fun onSelectedAccountType(accountType: AccountType) {
        // Only a changed account type is stored and recorded before the account-type selection is
        // shown again.
        if (transferData.beneficiary.accountType != accountType) {
            transferData.beneficiary.accountType = accountType
            saveInputAndShow(TransferConditionInputUiType.ACCOUNT_TYPE_SELECTOR, AccountTypeSelectedCallback(this))
        } else {
            AccountTypeSelectedCallback(this)()
        }
    }

    /**
     * Starts the confirm run from the status the pre-confirmation left (2 for registered, 3 for
     * new). saveTransfer first drops the pause flag the last submit set, so the push result is
     * delivered rather than parked.
     */
    fun onClickConfirm() {
        transferUseCase.saveTransfer(transferData)
        // Loading is shown before the chain starts; each error lambda in proceedByTransferStatus
        // hides it again.
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(targetView)
        proceedByTransferStatus()
    }

    fun saveInputAndShow(inputUiType: TransferConditionInputUiType, complete: () -> Unit) {
        // The service records the UI type together with the current transferData. complete is then
        // handed to the view rather than called here.
        transferUseCase.setInputUiType(inputUiType, transferData)
        targetView.showInputCompletion(inputUiType, complete)
    }

    fun requestPreConfirmTransfer(errorState: ErrorState) {
        AnimatorUtils.AnimatorStateUtils.showLoading(targetView)
        // On success the returned data replaces transferData before the pre-confirmation is shown.
        // On failure the caller's errorState is recorded, so later error handling knows which
        // input to return to.
        transferUseCase.completeTransfer(transferData, {
            this.transferData = it
            targetView.hideLoadingIndicator()
            targetView.showPreConfirmation(this.transferData)
        }, { errorType, response ->
            this.errorState = errorState
            targetView.hideLoadingIndicator()
            targetView.showApiError(errorType, response)
        })
    }

    fun showErrorStateAndReset() {
        // Maps the recorded input to the view step that lets the user fix it; BANK and BRANCH
        // reopen their selectors.
        when (errorState) {
            ErrorState.AMOUNT -> {
                targetView.goNextStep()
            }
            ErrorState.BRANCH -> {
                targetView.showBranchSelection()
            }
            ErrorState.BANK -> {
                targetView.showBankSelection()
            }
            ErrorState.BENEFICIARY_NAME -> {
                targetView.showBeneficiaryNameError()
            }
            ErrorState.NONE -> {
            }
        }
        // Always reset, so a second call with nothing new recorded does nothing.
        errorState = ErrorState.NONE
    }

    /**
     * The callback classes implement Kotlin function types, so instances are passed wherever the
     * service expects a lambda. Each holds the presenter and reaches the view through
     * presenter.targetView.
     */
    class BankListLoadedCallback(private val presenter: TransferConditionPresenter) : (MutableList<BankResponse.BankDetail>) -> Unit {
        override fun invoke(it: MutableList<BankResponse.BankDetail>) {
            presenter.targetView.hideLoadingIndicator()
            presenter.targetView.showBankList(it)
        }
    }

    /**
     * Same handling as BranchListErrorCallback apart from the tag: BANK here, so a later reset
     * reopens bank selection.
     */
    class BankListErrorCallback(private val presenter: TransferConditionPresenter) : (CommonResponse.ErrorType, ErrorResponse?) -> Unit {
        override fun invoke(errorType: CommonResponse.ErrorType, response: ErrorResponse?) {
            presenter.errorState = ErrorState.BANK
            presenter.targetView.hideLoadingIndicator()
            presenter.targetView.showApiError(errorType, response)
        }
    }

    class BranchSelectedCallback(private val presenter: TransferConditionPresenter) : () -> Unit {
        override fun invoke() {
            presenter.targetView.onBranchSelected()
        }
    }

    /**
     * Run after a bank choice, so selecting a bank always leads on to branch selection.
     */
    class BankSelectedCallback(private val presenter: TransferConditionPresenter) : () -> Unit {
        override fun invoke() {
            presenter.targetView.showBranchSelection()
        }
    }

    class BranchListLoadedCallback(private val presenter: TransferConditionPresenter) : (MutableList<BranchResponse.BranchDetail>) -> Unit {
        override fun invoke(it: MutableList<BranchResponse.BranchDetail>) {
            presenter.targetView.hideLoadingIndicator()
            presenter.targetView.showBranchList(it)
        }
    }

    class BranchListErrorCallback(private val presenter: TransferConditionPresenter) : (CommonResponse.ErrorType, ErrorResponse?) -> Unit {
        override fun invoke(errorType: CommonResponse.ErrorType, response: ErrorResponse?) {
            presenter.errorState = ErrorState.BRANCH
            presenter.targetView.hideLoadingIndicator()
            presenter.targetView.showApiError(errorType, response)
        }
    }

    /**
     * Run after an account-type choice, whether or not the type changed.
     */
    class AccountTypeSelectedCallback(private val presenter: TransferConditionPresenter) : () -> Unit {
        override fun invoke() {
            presenter.targetView.showAccountTypeSelection()
        }
    }
}
