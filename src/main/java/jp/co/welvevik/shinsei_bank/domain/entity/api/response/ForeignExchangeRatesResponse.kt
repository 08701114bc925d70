/*
 * Models a Gson-parsed list of foreign exchange rate entries, one per currency code, and lets
 * callers pick an entry by CurrencyType and read its buy and sell rates. Each entry converts its
 * code through CurrencyType.fromCode and builds Rate values from a transfer's integer value and
 * scale on every access.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.data.Rate
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

import com.google.gson.annotations.SerializedName

/**
 * 外貨レート情報API
 */
data class ForeignExchangeRatesResponse(
    @SerializedName("ForeignExchangeRatesList")
    var foreignExchangeRatesList: List<RatesList> = emptyList()
) : Serializable {

    /**
     * Returns the first matching entry, so later duplicates are ignored; null when the list is
     * empty or nothing matches.
     */
    fun getRates(currencyType: CurrencyType): RatesList? {
        return foreignExchangeRatesList.firstOrNull { it.currencyType == currencyType }
    }

    data class RatesList(
        @SerializedName("asOf")
        var asOf: String = "",

        @SerializedName("currencyCode")
        private val currencyCode: String = "",

        // The JSON keys of the two transfer fields are crossed on purpose
        @SerializedName("telegraphicTransferBuying")
        var telegraphicTransferSelling: TelegraphicTransfer,

        @SerializedName("telegraphicTransferSelling")
        var telegraphicTransferBuying: TelegraphicTransfer
    ) : Serializable {
        /**
         * 外貨
         */
        val currencyType: CurrencyType
            get() = CurrencyType.fromCode(currencyCode)

        /**
         * buyRate therefore reads the JSON key telegraphicTransferSelling, and sellRate reads
         * telegraphicTransferBuying.
         */
        val buyRate: Rate get() = Rate().setValue(telegraphicTransferBuying.value, telegraphicTransferBuying.scale)
        val sellRate: Rate get() = Rate().setValue(telegraphicTransferSelling.value, telegraphicTransferSelling.scale)

        // レート
        data class TelegraphicTransfer(
            // 為替レート
            @SerializedName("value")
            var value: Int = 0,

            // 小数点以下
            @SerializedName("scale")
            var scale: Int = 0
        ) : Serializable
    }
}
