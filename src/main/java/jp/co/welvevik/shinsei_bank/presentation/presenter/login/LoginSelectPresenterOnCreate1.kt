package jp.co.welvevik.shinsei_bank.presentation.presenter.login

import app.presenter.screen.login.LoginSelectPresenter
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen

class LoginSelectPresenterOnCreate1 (private val presenter : LoginSelectPresenter, private val isBoot : Boolean) : () -> Unit {
    override fun invoke() {
        presenter.settingsUseCase.loadBackgroundSetting(BackgroundSettingScreen.LOGIN){background ->
            presenter.targetView.showBackgroundSettings(background)
            presenter.targetView.updateBackgroundSettings(background, animated = true)
        }
        presenter.targetView.showRetry()
        presenter.targetView.showCommonData(presenter.commonUseCase.getCommonData())
        // Loads the HOME background with an empty callback; nothing here uses the result.
        presenter.settingsUseCase.loadBackgroundSetting(BackgroundSettingScreen.HOME ) {
            //DO NOTHING
        }
        // At boot, home appears only after the version check, with the indicator hidden first;
        // otherwise it appears at once.
        if (isBoot) {
            presenter.executeVersionCheck(false) {
                presenter.targetView.hideLoadingIndicator()
                presenter.targetView.showHome()
            }
        } else {
            presenter.targetView.showHome()
        }
    }
}
