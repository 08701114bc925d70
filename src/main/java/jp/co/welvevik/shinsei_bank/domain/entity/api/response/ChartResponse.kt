package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import java.io.Serializable
import java.util.Date

import l.c.b.w.b

import jp.co.welvevik.shinsei_bank.util.extension.toDate

data class ChartResponse(
    /**
     * 結果
     */
    @field:b("result")
    var result: Int = 0,
    /**
     * システム日時
     */
    @field:b("systemDateTime")
    var systemDateTime: String = "",
    /**
     * エラーメッセージ
     */
    @field:b("errorMessage")
    var errorMessage: String = "",
    /**
     * ステータス
     */
    @field:b("status")
    var status: String = "",
    /**
     * チャートリスト
     */
    @field:b("chartDataList")
    var chartDataList: List<ChartData> = emptyList()
) : Serializable {

    /**
     * chartDateTime stays private; callers read it only as a Date through getChartDate.
     */
    data class ChartData(
        @field:b("chartDateTime")
        private var chartDateTime: String = "",
        @field:b("closePrice")
        var closePrice: String = ""
    ) : Serializable {
        /**
         * The pattern reads 14 digits: four for the year, then two each for month, day, hour,
         * minute and second. The call throws when toDate returns null.
         */
        fun getChartDate(): Date = chartDateTime.toDate("yyyyMMddHHmmss")!!
    }
}
