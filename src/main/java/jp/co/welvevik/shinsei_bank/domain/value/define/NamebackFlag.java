/*
 * Maps the flag codes Y and N to SUCCESS and PENDING, with UNKNOWN holding an empty code, and
 * callers compare against getCode.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum NamebackFlag {
    SUCCESS("Y"),
    PENDING("N"),
    UNKNOWN("");

    public static final Companion Companion = new Companion();
    private final String code;

    private NamebackFlag(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public static final  class Companion {
        private Companion() {
        }
    }
}
