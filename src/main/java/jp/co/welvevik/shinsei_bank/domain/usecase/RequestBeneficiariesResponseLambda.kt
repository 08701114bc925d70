/*
 * Handles the beneficiaries result. A success body's beneficiariesList, plus any PID account
 * number, is written into StoredApplicationData. Then handleUnauthorizedResponse gets a resume
 * lambda and a callback to finish.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class RequestBeneficiariesResponseLambda(
    val parent: RequestBeneficiariesLambda,
) : (Boolean, CommonResponse<BeneficiariesResponse>?) -> Unit {
    override fun invoke(isStoreToken: Boolean, response: CommonResponse<BeneficiariesResponse>?) {
        // Store the received beneficiaries (and PID account number, if any) before resuming
        response?.let { commonResponse ->
            commonResponse.successResponse?.let { successResponse ->

                val storedData = parent.useCase.storageRepository.load(StoredApplicationData::class)
                // Only the list is stored, not the whole response body. The balances handler, by
                // contrast, keeps the full success response.
                storedData.beneficiaries = successResponse.beneficiariesList
                // Without a PID account number, the stored one is left unchanged.
                commonResponse.pidAccountNumber?.let { pidAccountNumber ->
                    storedData.pidAccountNumber = pidAccountNumber
                }
                parent.useCase.storageRepository.save(storedData)
            }
        }
        parent.useCase.handleUnauthorizedResponse(
            response,
            RequestBeneficiariesResumeLambda(this, response),
            RequestBeneficiariesResponseCallback(this)
        )
    }
}
