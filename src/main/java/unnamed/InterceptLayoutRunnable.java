/*
 * Runs one of two deferred actions on an InterceptLayout, chosen by kind. Kind 0 asks the hosting
 * activity's current fragment to prepare for showing. Kind 1 clears the layout's paused flag.
 */
package unnamed;

import android.content.Context;

import jp.co.welvevik.shinsei_bank.presentation.activity.ApplicationActivity;
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment;
import jp.co.welvevik.shinsei_bank.presentation.parts.InterceptLayout;

public final class InterceptLayoutRunnable implements Runnable {
    public final int kind;
    public final Object layout;

    public InterceptLayoutRunnable(int kind, Object layout) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                InterceptLayout interceptLayout = null;
                Context context = ((InterceptLayout) this.layout).getContext();
                // The context must itself be an ApplicationActivity; otherwise the cast operand is
                // the null local and nothing is called. Nothing is called either when no fragment
                // is current.
                if ((ApplicationActivity) (context instanceof ApplicationActivity ? context : interceptLayout) != null) {
                    ApplicationFragment currentFragment = ((ApplicationActivity) (context instanceof ApplicationActivity ? context : interceptLayout)).getCurrentFragment();
                    if (currentFragment != null) {
                        currentFragment.onPreShow();
                    }
                }
                return;
            }
            case 1: {
                ((InterceptLayout) this.layout).paused = false;
                return;
            }
        }
        // Any kind other than 0 or 1 reaches here and throws a NullPointerException.
        throw null;
    }
}
