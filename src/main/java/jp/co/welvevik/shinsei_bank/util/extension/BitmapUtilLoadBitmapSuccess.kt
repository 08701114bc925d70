/*
 * Bitmap load callback that initialises the shared cache if it is disabled, stores the bitmap
 * under its key, then passes the bitmap on.
 */
package jp.co.welvevik.shinsei_bank.util.extension

import android.graphics.Bitmap
import app.util.widget.BitmapCache

class BitmapUtilLoadBitmapSuccess (
    private val bitmapCache : BitmapCache,
    private val key:String,
    private val completion: (Bitmap) -> Unit,
    private val noCache: ((Bitmap) -> Unit) -> Unit,
) : (Bitmap) -> Unit {

    override fun invoke(output: Bitmap) {
        if (!BitmapCache.cacheEnabled) {
            bitmapCache.initCache()
        }
        val cacheData = BitmapCache.cache.get(key)
        // An existing entry for the key is kept rather than overwritten.
        if (cacheData == null) {
            BitmapCache.cache.put(key, output)
        }
        completion(output)
    }
}
