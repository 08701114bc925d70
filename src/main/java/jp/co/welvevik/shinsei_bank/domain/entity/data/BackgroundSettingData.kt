/*
 * Holds one screen's background settings in serializable form: private code fields store ints and
 * strings, and public properties convert them to and from enums and a Uri on each access. The
 * screen, preset-image and color-filter getters fall back to a default when the stored code
 * matches no entry, so such a record still reads as a usable setting. storageCoverID is
 * @Transient, so Java serialization drops it and it reads as 0 after deserialization. isChanged
 * compares two records through the converted properties.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.data

import android.net.Uri

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingImage
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen
import jp.co.welvevik.shinsei_bank.domain.value.define.DrawableColorFilter
import jp.co.welvevik.shinsei_bank.domain.value.define.ImageSelectType

//──────────────────────────────────────────────────────────────────────────────────────────────────
/**
 * 背景設定クラス<BR>
 *
 */
data class BackgroundSettingData(

        /** 画面タイプコード */
        private var screenCode: Int = BackgroundSettingScreen.LOGIN.code,
        /** 画像選択タイプコード */
        private var imageSelectTypeCode: Int = ImageSelectType.APP_PRESET.code,
        /** 予め用意された画像セットタイプ */
        private var backgroundSettingImageCode: String = "",
        /** ストレージカバー画像ID */
        @Transient var storageCoverID: Long = 0,
        /** ストレージ内画像ファイルのパス */
        private var storageFilePath: String = "",
        /** カラーフィルター */
        private var colorFilterCode: Int = DrawableColorFilter.ORIGINAL.code,
        /** 明るさ */
        var brightness: Int = 128
): Serializable {

    /** 画面タイプ */
    var screen: BackgroundSettingScreen
        get() = BackgroundSettingScreen.values().firstOrNull { it.code == this.screenCode } ?: BackgroundSettingScreen.LOGIN
        set(value) { screenCode = value.code }

    /** 画像選択タイプ */
    var imageSelectType: ImageSelectType
        get() = ImageSelectType.fromCode(this.imageSelectTypeCode)
        set(value) { imageSelectTypeCode = value.code }

    /** 予め用意された画像セットタイプ */
    var backgroundSettingImage: BackgroundSettingImage
        get() {
            val code = backgroundSettingImageCode //コード取得
            // The screen getter already maps an unknown screen code to LOGIN, so the fallback
            // below always sees LOGIN or HOME.
            val screen = this.screen //画面タイプ取得
            // A code matching no preset falls back to the first preset of the current screen. The
            // when has no else branch, so a new BackgroundSettingScreen entry needs its own branch
            // here.
            return BackgroundSettingImage.values().firstOrNull { it.code == code } ?: when(screen) {
                BackgroundSettingScreen.LOGIN -> BackgroundSettingImage.LOGIN_1
                BackgroundSettingScreen.HOME -> BackgroundSettingImage.HOME_1
            }
        }
        set(value) { backgroundSettingImageCode = value.code }

    /** ストレージ内画像ファイルのパス */
    var storageFileUri: Uri
        get() = if (storageFilePath.isEmpty()) Uri.EMPTY else Uri.parse(storageFilePath)
        set(value) { storageFilePath = value.toString() }

    /** カラーフィルター */
    var colorFilter: DrawableColorFilter
        get() = DrawableColorFilter.values().firstOrNull { it.code == colorFilterCode } ?:
            DrawableColorFilter.ORIGINAL
        set(value) { colorFilterCode = value.code }

    /** 変更有無をチェック */
    fun isChanged(backgroundSettingData: BackgroundSettingData): Boolean {

        //画像選択タイプが異なる → 変更あり
        if(this.imageSelectType != backgroundSettingData.imageSelectType)
            // Compared after conversion, so two different unknown codes that resolve to the same
            // value count as unchanged.
            return true

        //予め用意された画像セットタイプ → 変更あり
        if(this.backgroundSettingImage != backgroundSettingData.backgroundSettingImage)
            return true

        //ストレージ内画像ファイルのパス → 変更あり
        if(this.storageFileUri != backgroundSettingData.storageFileUri)
            // Two empty paths both become Uri.EMPTY and compare equal.
            return true

        //カラーフィルター → 変更あり
        if(this.colorFilter != backgroundSettingData.colorFilter)
            return true

        // screen, brightness and storageCoverID are not compared, so differences in only those
        // return false.
        return false

    }

}
