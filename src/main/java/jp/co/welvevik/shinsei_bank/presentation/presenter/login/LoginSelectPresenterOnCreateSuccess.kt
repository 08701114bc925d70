package jp.co.welvevik.shinsei_bank.presentation.presenter.login

import app.presenter.screen.login.ChartPresenter
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen

class LoginSelectPresenterOnCreateSuccess (private val presenter : ChartPresenter, private val isBoot : Boolean) : () -> Unit {
    override fun invoke() {
        presenter.backgroundSettingUseCase.loadBackgroundSetting(BackgroundSettingScreen.LOGIN){background ->
            presenter.targetView.showBackgroundSettings(background)
            presenter.targetView.updateBackgroundSettings(background, true)
        }
        presenter.targetView.showRetry()
        presenter.targetView.update(presenter.commonUseCase.getLoginData())
        // Loads the HOME background with an empty callback; nothing here uses the result.
        presenter.backgroundSettingUseCase.loadBackgroundSetting(BackgroundSettingScreen.HOME ) {
            //DO NOTHING
        }
        // At boot, the intro and buttons appear only after the version check, with the indicator
        // hidden first; otherwise they appear at once.
        if (isBoot) {
            presenter.executeVersionCheck(false) {
                presenter.targetView.hideLoadingIndicator()
                presenter.targetView.showInitButtons()
            }
        } else {
            presenter.targetView.showInitButtons()
        }
    }
}
