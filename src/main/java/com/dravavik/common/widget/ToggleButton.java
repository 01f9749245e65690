/*
 * Custom-drawn on/off switch: a rounded track with a white thumb at the left when off and at the
 * right when on. The view registers itself as its own click listener, so a click flips the state,
 * redraws and notifies the listener, while setChecked changes the state and redraws without
 * notifying.
 */
package com.dravavik.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>
 * <b>ToggleButton.java</b> - 开关按钮: 点击切换开/关, 并回调监听.
 * </p>
 */
public class ToggleButton extends View implements View.OnClickListener {

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#DADBDA");

    private boolean checked;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because the view registers itself here, a later setOnClickListener call by a caller
        // replaces the toggle behaviour.
        setOnClickListener(this);
    }

    /**
     * 开关状态变化监听
     */
    public interface OnCheckedChangeListener {
        /**
         * @param toggleButton 开关
         * @param checked      是否打开
         */
        void onCheckedChanged(ToggleButton toggleButton, boolean checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置开关状态(不回调监听)
     *
     * @param checked 是否打开
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        // invalidate is enough because only the drawing depends on checked, not the size.
        invalidate();
    }

    @Override
    public void onClick(View v) {
        checked = !checked;
        invalidate();
        if (listener != null) {
            // The listener is called after the state has flipped and receives the new value.
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50×30 dp, for example 150×90 px at density 3; resolveSize lets an
        // EXACTLY spec, or a smaller AT_MOST spec, override it.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Corners use half the height as their radius, so the track has fully round ends.
        float radius = height / 2f;
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb is inset by 8% of the height: at 90 px the radius is 45 and the thumb radius
        // is 45 - 7.2 = 37.8.
        float inset = height * 0.08f;
        // The thumb centre sits one radius from the left or right edge, so it is concentric with
        // the round end of the track.
        float cx = checked ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
