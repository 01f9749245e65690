/*
 * Shows the current user's activity history as a paged RecyclerView inside a swipe-to-load layout,
 * with refresh and load-more both ending in getData. getData sends ad_id and cpage through
 * requestList and routes the response to handleRecyclerView or to the empty state. tempPage holds
 * the page being fetched while page holds the last page that returned data; stopRefresh and
 * handleRecyclerView both read tempPage, so it has to be set before each request. requestList and
 * joinIntent are protected so that a subclass can change the endpoint or the join screen.
 */
package com.lorvavio.backstage.surface.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.net.HttpMethods;
import com.lorvavio.backstage.surface.business.activity.GYDiscountSelectListActivity;
import com.lorvavio.backstage.surface.business.adapter.GYActiveHistoryAdapter;
import com.lorvavio.backstage.surface.business.model.GYActiveHistoryBean;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.dravavik.common.http.BaseObserver;
import com.dravavik.common.http.subscribers.SubscriberOnNextListener;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GYActiveHistoryFragment extends MyBaseFragment implements OnRefreshListener, OnLoadMoreListener {


    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";

    @BindView(R.id.swipe_target)
    RecyclerView rv_list;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Lets onResume skip the resume that follows creation, since lazyLoad already does the first
     * refresh.
     */
    boolean isFirstLoading = true;
    private GYActiveHistoryAdapter mAdapter;


    private String type = TYPE_1;

    private int page = 0;
    private int tempPage = 0;
    private int pageSize = 20;
    private boolean isloading = false;
    private List<GYActiveHistoryBean.DataBean> lists = new ArrayList<>();
    /**
     * Sent as the ad_id request parameter; set from the current user id in loadMyView.
     */
    public long ad_id;

    @Override
    protected void lazyLoad() {
        onRefresh();
        LogUtils.i("lazyLoad");
    }

    @Override
    protected void loadMyView(View view) {
        if (getArguments() != null) {
            // The arguments written by newInstance override the TYPE_1 default.
            type = getArguments().getString("type");
        }
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        setView();
        // The loading view stays up until addEmpty runs after the first response or error.
        showLoadingView();

    }

    public static GYActiveHistoryFragment newInstance(String type) {
        GYActiveHistoryFragment fragment = new GYActiveHistoryFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    private void setView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setNestedScrollingEnabled(false);
        mAdapter = new GYActiveHistoryAdapter(getActivity(), lists);
        mAdapter.setOnViewClickListener(mListener);
        rv_list.setAdapter(mAdapter);
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 checks downward scrolling, so this fires only once the list has come
                // to rest at its bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(false);//刚进来先不让加载更多
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onLoadMore() {
        // Ignores new load-more requests while one is in flight; stopRefresh clears the flag.
        if (isloading) {
            return;
        }
        isloading = true;
        // Requests the next page without committing it; e.g. with page 2 this asks for 3, and page
        // only becomes 3 if that response has data.
        tempPage = page + 1;
        getData(type, tempPage);
    }

    @Override
    public void onRefresh() {

        page = 1;
        tempPage = 1;
        getData(type, page);

    }

    private void getData(final String type, final int page) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<GYActiveHistoryBean>() {
            @Override
            public void onNext(GYActiveHistoryBean bean) {
                // The fragment may be detached by the time the response arrives, in which case no
                // view is touched.
                if (getActivity() == null) return;
                stopRefresh();
                if (bean != null) {
                    // Only error code 200 counts as success; any other code shows the server
                    // reason and the empty state.
                    if (bean.getError_code() == 200) {
                        handleRecyclerView(bean);
                    } else {
                        addEmpty();
                        showMessage(bean.getReason());
                    }

                } else {
                    addEmpty();
                }
            }

            @Override
            public void onError(String msg) {
                if (getActivity() == null) return;
                LogUtils.i("onError=" + msg);
                stopRefresh();
                showMessage(msg);
                addEmpty();

            }

        };
        BaseObserver<GYActiveHistoryBean> observer = new BaseObserver<>(onNextListener, getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("ad_id", "" + ad_id);
        params.put("cpage", "" + page);
        requestList(observer, params);
    }

    private void handleRecyclerView(GYActiveHistoryBean bean) {
        List<GYActiveHistoryBean.DataBean> tempList = bean.getData();
        if (!ListUtils.isEmpty(tempList)) { //数据不为空
            if (tempPage == 1) {
                lists.clear();
                // A refresh with data replaces the list object and turns load-more on for later
                // pages.
                lists = tempList;
                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                lists.addAll(tempList);
            }
            this.page = tempPage;
        } else {//数据为空
            if (tempPage == 1) {//如果是刷新
                lists.clear();
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {//如果是加载
                // An empty later page rolls tempPage back, e.g. from 3 to 2, so the next load-more
                // asks for 3 again.
                tempPage = page;
            }
        }
        addEmpty();
    }


    public void stopRefresh() {
        // tempPage tells which indicator is running: 1 means a pull refresh, anything higher a
        // load-more.
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (isloading) {
            isloading = false;
        }
    }


    private void addEmpty() {
        // An empty list gets one placeholder with showType -1, which the adapter receives in place
        // of real rows.
        if (ListUtils.isEmpty(lists)) {
            GYActiveHistoryBean.DataBean bean = new GYActiveHistoryBean.DataBean();
            bean.setShowType(-1);
            lists.add(bean);
        }
        mAdapter.setDataAndRefreshUI(lists);
        hideLoadingView();
    }


    GYActiveHistoryAdapter.OnViewClickListener mListener = new GYActiveHistoryAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View view, int pos) {
        }

        @Override
        public void onPicClick(View view, int pos) {
        }

        @Override
        public void onJoinClick(View v, int pos) {
            // pos indexes lists directly, so it must match the adapter's data as last set by
            // addEmpty.
            getActivity().startActivity(joinIntent(lists.get(pos)));
        }

        @Override
        public void onCheckClick(View v, int pos) {
            getActivity().startActivity(WebViewActivity.createIntent(getActivity(), "报名须知", lists.get(pos).getBm_url(), lists.get(pos)));
        }
    };


    protected void requestList(BaseObserver<GYActiveHistoryBean> observer, Map<String, String> params) {
        HttpMethods.getInstance(getActivity()).getGYActiveHistoryList(observer, params);
    }

    protected Intent joinIntent(GYActiveHistoryBean.DataBean bean) {
        return GYDiscountSelectListActivity.createIntent(getActivity(), "GYActiveJoin", bean);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_gy_active_history;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoading) {
            isFirstLoading = false;
        } else {
            // Every later resume reloads page 1, for example after coming back from the join or
            // web screen.
            onRefresh();
            LogUtils.i("onResume");
        }
    }
}
