/*
 * Given an access token, builds the exchange request and sends it with ExchangeResponseCallback,
 * which later resumes the continuation. Unlike the charge request, every field comes from the
 * earlier exchangeChargeResponse, so the charge step must have filled it in first.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData
import app.api.request.ExchangeRequest
import kotlin.coroutines.Continuation

internal class ExchangeTokenLambda(
    val continuation: Continuation<CommonResponse<ExchangeResponse>?>,
    val useCase: PublicApiUseCaseImpl,
    private val foreignTransactionData: ForeignTransactionData
) : (String) -> Unit {

    override fun invoke(accessToken: String) {

        val api = useCase.publicApiRepository
        // The amount and exchange rate are copied from the charge reply, so this request repeats
        // the quoted figures instead of reading transactionAmount from the transaction data.
        val request = ExchangeRequest().also { exchangeRequest ->
            exchangeRequest.setDebitCcyCode(foreignTransactionData.exchangeChargeResponse.fromCurrencyType)
            exchangeRequest.setCreditCcyCode(foreignTransactionData.exchangeChargeResponse.toCurrencyType)
            exchangeRequest.setDebitAccountNo(foreignTransactionData.exchangeChargeResponse.fromAccountNo)
            exchangeRequest.setCreditAccountNo(foreignTransactionData.exchangeChargeResponse.toAccountNo)
            exchangeRequest.setAmount(foreignTransactionData.exchangeChargeResponse.transactionAmount)
            exchangeRequest.setExchangeRate(foreignTransactionData.exchangeChargeResponse.exchangeRate)
        }
        api.fetchExchange(request, accessToken, ExchangeResponseCallback(this))

    }

}
