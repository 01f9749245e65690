/*
 * Loads a list for a fragment one page at a time and keeps the first rows in a small cache.
 * onRefresh and onLoadMore go through loadData, which sets pageNum and calls the subclass's
 * getListAsync. The answer comes back to onResponse, is parsed off the UI thread by
 * HttpListPages.deliver, and ends in onLoadSucceed or onLoadFailed. Both of these run on the UI
 * thread, and both check that pageNum has not moved since the answer came in. The first page is
 * also written to SharedPreferences, and it is read back before the first refresh when no rows are
 * held yet.
 */
package com.lorvavio.backstage.surface.uibase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.callback.OnStopLoadListener;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment form of BaseHttpListActivity: pages come through getListAsync(page) and parseArray;
 * the first page replaces the rows, each next page is appended, an empty page ends load-more.
 * With initCache, the rows of the first page are kept and shown while the next refresh runs.
 *
 * @param <T>  the row type
 * @param <BA> the adapter of the list
 */
public abstract class BaseHttpListFragment<T, BA extends BaseAdapter> extends AbstractFragment
        implements HttpManager.OnResponseListener, XListView.IXListViewListener, OnStopLoadListener,
        HttpListPages.Loader<T> {

    public static final int FIRST_PAGE = 1;
    private static final String CACHE_NAME = "uibase_list_cache";

    protected XListView lvBaseList;
    /** Shown by subclasses when there are no rows, when the layout has one (R.id.nodata). */
    protected View nodata;
    protected BA adapter;
    protected List<T> list;
    /** The page being loaded, or the last page loaded. */
    protected int pageNum = FIRST_PAGE;

    private boolean isLoading = false;
    private boolean isHaveMore = true;
    private CacheCallback<T> cacheCallback;

    public abstract void setList(List<T> list);

    public abstract void getListAsync(int page);

    public abstract List<T> parseArray(String json);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses with their own layout call the four-argument form with that layout, which
        // must hold the ids used in initView.
        return onCreateView(inflater, container, savedInstanceState, R.layout.uibase_http_list_fragment);
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                             int layoutResID) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(layoutResID);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // If the id is missing or is not an XListView, lvBaseList stays null, and setList,
        // onStopRefresh and onStopLoadMore then skip the list view.
        if (findViewById(R.id.lvBaseList) instanceof XListView) {
            lvBaseList = findViewById(R.id.lvBaseList);
        }
        nodata = findViewById(R.id.nodata);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (lvBaseList != null) {
            lvBaseList.setXListViewListener(this);
        }
    }

    /** Keeps the rows of the first page under callback's group, and shows them on refresh. */
    public void initCache(CacheCallback<T> callback) {
        cacheCallback = callback;
    }

    public void setList(AdapterCallback<BA> callback) {
        if (adapter == null) {
            adapter = callback.createAdapter();
            if (lvBaseList != null && adapter != null) {
                lvBaseList.setAdapter(adapter);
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
        loadData(pageNum + 1);
    }

    private void loadData(int page) {
        // A load-more is ignored while another load runs, but a refresh always goes through and
        // moves pageNum back to 1.
        if (isLoading && page > FIRST_PAGE) {
            return;
        }
        isLoading = true;
        if (page <= FIRST_PAGE) {
            isHaveMore = true;
        }
        pageNum = page;
        // Cached rows are shown only when nothing is loaded yet, so a refresh never overwrites
        // rows already on screen with older cached ones.
        if (page <= FIRST_PAGE && list == null && cacheCallback != null) {
            List<T> cached = readCache();
            if (cached != null && !cached.isEmpty()) {
                list = cached;
                setList(list);
            }
        }
        getListAsync(page);
    }

    @Override
    public void onResponse(int requestCode, final String resultJson, final Exception e) {
        // An answer that carries a cpage above 1 while pageNum is 1 belongs to a load-more that
        // started before the refresh, so it is dropped.
        if (pageNum == FIRST_PAGE && HttpListPages.pageOf(resultJson) > FIRST_PAGE) {
            return; // the answer to a next page asked for before the refresh
        }
        runThread("BaseHttpListFragment.onResponse", () -> HttpListPages.deliver(this, resultJson, e));
    }

    public void onLoadSucceed(final List<T> newList) {
        final int page = pageNum;
        runUiThread(() -> {
            // pageNum is captured when the answer arrives and checked again on the UI thread, so a
            // refresh or page change in between discards these rows.
            if (pageNum != page) {
                return; // a refresh or another page was asked for meanwhile
            }
            List<T> rows = new ArrayList<>();
            if (page > FIRST_PAGE && list != null) {
                rows.addAll(list);
            }
            if (newList != null) {
                rows.addAll(newList);
            }
            // An empty page ends load-more until the next refresh. On a later page pageNum steps
            // back: an empty page 3 leaves pageNum at 2.
            isHaveMore = newList != null && !newList.isEmpty();
            if (!isHaveMore && page > FIRST_PAGE) {
                pageNum = page - 1;
            }
            list = rows;
            isLoading = false;
            hideLoadingView();
            if (page <= FIRST_PAGE) {
                onStopRefresh();
                // Only page 1 is cached, so the cache always holds the head of the list and never
                // appended pages.
                saveCache(rows);
            }
            onStopLoadMore(isHaveMore);
            setList(list);
        });
    }

    public void onLoadFailed(Exception e) {
        final int page = pageNum;
        runUiThread(() -> {
            if (pageNum != page) {
                return; // a refresh or another page was asked for meanwhile
            }
            isLoading = false;
            hideLoadingView();
            // A failed later page steps back so that the next load-more asks for the same page
            // again: a failure on page 3 leaves pageNum 2, and the next onLoadMore requests 3.
            if (page > FIRST_PAGE) {
                pageNum = page - 1;
            }
            onStopRefresh();
            onStopLoadMore(isHaveMore);
            showShortToast(R.string.get_failed);
        });
    }

    @Override
    public void onStopRefresh() {
        if (lvBaseList != null) {
            lvBaseList.stopRefresh();
        }
    }

    @Override
    public void onStopLoadMore(boolean isHaveMore) {
        if (lvBaseList != null) {
            lvBaseList.stopLoadMore(isHaveMore);
        }
    }

    public int getCachePageSize() {
        return 10;
    }

    private SharedPreferences cache() {
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Rows are keyed by the callback's cache group. A stored value that no longer parses gives
     * null, so no cached rows are shown.
     */
    private List<T> readCache() {
        String json = cache().getString(cacheCallback.getCacheGroup(), null);
        try {
            return json == null ? null : JSON.parseArray(json, cacheCallback.getCacheClass());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void saveCache(List<T> rows) {
        if (cacheCallback == null || context == null) {
            return;
        }
        // At most getCachePageSize rows are stored: a page of 30 rows keeps its first 10.
        List<T> kept = rows.size() > getCachePageSize() ? rows.subList(0, getCachePageSize()) : rows;
        cache().edit().putString(cacheCallback.getCacheGroup(), JSON.toJSONString(kept)).apply();
    }
}
