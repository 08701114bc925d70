package app.util.widget;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache {

    public static LruCache<String, Bitmap> cache;
    public static boolean cacheEnabled;
    public static final BitmapCache instance = new BitmapCache();

    /**
     * Must run before cache is used, because cache stays null until then.
     */
    public final void initCache() {
        cacheEnabled = true;
        // An eighth of the maximum heap, in kilobytes
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        cache = new BitmapLruCache(cacheSize, cacheSize);
    }

    /**
     * Drops the bitmap kept under key; before initCache there is nothing to drop.
     */
    public static void removeBitmapFromMemoryCache(String key) {
        if (cache != null) {
            cache.remove(key);
        }
    }
}
