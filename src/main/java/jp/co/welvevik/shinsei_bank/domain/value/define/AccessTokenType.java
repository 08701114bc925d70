/*
 * Maps each token request kind to its standard OAuth 2.0 grant_type value, read through getCode;
 * the nested Companion class is empty and has a single instance.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum AccessTokenType {
    AUTHORIZATION_CODE("authorization_code"),
    REFRESH_TOKEN("refresh_token");

    public static final Companion Companion = new Companion();
    private final String code;

    AccessTokenType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public static final class Companion {
        private Companion() {}
    }
}
