/*
 * Handles the exchange charge reply fetched by ExchangeChargeTokenLambda. It rewrites one known
 * error message and stores any new pidAccountNumber. It then passes the response to the use case's
 * unauthorized-response handling, which is given two ways to resume the caller's continuation.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeChargeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData

internal class ExchangeChargeResponseCallback(
    val parent: ExchangeChargeTokenLambda
) : (Boolean, CommonResponse<ExchangeChargeResponse>?) -> Unit {

    override fun invoke(success: Boolean, response: CommonResponse<ExchangeChargeResponse>?) {

        // For a 400 response with error code 30024, replace the message and append the error code
        val errorResponse = response?.errorResponse
        if (errorResponse != null && errorResponse.httpResponseCode == 400
            && errorResponse.errorCode == "30024"
        ) {
            // The message is two localized strings joined, the second formatted with the error
            // code. It goes into updateErrorMessage, and errorMessage keeps the text as received.
            val message = parent.useCase.context?.getString(R.string.response_error_30024_exchange_charge) +
                    parent.useCase.context?.getString(
                R.string.response_error_code,
                errorResponse.errorCode
            )
            errorResponse.updateErrorMessage = message
        }
        response?.successResponse?.let {
            // Persisted only when the reply succeeded and carries an account number; the stored
            // data is loaded, changed and saved back whole.
            response.pidAccountNumber?.let { newPidAccountNumber ->
                parent.useCase.storageRepository.apply {
                    val data = load(StoredApplicationData::class).apply {
                        pidAccountNumber = newPidAccountNumber
                    }
                    save(data)
                }
            }
        }

        parent.useCase.handleUnauthorizedResponse(response, ExchangeChargeResultAction(this, response), ExchangeChargeResultCallback(this))

    }

}
