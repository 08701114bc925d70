/*
 * Timer task that asks the given activity to refresh its fragments; run executes on the Timer's
 * thread, not the main thread.
 */
package app.session;

import java.util.TimerTask;

import jp.co.welvevik.shinsei_bank.presentation.activity.ApplicationActivity;

public final class IdleTimeoutTask extends TimerTask {
    public final ApplicationActivity activity;

    @Override
    public void run() {
        activity.refreshFragments();
    }

    public IdleTimeoutTask(ApplicationActivity activity) {
        this.activity = activity;
    }
}
