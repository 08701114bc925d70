/*
 * Resumes the coroutine awaiting the bank search with the response it receives, null included,
 * through the continuation held two levels up.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import kotlin.coroutines.resume

internal class RequestBankResponseCallback(
    val parent: RequestBankResponseLambda,
) : (CommonResponse<BankResponse>?) -> Unit {
    override fun invoke(response: CommonResponse<BankResponse>?) {
        parent.parent.continuation.resume(response)
    }
}
