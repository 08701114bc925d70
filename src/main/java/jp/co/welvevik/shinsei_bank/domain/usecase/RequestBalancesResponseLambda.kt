/*
 * Handles the balances fetch result. On success it caches the balances, and the PID account number
 * when present, in StoredApplicationData. It then hands both resume paths to
 * handleUnauthorizedResponse.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalancesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class RequestBalancesResponseLambda(
    val parent: RequestBalancesLambda,
) : (Boolean, CommonResponse<BalancesResponse>?) -> Unit {
    override fun invoke(isStoreToken: Boolean, response: CommonResponse<BalancesResponse>?) {
        // Store the received balances (and PID account number, if any) before resuming
        response?.let { commonResponse ->
            commonResponse.successResponse?.let {

                // The whole stored object is loaded, changed and saved back. A null response, or
                // one without a success body, skips storage entirely but still reaches
                // handleUnauthorizedResponse.
                val storedData = parent.useCase.storageRepository.load(StoredApplicationData::class)
                storedData.balancesResponse = it
                // A missing PID account number leaves the previously stored one in place.
                commonResponse.pidAccountNumber?.let { pidAccountNumber ->
                    storedData.pidAccountNumber = pidAccountNumber
                }
                parent.useCase.storageRepository.save(storedData)
            }
        }
        parent.useCase.handleUnauthorizedResponse(
            response,
            RequestBalancesResumeLambda(this, response),
            RequestBalancesResponseCallback(this)
        )
    }
}
