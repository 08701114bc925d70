/*
 * Resumes the coroutine waiting on beneficiaries with the given response, which may be null,
 * through the continuation reached via parent.parent.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import kotlin.coroutines.resume

internal class RequestBeneficiariesResponseCallback(
    val parent: RequestBeneficiariesResponseLambda,
) : (CommonResponse<BeneficiariesResponse>?) -> Unit {
    override fun invoke(response: CommonResponse<BeneficiariesResponse>?) {
        parent.parent.continuation.resume(response)
    }
}
