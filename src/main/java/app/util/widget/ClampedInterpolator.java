package app.util.widget;

import android.view.animation.Interpolator;

public final class ClampedInterpolator implements Interpolator {
    public boolean clampOnly;
    public boolean reverse;

    public ClampedInterpolator(boolean reverse, boolean clampOnly, int defaultsMask) {
        // Bit 2 of defaultsMask forces clampOnly to false, whatever was passed.
        boolean clamp = (defaultsMask & 2) != 0 ? false : clampOnly;
        this.reverse = reverse;
        this.clampOnly = clamp;
    }

    @Override
    public float getInterpolation(float f) {
        // With reverse, 0.25 maps to 0.75, running the animation backwards. Without it, f is
        // returned as is.
        return Math.abs(this.reverse ? f - 1.0f : f);
    }
}
