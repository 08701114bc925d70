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
 * When it ends, viewPager.a() runs and then the nullable onComplete.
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
        k.w.c.d fakeDrag = this.viewPager.s;
        // The drag state is reset only when fakeDrag.b.f is not 1.
        if (fakeDrag.b.f != 1) {
            fakeDrag.g = 0;
            fakeDrag.f = 0;
            fakeDrag.h = SystemClock.uptimeMillis();
            VelocityTracker velocityTracker = fakeDrag.d;
            // The velocity tracker is obtained once and then cleared on later starts. The maximum
            // fling velocity is read only that first time.
            if (velocityTracker == null) {
                fakeDrag.d = VelocityTracker.obtain();
                fakeDrag.e = ViewConfiguration.get(fakeDrag.a.getContext()).getScaledMaximumFlingVelocity();
            } else {
                velocityTracker.clear();
            }
            k.w.c.f scrollEventAdapter = fakeDrag.b;
            scrollEventAdapter.e = 4;
            scrollEventAdapter.g(true);
            if (!fakeDrag.b.e()) {
                fakeDrag.c.v0();
            }
            fakeDrag.a(fakeDrag.h, 0, 0.0F, 0.0F);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This runs before onComplete; a cancelled animator also reaches this point.
        this.viewPager.a();
        Function0<Unit> onComplete = this.onComplete;
        if (onComplete != null) {
            Unit unit = onComplete.invoke();
        }
    }
}
