/*
 * Device biometric states; isAvailable is true for both NONE_ENROLLED and AVAILABLE, and false
 * only for UNAVAILABLE.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum BiometricAvailability {
    UNAVAILABLE(false),
    NONE_ENROLLED(true),
    AVAILABLE(true);

    private final boolean isAvailable;

    BiometricAvailability(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public final boolean isAvailable() {
        return isAvailable;
    }
}
