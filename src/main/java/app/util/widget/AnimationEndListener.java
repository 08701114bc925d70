/*
 * Runs a callback when a view animation ends, first detaching itself from the animation it was
 * built with. Start and repeat events only check their argument.
 */
package app.util.widget;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final Animation animation;
    public final Function1<? super Animation, Unit> callback;

    public AnimationEndListener(Animation animation, Function1<? super Animation, Unit> callback) {
        this.animation = animation;
        this.callback = callback;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Clears the listener on the stored animation, not on the one passed in, before the
        // callback runs. The callback can then attach a new listener or restart the animation
        // without this one firing again.
        this.animation.setAnimationListener(null);
        Function1<? super Animation, Unit> callback = this.callback;
        // A null callback is allowed; the listener then only detaches itself.
        if (callback != null) {
            Unit unit = callback.invoke(animation);
        }
    }
}
