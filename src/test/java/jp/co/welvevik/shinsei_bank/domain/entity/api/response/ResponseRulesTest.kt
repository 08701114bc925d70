/*
 * Checks three rules of the response layer, run under Robolectric so that the app's string
 * resources resolve. The first is how CommonResponse.classify turns a response, or no response,
 * into an ErrorType. The second is how ErrorResponse builds an error status and a dialog message
 * from the HTTP status, the body's code and the client type. The third is how Amount writes
 * numbers with commas. Expected messages are read from the same resources the code uses, so a
 * change of wording in those resources does not break the assertions.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse.ErrorType
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.define.ApiClientType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ResponseRulesTest {
    /**
     * Builds an ErrorResponse from an HTTP status, a body code that is blank by default and a
     * client type that is the public API by default, so each case changes only the input it is
     * about.
     */
    private fun error(code: Int, errorCode: String = "", type: ApiClientType? = ApiClientType.PUBLIC_API) =
        ErrorResponse().apply { httpResponseCode = code; this.errorCode = errorCode; apiClientType = type }

    @Test
    fun classifiesResponses() {
        assertEquals(ErrorType.SUCCESS, CommonResponse.classify(CommonResponse(successResponse = "ok")))
        // No response at all counts as a network error, and the second argument true picks the
        // trading variant of it.
        assertEquals(ErrorType.NETWORK_ERROR, CommonResponse.classify(null))
        assertEquals(ErrorType.NETWORK_ERROR_TRADING, CommonResponse.classify(null, true))
        // A 401 is a token error only when the request was the token request. A 401 on any other
        // request, or a 503 on the token request, stays a plain response error.
        assertEquals(ErrorType.TOKEN_ERROR, CommonResponse.classify(CommonResponse<Any>(errorResponse = error(401), isRequestToken = true)))
        assertEquals(ErrorType.RESPONSE_ERROR, CommonResponse.classify(CommonResponse<Any>(errorResponse = error(401))))
        assertEquals(ErrorType.RESPONSE_ERROR, CommonResponse.classify(CommonResponse<Any>(errorResponse = error(503), isRequestToken = true)))
        // An error response that carries a PID account number is expected to be classed as a
        // foreign-person account error rather than a response error. A PID number with no error
        // response still counts as success.
        val foreign = CommonResponse<Any>(errorResponse = error(500), pidAccountNumber = AccountNumberFormat("6001234567"))
        assertEquals(ErrorType.FOREIGN_PERSON_ACCOUNT_ERROR, CommonResponse.classify(foreign))
        assertEquals(ErrorType.SUCCESS, CommonResponse.classify(CommonResponse<Any>(pidAccountNumber = AccountNumberFormat("5001234567"))))
    }

    @Test
    fun mapsErrorCodesAndHttpMessages() {
        assertEquals(ErrorResponse.ErrorCodeStatus.NAME_BACK_NG, error(400, "E0016").errorCodeStatus)
        assertEquals(ErrorResponse.ErrorCodeStatus.RATE_CHANGE, error(400, "E0073").errorCodeStatus)
        assertEquals(ErrorResponse.ErrorCodeStatus.WEB_TO, error(400, "30020").errorCodeStatus)
        // Any body code that has no mapping falls to OTHER.
        assertEquals(ErrorResponse.ErrorCodeStatus.OTHER, error(400, "E9999").errorCodeStatus)
        val res = RuntimeEnvironment.getApplication().resources
        // A fixed HTTP message wins over the body's code.
        assertEquals(res.getString(R.string.response_error_http_503), error(503, "E9999").dialogErrorMessage)
        assertEquals(res.getString(R.string.response_error_http_401), error(401).dialogErrorMessage)
        // For statuses without a fixed text, the message is the generic text for the status
        // followed by the code text. For example, 400 with "E9999" gives the "other" text for 400
        // and then the code line for "E9999".
        assertEquals(res.getString(R.string.response_error_http_other, 400) + res.getString(R.string.response_error_code, "E9999"),
            error(400, "E9999").dialogErrorMessage)
        // Only the first two client types build a message from the response.
        assertEquals(res.getString(R.string.response_error_http_other, 503), error(503, type = ApiClientType.CHART_API).dialogErrorMessage)
    }

    @Test
    fun formatsAmounts() {
        // Whole numbers are grouped by thousands. "1234.5" is expected to come out as "1,234.50",
        // while "12.5" stays as it is and input that is not numeric, such as "1a", passes through
        // unchanged.
        assertEquals("1,234,567", Amount("1234567").toCommaString())
        assertEquals("1,234.50", Amount("1234.5").toCommaString())
        assertEquals("12.5", Amount("12.5").toCommaString())
        assertEquals("1a", Amount("1a").toCommaString())
        // The input form keeps the decimals as typed, giving "1,234.5".
        assertEquals("1,234.5", Amount("1234.5").toInputCommaString())
        assertEquals("- 1,000", Amount("1000").toMinusCommaString())
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.yen_mark) + " 1,000", Amount("1000").toYenCommaString())
        // An empty amount gives an empty string, not a bare yen mark.
        assertEquals("", Amount("").toYenCommaString())
    }
}
