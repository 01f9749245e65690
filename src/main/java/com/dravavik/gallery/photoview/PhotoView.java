/*
 * Lets the user pinch-zoom, drag and double-tap a drawable inside an image view. The drawn
 * transform combines two matrices: baseMatrix fits the whole drawable centered in the view and is
 * rebuilt whenever the drawable or the view size changes, while suppMatrix collects the user's
 * zoom and pan on top of it. Every touch event goes to a ScaleGestureDetector and a
 * GestureDetector. Their callbacks edit suppMatrix and then call applyMatrix, which pulls the
 * image back against the view edges and sets baseMatrix followed by suppMatrix as the image
 * matrix. A long press and a confirmed single tap are passed on as an ordinary long click and
 * click.
 */
package com.dravavik.gallery.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * <p>
 * <b>PhotoView.java</b> - 可双指缩放, 拖动, 双击放大/还原的图片视图.
 * </p>
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Upper limit for the zoom held in suppMatrix, relative to the fitted size; the lower limit is
     * 1, the fitted size itself.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * baseMatrix maps drawable pixels into the view, suppMatrix holds the user's zoom and pan
     * relative to that fit, and drawMatrix is a reused scratch matrix combining the two.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ImageView only applies setImageMatrix when the scale type is MATRIX; otherwise it
        // computes its own transform and the gestures would have no visible effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                // Clamps the factor so the resulting scale stays between 1 and MAX_SCALE; for
                // example, at scale 3.5 a detector factor of 1.5 would give 5.25, so the factor
                // becomes 4 / 3.5 ≈ 1.14 and the scale lands exactly on 4.
                if (target < 1f) {
                    factor = 1f / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                // Scaling about the focus point keeps the spot between the fingers still while
                // zooming.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger; applyMatrix then removes any gap at
                // the edges.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above the fitted scale, a double tap resets to the fitted view; at exactly 1 it
                // zooms to DOUBLE_TAP_SCALE around the tap point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The confirmed single tap fires only after the double-tap timeout, so a double
                // tap never also triggers a click.
                return performClick();
            }
        });
    }

    /**
     * Reads MSCALE_X from suppMatrix alone, so 1 means the base fit. This is valid because
     * suppMatrix only ever receives uniform scales and translations.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable discards any zoom and pan and is fitted again.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * 图片居中完整显示
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        suppMatrix.reset();
        baseMatrix.reset();
        // Without a drawable, with a non-positive intrinsic width, or before layout when the width
        // is 0, baseMatrix stays the identity. With ScaleToFit.CENTER, a 2000×1000 image in a
        // 1080×1920 view is scaled by 0.54 to 1080×540 and offset down by 690.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 放大后不让图片边缘离开视图
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            // Maps the drawable's bounds through the current combined matrix to find where the
            // image sits on screen before correcting it.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = bound(rect.left, rect.right, getWidth());
            float dy = bound(rect.top, rect.bottom, getHeight());
            // The correction goes into suppMatrix, so drawMatrix has to be rebuilt afterwards;
            // otherwise the shift would only appear on the next gesture.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift for one axis. If the image is no larger than the view, it is centered: a
     * height of 540 in a 1920 view at top 0 gives a shift of 690. If it is larger, any gap at the
     * start or end is closed: a width of 2160 with its left edge at 100 gives -100.
     */
    private static float bound(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view gets the default handling and no gestures.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
