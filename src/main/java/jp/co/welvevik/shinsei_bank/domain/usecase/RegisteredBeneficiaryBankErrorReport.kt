/*
 * A function object that, when invoked, passes its stored error type and the response's error
 * body, which is null when the response is null, to the error callback.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

class RegisteredBeneficiaryBankErrorReport(
    private val error: (type: CommonResponse.ErrorType, response: ErrorResponse?) -> Unit,
    private val errorType: CommonResponse.ErrorType,
    private val bankResponse: CommonResponse<*>?
) : () -> Unit {
    override fun invoke() {
        error(errorType, bankResponse?.errorResponse)
    }

}
