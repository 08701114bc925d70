/*
 * Forwards a tap to the back press of the fragment's host activity. It does nothing when the
 * fragment has no host or the host is not an ApplicationActivity, for example after the fragment
 * is detached.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.welvevik.shinsei_bank.presentation.activity.ApplicationActivity;
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment;

public final class BackClickListener implements View.OnClickListener {
    public final ApplicationFragment fragment;

    @Override
    public final void onClick(View view) {
        FragmentActivity host = fragment.getActivity();
        if (!(host instanceof ApplicationActivity)) {
            host = null;
        }
        ApplicationActivity activity = (ApplicationActivity) host;
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public BackClickListener(ApplicationFragment fragment) {
        this.fragment = fragment;
    }
}
