/*
 * Given an access token, sends the accounts request through the public API repository with a new
 * response handler. It keeps the suspended caller's continuation and the use case, which the
 * handler and resume objects reach through their parent links.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.Continuation

import app.api.request.AccountsRequest
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountsResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class AccountsTokenHandler(
    val continuation: Continuation<CommonResponse<AccountsResponse>?>,
    val useCase: PublicApiUseCaseImpl
) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchAccounts(
            AccountsRequest(),
            accessToken,
            AccountsResponseHandler(this)
        )
    }
}
