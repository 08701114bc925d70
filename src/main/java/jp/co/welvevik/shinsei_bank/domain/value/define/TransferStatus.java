/*
 * Declares seven transfer status constants with no fields or methods; each ordinal follows the
 * declaration order below.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum TransferStatus {
    WHILE_ENTERING_EACH_ITEM,
    PRE_CONFIRM_TRANSFER,
    REQUEST_REGISTERED_BENEFICIARY,
    REQUEST_AUTHENTICATION,
    REQUEST_AUTHENTICATION_STATUS,
    REQUEST_REMITTANCE,
    COMPLETED;
}
