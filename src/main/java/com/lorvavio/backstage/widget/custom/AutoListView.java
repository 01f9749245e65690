/*
 * Adds a text header for pull-to-refresh and a text footer for load-more to a ListView, driven by
 * three flags: refreshing, loading and loadFull. Touch moves at the top of the list grow a pull
 * distance, and releasing past the threshold calls onRefresh; refreshing stays set until
 * onRefreshComplete. The list listens to its own scrolling and calls onLoad when it rests with the
 * footer in view; loading stays set until onLoadComplete.
 */
package com.lorvavio.backstage.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-on-scroll. After each answer the screen calls
 * setResultSize(pageSize, shown, total): load-more stays on while fewer than total rows are shown.
 * A screen that sets its own OnScrollListener passes scrollState, firstVisibleItem and
 * totalItemCount on and calls ifNeedLoad itself.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * In raw screen pixels, not dp, since pulled adds up raw Y changes.
     */
    private static final float PULL_TO_REFRESH = 60;

    /**
     * Set by this view's own scroll listener; onTouchEvent reads firstVisibleItem, so a screen
     * that replaces the listener has to keep these current.
     */
    public int firstVisibleItem;
    public int scrollState;
    public int totalItemCount;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private TextView headerText;
    private TextView footerText;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean loadFull = false;
    /**
     * -1 marks no gesture in progress, so the first move after it counts as no distance.
     */
    private float lastY = -1;
    private float pulled = 0;

    public AutoListView(Context context) {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(pad, pad, pad, pad);
        headerText.setVisibility(View.GONE);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Header and footer are not selectable and count as list positions, so the header is
        // position 0 and the footer the last.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(pad, pad, pad, pad);
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
    }

    public void onLoadComplete() {
        // Only the flag is cleared; the footer keeps "正在加载..." until the next setResultSize call.
        loading = false;
    }

    /** With no rows, the footer shows emptyText; otherwise as setResultSize2. */
    public void setResultSize(int pageSize, int resultSize, int totalSize, String emptyText) {
        setResultSize2(pageSize, resultSize, totalSize);
        // For no rows, setResultSize2 has hidden the footer; here it shows emptyText instead,
        // unless that is null or empty.
        if (resultSize == 0) {
            footerText.setText(emptyText);
            footerText.setVisibility(emptyText == null || emptyText.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void setResultSize(int pageSize, int resultSize, int totalSize) {
        setResultSize(pageSize, resultSize, totalSize, "暂无数据");
    }

    /** resultSize rows are shown out of totalSize; load-more ends when all are shown. */
    public void setResultSize2(int pageSize, int resultSize, int totalSize) {
        // Showing 40 of 45 leaves load-more on with "上拉加载更多"; showing 45 of 45, or 0 rows, turns
        // it off.
        loadFull = resultSize == 0 || resultSize >= totalSize;
        if (resultSize == 0) {
            footerText.setVisibility(View.GONE);
        } else {
            footerText.setText(loadFull ? "已加载全部" : "上拉加载更多");
            footerText.setVisibility(View.VISIBLE);
        }
    }

    /** Loads the next page when the list came to rest at its end and more rows are to come. */
    public void ifNeedLoad(AbsListView view, int scrollState) {
        if (onLoadListener == null || loading || loadFull || refreshing
                || scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() < view.getCount() - 1) {
            return;
        }
        // Set before onLoad, so a second idle scroll during the load cannot start another one.
        loading = true;
        footerText.setText("正在加载...");
        footerText.setVisibility(View.VISIBLE);
        onLoadListener.onLoad();
    }

    private void startRefresh() {
        refreshing = true;
        headerText.setText("正在刷新...");
        headerText.setVisibility(View.VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The pull grows only at the top, with the header in view, and never during a
                // refresh.
                if (!refreshing && firstVisibleItem == 0) {
                    // Clamped at 0, so pushing up shrinks the pull but never below nothing; down
                    // 80 then up 30 leaves 50, still showing "下拉刷新".
                    pulled = Math.max(0, pulled + dy);
                    if (pulled > 0) {
                        headerText.setText(pulled > PULL_TO_REFRESH ? "松开刷新" : "下拉刷新");
                        headerText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Up, cancel and any other action end the gesture: a pull over 60 starts a refresh,
            // otherwise the header hides again.
            default:
                lastY = -1;
                if (!refreshing && pulled > PULL_TO_REFRESH) {
                    startRefresh();
                } else if (!refreshing) {
                    headerText.setVisibility(View.GONE);
                }
                pulled = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // Every scroll state change checks for load-more, but only SCROLL_STATE_IDLE can start it.
        ifNeedLoad(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;
    }
}
