/*
 * Fetches exchange-rate chart data for the home screen and reads a period value from stored
 * settings. The fetch first requests the forex rate for the stored account's bank code, then
 * requests chart data for up to three non-JPY currencies whose home chart slots are enabled and
 * visible. Requests run off the main thread, and the results reach the caller through success or
 * error callbacks on the main thread.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import android.content.Context
import app.domain.service.ChartService
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredHomeData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RateTimerUseCaseImpl(context: Context?) : PublicApiUseCaseImpl(context), ChartService {

    override fun getTimestamp(): Long =
        storageRepository.load(StoredSettingData::class).rateUpdateTimeType.period

    override fun fetchChartMap(
        success: (Map<String, ChartResponse>) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        // Launching on Main means both callbacks run on the main thread, while each network
        // request is moved to Default.
        GlobalScope.launch(Dispatchers.Main) {
            val chartMenuList = storageRepository.load(StoredHomeData::class).homeMenuList
                .filter { it.homeItem.isEnabled }
            // Index i holds the visibility of chart slot i+1; a slot that is missing or disabled
            // in the menu counts as hidden.
            val chartDisplayFlags = listOf(
                chartMenuList.firstOrNull { it.homeItem == HomeItem.RATE_CHART_1 }?.isVisible ?: false,
                chartMenuList.firstOrNull { it.homeItem == HomeItem.RATE_CHART_2 }?.isVisible ?: false,
                chartMenuList.firstOrNull { it.homeItem == HomeItem.RATE_CHART_3 }?.isVisible ?: false
            )

            val rateResponse = withContext(Dispatchers.Default) {
                requestForexRate(storageRepository.load(StoredApplicationData::class).accountsResponse.jpyOrdinaryDepositsAccount.bankCode)
            }
            // Any non-success result here calls error and stops, so no chart requests are made.
            CommonResponse.classify(rateResponse).let { if (it != CommonResponse.ErrorType.SUCCESS) return@launch error(it, rateResponse?.errorResponse) }

            val chartMap = mutableMapOf<String, ChartResponse>()
            // For example, an order of JPY, USD, EUR, AUD, GBP pairs USD, EUR and AUD with slots 1
            // to 3 and skips GBP; take(3) keeps each index within the flag list.
            storageRepository.load(StoredSettingData::class).currencyOrderList
                .filterNot { it.currencyType == CurrencyType.JPY }
                .take(3)
                .forEachIndexed { index, currencyOrderData ->
                    if (chartDisplayFlags[index]) {
                        val chartResponse = withContext(Dispatchers.Default) {
                            requestChartData(currencyOrderData.currencyType)
                        }
                        CommonResponse.classify(chartResponse).let {
                            if (it != CommonResponse.ErrorType.SUCCESS) {
                                // The first failed chart request ends the whole fetch, drops any
                                // charts already gathered, and success is not called.
                                return@launch error(it, chartResponse?.errorResponse)
                            }
                        }
                        // A success result with a null body just leaves that currency out of the
                        // map.
                        chartResponse?.successResponse?.let {
                            chartMap[currencyOrderData.currencyType.code] = it
                        }
                    }
                }

            success(chartMap.toMap())
        }
    }
}
