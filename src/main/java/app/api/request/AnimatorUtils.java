package app.api.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import java.io.FileDescriptor;

import app.domain.service.ChartService;
import app.presenter.screen.RateTimerContract;
import app.util.widget.AnimationEndListener;
import app.view.contract.ApplicationView;

import jp.co.welvevik.shinsei_bank.domain.value.data.FragmentAnimData;
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment;
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Marker of the requests sent as a query map (see RequestMapper). Its nested classes hold the
 * screen helpers the fragments and presenters call.
 */
public interface AnimatorUtils {

    final class AnimatorStateUtils {
        /** Builds the builder's fragment with no target. */
        public static <T extends Fragment> T create(FragmentBuilder<T> builder) {
            return builder.build(null);
        }

        /** Shows the fragment in place of the view's screen, with no animation. */
        public static void replaceFragment(ApplicationView view, Fragment fragment) {
            view.replaceFragment(fragment, new FragmentAnimData());
        }

        /** Pops the back stack one step (message 5 with no intent). */
        public static void popBackStack(ApplicationFragment<?> fragment, String targetName, int mask) {
            fragment.startActivityForResult(null, 1, 0);
        }

        /** The progress indicator with no message. */
        public static void showLoadingIndicator(ApplicationView view) {
            view.showMessage("");
        }

        public static Bitmap decodeFileDescriptor(FileDescriptor fileDescriptor, Uri uri, BitmapFactory.Options options) {
            return fileDescriptor == null ? null : BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        }

        /** Starts the animation on the view; the callback runs when it ends. */
        public static void startAnim(View view, Animation animation, Function1<? super Animation, Unit> onEnd) {
            animation.setAnimationListener(new AnimationEndListener(animation, onEnd));
            view.startAnimation(animation);
        }

        public static void showAnim(View view, Animation animation) {
            view.setVisibility(View.VISIBLE);
            startAnim(view, animation, null);
        }

        public static void hideAnim(View view, Animation animation) {
            hideAnim(view, animation, null);
        }

        /** The view turns invisible when the animation ends, then the callback runs. */
        public static void hideAnim(View view, Animation animation, Function1<? super Animation, Unit> onEnd) {
            startAnim(view, animation, ended -> {
                view.setVisibility(View.INVISIBLE);
                return onEnd == null ? Unit.INSTANCE : onEnd.invoke(ended);
            });
        }
    }

    final class Extensions {
        /** While the timer is enabled, fetches the charts and hands them to the presenter. */
        public static void resetRateTimer(RateTimerContract contract) {
            ChartService rateTimerUseCase = contract.getRateTimerUseCase();
            if (contract.isRateTimerEnabled() && rateTimerUseCase != null) {
                rateTimerUseCase.fetchChartMap(charts -> {
                    contract.onChartsLoaded(charts);
                    return Unit.INSTANCE;
                }, (errorType, errorResponse) -> Unit.INSTANCE);
            }
        }
    }
}
