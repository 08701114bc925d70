package app.util.widget

import android.graphics.Bitmap
import jp.co.welvevik.shinsei_bank.util.extension.BitmapUtilLoadBitmap1

/**
 * Bitmaps shared through BitmapCache: a cached one is handed over at once, otherwise noCache makes
 * it and BitmapUtilLoadBitmap1 keeps it under key before handing it over.
 */
object BitmapUtil {
    fun loadBitmap(key: String, noCache: ((Bitmap) -> Unit) -> Unit, completion: (Bitmap) -> Unit) {
        val cached = BitmapCache.cache?.get(key)
        if (cached != null) {
            completion(cached)
        } else {
            noCache(BitmapUtilLoadBitmap1(BitmapCache.instance, key, completion, noCache))
        }
    }
}
