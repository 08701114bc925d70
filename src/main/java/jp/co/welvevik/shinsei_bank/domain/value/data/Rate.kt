/*
 * A rate kept as a decimal string, with its scale read from that string.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable
import java.math.BigDecimal

data class Rate(var value: String = "") : Serializable {
    val scale get() = BigDecimal(value).scale()
    fun setValue(unscaledValue: Int, scale: Int): Rate {
        // Example: setValue(12345, 2) gives "123.45", whose scale is 2.
        this.value = BigDecimal(unscaledValue).movePointLeft(scale).toPlainString()
        return this
    }

    override fun toString() = value
}
