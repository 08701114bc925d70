/*
 * Wraps an amount kept as a string and turns it into comma-grouped text, signed or yen-prefixed
 * text, a sign-based colour, or numbers, falling back to the raw string or zero when parsing
 * fails. Both comma methods follow one pattern: they skip values that already contain a comma,
 * format through NumberFormats, and return the original value when an IllegalArgumentException is
 * thrown.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import android.content.Context
import com.shinseibank.powerdirect.R
import java.io.Serializable
import java.math.BigDecimal
import app.util.widget.NumberFormats
import jp.co.welvevik.shinsei_bank.UserApplication

/** 金額情報を扱うクラス */
data class Amount(
        var value: String = ""
) : Serializable {

    /** 金額文字列をカンマ区切りした結果を返す.
     * 小数点を含む場合は 1000 以上のときのみカンマ区切りする.
     * 変換に失敗した場合は元の値を返す */
    fun toCommaString(): String {
        var ret: String? = value
        try {
            // カンマ区切りでない場合のみカンマ区切りを適用する
            if (!value.contains(',')) {
                // 値に小数点が含まれている場合
                if (value.contains('.')) {
                    val compareValue: BigDecimal = BigDecimal(value)
                    // Decimals below 1000 keep their text exactly as given, so "999.5" stays
                    // "999.5", while "1234.5" goes through decimalFormat.
                    if (compareValue >= BigDecimal(1000)) {
                        ret = NumberFormats.decimalFormat.format(BigDecimal(value))
                    }
                } else {
                    ret = NumberFormats.integerFormat.format(BigDecimal(value))
                }
            }

        } catch (e: IllegalArgumentException) {
            // BigDecimal reports unparsable text such as "12a" with a NumberFormatException, which
            // is an IllegalArgumentException, so that case lands here and the raw value is
            // returned.
            ret = null
        }
        return ret ?: value
    }

    /** 入力用にカンマ区切りする **/
    fun toInputCommaString(): String {
        var ret: String? = value
        try {
            // カンマ区切りでない場合のみカンマ区切りを適用する
            if (!value.contains(',')) {
                // 値に小数点が含まれている場合
                ret = if (value.contains('.')) {
                    val inputString = value.split(".")
                    // Only the integer part goes through integerFormat. The fraction text, even an
                    // empty one as in "1234.", is appended unchanged, so digits typed after the
                    // dot are never rounded.
                    NumberFormats.integerFormat.format(BigDecimal(inputString[0])) + "." + inputString[1]
                } else {
                    NumberFormats.integerFormat.format(BigDecimal(value))
                }
            }

        } catch (e: IllegalArgumentException) {
            ret = null
        }
        return ret ?: value
    }


    /** 受け取ったcontext#getColor に渡した色情報を返す。toLong() の符号に応じた色情報を返す.
     * -Plus (0 より大きい) : R.color.c_txt_plus
     * -Minus (0 より小さい) : R.color.c_txt_minus
     * -それ以外 : R.color.c_txt_main */
    fun getPlusMinusColor(context: Context): Int {
        // toLong fails on decimal text such as "-0.5" and gives 0, so such values take the main
        // colour.
        val longValue: Long = toLong()
        return context.getColor(when {
            longValue > 0 -> R.color.c_txt_plus
            longValue < 0 -> R.color.c_txt_minus
            else -> R.color.c_txt_main
        })
    }

    /** 数値文字列を数値に変換する.
     * 変換に失敗した場合は 0.0 を返す */
    fun toDouble(): Double = try { value.toDouble() } catch (e: NumberFormatException) { 0.0 }

    /** 数値文字列を数値に変換する.
     * 変換に失敗した場合は 0.0F を返す */
    fun toFloat(): Float = try { value.toFloat() } catch (e: NumberFormatException) { 0.0F }

    /** 数値文字列を数値に変換する.
     * 変換に失敗した場合は 0 を返す */
    fun toInt(): Int = try { value.toInt() } catch (e: NumberFormatException) { 0 }

    /** 数値文字列を数値に変換する.
     * 変換に失敗した場合は 0 を返す */
    fun toLong(): Long = try { value.toLong() } catch (e: NumberFormatException) { 0L }

    /** "- " + カンマ区切りした数値 を返す */
    fun toMinusCommaString(): String = "- " + this.toCommaString()

    /** "+ " + カンマ区切りした数値 を返す */
    fun toPlusCommaString(): String = "+ " + this.toCommaString()

    /** 通貨記号 + カンマ区切りした数値 を返す */
    fun toYenCommaString(): String {
        // An empty amount yields an empty string rather than a lone yen mark.
        if (value.isEmpty()) {
            return ""
        }
        return UserApplication.getAppContext().getString(R.string.yen_mark) + " " + toCommaString()
    }
}
