/*
 * Runs the app settings screen. onCreate shows loading, starts an asynchronous settings load whose
 * callback receives this presenter, and sets biometric visibility from the common login data. The
 * handlers open the background picker with a shared-element transition, forward background changes
 * to the view, save the settings and hand back a result, or reset every background screen on back.
 * settingsUseCase must be set before onCreate or any handler that uses it.
 */
package app.presenter.screen.background;

import androidx.fragment.app.Fragment;

import app.api.request.AnimatorUtils;
import app.domain.service.BackgroundSettingService;
import app.transition.SharedElementHolder;
import app.view.contract.ApplicationView;
import app.ui.views.background.BackgroundPickerView;

import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData;
import jp.co.welvevik.shinsei_bank.domain.value.data.FragmentAnimData;
import jp.co.welvevik.shinsei_bank.domain.value.data.SettingsData;
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen;
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim;
import jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings.AppSettingsBackgroundFragment;
import jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings.AppSettingsFragment;
import jp.co.welvevik.shinsei_bank.presentation.presenter.app_settings.SettingsLoadedCallback;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class AppSettingsPresenter extends ApplicationPresenter<BackgroundPickerView> {
    public BackgroundSettingService settingsUseCase;

    /**
     * The transition names come from the holder's keys, so the views registered in the holder are
     * the ones shared into the new fragment.
     */
    public final void openBackgroundSettings(BackgroundSettingData backgroundSettingData, SharedElementHolder sharedElementHolder) {
        ApplicationView view = getTargetView();
        AppSettingsBackgroundFragment.Builder builder = new AppSettingsBackgroundFragment.Builder(null, 1, null);
        builder.setBackgroundSettingData(backgroundSettingData);
        Fragment fragment = AnimatorUtils.Extensions.build(builder, null, 1, null);
        FragmentAnimData fragmentAnimData = FragmentAnim.SHARED_ELEMENTS.getFragmentAnimData();
        fragmentAnimData.setSharedElementNames(sharedElementHolder.keys());
        view.replaceFragment(fragment, fragmentAnimData);
    }

    /** Sets the screen up, then shows the stored settings and starts the hint. */
    public final void onCreate() {
        getTargetView().showLoadingIndicator();
        settingsUseCase.loadSettings(new SettingsLoadedCallback(this));
        // Availability is read once here, so later changes only show after the next onCreate.
        getTargetView().setBiometricVisible(getCommonUseCase().getLoginData().getBiometricAvailability().isAvailable());
        getTargetView().showNavigationMark();
        getTargetView().startBlinking();
    }

    public final void onBackgroundSettingChanged(BackgroundSettingData backgroundSettingData) {
        getTargetView().updateBackgroundSetting(backgroundSettingData);
    }

    /** Saves the settings and hands the result back to the screen that opened settings. */
    public final void onClickedComplete(SettingsData settings) {
        // The settings are saved first, then a settings Result intent is handed to the view with
        // request code 1.
        settingsUseCase.saveSettings(settings);
        getTargetView().startActivityForResult(new AppSettingsFragment.Result().toIntent(), 1, 0);
    }

    /** Leaving without Complete drops the images the picker saved for later. */
    public final void onBackButtonClicked() {
        // Calls setScreen once for each BackgroundSettingScreen constant, in declaration order. If
        // the enum had no constants, nothing would be called.
        for (BackgroundSettingScreen screen : BackgroundSettingScreen.values()) {
            settingsUseCase.setScreen(screen);
        }
    }
}
