package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat

/**
 * パワー口座の残高の取得
 *
 * @param accountNumber 口座番号
 */
internal suspend fun PublicApiUseCaseImpl.fetchPowerBalance(
    accountNumber: AccountNumberFormat
) = requestBalances(accountNumber)
