/*
 * Handles the push-authentication result. On success it saves only the returned pid account
 * number, not the push payload, into stored application data. It then passes the response to the
 * unauthorized-response check with resume objects that complete the waiting coroutine.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class AuthenticationResponseHandler(val parent: AuthenticationTokenHandler) : (Boolean, CommonResponse<AuthenticatePushResponse>?) -> Unit {
    override fun invoke(isSuccess: Boolean, commonResponse: CommonResponse<AuthenticatePushResponse>?) {
        if (commonResponse?.successResponse != null) {
            // Storage is loaded and saved only when a pid is present, so a success without one
            // leaves stored data unchanged.
            commonResponse.pidAccountNumber?.let {
                val stored = parent.useCase.storageRepository.load(StoredApplicationData::class)
                stored.pidAccountNumber = it
                parent.useCase.storageRepository.save(stored)
            }
        }
        parent.useCase.handleUnauthorizedResponse(commonResponse,
            resumeAction = AuthenticationResumeAction(this, commonResponse),
            resumeCallback = AuthenticationResumeCallback(this))
    }
}
