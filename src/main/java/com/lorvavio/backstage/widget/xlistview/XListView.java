/*
 * Adds two rows owned by the list: a header whose text follows the pull gesture and a footer whose
 * text shows the load-more state. onTouchEvent sums downward finger movement while the top is in
 * view, and calls startRefresh when the finger lifts past PULL_TO_REFRESH. Scrolling to the end
 * and tapping the footer both call startLoadMore. The flags refreshing, loading and haveMore keep
 * the two requests apart until the listener's owner ends them with stopRefresh or stopLoadMore.
 */
package com.lorvavio.backstage.widget.xlistview;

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
 * A ListView with pull-down refresh (a header row) and load-more (a footer row that loads the
 * next page when tapped or when the user scrolls to the end).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user asks for the first page again or for the next page. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Raw pixels of downward movement, summed over one gesture, that must be exceeded before
     * lifting the finger refreshes.
     */
    private static final float PULL_TO_REFRESH = 60;

    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private TextView headerText;
    private TextView footerText;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean haveMore = true;
    /**
     * -1 means no gesture has started, so a MOVE without a prior DOWN counts no distance.
     */
    private float lastY = -1;
    private float pulled = 0;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 12 dp converted to pixels, used as the padding of both rows.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(pad, pad, pad, pad);
        headerText.setVisibility(View.GONE);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added as not selectable, so tapping the header is not an item click. It stays GONE until
        // a pull or a refresh shows it.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(pad, pad, pad, pad);
        // A tap on the footer asks for the next page, under the same guard as scrolling to the
        // end.
        footerText.setOnClickListener(v -> startLoadMore());
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        updateFooter();

        // The list must stay its own scroll listener to notice the end of the list. Outside
        // listeners go through the override below and are forwarded.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener instead of replacing the list's own.
        scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // A refresh in progress keeps its header visible until stopRefresh hides it.
        if (!enable && !refreshing) {
            headerText.setVisibility(View.GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    /** Starts a refresh as if the user had pulled the list down. */
    public void onRefresh() {
        startRefresh();
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    /** Stops loading; with isHaveMore false the footer says there is nothing more to load. */
    public void stopLoadMore(boolean isHaveMore) {
        haveMore = isHaveMore;
        stopLoadMore();
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // A new first page means more pages may follow, so the footer offers loading again.
        haveMore = true;
        headerText.setText("正在刷新...");
        headerText.setVisibility(View.VISIBLE);
        updateFooter();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // No load starts while one is already running or a refresh is, after stopLoadMore(false),
        // or while loading is disabled.
        if (!pullLoadEnable || !haveMore || loading || refreshing) {
            return;
        }
        loading = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void updateFooter() {
        footerText.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
        footerText.setText(loading ? "正在加载..." : haveMore ? "点击加载更多" : "没有更多了");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the raw Y change since the last event. A pull from 100 to 130 gives pulled
                // 30 and the pull prompt. Going on to 170 gives 70, which is above 60, and shows
                // the release prompt; lifting then refreshes.
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
                    // Moving up subtracts, but never below 0, so a pull can be taken back before
                    // release.
                    pulled = Math.max(0, pulled + dy);
                    if (pulled > 0) {
                        headerText.setText(pulled > PULL_TO_REFRESH ? "松开刷新" : "下拉刷新");
                        headerText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Every action other than DOWN and MOVE, such as UP or CANCEL, ends the gesture here.
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && pulled > PULL_TO_REFRESH) {
                    startRefresh();
                } else if (!refreshing) {
                    headerText.setVisibility(View.GONE);
                }
                pulled = 0;
                break;
        }
        // The event always reaches ListView, so the list scrolls as usual during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() includes the header and the footer. With 20 rows the count is 22, so this
        // fires when scrolling stops with position 21, the footer, in view.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
