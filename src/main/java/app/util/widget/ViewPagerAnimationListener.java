package app.util.widget;

import android.animation.Animator;
import android.os.SystemClock;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.viewpager2.widget.ViewPager2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Links an animator to a ViewPager2. When the animator starts, the pager's drag state is reset.
 * When it ends, the fake drag ends and then the nullable onComplete runs.
 */
public final class ViewPagerAnimationListener implements Animator.AnimatorListener {
    public final Function0<Unit> onComplete;
    public final ViewPager2 viewPager;

    public ViewPagerAnimationListener(ViewPager2 viewPager, Function0<Unit> onComplete) {
        this.viewPager = viewPager;
        this.onComplete = onComplete;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Starts a fake drag on the pager unless one is already in progress
        this.viewPager.beginFakeDrag();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This runs before onComplete; a cancelled animator also reaches this point.
        this.viewPager.endFakeDrag();
        Function0<Unit> onComplete = this.onComplete;
        if (onComplete != null) {
            Unit unit = onComplete.invoke();
        }
    }
}
