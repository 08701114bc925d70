/*
 * Lists the entries of the home support card, each with a label string resource, an icon drawable
 * and a web address returned by getUrl. It has the same shape as HomeMenuCard, but here every
 * entry carries a non-empty address. Consumers can therefore open getUrl directly, without
 * handling the empty or identifier cases that menu links have.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

public enum HomeSupportCard {
    POINT_PROGRAM(R.string.home_support_point_program,  R.drawable.ic_menu_shinseipoint, "https://sp.sample-finance.example/service/point/"),
    STORE(R.string.home_support_store, R.drawable.ic_menu_store, "https://sp.sample-finance.example/atm/tempo_index.html"),
    ATM(R.string.home_support_atm, R.drawable.ic_menu_atm, "https://sp.sample-finance.example/atm/atm_index.html"),
    ROBO_ADVISER(R.string.home_support_robo_adviser, R.drawable.ic_menu_robot, "https://sp.sample-finance.example/powerflex/theo/"),
    FOREIGN_CURRENCY_DEPOSIT(R.string.home_support_foreign_currency_deposits, R.drawable.ic_menu_foreign_currency_deposits, "https://sp.sample-finance.example/gaika/cam/"),
    MORTGAGE_SIMULATION(R.string.home_support_mortgage_simulation, R.drawable.ic_menu_housing_loan, "https://sp.sample-finance.example/powerflex/housing/simulation/#simuration_body"),
    CARD_LOAN(R.string.home_support_card_loan, R.drawable.ic_menu_credit_card_loan, "https://sp.sample-finance.example/powerflex/splus/"),
    PREPAID_CARD(R.string.home_support_prepaid_card, R.drawable.ic_menu_prepaid_card, "https://sp.sample-finance.example/powerflex/gaica/"),
    CREDIT_CARD(R.string.home_support_credit_card, R.drawable.ic_menu_credit_card, "https://sp.sample-finance.example/credit_card/");

    private final int cardNameResId;
    private final int iconResId;
    /**
     * Set once in the constructor and final, so each entry's address is fixed when the enum class
     * initialises and cannot change per user or session.
     */
    private final String url;

    private HomeSupportCard(int cardNameResId, int iconResId, String url) {
        this.cardNameResId = cardNameResId;
        this.iconResId = iconResId;
        this.url = url;
    }

    public final int getCardNameResId() {
        return this.cardNameResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final String getUrl() {
        return this.url;
    }
}
