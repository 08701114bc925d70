/*
 * Starts the beneficiaries fetch once an access token arrives. The request takes no parameters
 * beyond a DefaultRequest, and the response handler it creates keeps this object to reach the
 * continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import app.api.request.DefaultRequest
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import kotlin.coroutines.Continuation

internal class RequestBeneficiariesLambda(
    val continuation: Continuation<CommonResponse<BeneficiariesResponse>?>,
    val useCase: PublicApiUseCaseImpl,
) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchBeneficiaries(
            DefaultRequest(),
            accessToken,
            RequestBeneficiariesResponseLambda(this)
        )
    }
}
