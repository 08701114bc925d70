/*
 * Gson-mapped chart payload holding a result code, system time, error text, status and a list of
 * time and close-price points.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable
import java.util.Date

import com.google.gson.annotations.SerializedName

import jp.co.welvevik.shinsei_bank.util.extension.toDate

data class ChartResponse(
    /**
     * 結果
     */
    @field:SerializedName("result")
    var result: Int = 0,
    /**
     * システム日時
     */
    @field:SerializedName("systemDateTime")
    var systemDateTime: String = "",
    /**
     * エラーメッセージ
     */
    @field:SerializedName("errorMessage")
    var errorMessage: String = "",
    /**
     * ステータス
     */
    @field:SerializedName("status")
    var status: String = "",
    /**
     * チャートリスト
     */
    @field:SerializedName("chartDataList")
    var chartDataList: List<ChartData> = emptyList()
) : Serializable {

    data class ChartData(
        @field:SerializedName("chartDateTime")
        private var chartDateTime: String = "",
        @field:SerializedName("closePrice")
        var closePrice: String = ""
    ) : Serializable {
        /**
         * Parsed again on every access from the private raw string with pattern yyyyMMddHHmmss (14
         * digits, year to second); the !! throws NullPointerException whenever toDate yields null.
         */
        val chartDate: Date get() = chartDateTime.toDate("yyyyMMddHHmmss")!!
    }
}
