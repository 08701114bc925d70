/*
 * Pairs each version check outcome with a string resource id and a store-button flag, read through
 * two getters; SUCCESS and STOP carry -1 instead of a resource id, and only APP_ERROR sets the
 * flag to true.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

public enum VersionErrorType {
    /** アプリの利用可能 */
    SUCCESS(-1, false),
    /** アプリの利用停止 */
    STOP(-1, false),
    /** ネットワークエラー */
    NETWORK_ERROR(R.string.version_network_error, false),
    /** Androidバージョンエラー */
    OS_ERROR(R.string.version_os_error, false),
    /** アプリバージョンエラー */
    APP_ERROR(R.string.version_app_error, true);

    private final int messageId;
    private final boolean isShowStoreButton;

    VersionErrorType(int messageId, boolean isShowStoreButton) {
        this.messageId = messageId;
        this.isShowStoreButton = isShowStoreButton;
    }

    public int getMessageId() {
        return messageId;
    }
    public boolean isShowStoreButton() {
        return isShowStoreButton;
    }
}
