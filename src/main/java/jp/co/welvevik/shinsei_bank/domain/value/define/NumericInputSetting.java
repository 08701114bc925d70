package jp.co.welvevik.shinsei_bank.domain.value.define;

import jp.co.welvevik.shinsei_bank.domain.value.data.NumericInputSettingData;

/**
 * Numeric panel settings by input kind. An account number has 7 digits and keeps leading zeros;
 * the others take the panel's defaults.
 */
public enum NumericInputSetting {
    ACCOUNT_NO(7, false),
    MONEY_AMOUNT(16, true),
    FREE(16, true);

    private final int maxLength;
    private final boolean isEnableZeroSuppress;

    NumericInputSetting(int maxLength, boolean isEnableZeroSuppress) {
        this.maxLength = maxLength;
        this.isEnableZeroSuppress = isEnableZeroSuppress;
    }

    /**
     * A new setting on every call, so a caller may change it.
     */
    public final NumericInputSettingData getDefault() {
        NumericInputSettingData data = new NumericInputSettingData();
        data.setMaxLength(maxLength);
        data.setEnableZeroSuppress(isEnableZeroSuppress);
        return data;
    }
}
