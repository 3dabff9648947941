package com.veldavex.sdk.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales the bitmap down so that its longer side is maxSize, keeping its proportions
     */
    public static Bitmap scaleDown(int maxSize, Bitmap bitmap) {
        float ratio = Math.min((float) maxSize / bitmap.getWidth(), (float) maxSize / bitmap.getHeight());
        int width = Math.round(ratio * bitmap.getWidth());
        int height = Math.round(ratio * bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
