/*
 * Resumes the remittance coroutine with the response that RemittanceStoreCallback captured when it
 * created this object, since invoke itself takes no argument.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceResponse
import kotlin.coroutines.resume

class RemittanceSuccessAction(val outer: RemittanceStoreCallback, val response: CommonResponse<RemittanceResponse>?) : () -> Unit {
    override fun invoke() {
        outer.outer.continuation.resume(response)
    }
}
