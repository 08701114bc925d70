/*
 * Handles the push-status result in the same way as the push-authentication handler. On success
 * only the pid account number is saved to stored application data, and the status payload itself
 * is not cached. The response then goes to the unauthorized-response check with resume objects for
 * the waiting coroutine.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushStatusResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class AuthenticationStatusResponseHandler(val parent: AuthenticationStatusTokenHandler) : (Boolean, CommonResponse<AuthenticatePushStatusResponse>?) -> Unit {
    override fun invoke(isSuccess: Boolean, commonResponse: CommonResponse<AuthenticatePushStatusResponse>?) {
        if (commonResponse?.successResponse != null) {
            // Load and save run only when the success response carries a pid, so other successes
            // and all errors leave storage untouched.
            commonResponse.pidAccountNumber?.let {
                val stored = parent.useCase.storageRepository.load(StoredApplicationData::class)
                stored.pidAccountNumber = it
                parent.useCase.storageRepository.save(stored)
            }
        }
        parent.useCase.handleUnauthorizedResponse(commonResponse,
            resumeAction = AuthenticationStatusResumeAction(this, commonResponse),
            resumeCallback = AuthenticationStatusResumeCallback(this))
    }
}
