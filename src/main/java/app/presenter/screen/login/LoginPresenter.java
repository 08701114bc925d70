/*
 * Handles the login step. An authorization code goes to the common service's token authentication,
 * with success and error callbacks bound to this presenter. Session expiry and network errors both
 * send the user back to a newly built login selection screen.
 */
package app.presenter.screen.login;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse;
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;
import jp.co.welvevik.shinsei_bank.presentation.presenter.login.LoginPresenterOnGetOAuthCodeSuccess;
import jp.co.welvevik.shinsei_bank.presentation.presenter.login.LoginPresenterOnGetOAuthCodeError;

import app.api.request.AnimatorUtils;
import app.presenter.screen.LoginRouter;
import app.presenter.screen.ScreenView;
import app.ui.views.biometric.PasswordInputView;

public final class LoginPresenter extends ApplicationPresenter<PasswordInputView> implements LoginRouter, ScreenView {

    /** The code from the login page's redirect is exchanged for tokens, then the version check and the initial communication run. */
    public void onGetOAuthCode(String code) {
        // The code is passed through unchecked, so a null or empty value reaches the service as
        // is.
        getCommonUseCase().authenticateWithToken(code, new LoginPresenterOnGetOAuthCodeSuccess(this), new LoginPresenterOnGetOAuthCodeError(this));
    }

    @Override
    public void onSessionExpired() {
        AnimatorUtils.Extensions.replaceFragment(getTargetView(), AnimatorUtils.Extensions.build(new LoginSelectFragment.Builder(), null, 1, null), null, 2, null);
    }

    @Override
    public void onNetworkError(ErrorResponse errorResponse) {
        // The error response is not inspected; every network error leads to the same screen as
        // session expiry.
        AnimatorUtils.Extensions.replaceFragment(getTargetView(), AnimatorUtils.Extensions.build(new LoginSelectFragment.Builder(), null, 1, null), null, 2, null);
    }
}
