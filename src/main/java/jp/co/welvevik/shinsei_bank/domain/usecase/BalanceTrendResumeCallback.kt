/*
 * Resume callback that completes the balance trend coroutine with whatever response it is given
 * when invoked, rather than the captured one.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.resume

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalanceTrendResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class BalanceTrendResumeCallback(val parent: BalanceTrendResponseHandler) : (CommonResponse<BalanceTrendResponse>?) -> Unit {
    override fun invoke(response: CommonResponse<BalanceTrendResponse>?) {
        parent.parent.continuation.resume(response)
    }
}
