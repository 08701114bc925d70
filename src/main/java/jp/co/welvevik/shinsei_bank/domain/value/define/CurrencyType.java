/*
 * Table of supported currencies, each linking an ISO 4217 code string to resources for its code
 * label, name, flag and background, plus a flag saying whether it trades only against yen.
 * fromCode maps a code string back to a constant, and any unknown code gives NONE.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.shinseibank.powerdirect.R;

public enum CurrencyType {
    JPY(
        "JPY",
        R.string.jpy_code,
        R.string.jpy,
        R.drawable.flag_jpy,
        false,
        R.drawable.bg_jpy
    ),
    USD(
        "USD",
        R.string.usd_code,
        R.string.usd,
        R.drawable.flag_usd,
        false,
        R.drawable.bg_usd
    ),
    EUR(
        "EUR",
        R.string.eur_code,
        R.string.eur,
        R.drawable.flag_eur,
        false,
        R.drawable.bg_eur
    ),
    CAD(
        "CAD",
        R.string.cad_code,
        R.string.cad,
        R.drawable.flag_cad,
        false,
        R.drawable.bg_cad
    ),
    AUD(
        "AUD",
        R.string.aud_code,
        R.string.aud,
        R.drawable.flag_aud,
        false,
        R.drawable.bg_aud
    ),
    NZD(
        "NZD",
        R.string.nzd_code,
        R.string.nzd,
        R.drawable.flag_nzd,
        false,
        R.drawable.bg_nzd
    ),
    GBP(
        "GBP",
        R.string.gbp_code,
        R.string.gbp,
        R.drawable.flag_gbp,
        false,
        R.drawable.bg_gbp
    ),
    /**
     * HKD through BRL, seven currencies, are the only ones with canOnlyTradeWithYen set; JPY and
     * the six entries after it leave it false.
     */
    HKD(
        "HKD",
        R.string.hkd_code,
        R.string.hkd,
        R.drawable.flag_hkd,
        true,
        R.drawable.bg_hkd
    ),
    SGD(
        "SGD",
        R.string.sgd_code,
        R.string.sgd,
        R.drawable.flag_sgd,
        true,
        R.drawable.bg_sgd
    ),
    ZAR(
        "ZAR",
        R.string.zar_code,
        R.string.zar,
        R.drawable.flag_zar,
        true,
        R.drawable.bg_zar
    ),
    NOK(
        "NOK",
        R.string.nok_code,
        R.string.nok,
        R.drawable.flag_nok,
        true,
        R.drawable.bg_nok
    ),
    CNY(
        "CNY",
        R.string.cny_code,
        R.string.cny,
        R.drawable.flag_cny,
        true,
        R.drawable.bg_cny
    ),
    TRY(
        "TRY",
        R.string.try_code,
        R.string.try_currency,
        R.drawable.flag_try,
        true,
        R.drawable.bg_try
    ),
    BRL(
        "BRL",
        R.string.brl_code,
        R.string.brl,
        R.drawable.flag_brl,
        true,
        R.drawable.bg_brl
    ),
    /**
     * Fallback whose string and flag resource ids are 0 and whose background is -1. Neither value
     * is a valid Android resource id, so check for NONE before loading any of its resources. Its
     * code is the literal string "NONE", so fromCode("NONE") also returns it.
     */
    NONE("NONE", 0, 0, 0, false, -1);

    public static final Companion Companion = new Companion();
    private final String code;
    @StringRes
    private final int currencyCode;
    @StringRes
    private final int currencyName;
    @DrawableRes
    private final int countryFlag;
    private final boolean canOnlyTradeWithYen;
    @DrawableRes
    private final int backGroundImage;

    CurrencyType(
        String code,
        @StringRes int currencyCode,
        @StringRes int currencyName,
        @DrawableRes int countryFlag,
        boolean canOnlyTradeWithYen,
        @DrawableRes int backGroundImage
    ) {
        this.code = code;
        this.currencyCode = currencyCode;
        this.currencyName = currencyName;
        this.countryFlag = countryFlag;
        this.canOnlyTradeWithYen = canOnlyTradeWithYen;
        this.backGroundImage = backGroundImage;
    }

    public final int getBackGroundImage() {
        return backGroundImage;
    }

    public final boolean getCanOnlyTradeWithYen() {
        return canOnlyTradeWithYen;
    }

    public final String getCode() {
        return code;
    }

    public final int getCountryFlag() {
        return countryFlag;
    }

    public final int getCurrencyCode() {
        return currencyCode;
    }

    public final int getCurrencyName() {
        return currencyName;
    }

    /**
     * Delegates to Companion.findByCode so lookups need not go through the Companion field.
     */
    public static CurrencyType fromCode(String code) {
        return Companion.findByCode(code);
    }

    public static final class Companion {
        private Companion() {}

        // 該当するコードがなければ NONE を返す
        public final CurrencyType findByCode(String code) {
            // Case-sensitive scan over all fifteen constants in declaration order: "USD" returns
            // USD, while "usd", "XYZ" or null fall through to NONE because equals is false for
            // each.
            for (CurrencyType type : CurrencyType.values()) {
                if (type.getCode().equals(code)) {
                    return type;
                }
            }
            return CurrencyType.NONE;
        }
    }
}
