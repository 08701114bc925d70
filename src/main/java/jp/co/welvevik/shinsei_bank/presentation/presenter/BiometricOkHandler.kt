/*
 * Settings callback for onSelectedBiometricOk: it sets the biometric flag on the loaded settings
 * object and saves that same object back.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import jp.co.welvevik.shinsei_bank.domain.value.data.SettingsData

class BiometricOkHandler(private val presenter: HomePresenter) : (SettingsData) -> Unit {
    override fun invoke(settings: SettingsData) {
        presenter.settingsUseCase.saveSettings(settings.apply { isBiometricEnabled = true })
    }
}
