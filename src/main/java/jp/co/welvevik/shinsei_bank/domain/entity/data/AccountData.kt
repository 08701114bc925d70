package jp.co.welvevik.shinsei_bank.domain.entity.data

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.Rate
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

//──────────────────────────────────────────────────────────────────────────────────────────────────
/**
 * AccountData<BR>
 *
 */
data class AccountData(
        /** カスタマ名称 */
        var customerName: String = "",
        /** 内部口座番号 */
        var internalAccountNumber: AccountNumberFormat = AccountNumberFormat(),
        /** 通貨タイプ */
        var currencyType: CurrencyType = CurrencyType.NONE,
        /** 口座残高 */
        var accountBalance: Amount = Amount(),
        /** 買値レート */
        var buyRate: Rate = Rate(),
        /** 売値レート */
        var sellRate: Rate = Rate(),
        /** 送金限度額 */
        var transferLimit: Amount = Amount(),
        /** 手数料無料回数 */
        var commissionFreeTimes: String = ""
) : Serializable {

    /** 口座存在チェック */
    fun hasAccount() = internalAccountNumber.value.isNotEmpty()

}
