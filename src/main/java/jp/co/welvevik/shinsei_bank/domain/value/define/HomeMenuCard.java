/*
 * Lists the entries of the home menu card, each pairing a label string resource, an icon drawable
 * and a link string read through getLink. The links are not uniform: most are web addresses,
 * ABOUT_APP's is empty, and GAIKA_APP, FX_APP and GO_REMIT_APP hold dotted package-style
 * identifiers. Code that acts on getLink therefore has to tell these forms apart.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

public enum HomeMenuCard {
    HOW_TO_SP_APP(R.string.home_menu_how_to_sp_spp, R.drawable.ic_menu_help, "https://www.sample-finance.example/powerflex/app_pd/guide.html?intcid=app_nobel"),
    POWER_DIRECT(R.string.home_menu_power_direct, R.drawable.ic_menu_pdlogin, "https://bk.sample-finance.example/SFC/apps/services/www/SFC/desktopbrowser/default/login?mode=2&intcid=app_nobel"),
    INTEREST_RATE_LIST(R.string.home_menu_interest_rate_list, R.drawable.ic_menu_interest_rate, "https://sre.sample-finance.example/InterestRateC/sphone/rate/yen_rate.aspx"),
    MARKET(R.string.home_menu_market, R.drawable.ic_menu_market, "https://trust.sample-finance.example/sp/market_rates/"),
    ABOUT_APP(R.string.home_menu_about_app, R.drawable.ic_menu_about_app, ""),
    FAQ(R.string.home_menu_faq, R.drawable.ic_menu_question, "https://sp.sample-finance.example/sonota/?xadid=nobel_sonota"),
    GAIKA_APP(R.string.home_menu_gaika_app, R.drawable.ic_menu_shinsei_app, "jp.co.welvevik.shinseikawase"),
    FX_APP(R.string.home_menu_fx_app, R.drawable.ic_menu_fxapp, "com.shinseibank.fx"),
    GO_REMIT_APP(R.string.home_menu_go_remit_app, R.drawable.ic_menu_goremitapp, "com.shinseibank.goremit");

    private final int cardNameResId;
    private final int iconResId;
    /**
     * Holds a web address, an empty string or a package-style identifier depending on the entry,
     * and the enum never checks which.
     */
    private final String link;

    private HomeMenuCard(int cardNameResId, int iconResId, String link) {
        this.cardNameResId = cardNameResId;
        this.iconResId = iconResId;
        this.link = link;
    }

    public final int getCardNameResId() {
        return this.cardNameResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final String getLink() {
        return this.link;
    }
}
