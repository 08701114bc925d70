/*
 * A currency's sell and buy rates, a system date-time and chart data points for a rate chart,
 * defaulting to USD with empty rates and data. The scale here is a separate Int, not derived from
 * the two Rate values.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

data class RateChart(
    //通貨種別
    var currencyType: CurrencyType = CurrencyType.USD,
    //外貨売建外貨当り適用為替レート
    var sellRate: Rate = Rate(),
    //外貨買建外貨当り適用為替レート
    var buyRate: Rate = Rate(),
    //システム日時
    var chartSystemDateTime: String = "",
    //売買レートを示す為のデータリスト
    var chartDataList: List<ChartResponse.ChartData> = emptyList(),
    var scale: Int = 0
) : Serializable
