/*
 * Holds an account-list API response whose fields are filled by Gson through their serialized
 * names, with defaults for any field left out. Raw code strings stay private and are turned into
 * enum or value types by getters that recompute on every read. The lookup members search the
 * account list by currency and by the deposit kind that each account number's format reports.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.define.AccountStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.StageMark

/**
 * 口座一覧レスポンス情報
 */
data class AccountsResponse(
    /**
     * MFステータス
     */
    @SerializedName("mfAccountStatus")
    private val mfAccountStatus: String = "",
    /** 無料振込回数 */
    @SerializedName("freeTransferCount")
    var freeTransferCount: Long = 0,
    /** ユーザーステータス */
    @SerializedName("userStatus")
    var userStatus: Boolean = false,
    /** 顧客属性 */
    @SerializedName("customerCategory")
    private val customerCategory: String = "",
    /** FT限度額 */
    @SerializedName("ftLimit")
    var ftLimit: String = "",
    /** 本人確認フラグ */
    @SerializedName("kycFlag")
    private val kycFlag: String = "",
    /** 口座リスト */
    @SerializedName("accountsList")
    var accountsList: List<Accounts> = listOf()
) : Serializable {

    /* MFステータスのコードに一致する値、なければ UNKNOWN */
    val accountStatus: AccountStatus
        get() = enumValues<AccountStatus>().find { it.code == mfAccountStatus } ?: AccountStatus.UNKNOWN

    /**
     * Returns the first account in the given currency whose number format reports ordinary
     * deposits, or null when none matches, including when the list is empty.
     */
    fun getAccount(currencyType: CurrencyType): Accounts? =
        accountsList.find { it.currencyType == currencyType && it.internalAccountNumber.isOrdinaryDeposits() }

    /**
     * Uses the same match fixed to JPY, but falls back to a new Accounts with every field empty,
     * so callers get a non-null value they cannot tell apart from an empty account.
     */
    val jpyOrdinaryDepositsAccount: Accounts get() =
        accountsList.find { it.currencyType == CurrencyType.JPY && it.internalAccountNumber.isOrdinaryDeposits() } ?: Accounts()

    /**
     * Unlike the ordinary-deposit lookup, this returns null when no JPY account has a
     * power-deposit number.
     */
    val jpyPowerAccount: Accounts? get() =
        accountsList.find { it.currencyType == CurrencyType.JPY && it.internalAccountNumber.isPowerDeposits() }

    /**
     * Converts the private customer category code on each read, so it follows the code Gson
     * stored.
     */
    val stageMark: StageMark
        get() = StageMark.fromCode(customerCategory)

    /**
     * Holds one account entry, whose private code strings are exposed only through the typed
     * getters below.
     */
    data class Accounts(
        /**
         * 口座名
         */
        @SerializedName("accountName")
        var accountName: String = "",
        /** 口座漢字名 */
        @SerializedName("accountKanjiName")
        var accountKanjiName: String = "",
        /** 金融機関コード */
        @SerializedName("bankCode")
        var bankCode: String = "",
        /** 店番号 */
        @SerializedName("branchNumber")
        var branchNumber: String = "",
        /** 口座タイプ */
        @SerializedName("accountType")
        private val accountTypeCode: String = "",
        /** 口座番号 */
        @SerializedName("accountNumber")
        private val accountNumber: String = "",
        /** 支店漢字名 */
        @SerializedName("branchKanjiName")
        var branchKanjiName: String = "",
        /** 通貨コード */
        @SerializedName("currencyCode")
        private val currencyCode: String = "",
        /** 追加口座種別 */
        @SerializedName("additionalAccountType")
        var additionalAccountType: String = ""
    ) : Serializable {

        // Each of these getters builds a fresh value from its code string on every access, so
        // nothing is cached between reads.
        val accountType: AccountType
            get() = AccountType.fromCode(accountTypeCode)
        val currencyType: CurrencyType
            get() = CurrencyType.fromCode(currencyCode)
        val internalAccountNumber: AccountNumberFormat
            get() = AccountNumberFormat(accountNumber)
    }

    /**
     * True only for an exact uppercase "Y"; the empty default or a lowercase "y" gives false.
     */
    fun isConfirmed() = kycFlag == "Y"
}
