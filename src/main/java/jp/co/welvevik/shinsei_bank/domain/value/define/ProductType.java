/*
 * Describes each account product by its product code string, a name string resource, the
 * CurrencyType it holds, and the two flags isOrdinary and isPowerAccount. JPY_POWER_DEPOSITS is
 * the only constant with isPowerAccount true, and one of only two with isOrdinary false. OTHER is
 * the catch-all, with an empty code, name resource 0, CurrencyType.NONE and both flags false. No
 * lookup from a code to a constant is defined in this enum, so callers match getCode themselves.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

public enum ProductType {
    JPY_ORDINARY("601", R.string.product_jpy_ordinary, CurrencyType.JPY, true, false),
    JPY_POWER_DEPOSITS("605", R.string.product_jpy_power, CurrencyType.JPY, false, true),
    /**
     * The foreign currency ordinary entries take consecutive codes from 621 to 633, each with its
     * own CurrencyType and isOrdinary true.
     */
    USD_ORDINARY("621", R.string.product_usd_ordinary, CurrencyType.USD, true, false),
    EUR_ORDINARY("622", R.string.product_eur_ordinary, CurrencyType.EUR, true, false),
    CAD_ORDINARY("623", R.string.product_cad_ordinary, CurrencyType.CAD, true, false),
    AUD_ORDINARY("624", R.string.product_aud_ordinary, CurrencyType.AUD, true, false),
    GBP_ORDINARY("625", R.string.product_gbp_ordinary, CurrencyType.GBP, true, false),
    NZD_ORDINARY("626", R.string.product_nzd_ordinary, CurrencyType.NZD, true, false),
    SGD_ORDINARY("627", R.string.product_sgd_ordinary, CurrencyType.SGD, true, false),
    HKD_ORDINARY("628", R.string.product_hkd_ordinary, CurrencyType.HKD, true, false),
    ZAR_ORDINARY("629", R.string.product_zar_ordinary, CurrencyType.ZAR, true, false),
    NOK_ORDINARY("630", R.string.product_nok_ordinary, CurrencyType.NOK, true, false),
    CNY_ORDINARY("631", R.string.product_cny_ordinary, CurrencyType.CNY, true, false),
    TRY_ORDINARY("632", R.string.product_try_ordinary, CurrencyType.TRY, true, false),
    BRL_ORDINARY("633", R.string.product_brl_ordinary, CurrencyType.BRL, true, false),
    OTHER("", 0, CurrencyType.NONE, false, false);

    public static final Companion Companion = new Companion();
    private final String code;
    /**
     * Despite its name, this is a string resource id to resolve, not the display text.
     */
    private final int productName;
    private final CurrencyType currencyType;
    private final boolean isOrdinary;
    private final boolean isPowerAccount;

    private ProductType(String code, int productName, CurrencyType currencyType, boolean isOrdinary,
                        boolean isPowerAccount) {
        this.code = code;
        this.productName = productName;
        this.currencyType = currencyType;
        this.isOrdinary = isOrdinary;
        this.isPowerAccount = isPowerAccount;
    }

    public final String getCode() {
        return this.code;
    }

    public final CurrencyType getCurrencyType() {
        return this.currencyType;
    }

    public final int getProductName() {
        return this.productName;
    }

    public final boolean isOrdinary() {
        return this.isOrdinary;
    }

    public final boolean isPowerAccount() {
        return this.isPowerAccount;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
