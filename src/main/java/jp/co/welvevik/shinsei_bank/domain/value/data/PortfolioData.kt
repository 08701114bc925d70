/*
 * Portfolio data as of a base date, split into monthly entries that each hold a total amount and a
 * list of amounts. Both classes are Serializable with mutable, defaulted properties, and each
 * month can report whether any of its amounts is negative.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable

/**
 * ポートフォリオデータ
 */
data class PortfolioData(
    /** 基準日 */
    var baseDate: String = "",
    /** 月別リスト */
    var monthlyList: List<MonthlyData> = emptyList()
) : Serializable {

    /**
     * 月別データ
     */
    data class MonthlyData(
        /** 年月 */
        var yearMonth: String = "",
        /** 合計 */
        var totalAmount: Amount = Amount(),
        /** 金額 */
        var values: List<Amount> = emptyList()
    ) : Serializable {

        /** いずれかに負の値が存在する場合 */
        val hasMinusValue: Boolean
            get() {
                // The total is checked first, so a negative total returns true without scanning
                // the values.
                if (totalAmount.toLong() < 0L) {
                    return true
                }

                // forEach is inline, so the return inside it leaves the getter directly; for
                // values [100, -5] it returns true at the second item.
                values.forEach {
                    if (it.toLong() < 0L) {
                        return true
                    }
                }

                // Also reached when values is empty and the total is zero or positive.
                return false
            }

        override fun toString(): String {
            return "MonthlyData(" +
                    "yearMonth=${yearMonth}, " +
                    "totalAmount=${totalAmount}, " +
                    "values=${values}" +
                    ")"
        }

    }

    override fun toString(): String {
        return "PortfolioData(" +
                "baseDate=${baseDate}, " +
                "monthlyList=${monthlyList}" +
                ")"
    }

}
