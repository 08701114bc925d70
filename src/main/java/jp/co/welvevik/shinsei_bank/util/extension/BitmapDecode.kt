package jp.co.welvevik.shinsei_bank.util.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

/** The resource image decoded at no less than the requested size; a request of 0 leaves that side free. */
fun decodeSampledResource(resources: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap? {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeResource(resources, resId, options)
    options.inSampleSize = options.sampleSizeFor(reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeResource(resources, resId, options)
}

/** The same for the image behind [uri]; null when it cannot be read. */
fun decodeSampledUri(context: Context, uri: Uri, reqWidth: Int, reqHeight: Int): Bitmap? {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    val decode = {
        try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            null
        }
    }
    decode()
    options.inSampleSize = options.sampleSizeFor(reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    return decode()
}

/** The largest power of two that keeps each requested side covered. */
private fun BitmapFactory.Options.sampleSizeFor(reqWidth: Int, reqHeight: Int): Int {
    var size = 1
    if (reqWidth > 0 || reqHeight > 0) {
        while ((reqWidth <= 0 || outWidth / (size * 2) >= reqWidth) && (reqHeight <= 0 || outHeight / (size * 2) >= reqHeight)) {
            size *= 2
        }
    }
    return size
}
