/*
 * Resumes the remittance-charge coroutine with the response captured at construction, because
 * invoke takes no argument. The store callback passes it to handleUnauthorizedResponse.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceChargeResponse
import kotlin.coroutines.resume

class RemittanceChargeSuccessAction(val outer: RemittanceChargeStoreCallback, val response: CommonResponse<RemittanceChargeResponse>?) : () -> Unit {
    override fun invoke() {
        outer.outer.continuation.resume(response)
    }
}
