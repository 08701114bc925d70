/*
 * Resumes the remittance coroutine with the response it receives from handleUnauthorizedResponse,
 * reaching the continuation through the store callback and its RemittanceLambda.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceResponse
import kotlin.coroutines.resume

class RemittanceResultAction(val outer: RemittanceStoreCallback) : (CommonResponse<RemittanceResponse>?) -> Unit {
    override fun invoke(response: CommonResponse<RemittanceResponse>?) {
        outer.outer.continuation.resume(response)
    }
}
