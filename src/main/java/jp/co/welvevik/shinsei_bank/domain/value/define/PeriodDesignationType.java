/*
 * Lists the period choices WEEK, MONTH and GTC, each paired with a label string resource kept in a
 * private field.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

public enum PeriodDesignationType {
    WEEK(R.string.period_week),
    MONTH(R.string.period_month),
    GTC(R.string.period_gtc);

    private final int stringResId;

    private PeriodDesignationType(int stringResId) {
        this.stringResId = stringResId;
    }
}
