/*
 * Defines rate refresh intervals; the only constant is OFF, whose period is 0, and getPeriod
 * returns it as a long.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

public enum RateUpdateTimeType {
    OFF(0);

    public static final Companion Companion = new Companion();
    private final long period;

    private RateUpdateTimeType(long period) {
        this.period = period;
    }

    public final long getPeriod() {
        return period;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
