/*
 * Defines the cards that can appear in the home list. Each card has a numeric code, the
 * HomeRecyclerViewType that draws it, a default and an _en name string resource, and an enabled
 * flag. fromCode delegates to Companion.findByCode, which scans the constants in declaration
 * order, returns the first whose code matches and falls back to UNKNOWN. The code is a separate
 * number from HomeRecyclerViewType's id: ACCOUNT_INFORMATION has code 5, but its view type has id
 * 3, so the two must not be mixed.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

public enum HomeItem {
    // IDと表示名リソースを紐付けておく
    HEADER(0, HomeRecyclerViewType.HEADER, 0, 0, true),
    ACCOUNT_STATEMENT(1, HomeRecyclerViewType.BODY_ACCOUNT_STATEMENT, R.string.home_card_account_statement, R.string.home_card_account_statement_en, true),
    RATE_CHART_1(2, HomeRecyclerViewType.BODY_RATE_CHART, R.string.home_card_rate_chart_1, R.string.home_card_rate_chart_1_en, true),
    RATE_CHART_2(3, HomeRecyclerViewType.BODY_RATE_CHART, R.string.home_card_rate_chart_2, R.string.home_card_rate_chart_2_en, true),
    RATE_CHART_3(4, HomeRecyclerViewType.BODY_RATE_CHART, R.string.home_card_rate_chart_3, R.string.home_card_rate_chart_3_en, true),
    ASSETS_ON_DEPOSIT(10, HomeRecyclerViewType.BODY_ASSETS_ON_DEPOSIT, R.string.home_card_assets_on_deposit, R.string.home_card_assets_on_deposit_en, true),
    ASSET_TRANSITION(11, HomeRecyclerViewType.BODY_ASSET_TRANSITION, R.string.home_card_asset_transition, R.string.home_card_asset_transition_en, true),
    LOAN(12, HomeRecyclerViewType.BODY_LOAN, R.string.home_card_loan, R.string.home_card_loan_en, true),
    ACCOUNT_INFORMATION(5, HomeRecyclerViewType.BODY_ACCOUNT_INFORMATION, R.string.home_card_account_information, R.string.home_card_account_information_en, true),
    MENU(6, HomeRecyclerViewType.BODY_MENU, R.string.home_card_menu, R.string.home_card_menu_en, true),
    SUPPORT(7, HomeRecyclerViewType.BODY_SUPPORT, R.string.home_card_support, R.string.home_card_support_en, true),
    FOOTER(9999, HomeRecyclerViewType.FOOTER, 0, 0, true),
    /**
     * UNKNOWN is the only constant with isEnabled false, and it is also the fallback findByCode
     * returns when no code matches.
     */
    UNKNOWN(-1, HomeRecyclerViewType.UNKNOWN, 0,0, false);

    public static final Companion Companion = new Companion();
    private final int code;
    private final HomeRecyclerViewType recyclerViewType;
    private final int cardNameId;
    private final int cardNameEnId;
    private final boolean isEnabled;

    private HomeItem(int code, HomeRecyclerViewType recyclerViewType, int cardNameId, int cardNameEnId, boolean isEnabled) {
        this.code = code;
        this.recyclerViewType = recyclerViewType;
        this.cardNameId = cardNameId;
        this.cardNameEnId = cardNameEnId;
        this.isEnabled = isEnabled;
    }

    public final int getCardNameEnId() { return this.cardNameEnId; }

    public final int getCardNameId() {
        return this.cardNameId;
    }

    public final int getCode() { return this.code; }

    public final HomeRecyclerViewType getRecyclerViewType() {
        return this.recyclerViewType;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public static HomeItem fromCode(int code) {
        return Companion.findByCode(code);
    }

    public static final class Companion {
        private Companion() {
        }

        public final HomeItem findByCode(int code) {
            HomeItem homeItem = null;

            HomeItem[] value = HomeItem.values();
            int i = 0;
            while (true) {
                // The bound 13 must stay equal to the number of constants for the scan to cover
                // exactly the array returned by values().
                if (!(i < 13)) {
                    break;
                }

                HomeItem element = value[i];
                boolean exists = element.getCode() == code;
                if (exists) {
                    homeItem = element;
                    break;
                }
                i++;
            }
            // For example, findByCode(12) stops at LOAN, while findByCode(8) matches nothing,
            // leaves homeItem null and returns UNKNOWN.
            return homeItem == null ? HomeItem.UNKNOWN : homeItem;
        }
    }
}
