package app.ui.listener;

public interface RangeListener {
    /**
     * Receives the new bounds as a start and end pair.
     */
    void onRangeChanged(long start, long end);

    void onRefresh();

    void onReset();
}
