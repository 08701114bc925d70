package jp.co.welvevik.shinsei_bank.util.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import android.view.View
import app.ui.listener.scroll.RoundOutlineProvider

/**
 * The largest power-of-two sample size that keeps the image at least reqWidth by reqHeight; a
 * reqWidth of 0 sizes by height only, and a reqHeight of 0 keeps the full size.
 */
private fun BitmapFactory.Options.sampleSizeFor(reqWidth: Int, reqHeight: Int): Int {
    var sampleSize = 1
    while (reqHeight > 0 && outHeight / (sampleSize * 2) >= reqHeight && (reqWidth == 0 || outWidth / (sampleSize * 2) >= reqWidth)) {
        sampleSize *= 2
    }
    return sampleSize
}

fun decodeSampledResource(resources: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap? {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeResource(resources, resId, options)
    options.inSampleSize = options.sampleSizeFor(reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeResource(resources, resId, options)
}

/** Stored images are plain file paths (no scheme); everything else goes through the resolver. */
private fun Context.openImage(uri: Uri) =
    if (uri.scheme == null) File(uri.path ?: "").inputStream() else contentResolver.openInputStream(uri)

fun decodeSampledUri(context: Context, uri: Uri, reqWidth: Int, reqHeight: Int): Bitmap? {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.openImage(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    options.inSampleSize = options.sampleSizeFor(reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    return context.openImage(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
}

/** Clips this view to a rectangle with [radius] px corners. */
fun View.setCornerRadius(radius: Float) {
    outlineProvider = RoundOutlineProvider(radius)
}
