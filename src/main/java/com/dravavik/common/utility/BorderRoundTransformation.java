/*
 * Glide bitmap transformation that redraws the source at its own size into a pooled ARGB_8888
 * bitmap, clipped to a rounded rectangle inset by the margin, optionally squaring off the bottom
 * corners and stroking a border inside that rectangle. The five settings fields drive both the
 * drawing in transform and the cache identity: equals, hashCode and updateDiskCacheKey all combine
 * the same values, so instances with equal settings share Glide's memory and disk cache entries.
 */
package com.dravavik.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * <p>
 * <b>BorderRoundTransformation.java</b> - Glide 变换: 圆角, 外边距与描边.
 * </p>
 */
public class BorderRoundTransformation extends BitmapTransformation {

    /**
     * Prefix for the hash and the disk cache key; changing it makes Glide treat earlier cached
     * results as different entries.
     */
    private static final String ID = "com.dravavik.common.utility.BorderRoundTransformation";

    /**
     * 四个角都是圆角
     */
    public static final int CORNER_ALL = 0;
    /**
     * 只有上方两个角是圆角
     */
    public static final int CORNER_TOP = 1;

    private final int radius;
    private final int margin;
    private final int borderWidth;
    private final int borderColor;
    private final int cornerType;

    /**
     * @param context       上下文
     * @param radius        圆角半径(px)
     * @param margin        外边距(px)
     * @param borderWidth   描边宽度(px)
     * @param borderColorId 描边颜色资源
     * @param cornerType    {@link #CORNER_ALL} 或 {@link #CORNER_TOP}
     */
    public BorderRoundTransformation(Context context, int radius, int margin, int borderWidth, int borderColorId,
                                     int cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.borderWidth = borderWidth;
        // The colour is resolved from the resource once, here, so the field holds an ARGB value,
        // and that value rather than the resource id takes part in equality and cache keys.
        this.borderColor = ContextCompat.getColor(context, borderColorId);
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The output keeps the source's size, so outWidth and outHeight play no part; alpha is
        // enabled so the margin area around the rounded rect stays transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        RectF rect = new RectF(margin, margin, width - margin, height - margin);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // For CORNER_TOP the rounded rect is drawn first, then a plain rect covering the bottom
        // radius-high strip is painted over it with the same shader, filling in the two lower
        // corners. Example: a rect spanning 10 to 90 vertically with radius 8 repaints 82 to 90.
        if (cornerType == CORNER_TOP && radius > 0) {
            canvas.drawRect(new RectF(rect.left, rect.bottom - radius, rect.right, rect.bottom), paint);
        }

        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so the border rect is inset by half the width; with
            // width 4 it shrinks 2 px per side and the whole stroke stays inside the image rect.
            float half = borderWidth / 2f;
            RectF borderRect = new RectF(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half);
            canvas.drawRoundRect(borderRect, radius, radius, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderRoundTransformation)) {
            return false;
        }
        BorderRoundTransformation other = (BorderRoundTransformation) o;
        return other.radius == radius && other.margin == margin && other.borderWidth == borderWidth
                && other.borderColor == borderColor && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return (ID + radius + margin + borderWidth + borderColor + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin + borderWidth + borderColor + cornerType)
                .getBytes(Charset.forName("UTF-8")));
    }
}
