/*
 * Pull-to-refresh and pull-to-load-more container driven by one status value and one vertical
 * offset. Once a drag passes the touch slop at the content's top or bottom, touch handling moves
 * status from idle to a pulling state and turns the drag distance into offset at half rate. On
 * release it either starts refreshing or loading through setRefreshing or setLoadingMore, or snaps
 * back to 0. onLayout places the header above and the footer below the content, all shifted by
 * offset, so changing offset and requesting layout is the only movement. Callers end a busy state
 * by calling the same setter with false.
 */
package com.dravavik.common.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lorvavio.backstage.R;

/**
 * <p>
 * <b>SwipeToLoadLayout.java</b> - 下拉刷新, 上拉加载更多.
 * 子视图: 头部 (R.id.swipe_refresh_header), 内容 (R.id.swipe_target), 尾部 (R.id.swipe_load_more_footer).
 * 内容铺满本布局; 下拉时内容下移露出头部, 上拉时内容上移露出尾部, 拉过触发距离后松手即开始刷新/加载.
 * </p>
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * Only one status holds at a time, so a refresh and a load-more can never be active together.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PULLING_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_PULLING_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    /**
     * 拖动阻尼
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * 默认触发距离(dp)
     */
    private static final int DEFAULT_TRIGGER_DP = 64;

    private View headerView;
    private View targetView;
    private View footerView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    private int status = STATUS_IDLE;
    /**
     * 内容的纵向偏移: 正值下移(刷新), 负值上移(加载更多)
     */
    private int offset;
    /**
     * Y of the last ACTION_DOWN; every move measures dy from this point, not from the previous
     * move.
     */
    private float downY;
    private final int touchSlop;
    /**
     * The smallest pull in pixels that can trigger an action; for example, 128 px at density 2.
     */
    private final int defaultTrigger;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, density 1.5
        // gives 96.5, which becomes 96.
        defaultTrigger = (int) (DEFAULT_TRIGGER_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.swipe_refresh_header);
        targetView = findViewById(R.id.swipe_target);
        footerView = findViewById(R.id.swipe_load_more_footer);
        // Without the id, the first child is taken as the content; the header and footer stay null
        // unless they carry their own ids.
        if (targetView == null && getChildCount() > 0) {
            targetView = getChildAt(0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * 开始(并回调 onRefresh)或结束刷新
     *
     * @param refreshing 是否刷新
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Ignored while either operation is busy or refresh is off, so onRefresh fires at most
            // once per start.
            if (!refreshEnabled || status == STATUS_REFRESHING || status == STATUS_LOADING_MORE) {
                return;
            }
            status = STATUS_REFRESHING;
            // The content rests exactly one header height down, so the header is fully shown; with
            // no header the offset stays at 0.
            moveTo(headerView == null ? 0 : headerView.getMeasuredHeight());
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (status == STATUS_REFRESHING || status == STATUS_PULLING_REFRESH) {
            status = STATUS_IDLE;
            moveTo(0);
        }
    }

    /**
     * 开始(并回调 onLoadMore)或结束加载更多
     *
     * @param loadingMore 是否加载更多
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!loadMoreEnabled || status == STATUS_LOADING_MORE || status == STATUS_REFRESHING) {
                return;
            }
            status = STATUS_LOADING_MORE;
            // The negative footer height lifts the content by exactly the footer's height, so the
            // footer shows below it.
            moveTo(footerView == null ? 0 : -footerView.getMeasuredHeight());
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (status == STATUS_LOADING_MORE || status == STATUS_PULLING_LOAD_MORE) {
            status = STATUS_IDLE;
            moveTo(0);
        }
    }

    private void moveTo(int newOffset) {
        // Equal offsets are skipped, so move events that do not change the int offset cause no
        // layout pass.
        if (offset != newOffset) {
            offset = newOffset;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            // The content is forced to exactly the size inside the padding, so it fills the layout
            // whatever its own params say.
            targetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            // The header and footer keep their own measured sizes; their heights set the resting
            // offsets and the trigger thresholds.
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        if (footerView != null) {
            measureChildWithMargins(footerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // offset moves everything together; for example, offset 100 puts the content top at
        // paddingTop + 100 and the header's bottom on the same line.
        int top = getPaddingTop() + offset;
        if (targetView != null) {
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), top + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            // The footer starts where the content ends; with no content, it starts at the shifted
            // top.
            int bottom = top + (targetView == null ? 0 : targetView.getMeasuredHeight());
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(),
                    bottom + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only once a pull has begun, which takes the rest of the gesture from
                // the child; until then the child keeps it.
                return startPulling(event.getY() - downY);
            default:
                return false;
        }
    }

    private boolean startPulling(float dy) {
        // When already pulling, with no content, or still within the slop, no new decision is
        // made, but an active pull stays intercepted.
        if (status != STATUS_IDLE || targetView == null || Math.abs(dy) <= touchSlop) {
            return status == STATUS_PULLING_REFRESH || status == STATUS_PULLING_LOAD_MORE;
        }
        // canScrollVertically(-1) being false means the content is at its top, so a downward drag
        // becomes a refresh pull; the load-more case needs the content to be at its bottom.
        if (dy > 0 && refreshEnabled && !targetView.canScrollVertically(-1)) {
            status = STATUS_PULLING_REFRESH;
        } else if (dy < 0 && loadMoreEnabled && !targetView.canScrollVertically(1)) {
            status = STATUS_PULLING_LOAD_MORE;
        }
        // If neither case fits, for example an upward drag with load-more off, status stays idle
        // and nothing is intercepted.
        return status != STATUS_IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Returning true on the down event keeps the rest of the gesture coming here when
                // no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (status == STATUS_IDLE) {
                    // Moves can reach here without earlier interception when no child took the
                    // down event, so the pull decision is also made here.
                    startPulling(dy);
                }
                if (status == STATUS_PULLING_REFRESH) {
                    // Drag at half rate: for example, a 300 px pull moves the content 150 px. The
                    // value is clamped at 0, so dragging back past the start cannot reveal the
                    // footer.
                    moveTo((int) Math.max(0, dy * DRAG_RATE));
                } else if (status == STATUS_PULLING_LOAD_MORE) {
                    moveTo((int) Math.min(0, dy * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void release() {
        if (status == STATUS_PULLING_REFRESH) {
            status = STATUS_IDLE;
            // Status returns to idle first, so a short pull ends idle at offset 0 and a long one
            // enters refreshing through setRefreshing. For example, with a 40 px header at density
            // 2 the threshold is max(128, 40) = 128: a 300 px drag (offset 150) refreshes, and a
            // 200 px drag (offset 100) snaps back.
            if (offset >= trigger(headerView)) {
                setRefreshing(true);
            } else {
                moveTo(0);
            }
        } else if (status == STATUS_PULLING_LOAD_MORE) {
            status = STATUS_IDLE;
            // Negating offset turns the negative load-more offset into a positive distance for the
            // same comparison.
            if (-offset >= trigger(footerView)) {
                setLoadingMore(true);
            } else {
                moveTo(0);
            }
        }
    }

    private int trigger(View view) {
        // The threshold is the larger of the default distance and the view's height, so a header
        // or footer taller than the default must be pulled fully into view.
        return Math.max(defaultTrigger, view == null ? 0 : view.getMeasuredHeight());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children must carry margin params, because the header and footer are measured with
        // margins.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
