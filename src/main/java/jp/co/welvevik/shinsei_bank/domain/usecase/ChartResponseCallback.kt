/*
 * Turns the chart API reply into the result of a suspended call by resuming the waiting
 * continuation with the response, first marking a nonzero result as an error.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.value.define.ApiClientType
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ChartResponseCallback(
    private val continuation: Continuation<CommonResponse<ChartResponse>?>
) : (Boolean, CommonResponse<ChartResponse>?) -> Unit {

    override fun invoke(success: Boolean, response: CommonResponse<ChartResponse>?) {

        // A non-zero result in a successful chart response is reported as an error
        response?.successResponse?.let { successResponse ->
            if (successResponse.result != 0) {
                // The error is attached to the same response object, so the caller sees both
                // successResponse and errorResponse set. For example, result 5 yields an
                // ErrorResponse with result "5" and type CHART_API.
                response.errorResponse = ErrorResponse().also { errorResponse ->
                    errorResponse.apiClientType = ApiClientType.CHART_API
                    errorResponse.result = successResponse.result.toString()
                    errorResponse.errorMessage = successResponse.errorMessage
                }
            }
        }
        // Resumes even when response is null or success is false; the success flag is not read
        // here.
        continuation.resume(response)

    }

}
