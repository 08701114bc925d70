/*
 * Maps numeric account type codes to display string resources, and fromCode turns a code back into
 * a constant.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import androidx.annotation.StringRes;

import com.shinseibank.powerdirect.R;

public enum AccountType {
    ORDINARY("1", R.string.account_type_ordinary),
    CURRENT("2",  R.string.account_type_current),
    SAVINGS("4", R.string.account_type_savings),
    OTHER("9",  R.string.account_type_other);

    public static final Companion Companion = new Companion();
    private final String code;
    @StringRes
    private final int textId;

    AccountType(String code, @StringRes int textId) {
        this.code = code;
        this.textId = textId;
    }

    public final String getCode() {
        return code;
    }

    public final int getTextId() {
        return textId;
    }

    /**
     * Delegates to Companion.findByCode so callers can look up a type without going through the
     * Companion field.
     */
    public static AccountType fromCode(String code) {
        return Companion.findByCode(code);
    }

    public static final class Companion {
        private Companion() {}

        // 該当するコードがなければ OTHER を返す
        public final AccountType findByCode(String code) {
            // Linear, case-sensitive scan in declaration order: "4" gives SAVINGS, while "3" or
            // null give OTHER, the same result as the real code "9", so the two cases cannot be
            // told apart.
            for (AccountType type : AccountType.values()) {
                if (type.getCode().equals(code)) {
                    return type;
                }
            }
            return AccountType.OTHER;
        }
    }
}
