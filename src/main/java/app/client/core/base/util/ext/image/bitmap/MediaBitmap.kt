package app.client.core.base.util.ext.image.bitmap

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import jp.co.welvevik.shinsei_bank.domain.value.data.Album

/**
 * The thumbnail of a MediaStore image; an image with coverID 0 is a saved file whose path is in
 * fileUri, and is decoded from that file.
 */
fun ContentResolver.loadMediaBitmap(image: Album.MediaStoreImage): Bitmap? = when {
    image.coverID == 0L -> BitmapFactory.decodeFile(image.fileUri.path)
    Build.VERSION.SDK_INT >= 29 -> loadThumbnail(image.fileUri, Size(96, 96), null)
    else -> MediaStore.Images.Thumbnails.getThumbnail(this, image.coverID, MediaStore.Images.Thumbnails.MINI_KIND, null)
}
