/*
 * Zero-argument resume step that completes the balance trend coroutine with the response captured
 * at construction, after any error rewrite.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.resume

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalanceTrendResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class BalanceTrendResumeAction(
    val parent: BalanceTrendResponseHandler,
    val response: CommonResponse<BalanceTrendResponse>?
) : () -> Unit {
    override fun invoke() {
        parent.parent.continuation.resume(response)
    }
}
