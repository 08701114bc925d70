/*
 * Two screens whose backgrounds can be set, each with an integer code: LOGIN is 0 and HOME is 1.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum BackgroundSettingScreen {
    LOGIN(0),
    HOME(1);

    public static final Companion Companion = new Companion();
    private final int code;

    BackgroundSettingScreen(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public static final class Companion {
        private Companion() {}
    }
}
