/*
 * Processes the bank search result. Unlike the balances handler, it stores no response body, only
 * the PID account number. It then defers resuming to handleUnauthorizedResponse with two resume
 * paths.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class RequestBankResponseLambda(
    val parent: RequestBankLambda,
) : (Boolean, CommonResponse<BankResponse>?) -> Unit {
    override fun invoke(isStoreToken: Boolean, response: CommonResponse<BankResponse>?) {
        // Only the PID account number is stored on success
        if (response?.successResponse != null) {
            response.pidAccountNumber?.let { pidAccountNumber ->
                val storedData =
                    parent.useCase.storageRepository.load(StoredApplicationData::class)
                storedData.pidAccountNumber = pidAccountNumber
                parent.useCase.storageRepository.save(storedData)
            }
        }
        parent.useCase.handleUnauthorizedResponse(
            response,
            RequestBankResumeLambda(this, response),
            RequestBankResponseCallback(this)
        )
    }
}
