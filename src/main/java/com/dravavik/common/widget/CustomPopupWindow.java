/*
 * Popup that shows a vertical list of options. The Builder collects an adapter, a click listener,
 * a width mode and a scroll flag, and create() builds a RecyclerView from them and sets it as the
 * popup content. The window itself always has a white background, takes focus and is dismissed by
 * touches outside it.
 */
package com.dravavik.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * <p>
 * <b>CustomPopupWindow.java</b> - 显示一个选项列表的弹窗, 由 {@link Builder} 创建.
 * </p>
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(Context context) {
        super(context);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 弹窗构建器
     */
    public static class Builder {

        private final Context context;
        private BaseQuickAdapter adapter;
        private BaseQuickAdapter.OnItemClickListener itemClickListener;
        private boolean widthFull;
        /**
         * Scrolling is on unless the caller turns it off.
         */
        private boolean scrollEnable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param adapter 选项列表的适配器
         */
        public Builder setBaseQuickAdapter(BaseQuickAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * @param listener 选项点击监听
         */
        public Builder setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        /**
         * @param widthFull 宽度铺满屏幕
         */
        public Builder setWidthFull(boolean widthFull) {
            this.widthFull = widthFull;
            return this;
        }

        /**
         * @param scrollEnable 列表可否滚动
         */
        public Builder setScrollEnable(boolean scrollEnable) {
            this.scrollEnable = scrollEnable;
            return this;
        }

        public CustomPopupWindow create() {
            CustomPopupWindow window = new CustomPopupWindow(context);
            RecyclerView recyclerView = new RecyclerView(context);
            // Copied to a final local so the anonymous layout manager keeps the value from
            // create() time; changing the builder later does not affect a window already created.
            final boolean canScroll = scrollEnable;
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    // When scrolling is disabled, this override reports that the list cannot
                    // scroll vertically, whatever its content size.
                    return canScroll && super.canScrollVertically();
                }
            });
            // Nested scrolling is switched by the same flag as the layout manager.
            recyclerView.setNestedScrollingEnabled(scrollEnable);
            if (adapter != null) {
                // The listener is installed on the adapter itself; with no adapter the list stays
                // empty and the listener is never used.
                adapter.setOnItemClickListener(itemClickListener);
                recyclerView.setAdapter(adapter);
            }
            window.setContentView(recyclerView);
            // Width fills the parent when widthFull is set and otherwise wraps the list; height
            // always wraps content.
            window.setWidth(widthFull ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            return window;
        }
    }
}
