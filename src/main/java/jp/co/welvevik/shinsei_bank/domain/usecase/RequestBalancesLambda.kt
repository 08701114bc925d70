/*
 * Starts the balances request once an access token is available. The response handler it creates
 * holds this object, and later steps reach the continuation and use case through it.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalancesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import app.api.request.BalancesRequest
import kotlin.coroutines.Continuation

internal class RequestBalancesLambda(
    val continuation: Continuation<CommonResponse<BalancesResponse>?>,
    val useCase: PublicApiUseCaseImpl,
    val internalAccountNumber: AccountNumberFormat,
) : (String) -> Unit {
    /**
     * Called with the token. The request carries only internalAccountNumber's accountNumber.
     */
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchBalances(
            BalancesRequest(internalAccountNumber.accountNumber),
            accessToken,
            RequestBalancesResponseLambda(this)
        )
    }
}
