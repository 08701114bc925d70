/*
 * Lets the background settings screen save a picked image and send the result back to the caller.
 * It also hands the albums loaded by the service straight to the view. settingsUseCase and
 * backgroundSettingData are lateinit, so they must be assigned before either method runs.
 * Otherwise the first read throws UninitializedPropertyAccessException.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.app_settings

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import app.domain.service.BackgroundSettingService
import app.ui.views.background.BackgroundSettingView
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData
import jp.co.welvevik.shinsei_bank.domain.value.define.ImageSelectType
import jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings.AppSettingsBackgroundFragment
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter

/**
 * 背景画像を決定するためのプレゼンタ
 */
class AppSettingsBackgroundPresenter
  : ApplicationPresenter<BackgroundSettingView>() {

  /** ストレージパーミッション */
  private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
  internal lateinit var settingsUseCase: BackgroundSettingService
  internal lateinit var backgroundSettingData: BackgroundSettingData

  fun saveBackgroundImage(bitmap: Bitmap?) {
    // Only an external-storage selection with a non-null bitmap is written out. In every other
    // case the data goes back as it was.
    if (backgroundSettingData.imageSelectType == ImageSelectType.EXTERNAL_STORAGE && bitmap != null) {
      backgroundSettingData.storageFileUri = Uri.parse(
        settingsUseCase.saveBackground(backgroundSettingData.screen, bitmap)
      )
      backgroundSettingData.storageCoverID = 0
    }
    // This runs on every call, even with a null bitmap, so the screen always returns a result
    // carrying the current backgroundSettingData.
    targetView.launchActivity(
      AppSettingsBackgroundFragment.Result().also {
        it.backgroundSettingData = backgroundSettingData
      }.toIntent()
    )
  }

  /**
   * アルバム一覧を読み込んで表示する
   */
  fun requestAlbumList() {
    if (!targetView.isValidCredentials(storagePermissions)) {
      settingsUseCase.loadAlbums({ albums ->
        this@AppSettingsBackgroundPresenter.targetView.onAlbumsLoaded(
          albums
        )
      })
    }
  }
}
