/*
 * Four possible outcomes of a biometric attempt, carrying no extra data.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum BiometricResult {
    SUCCESS,
    CANCEL,
    ERROR,
    FAILURE
}
