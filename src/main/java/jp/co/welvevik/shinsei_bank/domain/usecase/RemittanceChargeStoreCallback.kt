/*
 * Receives the remittance charge reply and first saves any returned pidAccountNumber into the
 * stored application data. It then hands the reply to handleUnauthorizedResponse together with a
 * success action and a result action, and both of those actions resume the original continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceChargeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

class RemittanceChargeStoreCallback(val outer: RemittanceChargeLambda) : (Boolean, CommonResponse<RemittanceChargeResponse>?) -> Unit {
    override fun invoke(flag: Boolean, response: CommonResponse<RemittanceChargeResponse>?) {
        // Saving needs both a success body and a non-null pidAccountNumber; without them the
        // stored data is left as it is.
        if (response?.successResponse != null) {
            response.pidAccountNumber?.let {
                outer.useCase.storageRepository.load(StoredApplicationData::class).apply {
                    pidAccountNumber = it
                    outer.useCase.storageRepository.save<StoredApplicationData>(this)
                }
            }
        }
        outer.useCase.handleUnauthorizedResponse(response, RemittanceChargeSuccessAction(this, response), RemittanceChargeResultAction(this))
    }
}
