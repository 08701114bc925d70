/*
 * Declares the background picker view: it shows settings and a navigation mark, toggles the
 * biometric option from a checked flag, applies an updated background setting and starts a blink.
 */
package app.ui.views.background;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData;
import jp.co.welvevik.shinsei_bank.domain.value.data.SettingsData;

public interface BackgroundPickerView extends ApplicationView {
    void showSettings(SettingsData settings);

    void showNavigationMark();

    void setBiometricVisible(boolean isChecked);

    void updateBackgroundSetting(BackgroundSettingData setting);

    void startBlinking();
}
