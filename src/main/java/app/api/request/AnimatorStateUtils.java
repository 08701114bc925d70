package app.api.request;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.ui.dialog.ResultListener;
import app.util.widget.ClampedInterpolator;

import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder;
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult;

/**
 * Fragment helpers shared by the dialogs and screens.
 */
public final class AnimatorStateUtils {

    public static final class Companion {
        /** Forward (the shown state) unless the animator's ClampedInterpolator is set to reverse. */
        public static boolean isForwardAnimation(Animator animator) {
            TimeInterpolator interpolator = animator.getInterpolator();
            return !(interpolator instanceof ClampedInterpolator && ((ClampedInterpolator) interpolator).reverse);
        }
    }

    public static final class FragmentExtensions {
        /** The result travels in an Intent under FragmentResult.EXTRA_DATA. */
        public static Intent toResultIntent(FragmentResult result) {
            return new Intent().putExtra(FragmentResult.EXTRA_DATA, result);
        }

        /** The fragment that receives a dialog's result is its target fragment (see showDialog). */
        public static ResultListener getResultListener(Fragment fragment) {
            Fragment target = fragment.getTargetFragment();
            return target instanceof ResultListener ? (ResultListener) target : null;
        }

        /** Builds the builder's fragment with no target (the default-argument form). */
        public static <T extends Fragment> T createFragment$default(FragmentBuilder<T> builder, Fragment targetFragment, int mask, Object marker) {
            return builder.build(targetFragment);
        }
    }
}
