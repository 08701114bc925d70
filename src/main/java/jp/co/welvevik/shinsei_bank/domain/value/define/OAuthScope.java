/*
 * Holds the three OAuth scope values as the exact lowercase strings returned by getCode.
 * AUTO_CHARGE's value contains a hyphen, so it differs in form from the constant name.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum OAuthScope {
    // 残高参照
    INQUIRY("inquiry"),
    // 送金
    UPDATE("update"),
    // オートチャージ
    AUTO_CHARGE("auto-charge");

    public static final Companion Companion = new Companion();
    private final String code;

    private OAuthScope(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
