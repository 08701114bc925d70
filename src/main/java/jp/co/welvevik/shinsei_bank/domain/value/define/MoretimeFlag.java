/*
 * Maps each after-hours transfer flag to its string code, with DURING_CORE_TIME carrying an empty
 * code instead of a digit.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum MoretimeFlag {
    //moreTimeフラグ
    ENABLE("1"),//営業終了後の振込可
    DISABLE("2"),//営業終了後の振込不可
    NOT_GUARANTEED("3"),//当日扱いとなるかは保障されない
    DURING_CORE_TIME("");

    public static final Companion Companion = new Companion();
    private final String code;

    private MoretimeFlag(String code) {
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
