/*
 * Behaves as a plain RecyclerView: only the code and layout constructors are added, so any
 * dragging is attached to it from outside.
 */
package com.lorvavio.backstage.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The RecyclerView of the picture grids, whose items are dragged to reorder them. */
public class SwipeRecyclerView extends RecyclerView {

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
