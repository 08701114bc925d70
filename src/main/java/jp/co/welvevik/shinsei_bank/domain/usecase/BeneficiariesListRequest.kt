/*
 * Fetches the beneficiary list and reports only whether the fetch succeeded. invoke turns the
 * callback-based request into a suspend call on Dispatchers.Default, then classifies the response.
 * A SUCCESS type with a success body calls completion with no data, and any other type passes the
 * error body, or null, to error.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BeneficiariesListRequest(
    private val impl: TransferUseCaseImpl,
    private val completion: () -> Unit,
    private val error: (type: CommonResponse.ErrorType, response: ErrorResponse?) -> Unit
) {
    suspend operator fun invoke() {
        val bankResponse = withContext(Dispatchers.Default) {
            suspendCoroutine<CommonResponse<BeneficiariesResponse>?> {
                impl.withAccessToken(impl.requestBeneficiariesCallback(it))
            }
        }
        val type = CommonResponse.classify(bankResponse)
        when (type) {
            CommonResponse.ErrorType.SUCCESS -> {
                // When classify returns SUCCESS but the response or its successResponse is null,
                // neither completion nor error is called.
                bankResponse?.successResponse?.let {
                    completion()
                }
            }
            else -> {
                error(type, bankResponse?.errorResponse)
            }
        }
    }
}
