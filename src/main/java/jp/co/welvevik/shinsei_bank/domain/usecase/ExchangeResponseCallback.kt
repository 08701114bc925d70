/*
 * Handles the exchange reply for ExchangeTokenLambda. A successful reply with a pidAccountNumber
 * updates the stored application data. The use case's unauthorized handling then gets an action
 * and a callback, and each of them resumes the caller's continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class ExchangeResponseCallback(
    val parent: ExchangeTokenLambda
) : (Boolean, CommonResponse<ExchangeResponse>?) -> Unit {

    override fun invoke(success: Boolean, response: CommonResponse<ExchangeResponse>?) {

        response?.successResponse?.let {
            // The stored object is loaded, changed and saved back whole, with only the account
            // number changed.
            response.pidAccountNumber?.let { newPidAccountNumber ->
                parent.useCase.storageRepository.apply {
                    val data = load(StoredApplicationData::class).apply {
                        pidAccountNumber = newPidAccountNumber
                    }
                    save(data)
                }
            }
        }

        parent.useCase.handleUnauthorizedResponse(
            response,
            ExchangeResultAction(this, response),
            ExchangeResultCallback(this)
        )

    }

}
