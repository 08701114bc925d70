/*
 * Resumes the suspended exchange charge call with the response captured at construction, reaching
 * the continuation through the callback's parent token lambda; a continuation may be resumed only
 * once.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeChargeResponse
import kotlin.coroutines.resume

internal class ExchangeChargeResultAction(
    private val parent: ExchangeChargeResponseCallback,
    private val response: CommonResponse<ExchangeChargeResponse>?
) : () -> Unit {

    override fun invoke() {
        parent.parent.continuation.resume(response)
    }

}
