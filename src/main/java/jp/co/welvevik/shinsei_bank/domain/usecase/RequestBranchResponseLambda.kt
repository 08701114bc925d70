/*
 * Handles the branch lookup result, taking useCase from its BranchTokenLambda parent. On success
 * only the PID account number is saved, and resuming is left to handleUnauthorizedResponse.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class RequestBranchResponseLambda(
    val parent: BranchTokenLambda,
) : (Boolean, CommonResponse<BranchResponse>?) -> Unit {
    override fun invoke(isStoreToken: Boolean, response: CommonResponse<BranchResponse>?) {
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
            RequestBranchResumeLambda(this, response),
            RequestBranchResponseCallback(this)
        )
    }
}
