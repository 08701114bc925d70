package jp.co.welvevik.shinsei_bank.presentation.presenter.app_settings

import app.presenter.screen.background.AppSettingsPresenter
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData

/**
 * Shows the finished background setting on the view of AppSettingsPresenter.
 */
internal class ClickedCompleteCallback(
  private val presenter: AppSettingsPresenter
) : Function1<BackgroundSettingData, Unit> {

  override fun invoke(data: BackgroundSettingData) {
    presenter.targetView.showBackgroundSettings(data)
  }
}
