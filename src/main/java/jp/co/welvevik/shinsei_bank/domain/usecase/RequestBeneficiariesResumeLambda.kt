/*
 * Keeps the beneficiaries response so that, when invoked with no arguments, it resumes the waiting
 * coroutine with exactly that response.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import kotlin.coroutines.resume

internal class RequestBeneficiariesResumeLambda(
    val parent: RequestBeneficiariesResponseLambda,
    val response: CommonResponse<BeneficiariesResponse>?,
) : () -> Unit {
    override fun invoke() {
        resumeContinuation()
    }

    fun resumeContinuation() {
        parent.parent.continuation.resume(response)
    }
}
