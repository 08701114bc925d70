package app.util.widget

import android.graphics.Bitmap
import jp.co.welvevik.shinsei_bank.util.extension.BitmapUtilLoadBitmapSuccess

/**
 * Bitmaps kept in the shared memory cache by key.
 */
object BitmapUtil {
    /**
     * A cached bitmap goes straight to completion; otherwise noCache makes one, which is stored
     * under key before completion gets it.
     */
    fun loadBitmap(key: String, noCache: ((Bitmap) -> Unit) -> Unit, completion: (Bitmap) -> Unit) {
        val cached = if (BitmapCache.cacheEnabled) BitmapCache.cache.get(key) else null
        if (cached != null) {
            completion(cached)
        } else {
            noCache(BitmapUtilLoadBitmapSuccess(BitmapCache.instance, key, completion, noCache))
        }
    }
}
