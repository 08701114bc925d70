/*
 * Zero-argument resume step that completes the push-status coroutine with the response captured
 * when the handler created it, via the two parent links.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.resume

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushStatusResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class AuthenticationStatusResumeAction(
    val parent: AuthenticationStatusResponseHandler,
    val response: CommonResponse<AuthenticatePushStatusResponse>?
) : () -> Unit {
    override fun invoke() {
        parent.parent.continuation.resume(response)
    }
}
