package app.config;

/**
 * TypedArray reads attributes by position in these arrays, so keep entries in ascending order and
 * their indexes stable.
 */
public final class ResourceIds {

    // TypedArray arrays for custom attribute resolution.
    public static final int[] toolbarAttrs = {2130968802, 2130968803};
    public static final int[] cardAttrs = {2130969407, 2130969408, 2130969409};
}
