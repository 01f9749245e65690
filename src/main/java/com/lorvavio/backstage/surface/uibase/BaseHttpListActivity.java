package com.lorvavio.backstage.surface.uibase;

import android.widget.BaseAdapter;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.OnStopLoadListener;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of list screens that load their rows page by page. The subclass asks the server for a page
 * in getListAsync(page), with itself as the listener; the body of the answer goes through
 * parseArray, and setList shows the rows loaded so far. The first page replaces the rows, each
 * next page is appended, and an empty page ends load-more until the next refresh.
 *
 * @param <T>  the row type
 * @param <BA> the adapter of the list
 */
public abstract class BaseHttpListActivity<T, BA extends BaseAdapter> extends AbstractActivity
        implements HttpManager.OnResponseListener, XListView.IXListViewListener, OnStopLoadListener,
        HttpListPages.Loader<T> {

    /** Number of the first page, as the server counts (cpage). */
    public static final int FIRST_PAGE = 1;

    protected XListView baseListView;
    protected BA adapter;
    /** The rows loaded so far. */
    protected List<T> list;
    /** The page being loaded, or the last page loaded. */
    protected int currentPage = FIRST_PAGE;
    /** The body of the last answer. */
    protected String originJson;

    private boolean isLoading = false;
    private boolean isHaveMore = true;

    /** Shows the rows; usually through setList(AdapterCallback). */
    public abstract void setList(List<T> list);

    /** Asks the server for the given page; the answer comes to onResponse. */
    public abstract void getListAsync(int page);

    /** Reads the rows out of a JSON array. */
    public abstract List<T> parseArray(String json);

    @Override
    public void initView() {
        super.initView();
        if (baseListView == null && findViewById(R.id.lvBaseList) instanceof XListView) {
            baseListView = findViewById(R.id.lvBaseList);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (baseListView != null) {
            baseListView.setXListViewListener(this);
        }
    }

    /** Creates the adapter on first use and sets it on the list, then refreshes it. */
    public void setList(AdapterCallback<BA> callback) {
        if (adapter == null) {
            adapter = callback.createAdapter();
            if (baseListView != null && adapter != null) {
                baseListView.setAdapter(adapter);
            }
        }
        callback.refreshAdapter();
    }

    @Override
    public void onRefresh() {
        loadData(FIRST_PAGE);
    }

    @Override
    public void onLoadMore() {
        if (!isHaveMore) {
            onStopLoadMore(false);
            return;
        }
        loadData(currentPage + 1);
    }

    private void loadData(int page) {
        if (isLoading && page > FIRST_PAGE) {
            return;
        }
        isLoading = true;
        if (page <= FIRST_PAGE) {
            isHaveMore = true;
        }
        currentPage = page;
        getListAsync(page);
    }

    /**
     * Takes the rows out of the answer: the body itself when it is an array, else its "data",
     * "list" or "result" member; no rows when it has none.
     */
    @Override
    public void onResponse(int requestCode, final String resultJson, final Exception e) {
        if (currentPage == FIRST_PAGE && HttpListPages.pageOf(resultJson) > FIRST_PAGE) {
            return; // the answer to a next page asked for before the refresh
        }
        originJson = resultJson;
        runThread("BaseHttpListActivity.onResponse", () -> HttpListPages.deliver(this, resultJson, e));
    }

    /**
     * Shows the rows of the page being loaded: page 1 replaces, later pages are appended. The
     * loading view is hidden when a load ends either way.
     */
    public void onLoadSucceed(final List<T> newList) {
        final int page = currentPage;
        runUiThread(() -> {
            if (currentPage != page) {
                return; // a refresh or another page was asked for meanwhile
            }
            List<T> rows = new ArrayList<>();
            if (page > FIRST_PAGE && list != null) {
                rows.addAll(list);
            }
            if (newList != null) {
                rows.addAll(newList);
            }
            isHaveMore = newList != null && !newList.isEmpty();
            if (!isHaveMore && page > FIRST_PAGE) {
                currentPage = page - 1;
            }
            list = rows;
            isLoading = false;
            hideLoadingView();
            if (page <= FIRST_PAGE) {
                onStopRefresh();
            }
            onStopLoadMore(isHaveMore);
            setList(list);
        });
    }

    public void onLoadFailed(Exception e) {
        final int page = currentPage;
        runUiThread(() -> {
            if (currentPage != page) {
                return; // a refresh or another page was asked for meanwhile
            }
            isLoading = false;
            hideLoadingView();
            if (page > FIRST_PAGE) {
                currentPage = page - 1;
            }
            onStopRefresh();
            onStopLoadMore(isHaveMore);
            showShortToast(R.string.get_failed);
        });
    }

    @Override
    public void onStopRefresh() {
        if (baseListView != null) {
            baseListView.stopRefresh();
        }
    }

    @Override
    public void onStopLoadMore(boolean isHaveMore) {
        if (baseListView != null) {
            baseListView.stopLoadMore(isHaveMore);
        }
    }

    /** Rows per page kept in a cache, for screens that cache their rows. */
    public int getCachePageSize() {
        return 10;
    }
}
