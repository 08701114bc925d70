/*
 * Zero-argument resume step that completes the accounts token handler's coroutine with the
 * response captured when this object was built, reached through two parent links.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.resume

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountsResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class AccountsResumeAction(
    val parent: AccountsResponseHandler,
    val response: CommonResponse<AccountsResponse>?
) : () -> Unit {
    override fun invoke() {
        parent.parent.continuation.resume(response)
    }
}
