/*
 * Names the two image sources offered as tabs, preset images and external storage, each with a
 * numeric code and a tab label resource. fromCode turns a stored code back into a constant and
 * falls back to APP_PRESET.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

public enum ImageSelectType {
    APP_PRESET(0, R.string.image_select_type_app_preset),
    EXTERNAL_STORAGE(1, R.string.image_select_type_external_storage);

    public static final Companion Companion = new Companion();
    private final int code;
    private final int tabNameId;

    private ImageSelectType(int code, int tabNameId) {
        this.code = code;
        this.tabNameId = tabNameId;
    }

    public final int getCode() {
        return this.code;
    }

    public final int getTabNameId() {
        return this.tabNameId;
    }

    public static ImageSelectType fromCode(int code) {
        return Companion.findByCode(code);
    }

    public static final class Companion {
        private Companion() {
        }

        public final ImageSelectType findByCode(int code) {
            ImageSelectType imageSelectType = null;
            ImageSelectType[] value = ImageSelectType.values();
            int i = 0;
            while (true) {
                // The bound 2 must match the number of constants, or an added constant is never
                // found.
                if (!(i < 2)) {
                    break;
                }

                ImageSelectType element = value[i];
                boolean exists = element.getCode() == code;
                if (exists) {
                    imageSelectType = element;
                    break;
                }
                i++;
            }
            // For example, findByCode(1) returns EXTERNAL_STORAGE, while findByCode(7) finds
            // nothing and yields APP_PRESET, so an unrecognised code selects the preset tab
            // without any error.
            return imageSelectType == null ? ImageSelectType.APP_PRESET : imageSelectType;
        }
    }
}
