/*
 * Deposit and investment categories, each with a label string and a chart color resource.
 * Companion.getColors resolves every category's color into a list in declaration order, with index
 * 0 for JPY_ORDINARY through index 6 for INVESTMENT_TRUST, so chart colors line up with values().
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import android.content.res.Resources;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.shinseibank.powerdirect.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public enum DepositType {
    JPY_ORDINARY(R.string.deposit_jpy_ordinary, R.color.c_chart_1),
    JPY_TWO_WEEKS_TERM(R.string.deposit_jpy_two_weeks_term, R.color.c_chart_2),
    JPY_LONG_TERM(R.string.deposit_jpy_long_term, R.color.c_chart_3),
    FOREIGN_CURRENCY_ORDINARY(R.string.deposit_foreign_currency_ordinary, R.color.c_chart_4),
    FOREIGN_CURRENCY_LONG_TERM(R.string.deposit_foreign_currency_long_term, R.color.c_chart_5),
    STRUCTURED(R.string.deposit_structured, R.color.c_chart_6),
    INVESTMENT_TRUST(R.string.deposit_investment_trust, R.color.c_chart_7);

    public static final Companion Companion = new Companion();
    @StringRes
    private final int stringId;
    @ColorRes
    private final int colorId;

    DepositType(@StringRes int stringId, @ColorRes int colorId) {
        this.stringId = stringId;
        this.colorId = colorId;
    }

    public final int getColor(Resources resources) {
        // Passes a null theme to Resources.getColor(int, Theme), which requires API level 23 or
        // higher, so the color comes from the resources alone.
        return resources.getColor(this.colorId, null);
    }

    public final int getColorId() {
        return colorId;
    }

    public final int getStringId() {
        return stringId;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Resolves the colors again on every call, one per constant, so they follow whichever
         * Resources is passed in, for example one with a different configuration.
         */
        public static List<Integer> getColors(Resources resources) {
            DepositType[] types = DepositType.values();
            ArrayList<Integer> list = new ArrayList<>(types.length);
            for (DepositType type : types) {
                list.add(type.getColor(resources));
            }
            return CollectionsKt.toList(list);
        }
    }
}
