/*
 * Receives the accounts API result and, when a success payload is present, stores it and any pid
 * account number in the saved application data. It then passes the response to the use case's
 * unauthorized-response check, along with resume objects that complete the waiting coroutine with
 * that response.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountsResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class AccountsResponseHandler(val parent: AccountsTokenHandler) : (Boolean, CommonResponse<AccountsResponse>?) -> Unit {
    override fun invoke(isSuccess: Boolean, commonResponse: CommonResponse<AccountsResponse>?) {
        // Storage is read and written only when a success payload exists; error and null responses
        // go straight to the check below.
        commonResponse?.successResponse?.let {
            val stored = parent.useCase.storageRepository.load(StoredApplicationData::class)
            stored.accountsResponse = it
            commonResponse.pidAccountNumber?.let { pid -> stored.pidAccountNumber = pid }
            parent.useCase.storageRepository.save(stored)
        }
        parent.useCase.handleUnauthorizedResponse(commonResponse,
            resumeAction = AccountsResumeAction(this, commonResponse),
            resumeCallback = AccountsResumeCallback(this))
    }
}
