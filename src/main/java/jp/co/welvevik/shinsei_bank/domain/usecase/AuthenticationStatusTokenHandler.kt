/*
 * Given an access token, requests the push status for the transaction ID fixed at construction, so
 * one instance always queries the same transaction. The response handler built here reaches this
 * object's continuation and use case through its parent link.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.Continuation

import app.api.request.AuthenticatePushStatusRequest
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushStatusResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse

internal class AuthenticationStatusTokenHandler(
    val continuation: Continuation<CommonResponse<AuthenticatePushStatusResponse>?>,
    val useCase: PublicApiUseCaseImpl,
    val transactionId: String
) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchPushStatus(
            AuthenticatePushStatusRequest(transactionId), accessToken,
            AuthenticationStatusResponseHandler(this)
        )
    }
}
