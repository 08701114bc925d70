/*
 * Handles the foreign exchange rate reply. A successful reply is stored in the application data
 * together with any new pidAccountNumber. The use case's unauthorized handling then receives an
 * action and a callback, and each of them resumes the waiting continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ForeignExchangeRatesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class ForexRateResponseCallback(
    val parent: ForexRateLambda
) : (Boolean, CommonResponse<ForeignExchangeRatesResponse>?) -> Unit {

    override fun invoke(success: Boolean, response: CommonResponse<ForeignExchangeRatesResponse>?) {

        response?.successResponse?.let { successResponse ->
            parent.useCase.storageRepository.apply {
                // Rates and account number are written in one load-and-save pass; the rates are
                // saved even when no account number comes back.
                val data = load(StoredApplicationData::class).apply {
                    this.foreignExchangeRatesResponse = successResponse
                    response.pidAccountNumber?.let { newPidAccountNumber -> this.pidAccountNumber = newPidAccountNumber }
                }
                save(data)
            }
        }

        parent.useCase.handleUnauthorizedResponse(
            response,
            ForexRateResultAction(this, response),
            ForexRateResultCallback(this)
        )

    }

}
