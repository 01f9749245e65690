/*
 * Gives every cell the same gap on all four sides.
 */
package com.lorvavio.backstage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves a thin gap around the cells of a grid. */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public DividerGridItemDecoration(Context context) {
        // Gives 2dp, never below 1px: density 3 gives 6, while density 0.4 gives 0.8, which
        // truncates to 0 and is raised to 1. Neighbours each add their own gap, so cells sit twice
        // space apart.
        space = Math.max(1, (int) (2 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
