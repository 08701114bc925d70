/*
 * Loads an animator from a resource, points it at a target view and, when a direction is given,
 * replaces its interpolator with a ClampedInterpolator.
 */
package app.util.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatorFactoryKt {
    public static final Animator createAnimator(Context context, Boolean isReverse, int itemRes, View target) {
        Intrinsics.checkNotNullParameter(target, "target");
        Animator loadAnimator = AnimatorInflater.loadAnimator(context, itemRes);
        loadAnimator.setTarget(target);
        // true plays the animation backwards, false plays it linearly forwards in place of the
        // resource's interpolator, and null leaves the resource's interpolator in place.
        if (isReverse != null) {
            Intrinsics.checkNotNullExpressionValue(loadAnimator, "anim");
            // Mask 2 makes the constructor force clampOnly to false whatever the second argument
            // says.
            loadAnimator.setInterpolator(new ClampedInterpolator(isReverse.booleanValue(), false, 2));
        }
        Intrinsics.checkNotNullExpressionValue(loadAnimator, "anim");
        return loadAnimator;
    }
}
