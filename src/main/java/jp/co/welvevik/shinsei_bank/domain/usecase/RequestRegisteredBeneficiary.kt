/*
 * Fetches the registered beneficiary's bank and branch at the same time, then refreshes the
 * beneficiary's stored details from the results. The bank response is checked before the branch
 * one. On the first failure, an error report is built and either run now or, while pauseRequested
 * is set, kept in pendingRequest; the function then returns without calling completion. When both
 * lookups succeed, the status moves to REQUEST_AUTHENTICATION and completion receives the same,
 * updated TransferData.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import app.api.request.BranchRequest
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferStatus
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun TransferUseCaseImpl.requestRegisteredBeneficiary(
    transferData: TransferData,
    error: (errorType: CommonResponse.ErrorType, error: ErrorResponse?) -> Unit,
    completion: (transferData: TransferData) -> Unit
) {
    // coroutineScope returns only after both async lookups finish, so the two requests overlap but
    // neither result is used before both have arrived.
    val pairDeferredResponse = coroutineScope {
        val deferredBank = async {
            requestBank(transferData.beneficiary.bankDetail.bankName)
        }

        val deferredBranch = async {
            val beanchRequest = BranchRequest().apply {
                bankCode = transferData.beneficiary.bankDetail.bankCode
                // The branch search is scoped by the beneficiary's bank code and bank name, and it
                // uses the branch name as its search text.
                branchSearchChar = transferData.beneficiary.branchDetail.branchName
                bankName = transferData.beneficiary.bankDetail.bankName
            }
            requestBranch(beanchRequest)
        }
        return@coroutineScope Pair(deferredBank.await(), deferredBranch.await())
    }

    val type = pairDeferredResponse.first.let {
        CommonResponse.classify(it)
    }
    when (type) {
        CommonResponse.ErrorType.SUCCESS -> Unit
        else -> {
            val errorCallback = RegisteredBeneficiaryBankErrorReport(
                error,
                type,
                pairDeferredResponse.first
            )
            // While paused, the callback is kept to be run later.
            if (pauseRequested) {
                pendingRequest = errorCallback
            } else {
                errorCallback.invoke()
            }
            // Returning here drops the branch response, even if that request succeeded.
            return
        }
    }
    // The search by bank name may return several entries. Only one whose code equals the stored
    // bank code replaces the detail; if none matches, the old detail stays.
    pairDeferredResponse.first?.successResponse?.let { response ->
        response.bankDetails?.find { detail ->
            detail.bankCode == transferData.beneficiary.bankDetail.bankCode
        }?.let { detail ->
            transferData.beneficiary.bankDetail = detail
        }
    }

    val type2 = pairDeferredResponse.second.let {
        CommonResponse.classify(it)
    }
    when (type2) {
        CommonResponse.ErrorType.SUCCESS -> Unit
        else -> {
            val branchErrorCallback = RegisteredBeneficiaryBranchErrorReport(
                error,
                type2,
                pairDeferredResponse.second
            )
            if (pauseRequested) {
                // Any callback already held in pendingRequest is overwritten.
                pendingRequest = branchErrorCallback
            } else {
                error.invoke(type2, pairDeferredResponse.second?.errorResponse)
            }
            return
        }
    }

    // The same rule as for the bank applies: the entry is matched by branch number, and the detail
    // is left unchanged when nothing matches.
    pairDeferredResponse.second?.successResponse?.let { response ->
        response.branchDetails?.find { detail ->
            detail.branchNumber == transferData.beneficiary.branchDetail.branchNumber
        }?.let { detail ->
            transferData.beneficiary.branchDetail = detail
        }
    }

    transferData.transferStatus = TransferStatus.REQUEST_AUTHENTICATION
    completion.invoke(transferData)
    return
}
