/*
 * Pairs each home setup state with a version code and a message string resource.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

public enum HomeSettingStatus {
    NORMAL(0, 0),
    FIRST_START(0, 0),
    ADD_HOME_CARD_PHASE2(2, R.string.home_card_add_message_phase2);

    public static final Companion Companion = new Companion();
    private final int messageId;
    private final int versionCode;

    /**
     * The first argument becomes versionCode. NORMAL and FIRST_START both have version 0 and
     * message 0 and differ only as constants, while ADD_HOME_CARD_PHASE2 has version 2 and a
     * message.
     */
    private HomeSettingStatus(int version, int messageId) {
        this.versionCode = version;
        this.messageId = messageId;
    }

    public final int getMessageId() {
        return this.messageId;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
