/*
 * Presenter for a biometric login view that fulfils the rate timer contract without using charts:
 * loaded charts are ignored and the timer reports itself disabled. Creation work is delegated to a
 * callback object that is given this presenter and the boot flag and invoked immediately. Both
 * service fields are public and must be assigned before they are used.
 */
package app.presenter.screen.login;

import java.util.Map;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

import app.api.request.AnimatorUtils;
import app.domain.service.BackgroundSettingService;
import app.domain.service.ChartService;
import app.presenter.screen.LoginRouter;
import app.presenter.screen.Navigable;
import app.presenter.screen.RateTimerContract;
import app.presenter.screen.ScreenView;
import app.ui.views.biometric.BiometricLoginView;

import jp.co.welvevik.shinsei_bank.presentation.presenter.login.LoginSelectPresenterOnCreateSuccess;

public final class ChartPresenter extends ApplicationPresenter<BiometricLoginView>
        implements RateTimerContract, LoginRouter, Navigable, ScreenView {
    public ChartService rateTimerUseCase;
    public BackgroundSettingService backgroundSettingUseCase;

    /**
     * Loads the login background, shows the buttons' views and, at boot, runs the status check
     * before the intro.
     */
    public void onCreate(boolean isBoot) {
        // The callback is built and invoked at once, so all of onCreate's work happens inside that
        // object.
        new LoginSelectPresenterOnCreateSuccess(this, isBoot).invoke();
    }

    @Override
    public void onChartsLoaded(Map<String, ChartResponse> chartResponseMap) {
        // Chart data is not used on this screen
    }

    @Override
    public boolean isRateTimerEnabled() {
        // Fixed at false for this screen, regardless of which chart service is set.
        return false;
    }

    @Override
    public ChartService getRateTimerUseCase() {
        return rateTimerUseCase;
    }

    @Override
    public void setRateTimerUseCase(ChartService rateTimerUseCase) {
        // Replaces the public field directly, so the getter returns whatever was set last,
        // including null.
        this.rateTimerUseCase = rateTimerUseCase;
    }

    @Override
    public void resetNavigation() {
        // Delegates the reset to a shared helper, passing this presenter as the contract.
        AnimatorUtils.Extensions.resetRateTimer(this);
    }
}
