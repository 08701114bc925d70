/*
 * Resumes the suspended rate request with the response captured at construction, reaching the
 * continuation through ForexRateResponseCallback's parent ForexRateLambda.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ForeignExchangeRatesResponse
import kotlin.coroutines.resume

internal class ForexRateResultAction(
    private val parent: ForexRateResponseCallback,
    private val response: CommonResponse<ForeignExchangeRatesResponse>?
) : () -> Unit {

    override fun invoke() {
        parent.parent.continuation.resume(response)
    }

}
