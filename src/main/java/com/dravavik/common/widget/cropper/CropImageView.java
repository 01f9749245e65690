/*
 * Image view with a crop frame that the user can drag or resize by its corners within the
 * displayed image, and that can cut the framed area out of the source bitmap. imageRect holds the
 * image's on-screen bounds, derived from the drawable size, the image matrix and the padding;
 * resetCropRect places the frame from it whenever the drawable, the size, the ratio or the
 * fixed-ratio flag changes. A touch picks a handle on ACTION_DOWN and moves it on ACTION_MOVE,
 * keeping the frame inside imageRect and no smaller than minCropSize. getCroppedImage maps the
 * frame back through the inverse image matrix to bitmap pixels.
 */
package com.dravavik.common.widget.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>
 * <b>CropImageView.java</b> - 图片裁剪视图: 在图片上拖动/缩放裁剪框, 取出框内的图片.
 * </p>
 */
public class CropImageView extends AppCompatImageView {

    /**
     * 不显示辅助线
     */
    public static final int GUIDELINES_OFF = 0;
    /**
     * 拖动时显示辅助线
     */
    public static final int GUIDELINES_ON_TOUCH = 1;
    /**
     * 一直显示辅助线
     */
    public static final int GUIDELINES_ON = 2;

    private static final int HANDLE_NONE = 0;
    private static final int HANDLE_MOVE = 1;
    private static final int HANDLE_LEFT_TOP = 2;
    private static final int HANDLE_RIGHT_TOP = 3;
    private static final int HANDLE_LEFT_BOTTOM = 4;
    private static final int HANDLE_RIGHT_BOTTOM = 5;

    /**
     * cropRect is in view coordinates, including padding; when it is empty (no image laid out
     * yet), drawing, touch handling and cropping are all skipped.
     */
    protected final RectF cropRect = new RectF();
    /**
     * On-screen bounds of the drawable, refreshed by updateImageRect; the frame is always kept
     * inside it.
     */
    private final RectF imageRect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    /**
     * handleRadius is the touch distance around each corner and minCropSize the smallest frame
     * side; both scale with density, for example 72 and 120 px at density 3.
     */
    private final float handleRadius;
    private final float minCropSize;

    /**
     * The ratio defaults to 1:1 and is used only while fixedAspectRatio is true.
     */
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private int guidelines = GUIDELINES_ON_TOUCH;

