/*
 * Handles the remittance reply the same way the charge flow does. A success body with a
 * pidAccountNumber is written into the stored application data, and then the reply goes to
 * handleUnauthorizedResponse, whose two actions both resume the remittance continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

class RemittanceStoreCallback(val outer: RemittanceLambda) : (Boolean, CommonResponse<RemittanceResponse>?) -> Unit {
    override fun invoke(flag: Boolean, response: CommonResponse<RemittanceResponse>?) {
        if (response?.successResponse != null) {
            response.pidAccountNumber?.let {
                // The current record is loaded, only pidAccountNumber is changed, and the record
                // is saved back, so the other stored fields keep their values.
                outer.useCase.storageRepository.load(StoredApplicationData::class).apply {
                    pidAccountNumber = it
                    outer.useCase.storageRepository.save<StoredApplicationData>(this)
                }
            }
        }
        outer.useCase.handleUnauthorizedResponse(response, RemittanceSuccessAction(this, response), RemittanceResultAction(this))
    }
}
