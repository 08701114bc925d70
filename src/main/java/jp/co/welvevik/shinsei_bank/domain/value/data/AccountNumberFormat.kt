package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable
import jp.co.welvevik.shinsei_bank.domain.value.define.ProductType

/** 受け取った口座値を保持するクラス */
data class AccountNumberFormat(
        var value: String = ""
) : Serializable {

    /**
     * Fifteen-character values give the whole value, ten-character PID values drop the first three
     * characters (e.g. "6001234567" gives "1234567"), and any other length gives an empty string.
     */
    val accountNumber: String
        get() = if (isInternal) internalAccountNumber else pidAccountNumber

    /** 口座値から口座番号を取得する.
     * @return  口座番号 */
    val internalAccountNumber: String
        get() = if (isInternal) value else ""

    /** 口座値からPID口座番号を取得する.
     * @return  PID口座番号 */
    val pidAccountNumber: String
        get() = if (isPid) value.substring(3) else ""

    /** 口座値から支店番号を取得する.
     * @return  支店番号 */
    val branchNumber: String
        get() = if (value.length >= 3) value.slice(0..2) else ""

    /** 口座値から商品コードを取得する.
     * @return  商品コード  */
    val productCode: String
        get() = if (isInternal) value.slice(3..5) else ""

    /** 口座値から口座個別番号を取得する.
     * @return  口座個別番号 */
    val uniqueNumber: String
        get() = if (isInternal) value.substring(6) else ""

    /** 口座の番号がパワーダイレクト口座であるか判定する.
     * 受け取った口座値の商品種別がパワーダイレクトであると true を返却する
     * @return 受け取った口座値からパワーダイレクト口座であるか判定した結果を返す */
    fun isPowerDeposits(): Boolean =
        productType.isPowerAccount()

    /** 口座の番号が普通預金口座であるか判定する.
     * 受け取った口座値の商品種別が普通預金であると true を返却する
     * @return 受け取った口座値から普通預金口座であるか判定した結果を返す */
    fun isOrdinaryDeposits(): Boolean =
        productType.isOrdinary()

    /** 口座値から商品種別を取得する.
     * @return [ProductType] */
    val productType: ProductType
        get() = ProductType.values().firstOrNull { productCode == it.code } ?: ProductType.OTHER

    /** 受け取った口座値がPID (10桁) であるか判定する */
    val isPid: Boolean
        get() = value.length == 10

    /** 受け取った口座値が内部口座 (15桁) であるか判定する
     * @return 受け取った口座値が内部口座であるか判定した結果
     */
    val isInternal: Boolean
        get() = value.length == 15

    /** 受け取った口座値が支店番号が 600 の外国人口座であるか判定する
     * @return 受け取った口座値が外国人口座であるか判定した結果を返す */
    val isForeignPersonAccount: Boolean
        get() = branchNumber == "600"

    /**
     * Returns the raw value, not accountNumber, so string templates show every character,
     * including a PID's leading three.
     */
    override fun toString(): String = value
}
