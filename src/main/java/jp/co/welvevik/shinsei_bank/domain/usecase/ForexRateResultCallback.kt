/*
 * Resumes the suspended rate request with the response supplied to invoke rather than a captured
 * one, through the response callback's ForexRateLambda continuation; a continuation accepts only
 * one resume.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ForeignExchangeRatesResponse
import kotlin.coroutines.resume

internal class ForexRateResultCallback(
    private val parent: ForexRateResponseCallback
) : (CommonResponse<ForeignExchangeRatesResponse>?) -> Unit {

    override fun invoke(response: CommonResponse<ForeignExchangeRatesResponse>?) {
        parent.parent.continuation.resume(response)
    }

}
