/*
 * Captures the bank response so that a later no-argument call, such as from
 * handleUnauthorizedResponse, resumes the waiting coroutine with it.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import kotlin.coroutines.resume

internal class RequestBankResumeLambda(
    val parent: RequestBankResponseLambda,
    val response: CommonResponse<BankResponse>?,
) : () -> Unit {
    override fun invoke() {
        resumeContinuation()
    }

    fun resumeContinuation() {
        parent.parent.continuation.resume(response)
    }
}
