/*
 * Handles a token reply. On success it copies the new access and refresh tokens into the stored
 * login data and saves it, and on every path it then passes the original response to the
 * completion.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.TokenResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredLoginData

class RequestTokenCallback(
    val useCase: PublicApiUseCaseImpl,
    val storedLoginData: StoredLoginData,
    val completion: (CommonResponse<TokenResponse>?) -> Unit
) : (Boolean, CommonResponse<TokenResponse>?) -> Unit {
    override fun invoke(flag: Boolean, response: CommonResponse<TokenResponse>?) {
        // This yields successResponse only when the response is non-null. A null response, or one
        // without a success body, calls the completion with that response and returns, leaving the
        // stored tokens unchanged.
        val tokenResponse = Unit.takeIf { response != null }?.let { response?.successResponse }
            ?: return completion(response)
        storedLoginData.apply {
            // Debug message, built but not used
            StringBuilder("requestToken --- update accessToken:")
                .append(tokenResponse.accessToken.isNotEmpty())
                .append(" refreshToken:")
                .append(tokenResponse.refreshToken.isNotEmpty())
                .toString()
            accessToken = tokenResponse.accessToken
            refreshToken = tokenResponse.refreshToken
            useCase.storageRepository.save(storedLoginData)
        }
        completion.invoke(response)
    }
}
