/*
 * An LruCache of bitmaps keyed by string that weighs each entry in kilobytes and recycles every
 * bitmap that leaves it.
 */
package app.util.widget;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
    public BitmapLruCache(int size, int maxSize) {
        // Capacity is maxSize, in the same kilobytes sizeOf returns.
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Integer division: a 100x100 ARGB_8888 bitmap of 40000 bytes counts as 39.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Bitmap bitmap, Bitmap bitmap2) {
        // LruCache calls this on eviction, removal and replacement alike, so a bitmap must not be
        // drawn after it leaves the cache.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
