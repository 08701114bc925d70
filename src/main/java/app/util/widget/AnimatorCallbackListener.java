/*
 * Reports an animator's direction to two callbacks. onStateChanged gets true when a forward run
 * starts and false when a non-forward run ends. The optional onEnd gets the direction at every
 * end. Direction comes from AnimatorStateUtils.isForwardAnimation on the stored animator, checked
 * at each event.
 */
package app.util.widget;

import android.animation.Animator;

import app.api.request.AnimatorStateUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorCallbackListener implements Animator.AnimatorListener {
    public final Animator animator;
    /**
     * May be null, while onStateChanged is invoked without a null check and so must be non-null.
     */
    public final Function1<? super Boolean, Unit> onEnd;
    public final Function1<? super Boolean, Unit> onStateChanged;

    public AnimatorCallbackListener(Animator animator, Function1<? super Boolean, Unit> onStateChanged, Function1<? super Boolean, Unit> onEnd) {
        this.animator = animator;
        this.onStateChanged = onStateChanged;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel does nothing here; Android's Animator follows a cancel with onAnimationEnd, which
        // reports the state.
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (AnimatorStateUtils.Companion.isForwardAnimation(this.animator)) {
            this.onStateChanged.invoke(Boolean.TRUE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // A forward run reports true at start and stays silent here, while a non-forward run
        // reports false only here, so each run changes the state once.
        if (!AnimatorStateUtils.Companion.isForwardAnimation(this.animator)) {
            this.onStateChanged.invoke(Boolean.FALSE);
        }
        Function1<? super Boolean, Unit> onEnd = this.onEnd;
        if (onEnd != null) {
            Unit unit = onEnd.invoke(Boolean.valueOf(AnimatorStateUtils.Companion.isForwardAnimation(this.animator)));
        }
    }
}
