/*
 * Shows the loaded settings on the AppSettingsPresenter's view, then passes each background
 * setting entry to the view in list order. An empty list only shows the settings.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.app_settings

import app.presenter.screen.background.AppSettingsPresenter
import jp.co.welvevik.shinsei_bank.domain.value.data.SettingsData

internal class SettingsLoadedCallback(
  private val presenter: AppSettingsPresenter
) : Function1<SettingsData, Unit> {

  override fun invoke(settings: SettingsData) {
    presenter.targetView.showSettings(settings)

    settings.backgroundSettingDataList.forEach {
      presenter.targetView.updateBackgroundSetting(it)
    }
  }
}
