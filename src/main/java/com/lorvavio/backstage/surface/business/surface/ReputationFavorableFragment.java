/*
 * Shows a paged list of Favorable items with pull-to-refresh, for the category and favorable type
 * read from the fragment arguments. loadData builds the list and adapter, and bindView wires the
 * RecyclerView and the SwipeToLoadLayout. onResume reloads page 1 every time. Refresh and
 * load-more both ask FavorablePresenter for a page. getFavorableListResult then handles the
 * returned page, using tempPage to tell a first-page reply from a later one. page holds the last
 * page that returned rows, and tempPage holds the page being requested.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.business.adapter.FavorableAdapter;
import com.lorvavio.backstage.surface.business.model.Favorable;
import com.lorvavio.backstage.surface.business.presenter.FavorablePresenter;
import com.lorvavio.backstage.surface.business.view.FavorableView;
import com.dravavik.common.basic.BaseFragment;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReputationFavorableFragment extends BaseFragment<FavorablePresenter> implements OnRefreshListener, OnLoadMoreListener,
            BaseQuickAdapter.OnItemChildClickListener, FavorableView {

    private View                                   emptyView;
    private FavorableAdapter favorableAdapter;

    private List<Favorable> favorableList;

    private static final String ARGUMENT_CATEGORY_TYPE = "category";
    private static final String ARGUMENT_FAVORABLE_TYPE = "favorable";

    /**
     * Page number of the request in flight. getFavorableListResult compares it with 1 to choose
     * between replacing the list and appending to it.
     */
    private int tempPage = 0;
    private int pageSize = 20;
    /**
     * Stops a second load-more from starting before the previous one's result arrives. Refresh
     * neither checks nor sets it.
     */
    private boolean isloading = false;
    private int page = 1;
    private int category = 0;
    private int favorable = 0;

    @BindView(R.id.swipe_target) RecyclerView recyclerView;

    @BindView(R.id.swipeToLoadLayout) SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Stores both ids in the argument bundle, so loadData can read them back whenever the fragment
     * is created.
     */
    public static ReputationFavorableFragment createInstance(int category, int favorable) {
        final ReputationFavorableFragment fragment = new ReputationFavorableFragment();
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
        final Bundle b = getArguments();
        // Without arguments, category and favorable stay 0.
        if (!EmptyUtils.isObjectEmpty(b)) {
            category = b.getInt(ARGUMENT_CATEGORY_TYPE);
            favorable = b.getInt(ARGUMENT_FAVORABLE_TYPE);
        }

        favorableList = new ArrayList<>();

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        favorableAdapter = new FavorableAdapter(R.layout.item_favorable_recycler_list, favorableList);
        // Category 0 passes true to the adapter, and any other category passes false.
        favorableAdapter.setVisible(category == 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 on every resume, so the list is fetched again when the user comes back
        // from a detail screen.
        onRefresh();
    }

    @Override
    public void bindView() {
        showLoadingView();

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        int spacing = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spacing, false, 0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(favorableAdapter);
        // When scrolling stops and the list cannot move further down, this asks the layout to
        // start loading more.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more stays off until a first page returns rows.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        favorableAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onLoadMore() {
        if (isloading) {
            return;
        }

        isloading = true;

        // Example: with page 3 loaded, tempPage becomes 4 while page stays 3 until rows for page 4
        // arrive.
        tempPage = page + 1;

        presenter.getFavorableList(category, favorable, tempPage);
    }

    @Override
    public void onRefresh() {
        // Resets both counters, so the reply is handled as a first page.
        tempPage = page = 1;

        presenter.getFavorableList(category, favorable, tempPage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final Favorable favorable = favorableList.get(position);
        switch (view.getId()) {
            case R.id.item_favorable_explain:
                FavorableExplainActivity.startCustomActivity(getContext(), favorable.getPgId(), favorable);
                break;
            case R.id.item_layout:
                OrderDetailActivity.startCustomActivity(getContext(), null, 2, favorable.getOrderId());
                break;
        }
    }

    @Override
    public void getFavorableListResult(List<Favorable> list) {
        // Stops the indicator that matches the request: tempPage 1 means a refresh, and any other
        // value means load-more.
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }

        if (isloading) {
            isloading = false;
        }

        if (!ListUtils.isEmpty(list)) {
            if (tempPage == 1) {
                this.favorableList.clear();

                // A non-empty first page becomes the backing list itself and turns load-more on.
                this.favorableList = list;
                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                this.favorableList.addAll(list);
            }

            // The page is committed only after it returned rows.
            page = tempPage;
        } else {
            if (tempPage == 1) {
                this.favorableList.clear();

                swipeToLoadLayout.setLoadMoreEnabled(false);
                ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText("暂无相关内容");
                favorableAdapter.setEmptyView(emptyView);
            } else {
                // An empty later page rolls tempPage back, so the next load-more asks for the same
                // page again. For example, with page 3 loaded, an empty reply for 4 leaves the
                // next request at 4.
                tempPage = page;
            }
        }

        // Hands the adapter whichever list is current, which after a first page is the returned
        // list.
        favorableAdapter.setDataAndRefreshUI(favorableList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gy_reputation;
    }
}
