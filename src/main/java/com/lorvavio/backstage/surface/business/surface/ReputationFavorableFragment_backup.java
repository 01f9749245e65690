/*
 * Shows a paged list of Favorable items with pull-to-refresh, for one category and favorable type,
 * using a SwipeRefreshLayout and a scroll listener for paging. Here page alone tracks the request.
 * loadData and each onResume fetch page 1, and a pull resets page to 1. Reaching the last item
 * while scrolling is idle increments page before fetching. getFavorableListResult replaces the
 * rows when page is 1 and appends them otherwise, and it shows an empty hint for an empty first
 * page. Only the explain view of an item opens a screen.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.adapter.FavorableAdapter;
import com.lorvavio.backstage.surface.business.model.Favorable;
import com.lorvavio.backstage.surface.business.presenter.FavorablePresenter;
import com.lorvavio.backstage.surface.business.view.FavorableView;
import com.dravavik.common.basic.BaseFragment;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReputationFavorableFragment_backup
        extends BaseFragment<FavorablePresenter>
            implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, FavorableView {

    private View                                   emptyView;
    private FavorableAdapter favorableAdapter;

    private List<Favorable> favorableList;

    private static final String ARGUMENT_CATEGORY_TYPE = "category";
    private static final String ARGUMENT_FAVORABLE_TYPE = "favorable";

    /**
     * Loading more on scroll runs only while this stays false.
     */
    private boolean withoutNext = false;
    private int page = 1;
    private int category = 0;
    private int favorable = 0;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    public static ReputationFavorableFragment_backup createInstance(int category, int favorable) {
        final ReputationFavorableFragment_backup fragment = new ReputationFavorableFragment_backup();
        Bundle b = new Bundle();
        b.putInt(ARGUMENT_CATEGORY_TYPE, category);
        b.putInt(ARGUMENT_FAVORABLE_TYPE, favorable);
        fragment.setArguments(b);
        return  fragment;
    }

    @Override
    protected FavorablePresenter initPresenter() {
        return new FavorablePresenter();
    }

    @Override
    public void loadData() {
        // Without arguments, category and favorable stay 0.
        final Bundle b = getArguments();
        if (!EmptyUtils.isObjectEmpty(b)) {
            category = b.getInt(ARGUMENT_CATEGORY_TYPE);
            favorable = b.getInt(ARGUMENT_FAVORABLE_TYPE);
        }

        favorableList = new ArrayList<>();

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        favorableAdapter = new FavorableAdapter(R.layout.item_favorable_recycler_list, favorableList);
        favorableAdapter.setVisible(category == 0);

        // Fetches the first page as soon as the adapter exists. onResume fetches page 1 again.
        presenter.getFavorableList(category, favorable, page);
    }

    @Override
    public void onResume() {
        // Resets to page 1 before reloading, so the reply replaces the rows instead of being
        // appended.
        page = 1;
        presenter.getFavorableList(category, favorable, page);
        super.onResume();
    }

    @Override
    public void bindView() {
        // The pull spinner cycles through these four colors.
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(this);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        int spacing = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spacing, false, 0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(favorableAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The item count and the last visible position decide whether the bottom row is on
                // screen. For example, with 20 items, a visible position of 19 means the end was
                // reached.
                int lastItem = linearLayoutManager.getItemCount();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                int visibleItem = recyclerView.getChildCount();
                switch (newState){
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;

                    case RecyclerView.SCROLL_STATE_IDLE:
                        // visibleItem > 0 keeps an empty list from paging. page is raised before
                        // the fetch, so its reply is appended.
                        if (lastVisiblePosition == lastItem - 1 && visibleItem > 0 && !withoutNext) {
                            page++;
                            presenter.getFavorableList(category, favorable, page);
                        }
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        favorableAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.getFavorableList(category, favorable, page);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final Favorable favorable = favorableList.get(position);
        switch (view.getId()) {
            case R.id.item_favorable_explain:
                FavorableExplainActivity.startCustomActivity(getContext(), favorable.getPgId(), favorable);
                break;
        }
    }

    @Override
    public void getFavorableListResult(List<Favorable> list) {
        // Stops the spinner only if a pull started it.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // An empty first page clears any items already listed, shows the hint and returns.
        if (page == 1 && EmptyUtils.isObjectEmpty(list)) {
            favorableList.clear();
            // Notifies the adapter so it stops showing the rows just removed before the empty view
            // is set.
            favorableAdapter.notifyDataSetChanged();
            ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText("暂无相关内容");
            favorableAdapter.setEmptyView(emptyView);
            return;
        }

        // Clears old rows when replacing with a non-empty first page.
        if (page == 1 && !EmptyUtils.isObjectEmpty(favorableList)) {
            favorableList.clear();
        }

        // Pages after the first are appended after the rows already listed.
        favorableList.addAll(list);
        favorableAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_container;
    }
}
