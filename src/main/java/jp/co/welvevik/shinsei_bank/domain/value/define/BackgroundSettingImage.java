/*
 * Catalog of selectable background images, each pairing a code string with its drawable resource
 * and the screens it may be used on. In each entry the code string matches the drawable's resource
 * name as written. LOGIN_1 is limited to the login screen and HOME_1 to the home screen. All 33
 * presets, PRESET_1 through PRESET_32 plus PRESET_BLACK, are allowed on both screens, so filtering
 * by screen gives 34 images for LOGIN (all but HOME_1) and 34 for HOME (all but LOGIN_1).
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import androidx.annotation.DrawableRes;

import com.shinseibank.powerdirect.R;

public enum BackgroundSettingImage {
    /**
     * values() returns constants in this order, so LOGIN_1 has ordinal 0, PRESET_1 ordinal 2 and
     * PRESET_BLACK ordinal 34; inserting an entry shifts every later ordinal.
     */
    LOGIN_1("bg_login", R.drawable.bg_login, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN}),
    HOME_1("bg_home", R.drawable.bg_home, new BackgroundSettingScreen[]{BackgroundSettingScreen.HOME}),
    /**
     * Each preset builds its own screen array, listing LOGIN before HOME.
     */
    PRESET_1("bg_01bigsky", R.drawable.bg_01bigsky, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_2("bg_02airmist", R.drawable.bg_02airmist, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_3("bg_03deepocean", R.drawable.bg_03deepocean, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_4("bg_04twilight", R.drawable.bg_04twilight, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_5("bg_05dreamypurple", R.drawable.bg_05dreamypurple, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_6("bg_06lilac", R.drawable.bg_06lilac, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_7("bg_07wineredcocktail", R.drawable.bg_07wineredcocktail, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_8("bg_08babyface", R.drawable.bg_08babyface, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_9("bg_09cherryblossom", R.drawable.bg_09cherryblossom, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_10("bg_10rosepink", R.drawable.bg_10rosepink, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_11("bg_11firstrouge", R.drawable.bg_11firstrouge, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_12("bg_12tomatokiss", R.drawable.bg_12tomatokiss, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_13("bg_13orangejuice", R.drawable.bg_13orangejuice, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_14("bg_14creambrulee", R.drawable.bg_14creambrulee, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_15("bg_15sunflower", R.drawable.bg_15sunflower, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_16("bg_16passionyellow", R.drawable.bg_16passionyellow, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_17("bg_17melonsoda", R.drawable.bg_17melonsoda, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_18("bg_18freshleaves", R.drawable.bg_18freshleaves, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_19("bg_19greensalada", R.drawable.bg_19greensalada, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_20("bg_20grasshopper", R.drawable.bg_20grasshopper, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_21("bg_21bamboo", R.drawable.bg_21bamboo, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_22("bg_22crocodile", R.drawable.bg_22crocodile, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_23("bg_23ingigoblue", R.drawable.bg_23ingigoblue, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_24("bg_24morningaqua", R.drawable.bg_24morningaqua, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_25("bg_25greentea", R.drawable.bg_25greentea, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_26("bg_26strawhat", R.drawable.bg_26strawhat, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_27("bg_27cafeaulait", R.drawable.bg_27cafeaulait, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_28("bg_28mochabrown", R.drawable.bg_28mochabrown, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_29("bg_29chocolatecaramel", R.drawable.bg_29chocolatecaramel, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_30("bg_30whitechristmas", R.drawable.bg_30whitechristmas, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_31("bg_31royalgrey", R.drawable.bg_31royalgrey, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    PRESET_32("bg_32midnight", R.drawable.bg_32midnight, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME}),
    // プリセットの末尾
    PRESET_BLACK("sh_bg_preset_black", R.drawable.sh_bg_preset_black, new BackgroundSettingScreen[]{BackgroundSettingScreen.LOGIN, BackgroundSettingScreen.HOME});

    public static final Companion Companion = new Companion();
    /**
     * String form of the image. Unlike imageId, which the Android build generates, it does not
     * change when other resources are added or removed.
     */
    private final String code;
    @DrawableRes
    private final int imageId;
    /**
     * Screens on which this image may be chosen, one or two per constant.
     */
    private final BackgroundSettingScreen[] backgroundSettingScreens;

    /**
     * Keeps the array argument itself, so the array literal written in each entry belongs to that
     * constant.
     */
    BackgroundSettingImage(String code, @DrawableRes int imageId, BackgroundSettingScreen[] backgroundSettingScreens) {
        this.code = code;
        this.imageId = imageId;
        this.backgroundSettingScreens = backgroundSettingScreens;
    }

    /**
     * Returns the stored array rather than a copy, so writing into it changes the allowed screens
     * for that constant everywhere in the process.
     */
    public final BackgroundSettingScreen[] getBackgroundSettingScreens() {
        return backgroundSettingScreens;
    }

    public final String getCode() {
        return code;
    }

    public final int getImageId() {
        return imageId;
    }

    /**
     * Empty holder with a private constructor, so the Companion field is its only instance.
     */
    public static final class Companion {
        private Companion() {}
    }
}
