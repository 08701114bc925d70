/*
 * A single stateless instance usable wherever an error callback taking an error type and an
 * optional error response is expected.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

object RateTimerErrorIgnorer : (CommonResponse.ErrorType, ErrorResponse?) -> Unit {
    override fun invoke(errorType: CommonResponse.ErrorType, response: ErrorResponse?) {
        // Errors of the rate timer request are ignored
    }

}
