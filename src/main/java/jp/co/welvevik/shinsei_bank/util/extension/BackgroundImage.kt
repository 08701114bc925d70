package jp.co.welvevik.shinsei_bank.util.extension

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import jp.co.welvevik.shinsei_bank.domain.value.data.Album
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingImage
import java.io.IOException

/** Edge of the thumbnails in the picker and on the settings buttons, in pixels. */
private const val THUMBNAIL_SIZE = 256

/** A preset background decoded at thumbnail size (null for the black preset, a shape). */
fun Context.loadPresetBitmap(image: BackgroundSettingImage): Bitmap? =
    decodeSampledResource(resources, image.imageId, 0, THUMBNAIL_SIZE)

fun Context.getPresetThumbnail(image: BackgroundSettingImage): Bitmap? = loadPresetBitmap(image)

/** A device image as a thumbnail; a saved image (cover ID 0) is read from its file. */
fun ContentResolver.loadMediaBitmap(image: Album.MediaStoreImage): Bitmap? = try {
    when {
        image.coverID == 0L -> BitmapFactory.decodeFile(image.fileUri.path)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> loadThumbnail(image.fileUri, Size(THUMBNAIL_SIZE, THUMBNAIL_SIZE), null)
        else -> MediaStore.Images.Thumbnails.getThumbnail(this, image.coverID, MediaStore.Images.Thumbnails.MINI_KIND, null)
    }
} catch (e: IOException) {
    null
}

/** An image by its Uri; a size of 0 keeps that side unconstrained. */
fun Context.loadBitmap(uri: Uri, reqWidth: Int, reqHeight: Int): Bitmap? =
    decodeSampledUri(this, uri, reqWidth, reqHeight)
