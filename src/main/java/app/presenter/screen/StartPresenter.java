/*
 * On every resume, replaces the current screen with a login selection screen built in boot mode.
 * As a result, returning to this presenter always routes back into login selection.
 */
package app.presenter.screen;

import app.api.request.AnimatorUtils;
import app.view.contract.ApplicationView;
import app.view.contract.StartView;

import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class StartPresenter extends ApplicationPresenter<StartView> implements Navigable {

    @Override
    public void onResume() {
        ApplicationView view = getTargetView();
        LoginSelectFragment.Builder builder = new LoginSelectFragment.Builder();
        // The flag is set on the builder before create() so that the built fragment carries it.
        builder.setBoot(true);
        AnimatorUtils.AnimatorStateUtils.replaceFragment(view, AnimatorUtils.AnimatorStateUtils.create(builder));
    }
}
