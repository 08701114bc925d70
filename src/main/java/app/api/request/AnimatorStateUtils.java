package app.api.request;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.ui.dialog.ResultListener;

import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult;

/**
 * Fragment helpers shared by the dialogs and screens.
 */
public final class AnimatorStateUtils {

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
    }
}
