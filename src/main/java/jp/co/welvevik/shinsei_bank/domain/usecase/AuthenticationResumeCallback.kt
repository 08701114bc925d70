/*
 * Resume callback that completes the push-authentication coroutine with the response passed in at
 * call time, which need not be the one the action captured.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.resume

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class AuthenticationResumeCallback(val parent: AuthenticationResponseHandler) : (CommonResponse<AuthenticatePushResponse>?) -> Unit {
    override fun invoke(response: CommonResponse<AuthenticatePushResponse>?) {
        parent.parent.continuation.resume(response)
    }
}
