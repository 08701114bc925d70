/*
 * Starts a bank search with the query once an access token is supplied. It attaches a
 * RequestBankResponseLambda that keeps this object, so the continuation and use case stay
 * reachable.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import app.api.request.BankRequest
import kotlin.coroutines.Continuation
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class RequestBankLambda(
    val continuation: Continuation<CommonResponse<BankResponse>?>,
    val useCase: PublicApiUseCaseImpl,
    val query: String,
) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchBanks(
            BankRequest(query),
            accessToken,
            RequestBankResponseLambda(this)
        )
    }
}
