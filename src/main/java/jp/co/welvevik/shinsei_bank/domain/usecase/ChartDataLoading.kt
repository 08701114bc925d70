/*
 * Fetches rate chart points for the account's currency on the Default dispatcher and classifies
 * the response. On success it builds a RateChart from the account's currency and rates plus the
 * returned points, then passes it to success. Any other classification passes the error type and
 * error body to error. A successful classification whose success body is null calls neither
 * callback.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.value.data.RateChart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * チャートデータの取得
 *
 * @param accountData 口座情報
 * @param success 完了時の処理
 * @param error エラー
 */
internal suspend fun AccountStatusUseCaseImpl.loadChartData(
    accountData: AccountData,
    success: (RateChart) -> Unit,
    error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
) {
    val chartResponse = withContext(Dispatchers.Default) {
        requestChartData(accountData.currencyType)
    }
    when (val errorType = CommonResponse.classify(chartResponse)) {
        CommonResponse.ErrorType.SUCCESS -> {
            chartResponse?.successResponse?.let {
                val chart = RateChart().apply {
                    currencyType = accountData.currencyType
                    sellRate = accountData.sellRate
                    buyRate = accountData.buyRate
                    chartSystemDateTime = it.systemDateTime
                    var scaleValue = 0
                    // Reverses the points from response order, so first() below reads the last
                    // point the response returned.
                    chartDataList = it.chartDataList.reversed().toList()
                    // 売りレートが無い場合はチャートの終値の小数桁数を使う
                    if (sellRate.toString().isNotEmpty()) {
                        scaleValue = sellRate.scale
                    } else {
                        // first() throws NoSuchElementException on an empty list. Example:
                        // closePrice "147.325" splits into ["147","325"], giving scale 3. "147"
                        // has no dot, so the scale stays 0.
                        val parts = chartDataList.first().closePrice.split(".")
                        if (parts.size > 1) {
                            scaleValue = parts[1].length
                        }
                    }
                    scale = scaleValue
                }
                success(chart)
            }
        }

        else -> {
            error(errorType, chartResponse?.errorResponse)
        }
    }
}
