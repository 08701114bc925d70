/*
 * Once an access token is supplied, builds an exchange charge request from the foreign transaction
 * data and sends it with a callback that will resume the waiting coroutine. The continuation and
 * use case are public so that the callback chain can reach them.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeChargeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData
import app.api.request.ExchangeChargeRequest
import kotlin.coroutines.Continuation

internal class ExchangeChargeTokenLambda(
    val continuation: Continuation<CommonResponse<ExchangeChargeResponse>?>,
    val useCase: PublicApiUseCaseImpl,
    private val transactionData: ForeignTransactionData
) : (String) -> Unit {

    override fun invoke(accessToken: String) {

        val api = useCase.publicApiRepository
        // Account numbers and the amount are unwrapped from their value types; the debit and
        // credit currencies come straight from the transaction data.
        val request = ExchangeChargeRequest().also { exchangeRequest ->
            exchangeRequest.setDebitCcyCode(transactionData.debitCurrencyType)
            exchangeRequest.setDebitAccountNo(transactionData.debitAccountNumber.accountNumber)
            exchangeRequest.setCreditCcyCode(transactionData.creditCurrencyType)
            exchangeRequest.setCreditAccountNo(transactionData.creditAccountNumber.accountNumber)
            exchangeRequest.setAmount(transactionData.transactionAmount.value)
        }
        api.fetchExchangeCharge(request, accessToken, ExchangeChargeResponseCallback(this))

    }

}
