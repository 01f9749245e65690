/*
 * Scrolls its tab row like any HorizontalScrollView. setParam stores the activity, screen width,
 * tab row and surrounding layout, and it turns the scroll bar off.
 */
package com.lorvavio.backstage.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * The scrolling row of column tabs at the top of the order and article screens. setParam hands it
 * the row of tabs and the layout around it.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    /**
     * These four stay null or 0 until setParam is called.
     */
    private Activity activity;
    private int screenWidth;
    private View content;
    private View columnLayout;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** content is the row of tabs inside, columnLayout the layout holding this view. */
    public void setParam(Activity activity, int screenWidth, View content, View columnLayout) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.content = content;
        this.columnLayout = columnLayout;
        // Done in setParam rather than in the constructors, so the bar shows until setParam runs.
        setHorizontalScrollBarEnabled(false);
    }
}
