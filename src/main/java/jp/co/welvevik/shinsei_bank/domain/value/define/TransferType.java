/*
 * Declares two transfer type constants, NEW and REGISTERED, with no fields or methods.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum TransferType {
    NEW,
    REGISTERED
}
