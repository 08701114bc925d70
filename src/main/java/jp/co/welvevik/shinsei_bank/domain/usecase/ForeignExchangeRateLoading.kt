/*
 * Requests forex rates using the bank code of the stored JPY ordinary deposit account as the
 * provider code, on the Default dispatcher. On success it stores the response on the loaded
 * application data and copies this currency's buy and sell rates into the given accountData in
 * place. It then hands that same object to completion. Other classifications go to error.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 外貨レートを取得し、口座情報に反映する。
 *
 * @param accountData 口座情報
 * @param completion レート反映後の口座情報を使う処理
 * @param error エラー
 */
internal suspend fun AccountStatusUseCaseImpl.loadForeignExchangeRate(
    accountData: AccountData,
    completion: (AccountData) -> Unit,
    error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
) {
    // The cast throws if the repository returns null or another type.
    val applicationData =
        storageRepository.load(StoredApplicationData::class) as StoredApplicationData
    val forexRatesResponse = withContext(Dispatchers.Default) {
        val providerCorporationCode = applicationData.accountsResponse.jpyOrdinaryDepositsAccount.bankCode
        requestForexRate(providerCorporationCode)
    }
    when (val errorType = CommonResponse.classify(forexRatesResponse)) {
        CommonResponse.ErrorType.SUCCESS -> {
            forexRatesResponse?.successResponse?.let { response ->
                applicationData.foreignExchangeRatesResponse = response
                val ratesList = response.getRates(accountData.currencyType)
                // When no rates exist for the currency, accountData keeps its previous rates, but
                // completion still runs.
                ratesList?.let {
                    accountData.buyRate = it.buyRate
                    accountData.sellRate = it.sellRate
                }
                completion(accountData)
            }
        }
        else -> {
            error(errorType, forexRatesResponse?.errorResponse)
        }
    }
}
