/*
 * Greeting text resources for three parts of the day, each with a start and end time written as an
 * HHMM integer.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import androidx.annotation.StringRes;

import com.shinseibank.powerdirect.R;

import app.greeting.CutoffTime;

public enum GreetingMessage {
    /**
     * Integer.parseInt drops leading zeros, so "0500" becomes 500 and "0959" becomes 959, and any
     * comparison must use the same HHMM integer form.
     */
    MORNING(R.string.home_header_greeting_message1, Integer.parseInt("0500"), Integer.parseInt("0959")),
    NOON(R.string.home_header_greeting_message2, Integer.parseInt("1000"), Integer.parseInt("1659")),
    // 日付をまたぐため終了時刻に加算している
    NIGHT(R.string.home_header_greeting_message3, Integer.parseInt("1700"), Integer.parseInt("0459") + CutoffTime.cutoffTime),
    /**
     * Fallback with id 0 and both times -1, which lies below every HHMM value.
     */
    UNKNOWN(0, -1, -1);

    public static final Companion Companion = new Companion();
    @StringRes
    private final int id;
    private final int fromTime;
    private final int toTime;

    GreetingMessage(@StringRes int id, int fromTime, int toTime) {
        this.id = id;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    public final int getFromTime() {
        return fromTime;
    }

    public final int getId() {
        return id;
    }

    public final int getToTime() {
        return toTime;
    }

    public static final class Companion {
        private Companion() {}
    }
}
