package jp.co.welvevik.shinsei_bank.domain.value.data

import android.net.Uri

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen
import jp.co.welvevik.shinsei_bank.domain.value.define.DrawableColorFilter

/** フィルター適用可能な画像と、カラーフィルターのデータを保持するクラス */
data class ColorFilterData(
    var screen: BackgroundSettingScreen = BackgroundSettingScreen.LOGIN,
    var isAvailableCache: Boolean = true,
    var imageId: Int = 0,
    var fileUri: Uri = Uri.EMPTY,
    var colorFilter: DrawableColorFilter = DrawableColorFilter.ORIGINAL,
    var brightness: Int = 50 + 78,
) : Serializable
