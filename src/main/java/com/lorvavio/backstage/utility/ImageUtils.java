/*
 * Decodes local image files into Bitmaps, either at full size or as a sampled, centre-cropped
 * thumbnail; both return null for a null path or a file that cannot be decoded.
 */
package com.lorvavio.backstage.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

/**
 * 本地图片读取
 */
public class ImageUtils {

    public static Bitmap getBitmapByPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * 读取图片的缩略图（居中裁成 width x height）
     */
    public static Bitmap loadImgThumbnail(String filePath, int width, int height) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // The sample size doubles while the halved image still covers the target on both sides,
        // e.g. a 4000x3000 file for 200x200 stops at 8 (500x375), because 16 would give 250x187.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT recycles the sampled bitmap after cropping, so only the returned
        // thumbnail may be used.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
