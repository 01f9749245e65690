/*
 * ViewPager whose swipe paging can be switched off. When scrollEnable is false, the pager neither
 * intercepts nor handles touches, so child views still receive them, and changing pages from code
 * still works.
 */
package com.dravavik.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>
 * <b>CustomViewPager.java</b> - 可禁止左右滑动翻页的 ViewPager.
 * </p>
 */
public class CustomViewPager extends ViewPager {

    private boolean scrollEnable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scrollEnable 是否可以滑动翻页
     */
    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super means the pager never starts a drag and the
        // touches go on to the children.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onTouchEvent(ev);
    }
}
