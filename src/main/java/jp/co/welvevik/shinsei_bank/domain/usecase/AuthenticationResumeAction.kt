/*
 * Zero-argument resume step that completes the push-authentication coroutine with the response
 * captured at construction, reached through the handler's own parent link.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.resume

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class AuthenticationResumeAction(
    val parent: AuthenticationResponseHandler,
    val response: CommonResponse<AuthenticatePushResponse>?
) : () -> Unit {
    override fun invoke() {
        parent.parent.continuation.resume(response)
    }
}
