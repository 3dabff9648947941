package com.veldavex.sdk.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Keeps the decoded images (photos picked by the user, by file path) in memory
 */
public class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * The image at that path, decoded once; null when it can't be read
     */
    public Bitmap getBitmap(String link) {
        Bitmap bitmap = cache.get(link);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(link);
            if (bitmap != null) {
                cache.put(link, bitmap);
            }
        }
        return bitmap;
    }
}
