/*
 * Resumes the remittance-charge coroutine with the response it receives, reaching the continuation
 * through the store callback's lambda. The store callback passes it to handleUnauthorizedResponse
 * as the second action.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceChargeResponse
import kotlin.coroutines.resume

class RemittanceChargeResultAction(val outer: RemittanceChargeStoreCallback) : (CommonResponse<RemittanceChargeResponse>?) -> Unit {
    override fun invoke(response: CommonResponse<RemittanceChargeResponse>?) {
        outer.outer.continuation.resume(response)
    }
}
