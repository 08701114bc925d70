/*
 * Ties each input field kind to the NumericInputSetting that governs it. TRANSFER_AMOUNT and
 * TRANSACTION_AMOUNT share MONEY_AMOUNT, and UNKNOWN falls back to FREE.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum InputType {
    ACCOUNT_NUMBER(NumericInputSetting.ACCOUNT_NO),
    TRANSFER_AMOUNT(NumericInputSetting.MONEY_AMOUNT),
    TRANSACTION_AMOUNT(NumericInputSetting.MONEY_AMOUNT),
    UNKNOWN(NumericInputSetting.FREE);

    private final NumericInputSetting numericInputSetting;

    private InputType(NumericInputSetting numericInputSetting) {
        this.numericInputSetting = numericInputSetting;
    }

    public final NumericInputSetting getNumericInputSetting() {
        return this.numericInputSetting;
    }
}
