package jp.co.welvevik.shinsei_bank.domain.usecase

import app.api.request.ForeignExchangeRatesRequest
import kotlin.coroutines.Continuation

class ForexRateLambda<T>(
    val continuation: Continuation<T?>,
    val useCase: PublicApiUseCaseImpl,
    val bankCode: String
) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        // Runs once the access token is known and passes itself to the callback, which keeps the
        // continuation reachable.
        useCase.publicApiRepository.fetchForeignExchangeRates(ForeignExchangeRatesRequest(bankCode), accessToken, ForexRateResultCallback<T>(this))
    }
}
