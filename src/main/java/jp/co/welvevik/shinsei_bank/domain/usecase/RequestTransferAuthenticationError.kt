/*
 * A deferred error callback: when run, it passes the stored error type to the handler, along with
 * the response's errorResponse, or null when no response was given.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

class RequestTransferAuthenticationError(
    private val error: (
        errorType: CommonResponse.ErrorType,
        error: ErrorResponse?
    ) -> Unit,
    private val errorType: CommonResponse.ErrorType,
    private val authenticatePushResponse: CommonResponse<*>?
) : () -> Unit {
    override fun invoke() {
        error.invoke(errorType, authenticatePushResponse?.errorResponse)
    }
}
