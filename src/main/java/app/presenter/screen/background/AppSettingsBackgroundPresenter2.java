package app.presenter.screen.background;

import androidx.fragment.app.Fragment;

import app.api.request.AnimatorUtils;
import app.domain.service.BackgroundSettingService;
import app.transition.SharedElementHolder;
import app.view.contract.ApplicationView;
import app.ui.views.background.BackgroundPickerView;

import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData;
import jp.co.welvevik.shinsei_bank.domain.value.data.FragmentAnimData;
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim;
import jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings.AppSettingsBackgroundFragment;
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class AppSettingsBackgroundPresenter2 extends ApplicationPresenter<BackgroundPickerView> {
    public BackgroundSettingService backgroundSettingUseCase;

    /**
     * Replaces the current fragment with the background settings screen, animating the holder's
     * shared elements. sharedElementHolder must be non-null because keys() is called on it
     * directly.
     */
    public final void openBackgroundSettings(BackgroundSettingData backgroundSettingData, SharedElementHolder sharedElementHolder) {
        ApplicationView view = view();
        AppSettingsBackgroundFragment.Builder builder = new AppSettingsBackgroundFragment.Builder(null, 1, null);
        builder.setBackgroundSettingData(backgroundSettingData);
        Fragment fragment = AnimatorUtils.Extensions.build(builder, null, 1, null);
        // Only the shared element names are set here; all other animation settings come from
        // FragmentAnim.SHARED_ELEMENTS.
        FragmentAnimData fragmentAnimData = FragmentAnim.SHARED_ELEMENTS.getFragmentAnimData();
        fragmentAnimData.setSharedElementNames(sharedElementHolder.keys());
        view.replaceFragment(fragment, fragmentAnimData);
    }
}
