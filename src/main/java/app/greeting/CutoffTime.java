/*
 * Holds 2400, which the greeting watcher adds to a time to match ranges that extend past that
 * value.
 */
package app.greeting;

public final class CutoffTime {
    public static final int cutoffTime = Integer.parseInt("2400");
}
