/*
 * Function object run with an access token: it asks the public API repository for the foreign
 * exchange rates of the stored bank code, and hands over a ForexRateResponseCallback that holds
 * this object as its back-reference.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import app.api.request.ForeignExchangeRatesRequest
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ForeignExchangeRatesResponse
import kotlin.coroutines.Continuation

class ForexRateLambda(
    val continuation: Continuation<CommonResponse<ForeignExchangeRatesResponse>?>,
    val useCase: PublicApiUseCaseImpl,
    val bankCode: String
) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchForeignExchangeRates(ForeignExchangeRatesRequest(bankCode), accessToken, ForexRateResponseCallback(this))
    }
}
