/*
 * Fetches the accounts response on the IO dispatcher and, when it classifies as SUCCESS, builds
 * StageData for the success callback; otherwise the error callback gets the error type and any
 * error body. Exactly one callback runs on each call.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.StageData
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ステージデータを取得
 */
suspend fun AccountStatusUseCaseImpl.getStageData(
    success: (stageData: StageData) -> Unit,
    error: (errorType: CommonResponse.ErrorType, ErrorResponse?) -> Unit
) {
    // Accounts Response
    val response = withContext(Dispatchers.IO) { requestAccounts() }

    when (val errorType = CommonResponse.classify(response)) {
        CommonResponse.ErrorType.SUCCESS -> {
            // The fields are read from the stored application data rather than from the response,
            // so success reflects whatever accountsResponse storage holds after the request.
            val confirmData =
                storageRepository.load(StoredApplicationData::class)
            val accountsResponse = confirmData.accountsResponse
            val jpyOrdinaryDepositsAccount =
                accountsResponse.jpyOrdinaryDepositsAccount

            // Branch, bank and account-type details all come from the stored yen ordinary deposit
            // account, and the free transfer count is turned into text.
            val stageData = StageData().apply {
                accountNumber = confirmData.pidAccountNumber
                // 振込手数料無料回数
                commissionFreeTimes = accountsResponse.freeTransferCount.toString()
                stageMark = accountsResponse.stageMark
                // 振込限度額
                transferLimit = Amount(accountsResponse.ftLimit)
                // 預金種別
                accountType = jpyOrdinaryDepositsAccount.accountType
                // 支店
                branch = jpyOrdinaryDepositsAccount.branchKanjiName
                // 銀行コード
                bankCode = jpyOrdinaryDepositsAccount.bankCode
                // 支店番号
                branchCode = jpyOrdinaryDepositsAccount.branchNumber
            }
            success(stageData)
        }
        else -> error(
            errorType,
            response?.errorResponse
        )
    }
}
