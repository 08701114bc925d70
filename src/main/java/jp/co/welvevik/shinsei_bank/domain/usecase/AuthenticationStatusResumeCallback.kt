/*
 * Resume callback that completes the push-status coroutine with the response supplied at call
 * time, independent of the response the matching action holds.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.resume

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushStatusResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class AuthenticationStatusResumeCallback(val parent: AuthenticationStatusResponseHandler) : (CommonResponse<AuthenticatePushStatusResponse>?) -> Unit {
    override fun invoke(response: CommonResponse<AuthenticatePushStatusResponse>?) {
        parent.parent.continuation.resume(response)
    }
}
