/*
 * Enables overscroll for any content size and raises the vertical overscroll limit during touch
 * drags, so a finger can pull the content past either end.
 */
package com.lorvavio.backstage.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that bounces back when pulled past its ends. */
public class ReboundScrollView extends ScrollView {

    public ReboundScrollView(Context context) {
        super(context);
        init();
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // ALWAYS allows overscroll even when the content fits without scrolling.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // 60dp in pixels, for example 120 on a density-2 screen. It replaces the limit only for
        // touch drags; flings keep the limit ScrollView passed in.
        int rebound = (int) (60 * getResources().getDisplayMetrics().density);
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, isTouchEvent ? rebound : maxOverScrollY, isTouchEvent);
    }
}
