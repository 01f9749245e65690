/*
 * ImageSpan that can centre its drawable on the middle of the text. For ALIGN_FONTCENTER, getSize
 * widens the line's font metrics so a tall image fits and reports the drawable width, and draw
 * shifts the canvas so the image centre meets the font centre. Other alignments go straight to
 * ImageSpan.
 */
package com.dravavik.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * <p>
 * <b>CustomImageSpan.java</b> - 可与文字居中对齐的图片 Span.
 * </p>
 */
public class CustomImageSpan extends ImageSpan {

    /**
     * 与文字垂直居中
     */
    public static final int ALIGN_FONTCENTER = 2;

    /**
     * Keeps the alignment the caller asked for, because the superclass is only ever given
     * ALIGN_BOTTOM or ALIGN_BASELINE.
     */
    private final int alignment;

    /**
     * @param context    上下文
     * @param resourceId 图片资源
     * @param alignment  {@link #ALIGN_BOTTOM}, {@link #ALIGN_BASELINE} 或 {@link #ALIGN_FONTCENTER}
     */
    public CustomImageSpan(Context context, int resourceId, int alignment) {
        // ImageSpan does not know the centred value, so ALIGN_BOTTOM is passed in its place and
        // the real choice is kept in the field.
        super(context, resourceId, alignment == ALIGN_FONTCENTER ? ALIGN_BOTTOM : alignment);
        this.alignment = alignment;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (alignment != ALIGN_FONTCENTER) {
            return super.getSize(paint, text, start, end, fm);
        }
        Drawable drawable = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = drawable.getBounds().height();
            // Example: ascent -40 and descent 10 give fontHeight 50 and center -15; a 70 px
            // drawable needs ascent -50 and descent 20, and these are taken because they reach
            // beyond the font's own values.
            int center = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, center - drawableHeight / 2);
            fm.descent = Math.max(pfm.descent, center + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span is as wide as the drawable's right bound, which equals its width when the
        // bounds start at 0.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        if (alignment != ALIGN_FONTCENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, (descent + ascent) / 2 is the font's middle relative to it, and half
        // the drawable height is subtracted so the drawable's centre lands there; with baseline
        // 100, ascent -40, descent 10 and height 70 this gives 100 - 15 - 35 = 50.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
