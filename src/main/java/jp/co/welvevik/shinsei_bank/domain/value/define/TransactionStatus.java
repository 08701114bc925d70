/*
 * Maps order status code strings 7000 to 7006 to constants, each with a message string resource
 * for display.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

public enum TransactionStatus {
    /**
     * APPROVED and PROGRESS hold -1 where the other five hold a string resource, so getTextId must
     * be checked before it is resolved as text.
     */
    APPROVED("7000",-1), // 約定済み
    PROGRESS("7001",-1), // 委託中
    DENIED("7002",R.string.transaction_status_denied), // 発注失効
    CHANGED("7003",R.string.transaction_status_changed), // 訂正
    EXPIRED("7004",R.string.transaction_status_expired),
    NOT_FOUND("7005",R.string.transaction_status_not_found),
    ERROR("7006",R.string.transaction_status_error);

    public static final Companion Companion = new Companion();
    private final String code;
    private final int textId;

    private TransactionStatus(String code, int textId) {
        this.code = code;
        this.textId = textId;
    }

    public final String getCode() {
        return this.code;
    }

    public final int getTextId() {
        return this.textId;
    }

    public static final class Companion {
        private Companion() {}
    }
}
