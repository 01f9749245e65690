/*
 * Builds downscaled bitmaps for the picture picker by reading a file's size first, then decoding
 * it with a power-of-two sample size.
 */
package com.lorvavio.backstage.surface.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Picture helpers of the picture picker. */
public class BitmapUtils {

    /** Longest side of a thumbnail, in pixels. */
    private static final int THUMBNAIL_SIZE = 1080;

    /** The picture at path scaled down (by powers of two) to about THUMBNAIL_SIZE; null if unreadable. */
    public static Bitmap createImageThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight, so the sample size can be chosen before any
        // pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // A 4000-pixel side doubles once (4000/2 = 2000 ≥ 1080, 4000/4 = 1000 < 1080), giving a
        // 2000-pixel result. An unreadable file reports -1, so the loop never runs and the decode
        // returns null.
        while (longest / (sample * 2) >= THUMBNAIL_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
