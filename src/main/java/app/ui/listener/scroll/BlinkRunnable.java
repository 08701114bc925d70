/*
 * Blinks two arrow buttons at a fixed interval. Each run starts the shared animation on whichever
 * button is visible, then posts itself again on the given handler after 10 seconds, repeating
 * until it is removed from that handler.
 */
package app.ui.listener.scroll;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

public final class BlinkRunnable implements Runnable {
    public final ImageButton leftButton;
    public final Animation blinkAnimation;
    public final ImageButton rightButton;
    public final Handler handler;

    public BlinkRunnable(ImageButton leftButton, Animation blinkAnimation, ImageButton rightButton, Handler handler) {
        this.leftButton = leftButton;
        this.blinkAnimation = blinkAnimation;
        this.rightButton = rightButton;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Invisible or gone buttons are left unanimated.
        if (leftButton.getVisibility() == View.VISIBLE) {
            leftButton.startAnimation(blinkAnimation);
        }
        if (rightButton.getVisibility() == View.VISIBLE) {
            rightButton.startAnimation(blinkAnimation);
        }
        this.handler.postDelayed(this, 10000L);
    }

}
