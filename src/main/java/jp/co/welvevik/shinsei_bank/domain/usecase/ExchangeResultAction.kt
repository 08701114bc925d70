/*
 * Resumes the suspended exchange call with the response captured when this object was created,
 * going through the response callback to its token lambda's continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeResponse
import kotlin.coroutines.resume

internal class ExchangeResultAction(
    private val parent: ExchangeResponseCallback,
    private val response: CommonResponse<ExchangeResponse>?
) : () -> Unit {

    override fun invoke() {
        parent.parent.continuation.resume(response)
    }

}
