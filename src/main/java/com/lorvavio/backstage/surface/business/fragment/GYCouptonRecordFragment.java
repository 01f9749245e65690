/*
 * Shows one kind of coupon record as a pull-to-refresh list that loads one page at a time.
 * lazyLoad calls onRefresh for page 1, and onLoadMore asks for the page after the last non-empty
 * one. Both go through getData, whose callback parses the JSON with Gson, then replaces or appends
 * to lists and notifies the adapter. page, tempPage and isloading are shared by these methods and
 * by the callback. Unlike the activity list, no error code is checked: any reply that parses is
 * shown.
 */
package com.lorvavio.backstage.surface.business.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.adapter.GYCouptonRecordAdapter;
import com.lorvavio.backstage.surface.business.model.GYCouptonListBean;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.lorvavio.backstage.utility.HttpRequest;
import com.google.gson.Gson;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the coupon usage records: the records of one kind ("1", "2" or "3", sent as ty),
 * page by page from gy/pro_yhqlog.asp.
 */
public class GYCouptonRecordFragment extends MyBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String ARG_TYPE = "type";

    private String type;
    private int page = 0;
    private int tempPage = 0;
    private boolean isloading = false;
    /**
     * The adapter keeps this same list object, so notifyDataSetChanged is enough to redraw after
     * clearing or appending.
     */
    private List<GYCouptonListBean.DataBean> lists = new ArrayList<>();

    private RecyclerView rv_list;
    private SwipeToLoadLayout swipeToLoadLayout;
    private GYCouptonRecordAdapter mAdapter;

    public static GYCouptonRecordFragment newInstance(String type) {
        GYCouptonRecordFragment fragment = new GYCouptonRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_list;
    }

    @Override
    protected void loadMyView(View view) {
        if (getArguments() != null) {
            type = getArguments().getString(ARG_TYPE);
        }
        rv_list = view.findViewById(R.id.swipe_target);
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GYCouptonRecordAdapter(getActivity(), lists);
        rv_list.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more stays off until some page returns records.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        showLoadingView();
    }

    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        tempPage = 1;
        getData(1);
    }

    @Override
    public void onLoadMore() {
        if (isloading)
            return;
        isloading = true;
        // Example: with page 2 this asks for page 3; an empty page 3 leaves page at 2.
        tempPage = page + 1;
        getData(tempPage);
    }

    private void getData(int pageNumber) {
        // Sends the current user's id, the tab's type, the page number and a fixed 0.
        HttpRequest.getGYCouponRecord(MasterApplication.getInstance().getCurrentUserId(), type, pageNumber, 0,
                (code, response, exception) -> {
                    hideLoadingView();
                    isloading = false;
                    // The loading flags are reset before this check, so a reply that arrives after
                    // the views are gone still unblocks load-more but draws nothing.
                    if (swipeToLoadLayout == null)
                        return;
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                    GYCouptonListBean result = null;
                    if (!EmptyUtils.isObjectEmpty(response)) {
                        try {
                            // A malformed reply makes Gson throw; it is caught and treated like an
                            // empty one.
                            result = new Gson().fromJson(response, GYCouptonListBean.class);
                        } catch (Exception e) {
                            result = null;
                        }
                    }
                    // On failure the list and page are left untouched and only the get_failed
                    // message is shown.
                    if (result == null) {
                        showMessage(getContext().getResources().getString(R.string.get_failed));
                        return;
                    }
                    List<GYCouptonListBean.DataBean> data = result.getData();
                    // Page 1 replaces the old rows; any other page appends to them.
                    if (tempPage == 1)
                        lists.clear();
                    if (!ListUtils.isEmpty(data)) {
                        lists.addAll(data);
                        page = tempPage;
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    mAdapter.notifyDataSetChanged();
                });
    }
}
