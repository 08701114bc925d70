/*
 * Gson maps a balance reply onto this class: summary totals as raw strings, plus a list of
 * per-account entries. Each Balances entry keeps its raw account, currency and type codes private
 * and converts them into AccountNumberFormat, CurrencyType and AccountType on every read. The two
 * lookup methods filter the list through those getters. Nothing is cached, so each conversion runs
 * again on every access.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

import com.google.gson.annotations.SerializedName

data class BalancesResponse(
    @SerializedName("savingsBalance")
    var savingsBalance: String = "",
    @SerializedName("tdBalance")
    var tdBalance: String = "",
    @SerializedName("sdBalance")
    var sdBalance: String = "",
    @SerializedName("debuntureBalance")
    var debuntureBalance: String = "",
    @SerializedName("loanBalance")
    var loanBalance: String = "",
    @SerializedName("balancesList")
    var balancesList: List<Balances> = listOf()
) : Serializable {


    /**
     * 通貨種別、かつ口座種別により残高情報取得
     */
    fun getBalances(currencyType: CurrencyType): Balances? {
        // Returns the first match in list order, or null if there is none or the list is empty; an
        // entry in the right currency is still skipped when its account number fails
        // isOrdinaryDeposits.
        return balancesList.firstOrNull { it.currencyType == currencyType && it.internalAccountNumber.isOrdinaryDeposits() }
    }

    /**
     * 円建てパワー預金の残高情報取得
     */
    fun getPowerBalance(): Balances? =
        balancesList.firstOrNull { it.currencyType == CurrencyType.JPY && it.internalAccountNumber.isPowerDeposits() }


    data class Balances(
        @SerializedName("accountNumber")
        private val accountNumber: String = "",
        @SerializedName("currencyCode")
        private val currencyCode: String = "",
        @SerializedName("currentAmount")
        var currentAmount: String = "",
        @SerializedName("recordDate")
        var recordDate: String = "",
        @SerializedName("recordTime")
        var recordTime: String = "",
        @SerializedName("accountType")
        private val accountTypeCode: String = "",
        @SerializedName("additionalAccountType")
        var additionalAccountType: String = "",
        @SerializedName("currentAmountYen")
        var currentAmountYen: String = ""
    ) : Serializable {
        /**
         * Conversion happens at read time, so an unexpected code from the server shows up here
         * rather than during deserialization.
         */
        val accountType: AccountType
            get() = AccountType.fromCode(accountTypeCode)

        val currencyType: CurrencyType
            get() = CurrencyType.fromCode(currencyCode)

        val internalAccountNumber: AccountNumberFormat
            get() = AccountNumberFormat(accountNumber)
    }
}
