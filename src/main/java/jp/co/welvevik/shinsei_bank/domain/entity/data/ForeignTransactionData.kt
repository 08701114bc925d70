/*
 * Holds one foreign-currency transaction as two account/currency/balance sides, plus the amount,
 * rate, converted amount and charge data. From the transaction type it derives which side is
 * debited and which is credited: only SELL debits the first side, and every other type, including
 * the UNKNOWN default, debits the second.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.data

import java.io.Serializable
import java.util.Date
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeChargeResponse
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.Rate
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionType

/**
 * Every field is mutable and has a default, so an instance can be created empty and filled in
 * later; amounts start at Amount("0") and both currencies at NONE.
 */
data class ForeignTransactionData(
        var transactionType: TransactionType = TransactionType.UNKNOWN,
        var transactionDate: Date = Date(),
        var firstAccountNumber: AccountNumberFormat = AccountNumberFormat(),
        var firstCurrency: CurrencyType = CurrencyType.NONE,
        var firstCurrencyBalance: Amount = Amount("0"),
        var secondAccountNumber: AccountNumberFormat = AccountNumberFormat(),
        var secondCurrency: CurrencyType = CurrencyType.NONE,
        var secondCurrencyBalance: Amount = Amount("0"),
        var exchangeChargeResponse: ExchangeChargeResponse = ExchangeChargeResponse(),
        var transactionAmount: Amount = Amount("0"),
        var appliedRateForDisplay: Rate = Rate(),
        var convertedAmount: Amount = Amount("0")
) : Serializable {

    val creditCurrencyType: CurrencyType
        get() {
            // Example: with first currency A and second B, SELL credits B and debits A, while any
            // other type credits A and debits B.
            return if (transactionType == TransactionType.SELL) {
                secondCurrency
            } else {
                firstCurrency
            }
        }

    /**
     * Always the opposite side from creditAccountNumber, so all four getters must change together
     * if the SELL test changes.
     */
    val debitAccountNumber: AccountNumberFormat
        get() {
            return if (transactionType == TransactionType.SELL) {
                firstAccountNumber
            } else {
                secondAccountNumber
            }
        }

    val creditAccountNumber: AccountNumberFormat
        get() {
            return if (transactionType == TransactionType.SELL) {
                secondAccountNumber
            } else {
                firstAccountNumber
            }
        }

    val debitCurrencyType: CurrencyType
        get() {
            return if (transactionType == TransactionType.SELL) {
                firstCurrency
            } else {
                secondCurrency
            }
        }
}
