/*
 * Holds the response so that handleUnauthorizedResponse can later resume the waiting coroutine
 * with it, as a no-argument callback.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalancesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import kotlin.coroutines.resume

internal class RequestBalancesResumeLambda(
    val parent: RequestBalancesResponseLambda,
    val response: CommonResponse<BalancesResponse>?,
) : () -> Unit {
    override fun invoke() {
        // Delegates so that the same resume can also be called directly.
        resumeContinuation()
    }

    fun resumeContinuation() {
        parent.parent.continuation.resume(response)
    }
}
