/*
 * RecyclerView decoration that adds a fixed pixel gap below every item from adapter position
 * skipCount onward, and optionally above the first such item. RecyclerView calls getItemOffsets
 * for each child during layout.
 */
package com.dravavik.common.utility;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>
 * <b>SpaceItemDecoration.java</b> - 列表项之间的间距.
 * </p>
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;
    private final int skipCount;

    /**
     * @param space     间距(px)
     * @param skipCount 开头不加间距的项数(如头部)
     */
    public SpaceItemDecoration(int space, int skipCount) {
        this(space, false, skipCount);
    }

    /**
     * @param space       间距(px)
     * @param includeEdge 第一项上方也留间距
     * @param skipCount   开头不加间距的项数(如头部)
     */
    public SpaceItemDecoration(int space, boolean includeEdge, int skipCount) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.skipCount = skipCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A view that is being removed can report NO_POSITION (-1), which is below any
        // non-negative skipCount, so it gets no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position < skipCount) {
            return;
        }
        // Example: space 10, skipCount 1, includeEdge true: position 0 gets nothing, position 1
        // gets top 10 and bottom 10, and later positions get only bottom 10.
        if (includeEdge && position == skipCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
