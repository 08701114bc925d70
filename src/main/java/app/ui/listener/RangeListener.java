/*
 * Callbacks with empty defaults, so implementers override only the ones they need.
 */
package app.ui.listener;

public interface RangeListener {
    default void onRangeChanged(long start, long end) {
    }

    default void onRefresh() {
    }

    default void onReset() {
    }
}
