/*
 * Settings for numeric keypad input, covering length limits, zero suppression, whether a lone zero
 * is allowed, zero correction at one digit and decimal-place mode. Every property is mutable and
 * defaulted: maximum length 16, no minimum, and no decimal places.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable

/**
 * クラス概要：テンキー入力設定
 */
data class NumericInputSettingData(
    var maxLength: Int? = 16,
    var minLength: Int? = null,
    var isEnableZeroSuppress: Boolean = true,           //0サプレス有効  true=有効　false=無効
    var isEnableOnlyZero: Boolean = true,               //1つだけの0を許可　true=許可 false=不許可
    var doZeroCorrectAtOneDigit: Boolean = false,       //0補正有効 true=有効false=無効
    var isDecimalNumberMode: Boolean = false,           //少数桁指定あり true=あり　false=なし
    var numberOfDecimalPlaces: Int = 0                  //少数桁指定桁
) : Serializable {
    /**
     * Lists all seven properties by name in declaration order, so a logged instance shows the full
     * configuration.
     */
    override fun toString(): String {
        return "NumericInputSettingData(" +
                "maxLength=${maxLength}, " +
                "minLength=${minLength}, " +
                "isEnableZeroSuppress=${isEnableZeroSuppress}, " +
                "isEnableOnlyZero=${isEnableOnlyZero}, " +
                "doZeroCorrectAtOneDigit=${doZeroCorrectAtOneDigit}, " +
                "isDecimalNumberMode=${isDecimalNumberMode}, " +
                "numberOfDecimalPlaces=${numberOfDecimalPlaces}" +
                ")"
    }
}
