/*
 * Resume callback that completes the accounts coroutine with whatever response it is handed at
 * call time, rather than the response captured by the action.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.resume

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountsResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class AccountsResumeCallback(val parent: AccountsResponseHandler) : (CommonResponse<AccountsResponse>?) -> Unit {
    override fun invoke(response: CommonResponse<AccountsResponse>?) {
        parent.parent.continuation.resume(response)
    }
}
