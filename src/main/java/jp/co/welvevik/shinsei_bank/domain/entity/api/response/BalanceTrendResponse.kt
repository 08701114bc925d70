/*
 * Holds a balance trend API response, which Gson fills by matching each @SerializedName key
 * exactly, case included; the Kotlin property names sometimes differ from those keys, as with
 * incr_mfbalance and incrMfBalance. Every amount, percentage and date is kept as a raw String, and
 * nothing here parses or checks it. Each constructor parameter has a default, so Kotlin also
 * creates a no-argument constructor. Gson can use that constructor, so a key missing from the JSON
 * keeps its empty string or empty list rather than being left null.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BalanceTrendResponse(
    @SerializedName("postingDate")
    val postingDate: String = "",
    @SerializedName("period")
    val period: String = "",
    @SerializedName("startMonth")
    val startMonth: String = "",
    @SerializedName("endMonth")
    val endMonth: String = "",
    @SerializedName("baseDate")
    val baseDate: String = "",
    @SerializedName("monthlyBalance")
    val monthlyBalance: List<MonthlyBalance> = listOf(),
    @SerializedName("incr_yenCasaBalance")
    val incrYenCasaBalance: String = "",
    @SerializedName("incr_yen2wtdBalance")
    val incrYen2wtdBalance: String = "",
    @SerializedName("incr_yentdBalance")
    val incrYentdBalance: String = "",
    @SerializedName("incr_fxCasaBalance")
    val incrFxCasaBalance: String = "",
    @SerializedName("incr_fcytdBalance")
    val incrFcytdBalance: String = "",
    @SerializedName("incr_sdBalance")
    val incrSdBalance: String = "",
    @SerializedName("incr_mfbalance")
    val incrMfBalance: String = "",
    @SerializedName("incr_totalCredit")
    val incrTotalCredit: String = "",
    @SerializedName("incr_odLimit")
    val incrOdLimit: String = "",
    @SerializedName("incr_hlBalance")
    val incrHlBalance: String = "",
    @SerializedName("incr_powerPocketBalance")
    val incrPowerPocketBalance: String = "",
    @SerializedName("incr_loanBalance")
    val incrLoanBalance: String = "",
    @SerializedName("percent_yenCasaBalance_1")
    val percentYenCasaBalance1: String = "",
    @SerializedName("percent_yen2wtdBalance_1")
    val percentYen2wtdBalance1: String = "",
    @SerializedName("percent_yentdBalance_1")
    val percentYentdBalance1: String = "",
    @SerializedName("percent_fxCasaBalance_1")
    val percentFxCasaBalance1: String = "",
    @SerializedName("percent_fcytdBalance_1")
    val percentFcytdBalance1: String = "",
    @SerializedName("percent_sdBalance_1")
    val percentSdBalance1: String = "",
    @SerializedName("percent_mfbalance_1")
    val percentMfBalance1: String = "",
    @SerializedName("percent_totalCredit_1")
    val percentTotalCredit1: String = "",
    @SerializedName("percent_yenCasaBalance_13")
    val percentYenCasaBalance13: String = "",
    @SerializedName("percent_yen2wtdBalance_13")
    val percentYen2wtdBalance13: String = "",
    @SerializedName("percent_yentdBalance_13")
    val percentYentdBalance13: String = "",
    @SerializedName("percent_fxCasaBalance_13")
    val percentFxCasaBalance13: String = "",
    @SerializedName("percent_fcytdBalance_13")
    val percentFcytdBalance13: String = "",
    @SerializedName("percent_sdBalance_13")
    val percentSdBalance13: String = "",
    @SerializedName("percent_mfbalance_13")
    val percentMfBalance13: String = "",
    @SerializedName("percent_totalCredit_13")
    val percentTotalCredit13: String = ""
) : Serializable {
    // One entry of monthlyBalance, keyed by yearMonth, with one String per balance kind. It also
    // implements Serializable because Java serialization writes the list together with the outer
    // object, and a non-serializable element would make that fail.
    data class MonthlyBalance(
        @SerializedName("yearMonth")
        val yearMonth: String = "",
        @SerializedName("yenCasaBalance")
        val yenCasaBalance: String = "",
        @SerializedName("yen2wtdBalance")
        val yen2wtdBalance: String = "",
        @SerializedName("yentdBalance")
        val yentdBalance: String = "",
        @SerializedName("fxCasaBalance")
        val fxCasaBalance: String = "",
        @SerializedName("fcytdBalance")
        val fcytdBalance: String = "",
        @SerializedName("sdBalance")
        val sdBalance: String = "",
        @SerializedName("mfbalance")
        val mfBalance: String = "",
        @SerializedName("totalCredit")
        val totalCredit: String = "",
        @SerializedName("odLimit")
        val odLimit: String = "",
        @SerializedName("hlBalance")
        val hlBalance: String = "",
        @SerializedName("ppsBalance")
        val ppsBalance: String = "",
        @SerializedName("loanBalance")
        val loanBalance: String = ""
    ): Serializable
}
