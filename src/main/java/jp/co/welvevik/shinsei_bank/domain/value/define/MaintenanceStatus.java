/*
 * Maps maintenance states to the string codes START and STOP, with UNKNOWN holding an empty code.
 * No lookup from a code back to a constant is defined here.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum MaintenanceStatus {
    START("START"),
    STOP("STOP"),
    UNKNOWN("");

    public static final Companion Companion = new Companion();
    private final String code;

    private MaintenanceStatus(String code) {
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
