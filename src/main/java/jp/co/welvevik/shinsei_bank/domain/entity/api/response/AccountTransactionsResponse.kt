package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

/**
 * API - 取引明細照会 レスポンスデータ
 */
data class AccountTransactionsResponse(
    @SerializedName("accountNumber")
    private val accountNumber: String = "",
    @SerializedName("currency")
    private val currencyCode: String = "",
    @SerializedName("fromDate")
    var fromDate: String = "",
    @SerializedName("toDate")
    var toDate: String = "",
    @SerializedName("recordDate")
    var recordDate: String = "",
    @SerializedName("recordTime")
    var recordTime: String = "",
    @SerializedName("transactionsList")
    var transactionsList: List<Transactions> = listOf()
) : Serializable {

    /** 明細情報 */
    data class Transactions(
        @SerializedName("transactionId")
        var transactionId: String = "",
        /** 取引日 */
        @SerializedName("transactionDate")
        var transactionDate: String = "",
        /** 出金金額 */
        @SerializedName("withdrawalAmount")
        var withdrawalAmount: String = "",
        /** 入金金額 */
        @SerializedName("depositAmount")
        var depositAmount: String = "",
        /** 摘要 */
        @SerializedName("description")
        var description: String = "",
        /** 残高 */
        @SerializedName("balance")
        var balance: String = ""
    ) : Serializable

    /** 通貨種別 */
    val currency: CurrencyType
        get() = CurrencyType.fromCode(currencyCode)

    /** 内部口座番号 */
    val internalAccountNumber: AccountNumberFormat
        get() = AccountNumberFormat(accountNumber)
}
