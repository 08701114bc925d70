package jp.co.welvevik.shinsei_bank.domain.usecase

import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse.ErrorType
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ForeignDepositUseCaseTest : SignedInTest() {
    private val useCase by lazy { ForeignDepositUseCaseImpl(context).wired() }

    private fun <T> call(run: ((T) -> Unit, (ErrorType, ErrorResponse?) -> Unit) -> Unit) =
        await<Any?> { done -> run({ done(it) }) { type, error -> done(type to error) } }

    /** Buying dollars with [yen] yen from the dollar account screen, up to the charge quote. */
    private fun quotedPurchase(yen: String): ForeignTransactionData {
        val dollars = AccountData(internalAccountNumber = AccountNumberFormat("400621001234567"), currencyType = CurrencyType.USD, accountBalance = Amount("5230.55"))
        val data = useCase.createTransaction(dollars, TransactionType.BUY)
        call<ForeignTransactionData> { ok, ng -> useCase.fetchConversion(data, CurrencyType.JPY, ok, ng) }
        assertEquals("400601001234567" to "1250000", data.secondAccountNumber.value to data.secondCurrencyBalance.value)
        useCase.convert(data, yen)
        return data
    }

    @Test
    fun buyingDollarsMovesBothBalancesByTheQuote() {
        val data = quotedPurchase("100,000")
        assertEquals(data, call<ForeignTransactionData> { ok, ng -> useCase.fetchTransactionDetail(data, ok, ng) })
        assertEquals("664.89", data.convertedAmount.value)
        assertEquals(Unit, call<Unit> { ok, ng -> useCase.submitTransaction(data, { ok(Unit) }, ng) })
        assertEquals(BigDecimal("1150000") to BigDecimal("5895.44"), server.accounts[0].balance to server.accounts[2].balance)
    }

    @Test
    fun changedRateAndClosedExchangeAreReported() {
        val data = quotedPurchase("100000")
        call<ForeignTransactionData> { ok, ng -> useCase.fetchTransactionDetail(data, ok, ng) }
        server.rates.getValue("USD").mid = BigDecimal("151.00")
        val (type, error) = call<Unit> { ok, ng -> useCase.submitTransaction(data, { ok(Unit) }, ng) } as Pair<*, *>
        assertEquals(ErrorType.RESPONSE_ERROR to ErrorResponse.ErrorCodeStatus.RATE_CHANGE, type to (error as ErrorResponse).errorCodeStatus)
        assertEquals(BigDecimal("1250000"), server.accounts[0].balance)
        server.exchangeChargeError30024 = true
        val (_, closed) = call<ForeignTransactionData> { ok, ng -> useCase.fetchTransactionDetail(data, ok, ng) } as Pair<*, *>
        assertEquals(context.getString(R.string.response_error_30024_exchange_charge) + context.getString(R.string.response_error_code, "30024"),
            (closed as ErrorResponse).updateErrorMessage)
    }
}
