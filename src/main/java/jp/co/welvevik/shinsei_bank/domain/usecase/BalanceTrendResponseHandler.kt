/*
 * Handles the balance trend result. It first rewrites three specific 400 errors as an empty
 * success, then caches any success payload and pid account number in stored application data.
 * Finally it runs the unauthorized-response check with resume objects for the waiting coroutine.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalanceTrendResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class BalanceTrendResponseHandler(val parent: BalanceTrendTokenHandler) : (Boolean, CommonResponse<BalanceTrendResponse>?) -> Unit {
    override fun invoke(isSuccess: Boolean, commonResponse: CommonResponse<BalanceTrendResponse>?) {
        if (commonResponse != null) {
            val errorResponse = commonResponse.errorResponse
            // These 400 error codes are turned into an empty successful balance trend
            if (errorResponse != null && errorResponse.httpResponseCode == 400 && (errorResponse.errorCode == "30024" || errorResponse.errorCode == "30224" || errorResponse.errorCode == "SW100")) {
                // For example, a 400 with code 30224 becomes an empty BalanceTrendResponse with no
                // error, so it is cached below and the caller sees success. A 400 with any other
                // code, or 30024 with a status other than 400, stays an error.
                commonResponse.successResponse = BalanceTrendResponse()
                commonResponse.errorResponse = null
            }
        }

        // The rewritten response is the same object the resume objects capture, so the caller also
        // receives the converted form.
        commonResponse?.successResponse?.let {
            val stored = parent.useCase.storageRepository.load(StoredApplicationData::class)
            stored.balanceTrendResponse = it
            commonResponse.pidAccountNumber?.let { pid -> stored.pidAccountNumber = pid }
            parent.useCase.storageRepository.save(stored)
        }
        parent.useCase.handleUnauthorizedResponse(commonResponse,
            resumeAction = BalanceTrendResumeAction(this, commonResponse),
            resumeCallback = BalanceTrendResumeCallback(this))
    }
}
