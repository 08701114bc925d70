/*
 * Given an access token, sends a push-authentication request built from the transfer data. The
 * reply goes to a new response handler that ends up resuming this object's continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import kotlin.coroutines.Continuation

import app.api.request.AuthenticatePushRequest
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData

internal class AuthenticationTokenHandler(
    val continuation: Continuation<CommonResponse<AuthenticatePushResponse>?>,
    val useCase: PublicApiUseCaseImpl,
    val transferData: TransferData) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        useCase.publicApiRepository.fetchPush(
            AuthenticatePushRequest().apply {
                // This code copies only the beneficiary's bank and branch kanji names into the
                // request; both lookups dereference beneficiary and its detail objects directly.
                setBankKanjiName(transferData.beneficiary.bankDetail.bankKanjiName)
                setBranchKanjiName(transferData.beneficiary.branchDetail.branchKanjiName)
            },
            accessToken, AuthenticationResponseHandler(this))
    }
}
