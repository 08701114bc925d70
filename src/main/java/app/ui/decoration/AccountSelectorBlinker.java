/*
 * Blinks the visible left and right arrow buttons of an AccountSelectorView using the view's
 * shared blinkAnimation. It then schedules itself again on the view's handler.
 */
package app.ui.decoration;

import android.view.View;
import android.widget.ImageButton;

import com.shinseibank.powerdirect.R;

import jp.co.welvevik.shinsei_bank.presentation.parts.AccountSelectorView;

public final class AccountSelectorBlinker implements Runnable {
    public final AccountSelectorView view;

    public AccountSelectorBlinker(AccountSelectorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ImageButton btnLeft = (ImageButton)view._$_findCachedViewById(R.id.btn_left);
        // Hidden buttons are skipped, so an arrow only blinks while it is shown.
        if (btnLeft.getVisibility() == View.VISIBLE) {
            ((ImageButton)view._$_findCachedViewById(R.id.btn_left)).startAnimation(view.blinkAnimation);
        }

        ImageButton btnRight = (ImageButton)view._$_findCachedViewById(R.id.btn_right);
        if (btnRight.getVisibility() == View.VISIBLE) {
            ((ImageButton)view._$_findCachedViewById(R.id.btn_right)).startAnimation(view.blinkAnimation);
        }

        // Reposts after 10000 ms whether or not any button blinked, so the loop keeps going until
        // this runnable is removed from the handler.
        view.handler.postDelayed(this, 10000L);
    }
}
