/*
 * Holds a server's reply to a currency exchange between a source and a destination account, filled
 * by Gson from the JSON keys named in the annotations. Every field defaults to an empty string
 * when its key is absent. The raw currency codes stay private, so callers read them only as
 * CurrencyType values.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

import com.google.gson.annotations.SerializedName

/**
 * Balances, amounts, rates and spreads stay as unparsed strings.
 */
data class ExchangeChargeResponse(
        @SerializedName("fromAccountNo") var fromAccountNo: String = "",
        @SerializedName("fromAccountBalance") var fromAccountBalance: String = "",
        @SerializedName("fromAccountCurrency") private val fromAccountCurrencyCode: String = "",
        @SerializedName("toAccountNo") var toAccountNo: String = "",
        @SerializedName("toAccountBalance") var toAccountBalance: String = "",
        @SerializedName("toAccountCurrency") private val toAccountCurrencyCode: String = "",
        @SerializedName("transactionAmount") var transactionAmount: String = "",
        @SerializedName("displayExchangeRate") var displayExchangeRate: String = "",
        @SerializedName("exchangeRate") var exchangeRate: String = "",
        @SerializedName("convertedAmount") var convertedAmount: String = "",
        @SerializedName("flag") var flag: String = "",
        @SerializedName("buySpread") var buySpread: String = "",
        @SerializedName("sellSpread") var sellSpread: String = ""
) : Serializable {
    /**
     * Resolved through CurrencyType.fromCode on every read, not cached.
     */
    val fromCurrencyType: CurrencyType get() {
        return CurrencyType.fromCode(fromAccountCurrencyCode)
    }

    /**
     * Same lookup as the source currency, applied to the destination code.
     */
    val toCurrencyType: CurrencyType get() {
        return CurrencyType.fromCode(toAccountCurrencyCode)
    }
}
