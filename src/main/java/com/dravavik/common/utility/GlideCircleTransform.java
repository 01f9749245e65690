/*
 * Glide transformation that crops bitmaps to a circle by handing them to
 * TransformationUtils.circleCrop at the requested output size. It has no settings, so every
 * instance is equal to every other, and hashCode and the disk cache key come only from the fixed
 * ID, which lets all instances share cache entries.
 */
package com.dravavik.common.utility;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * <p>
 * <b>GlideCircleTransform.java</b> - Glide 圆形裁剪.
 * </p>
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.dravavik.common.utility.GlideCircleTransform";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
