/*
 * Builds yen account data for an ordinary deposit account and, when the stored accounts response
 * lists one, a power account, and reports through callbacks. It reads the stored application data,
 * fetches the ordinary balance on the IO dispatcher, then fetches the power balance the same way,
 * filling one AccountData for each account. Each call ends in exactly one callback: error on the
 * first fetch that does not classify as SUCCESS, noPowerAccount when no power account is stored,
 * or success with both results.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountsResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalancesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 口座データを取得
 */
suspend fun AccountStatusUseCaseImpl.getJPYAccountData(
    error: (errorType: CommonResponse.ErrorType, ErrorResponse?) -> Unit,
    noPowerAccount: (ordinaryAccountData: AccountData) -> Unit,
    success: (ordinaryAccountData: AccountData?, powerAccountData: AccountData?) -> Unit
) {
    // 保存済みのアプリケーションデータを取得
    val confirmData: StoredApplicationData = storageRepository.load(StoredApplicationData::class)

    // The stored accounts response, not a fetched balance response, supplies the account numbers,
    // free transfer count, limit and holder names used below.
    val balances = confirmData.accountsResponse

    // 取得口座を設定
    var account: AccountNumberFormat =
        balances.jpyOrdinaryDepositsAccount.internalAccountNumber

    // 普通預金口座データ
    val ordinaryAccountData = AccountData()

    // 円建普通預金 残高
    var response = withContext(Dispatchers.IO) {
        fetchOrdinaryBalance(account)
    }
    // Only SUCCESS fills the data; if the response or its body is null in that case, the ordinary
    // data keeps its defaults and the flow still moves on to the power account.
    when (val errorType = CommonResponse.classify(response)) {
        CommonResponse.ErrorType.SUCCESS -> {
            if (response != null) {
                val balancesResponse: BalancesResponse? =
                    response.successResponse

                if (balancesResponse != null) {
                    ordinaryAccountData.apply {
                        currencyType = CurrencyType.JPY
                        // 取得した口座資産情報
                        balancesResponse.getBalances(currencyType = CurrencyType.JPY)?.let { balances ->
                            accountBalance = Amount(balances.currentAmountYen)
                        }
                        // Here balances is the stored accounts response again, because the lambda
                        // parameter of the same name ends at the brace above; the free count and
                        // limit come from storage, and only the amount comes from the fetch.
                        commissionFreeTimes = balances.freeTransferCount.toString()
                        transferLimit = Amount(balances.ftLimit)
                        // The number and holder name come from the stored account matching JPY; if
                        // none matches, both keep their defaults.
                        balances.getAccount(currencyType)
                            ?.let { account: AccountsResponse.Accounts ->
                                // 口座番号
                                internalAccountNumber = account.internalAccountNumber
                                // 名義
                                customerName = account.accountKanjiName
                            }
                    }
                }
            }
        }
        else -> {
            error(
                errorType,
                response?.errorResponse
            )
            // Returning here means the power balance is never requested after the ordinary fetch
            // fails.
            return
        }
    }

    // Without a stored power account, the ordinary data is handed over alone and the second fetch
    // is skipped.
    if (balances.jpyPowerAccount == null) {
        noPowerAccount(ordinaryAccountData)
        return
    }

    // パワー預金口座データ
    val powerAccountData = AccountData()

    // 取得口座を設定
    account = AccountNumberFormat()
    // Resetting first keeps the ordinary number out of the power fetch if this second read of
    // jpyPowerAccount yields null.
    balances.jpyPowerAccount?.let {
        account = it.internalAccountNumber
    }

    // 円建パワー普通預金 残高
    response = withContext(Dispatchers.IO) {
        fetchPowerBalance(account)
    }
    when (val errorType = CommonResponse.classify(response)) {
        CommonResponse.ErrorType.SUCCESS -> {
            if (response != null) {
                val balancesResponse: BalancesResponse? =
                    response.successResponse

                if (balancesResponse != null) {
                    powerAccountData.apply {
                        currencyType = CurrencyType.JPY
                        // 取得した口座資産情報
                        balancesResponse.getPowerBalance()
                            ?.let { balances ->
                                accountBalance = Amount(balances.currentAmountYen)
                            }
                        // 口座番号
                        internalAccountNumber = account
                        // This lambda's account parameter shadows the outer var, so the number set
                        // just above is the one that was fetched, while the name comes from the
                        // stored power account.
                        balances.jpyPowerAccount?.let { account: AccountsResponse.Accounts ->
                            // 名義
                            customerName = account.accountKanjiName
                        }
                    }
                }
            }
        }
        else -> {
            error(
                errorType,
                response?.errorResponse
            )
            return
        }
    }

    // Reached only when both fetches classified as SUCCESS.
    success(ordinaryAccountData, powerAccountData)
}
