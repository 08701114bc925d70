/*
 * Gives each loan kind a label string resource and a chart color resource. getColor resolves the
 * color through the supplied Resources, while getColorId returns the raw resource id.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import android.content.res.Resources;

import com.shinseibank.powerdirect.R;

public enum LoanType {
    OVERDRAFT(R.string.loan_overdraft, R.color.c_chart_1),
    HOUSING_LOAN(R.string.loan_housing_loan, R.color.c_chart_2),
    POWER_POCKET_SERVICE(R.string.loan_power_pocket_service, R.color.c_chart_3);

    public static final Companion Companion = new Companion();
    private final int stringId;
    private final int colorId;

    private LoanType(int stringId, int colorId) {
        this.stringId = stringId;
        this.colorId = colorId;
    }

    /**
     * Passes a null theme to Resources.getColor, so the color is resolved without theme
     * attributes. The result is a packed color int, not a resource id.
     */
    public final int getColor(Resources resources) {
        return resources.getColor(colorId, null);
    }

    public final int getColorId() {
        return this.colorId;
    }

    public final int getStringId() {
        return this.stringId;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
