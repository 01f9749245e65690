/*
 * Item decoration for a linear list that leaves a gap after each item and paints it in one solid
 * colour. getItemOffsets reserves the space below or to the right of each child. onDraw fills that
 * same band, so both depend on the same dividerHeight and orientation. The Context argument is not
 * used by the constructor.
 */
package com.dravavik.common.swipetoloadlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>
 * <b>RecyclerViewDivider.java</b> - 列表分割线: 给定方向, 粗细(px)与颜色.
 * </p>
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerHeight;
    private final Paint paint;

    /**
     * @param context       上下文
     * @param orientation   {@link LinearLayoutManager#VERTICAL} 或 {@link LinearLayoutManager#HORIZONTAL}
     * @param dividerHeight 分割线粗细(px)
     * @param dividerColor  分割线颜色
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Any other orientation is rejected at once, because both the offsets and the drawing only
        // handle the two linear directions.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge (vertical) or the right edge (horizontal) gets space, so the
            // last item also has a gap after it.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The margin is read so that the band starts just past the child's own margin rather
            // than overlapping it.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // For example, a child bottom of 200, a bottom margin of 8 and a height of 2 give
                // a band from 208 to 210, spanning the parent's width inside its left and right
                // padding.
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerHeight, paint);
            } else {
                // Horizontal form of the same rule: the band starts at the child's right edge plus
                // its margin and spans the parent's height inside its top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, parent.getPaddingTop(), left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
