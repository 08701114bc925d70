package jp.co.welvevik.shinsei_bank.domain.value.data

import android.net.Uri

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen
import jp.co.welvevik.shinsei_bank.domain.value.define.DrawableColorFilter

/** フィルター適用可能な画像と、カラーフィルターのデータを保持するクラス */
data class ColorFilterData(
    var screen: BackgroundSettingScreen = BackgroundSettingScreen.LOGIN,
    var isAvailableCache: Boolean = true,
    var imageId: Int = 0,
    @Transient
    var fileUri: Uri = Uri.EMPTY,
    var colorFilter: DrawableColorFilter = DrawableColorFilter.ORIGINAL,
    var brightness: Int = 50 + 78,
) : Serializable {
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(fileUri.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        fileUri = Uri.parse(input.readObject() as String)
    }
}
