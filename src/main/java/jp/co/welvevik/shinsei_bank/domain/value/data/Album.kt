/*
 * Holds an album's MediaStore ID, name and image list for Java serialization; each image's Uri is
 * left out of default serialization and written as its string form instead.
 */
package jp.co.welvevik.shinsei_bank.domain.value.data

import android.net.Uri
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** アルバムの情報を持つクラス */
data class Album (
        /** ID：MediaStore上のID */
        var id: String = "",
        /** アルバム名 */
        var name: String = "",
        /** アルバム内の画像の情報を管理する配列 */
        val mediaStoreImageList: MutableList<MediaStoreImage> = mutableListOf()
) : Serializable {

    /** アルバム内の画像の情報を持つクラス */
    data class MediaStoreImage(
            /** 画像のID */
            var coverID: Long = 0,
            /** 画像のURI */
            @Transient
            var fileUri: Uri = Uri.EMPTY
    ) : Serializable {
        private fun writeObject(out: ObjectOutputStream) {
            out.defaultWriteObject()
            out.writeObject(fileUri.toString())
        }

        private fun readObject(input: ObjectInputStream) {
            input.defaultReadObject()
            // Reads the Uri string in the same order it was written after the default fields, then
            // rebuilds the transient Uri from it.
            fileUri = Uri.parse(input.readObject() as String)
        }
    }
}
