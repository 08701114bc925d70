/*
 * Maps each kind of row in the home list to a numeric id, a layout resource and an
 * isEnabledReplace flag, which is true only for the BODY_ types. HomeItem refers to these
 * constants to choose how each card is drawn. Several items can share one type, as the three rate
 * chart cards share BODY_RATE_CHART.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

public enum HomeRecyclerViewType {
    HEADER(0, R.layout.layout_home_item_header,                     false),
    BODY_ASSETS_ON_DEPOSIT(10, R.layout.layout_home_item_body_assets_on_deposit,                  true),
    BODY_ASSET_TRANSITION(11, R.layout.layout_home_item_body_asset_transition,                  true),
    BODY_LOAN(12, R.layout.layout_home_item_body_loan,                  true),
    BODY_ACCOUNT_STATEMENT(1, R.layout.layout_home_item_body_account_statement,                  true),
    BODY_RATE_CHART(2, R.layout.layout_home_item_body_rate_chart,                  true),
    BODY_ACCOUNT_INFORMATION(3, R.layout.layout_home_item_body_account_information,                  true),
    /**
     * BODY_MENU and BODY_SUPPORT share one layout resource, so only their ids and constants tell
     * them apart.
     */
    BODY_MENU(4, R.layout.layout_home_item_body_multi,                  true),
    BODY_SUPPORT(5, R.layout.layout_home_item_body_multi,                  true),
    FOOTER(6, R.layout.layout_home_item_footer,                     false),
    /**
     * UNKNOWN carries layout 0 and isEnabledReplace false.
     */
    UNKNOWN(-1, 0,                         false);

    public static final Companion Companion = new Companion();
    private final int id;
    private final int layoutId;
    private final boolean isEnabledReplace;

    private HomeRecyclerViewType(int id, int layoutId, boolean isEnabledReplace) {
        this.id = id;
        this.layoutId = layoutId;
        this.isEnabledReplace = isEnabledReplace;
    }

    public final int getId() {
        return this.id;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    public final boolean isEnabledReplace() {
        return this.isEnabledReplace;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
