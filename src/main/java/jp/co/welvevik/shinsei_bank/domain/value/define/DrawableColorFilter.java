package jp.co.welvevik.shinsei_bank.domain.value.define;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filter of a background image, stored by code. The code names only ORIGINAL, whose matrix
 * is the identity.
 */
public enum DrawableColorFilter {
    ORIGINAL(0);

    private final int code;

    DrawableColorFilter(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final ColorMatrixColorFilter getColorMatrixColorFilter() {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }
}
