/*
 * Adds a shape choice to the shared cropper view. CIRCLE locks the frame to a fixed 1:1 ratio,
 * draws the frame as an oval, and masks the cropped bitmap to an ellipse whose corners are left
 * transparent. RECTANGLE keeps the superclass behaviour unchanged.
 */
package com.dravavik.gallery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * <p>
 * <b>CropImageView.java</b> - 图片选择器的裁剪视图: 矩形或圆形裁剪.
 * </p>
 */
public class CropImageView extends com.dravavik.common.widget.cropper.CropImageView {

    /**
     * 裁剪形状
     */
    public enum Style {
        /**
         * 矩形
         */
        RECTANGLE,
        /**
         * 圆形(宽高相等)
         */
        CIRCLE
    }

    /**
     * Rectangle is used until setStyle is called.
     */
    private Style style = Style.RECTANGLE;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param style 裁剪形状; 圆形时裁剪框保持 1:1
     */
    public void setStyle(Style style) {
        this.style = style;
        // Only CIRCLE changes the aspect settings; RECTANGLE leaves whatever ratio was set before.
        if (style == Style.CIRCLE) {
            setAspectRatio(1, 1);
            setFixedAspectRatio(true);
        }
        invalidate();
    }

    @Override
    protected void drawCropFrame(Canvas canvas, RectF rect, Paint paint) {
        if (style == Style.CIRCLE) {
            canvas.drawOval(rect, paint);
        } else {
            super.drawCropFrame(canvas, rect, paint);
        }
    }

    @Override
    public Bitmap getCroppedImage() {
        Bitmap cropped = super.getCroppedImage();
        // A null crop or a rectangle crop is passed through unchanged.
        if (cropped == null || style != Style.CIRCLE) {
            return cropped;
        }
        // Draws the crop through a clamped bitmap shader into an oval covering a new ARGB_8888
        // bitmap of the same size. Pixels outside the oval stay transparent, and anti-aliasing
        // smooths its edge.
        Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawOval(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), paint);
        return circle;
    }
}
