/*
 * Holds stage details with a transfer limit, a fee-free count and account and bank identifiers;
 * the stage is kept as a private code string and is exposed only as a StageMark through stageMark.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.data

import java.io.Serializable
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType
import jp.co.welvevik.shinsei_bank.domain.value.define.StageMark

data class StageData(
        private var stage: String = "",
        var transferLimit: Amount = Amount(),
        var commissionFreeTimes: String = "",
        var accountType: AccountType = AccountType.OTHER,
        var branch: String = "",
        var accountNumber: AccountNumberFormat = AccountNumberFormat(),
        var bankCode: String = "",
        var branchCode: String = ""
) : Serializable {

    // The stage is stored as the first code of its mark
    var stageMark: StageMark
        get(){
            return StageMark.fromCode(stage)
        }
        set(value) {
            // The mark must have at least one code, since indexing an empty list throws.
            stage = value.codes[0]
        }

}
