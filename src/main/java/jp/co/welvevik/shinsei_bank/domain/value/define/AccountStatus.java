/*
 * Maps single-letter account status codes to the string resource shown for each status.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import androidx.annotation.StringRes;

import com.shinseibank.powerdirect.R;

public enum AccountStatus {
    OPENED("Y" , R.string.account_status_opened), // 口座開設済み
    NONE("N" , R.string.account_status_none),    // 口座未開設／開設途中
    INTERIM("I", R.string.account_status_interim),  // 口座開設依頼済
    DELETED("D" , R.string.account_status_deleted), // 口座解約
    /**
     * Fallback with an empty code and text id 0, which is not a valid Android resource id, so rule
     * out UNKNOWN before reading getTextId.
     */
    UNKNOWN("" , 0);

    public static final Companion Companion = new Companion();
    private final String code;
    @StringRes
    private final int textId;

    AccountStatus(String code, @StringRes int textId) {
        this.code = code;
        this.textId = textId;
    }

    public final String getCode() {
        return code;
    }

    public final int getTextId() {
        return textId;
    }

    public static final class Companion {
        private Companion() {}
    }
}
