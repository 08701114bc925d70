/*
 * Resumes the waiting coroutine with whatever response it is given, reaching the continuation two
 * levels up through parent.parent.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalancesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import kotlin.coroutines.resume

internal class RequestBalancesResponseCallback(
    val parent: RequestBalancesResponseLambda,
) : (CommonResponse<BalancesResponse>?) -> Unit {
    override fun invoke(response: CommonResponse<BalancesResponse>?) {
        // A null response is passed through as is.
        parent.parent.continuation.resume(response)
    }
}
