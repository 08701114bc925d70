/*
 * Maps customer stage codes to a stage, each stage holding its accepted codes, an icon, a color
 * and a label resource. fromCode delegates to Companion.findByCode, which checks PLATINUM, GOLD
 * and STANDARD in that order with Kotlin's ArraysKt.contains. It falls back to STANDARD when no
 * array holds the code.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

import kotlin.collections.ArraysKt;

public enum StageMark {
    PLATINUM(new String[]{"C", "W"}, R.drawable.ic_user_state_platinum, R.color.c_rank_platinum, R.string.stage_mark_platinum),
    GOLD(new String[]{"A", "G"}, R.drawable.ic_user_state_gold, R.color.c_rank_gold, R.string.stage_mark_gold),
    STANDARD(new String[]{"N"}, R.drawable.ic_user_state_standard, R.color.c_rank_standard, R.string.stage_mark_standard);

    public static final Companion Companion = new Companion();
    private final String[] codes;
    private final int iconId;
    private final int colorId;
    private final int textId;

    private StageMark(String[] codes, int iconId, int colorId, int textId) {
        this.codes = codes;
        this.iconId = iconId;
        this.colorId = colorId;
        this.textId = textId;
    }

    public final String[] getCodes() {
        return this.codes;
    }

    public final int getColorId() {
        return this.colorId;
    }

    public final int getIconId() {
        return this.iconId;
    }

    public final int getTextId() {
        return this.textId;
    }

    public static StageMark fromCode(String code) {
        return Companion.findByCode(code);
    }

    public static final class Companion {
        private Companion() {
        }

        public final StageMark findByCode(String code) {
            StageMark stageMark = null;
            StageMark[] value = StageMark.values();
            int i = 0;
            while (true) {
                // The bound 3 equals the number of constants and must be kept in step with them.
                if (!(i < 3)) {
                    break;
                }
                StageMark element = value[i];
                boolean exists = ArraysKt.contains(element.getCodes(), code);
                if (exists) {
                    stageMark = element;
                    break;
                }
                i++;
            }
            // For example, "G" is found in GOLD's array and returns GOLD, and "N" matches STANDARD
            // directly. "X" matches nothing, which leaves stageMark null, so STANDARD is returned
            // anyway.
            return stageMark == null ? STANDARD : stageMark;
        }
    }
}
