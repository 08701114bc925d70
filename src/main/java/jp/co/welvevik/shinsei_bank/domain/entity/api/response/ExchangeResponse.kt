/*
 * Holds the result of a currency exchange between two accounts, filled by Gson from JSON keys
 * named in SerializedName. Amounts, balances, rate and spreads all stay as strings. Each account's
 * currency code is kept private and exposed only as a CurrencyType through a getter.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any key
 * missing from the JSON leaves its field as an empty string.
 */
data class ExchangeResponse(
    /* 取引元口座の口座番号 */
    @SerializedName("fromAccountNo")
    var fromAccountNo: String = "",
    /* 取引元口座の残高 */
    @SerializedName("fromAccountBalance")
    var fromAccountBalance: String = "",
    @SerializedName("fromAccountCurrency")
    private val fromAccountCurrencyCode: String = "",
    /* 取引先口座の口座番号 */
    @SerializedName("toAccountNo")
    var toAccountNo: String = "",
    /* 取引先口座の残高 */
    @SerializedName("toAccountBalance")
    var toAccountBalance: String = "",
    @SerializedName("toAccountCurrency")
    private val toAccountCurrencyCode: String = "",
    /* 取引金額 */
    @SerializedName("transactionAmount")
    var transactionAmount: String = "",
    /* 為替レート */
    @SerializedName("exchangeRate")
    var exchangeRate: String = "",
    /* 換算金額 */
    @SerializedName("convertedAmount")
    var convertedAmount: String = "",
    /* 取引ID */
    @SerializedName("transactionId")
    var transactionId: String = "",
    /* 為替レート変動フラグ */
    @SerializedName("exRateChangeflag")
    var exRateChangeFlag: String = "",
    /* 購入スプレッド */
    @SerializedName("buySpread")
    var buySpread: String = "",
    /* 売約スプレッド */
    @SerializedName("sellSpread")
    var sellSpread: String = ""
) : Serializable {
    /**
     * Recomputed from the raw code on every read rather than stored.
     */
    val fromCurrencyType
        get() = CurrencyType.fromCode(fromAccountCurrencyCode)
    /**
     * Works like fromCurrencyType, but for the destination account's code.
     */
    val toCurrencyType
        get() = CurrencyType.fromCode(toAccountCurrencyCode)
}
