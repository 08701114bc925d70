/*
 * Resumes the suspended exchange charge call with the response passed to invoke rather than a
 * captured one, reaching the continuation through the parent callback's token lambda.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeChargeResponse
import kotlin.coroutines.resume

internal class ExchangeChargeResultCallback(
    private val parent: ExchangeChargeResponseCallback
) : (CommonResponse<ExchangeChargeResponse>?) -> Unit {

    override fun invoke(response: CommonResponse<ExchangeChargeResponse>?) {
        parent.parent.continuation.resume(response)
    }

}
