/*
 * When shouldGoHome is set, the next navigateToHome replaces the screen with a fresh Home
 * fragment. Otherwise it defers to the base presenter's navigation.
 */
package app.presenter.screen.home;

import jp.co.welvevik.shinsei_bank.presentation.fragment.HomeFragment;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

import app.api.request.AnimatorUtils;
import app.presenter.screen.BackHandler;
import app.presenter.screen.ScreenView;
import app.ui.views.foreign.ForeignBaseView;

public final class ForeignCompletePresenter extends ApplicationPresenter<ForeignBaseView> implements BackHandler, ScreenView {
    public boolean shouldGoHome;

    @Override
    public void navigateToHome() {
        if (shouldGoHome) {
            // The flag is cleared before navigating, so the jump happens once. For example, with
            // the flag true, two calls give one Home replacement followed by the base navigation.
            shouldGoHome = false;
            AnimatorUtils.AnimatorStateUtils.replaceFragment(getTargetView(), AnimatorUtils.AnimatorStateUtils.create(new HomeFragment.Builder()));
        } else {
            super.navigateToHome();
        }
    }
}