    /**
     * Which part of the frame the current gesture drags; it is HANDLE_NONE between gestures.
     */
    private int handle = HANDLE_NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        minCropSize = 40 * density;
        // FIT_CENTER keeps the whole image visible, so imageRect lies within the view and the
        // frame can reach every part of the image.
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(density);
        dimPaint.setColor(0x99000000);
    }

    /**
     * @param aspectRatioX 宽的比例
     * @param aspectRatioY 高的比例
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // Values below 1 are raised to 1, so the ratio divisions never divide by zero.
        this.aspectRatioX = Math.max(1, aspectRatioX);
        this.aspectRatioY = Math.max(1, aspectRatioY);
        // Resetting discards any frame the user had already adjusted.
        resetCropRect();
    }

    /**
     * @param fixedAspectRatio 裁剪框是否保持宽高比
     */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    /**
     * @param guidelines {@link #GUIDELINES_OFF}, {@link #GUIDELINES_ON_TOUCH} 或 {@link #GUIDELINES_ON}
     */
    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时会先调用这里, 此时字段尚未初始化
        if (cropRect != null) {
            resetCropRect();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the reset runs after the current layout pass, once the image matrix matches
        // the new size.
        post(this::resetCropRect);
    }

    private boolean updateImageRect() {
        Drawable drawable = getDrawable();
        // Fails without a drawable, with a drawable that has no intrinsic width (such as a plain
        // colour), or before the view has a size; callers then clear the frame.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return false;
        }
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // mapRect applies the FIT_CENTER scale and offset, and padding is then added because the
        // matrix is relative to the content area; for example, a 1000×500 image in a 500×500
        // content area with padding 10 maps to (10,135)-(510,385).
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        return true;
    }

    /**
     * 裁剪框放在图片中央, 占图片的八成
     */
    private void resetCropRect() {
        if (!updateImageRect()) {
            cropRect.setEmpty();
            return;
        }
        // Example: an image shown at 500×250 with a fixed 1:1 ratio gives 400×200, then the width
        // shrinks to 200, so the frame is 200×200 and centred.
        float width = imageRect.width() * 0.8f;
        float height = imageRect.height() * 0.8f;
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // Only the side that is too long is shrunk, so the frame never exceeds 80% of either
            // image side.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        cropRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        // Four rectangles dim everything outside the frame: full-width bands above and below it,
        // and side pieces between them, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        drawCropFrame(canvas, cropRect, borderPaint);
        // With GUIDELINES_ON_TOUCH the lines show only while a handle is held, which is why touch
        // down and up both call invalidate.
        if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && handle != HANDLE_NONE)) {
            float thirdW = cropRect.width() / 3;
            float thirdH = cropRect.height() / 3;
            // Draws the two inner vertical and the two inner horizontal lines of a rule-of-thirds
            // grid.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropRect.left + thirdW * i, cropRect.top, cropRect.left + thirdW * i, cropRect.bottom,
                        guidelinePaint);
                canvas.drawLine(cropRect.left, cropRect.top + thirdH * i, cropRect.right, cropRect.top + thirdH * i,
                        guidelinePaint);
            }
        }
    }

    /**
     * 画裁剪框的边
     */
    protected void drawCropFrame(Canvas canvas, RectF rect, Paint paint) {
        // Protected and given the rect and paint so a subclass can change only how the frame's
        // edge looks.
        canvas.drawRect(rect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a frame, touches go to the ImageView as usual.
        if (cropRect.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = findHandle(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                // The gesture is claimed only when it starts on a corner or inside the frame;
                // otherwise the later events of that gesture are not delivered here.
                return handle != HANDLE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (handle != HANDLE_NONE) {
                    // Deltas are measured from the previous event, not from the down point,
                    // because moveHandle may clamp or reject each step.
                    moveHandle(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the handle ends the gesture and hides guidelines that show only on
                // touch.
                handle = HANDLE_NONE;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int findHandle(float x, float y) {
        // Corners are tested before the interior, so a touch near a corner resizes even though it
        // is also inside the frame; when the frame is smaller than twice handleRadius, the
        // top-left corner wins where hit areas overlap.
        if (near(x, y, cropRect.left, cropRect.top)) {
            return HANDLE_LEFT_TOP;
        } else if (near(x, y, cropRect.right, cropRect.top)) {
            return HANDLE_RIGHT_TOP;
        } else if (near(x, y, cropRect.left, cropRect.bottom)) {
            return HANDLE_LEFT_BOTTOM;
        } else if (near(x, y, cropRect.right, cropRect.bottom)) {
            return HANDLE_RIGHT_BOTTOM;
        } else if (cropRect.contains(x, y)) {
            return HANDLE_MOVE;
        }
        return HANDLE_NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        // The hit area is a square with side 2 × handleRadius centred on the corner.
        return Math.abs(x - px) <= handleRadius && Math.abs(y - py) <= handleRadius;
    }

    private void moveHandle(float dx, float dy) {
        if (handle == HANDLE_MOVE) {
            // Moving clamps dx and dy so the frame stays inside the image: with frame left 50,
            // image left 10 and dx -60, dx becomes -40.
            dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        // Resizing works on a copy so a rejected step leaves cropRect unchanged.
        RectF rect = new RectF(cropRect);
        boolean left = handle == HANDLE_LEFT_TOP || handle == HANDLE_LEFT_BOTTOM;
        boolean top = handle == HANDLE_LEFT_TOP || handle == HANDLE_RIGHT_TOP;
        if (left) {
            rect.left += dx;
        } else {
            rect.right += dx;
        }
        if (fixedAspectRatio) {
            // With a fixed ratio only dx counts: the height follows the new width and is anchored
            // at the edge opposite the dragged corner; for example, ratio 4:3 and width 200 give
            // height 150.
            float height = rect.width() * aspectRatioY / aspectRatioX;
            if (top) {
                rect.top = rect.bottom - height;
            } else {
                rect.bottom = rect.top + height;
            }
        } else if (top) {
            rect.top += dy;
        } else {
            rect.bottom += dy;
        }
        // A step that would make the frame smaller than minCropSize or push it outside the image
        // is dropped whole rather than clamped, so a fast drag can stop short of the edge.
        if (rect.width() >= minCropSize && rect.height() >= minCropSize && imageRect.contains(rect)) {
            cropRect.set(rect);
        }
    }

    /**
     * @return 裁剪框内的图片(原图分辨率); 没有图片时为 null
     */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable provides a source bitmap to cut from.
        if (!(drawable instanceof BitmapDrawable) || cropRect.isEmpty()) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF rect = new RectF(cropRect);
        // Padding is removed first because the image matrix works in content coordinates, the
        // reverse of updateImageRect.
        rect.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(rect);
        // Rounding and clamping keep the region inside the bitmap; continuing the 1000×500 example
        // at scale 0.5, a frame at view (110,135)-(310,335) with padding 10 maps to bitmap
        // (200,0)-(600,400).
        int x = Math.max(0, Math.round(rect.left));
        int y = Math.max(0, Math.round(rect.top));
        int width = Math.min(source.getWidth() - x, Math.round(rect.width()));
        int height = Math.min(source.getHeight() - y, Math.round(rect.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, x, y, width, height);
    }
}
