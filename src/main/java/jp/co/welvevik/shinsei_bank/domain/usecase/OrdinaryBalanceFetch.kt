package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat

/**
 * 普通預金の残高の取得
 *
 * @param accountNumber 口座番号
 */
internal suspend fun PublicApiUseCaseImpl.fetchOrdinaryBalance(
    accountNumber: AccountNumberFormat
) = requestBalances(accountNumber)
