/*
 * Resumes the suspended exchange call with the response handed to invoke instead of a captured
 * one, through the response callback's token lambda continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeResponse
import kotlin.coroutines.resume

internal class ExchangeResultCallback(
    private val parent: ExchangeResponseCallback
) : (CommonResponse<ExchangeResponse>?) -> Unit {

    override fun invoke(response: CommonResponse<ExchangeResponse>?) {
        parent.parent.continuation.resume(response)
    }

}
