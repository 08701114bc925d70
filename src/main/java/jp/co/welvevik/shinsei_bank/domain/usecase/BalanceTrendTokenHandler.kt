/*
 * Given an access token, sends a balance trend request through the public API repository with a
 * new response handler. This object holds the caller's continuation and the use case, which that
 * handler and its resume objects reach through their parent links.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.Continuation

import app.api.request.BalanceTrendRequest
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalanceTrendResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class BalanceTrendTokenHandler(
    val continuation: Continuation<CommonResponse<BalanceTrendResponse>?>,
    val useCase: PublicApiUseCaseImpl
) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchBalanceTrend(
            BalanceTrendRequest(),
            accessToken,
            BalanceTrendResponseHandler(this)
        )
    }
}
