/*
 * Shows the current user's yearly contest records as a paged list with pull-to-refresh and
 * load-more. onCreate binds views, styles the header by platform, builds the list and calls
 * onRefresh, which fetches page 1; onLoadMore fetches page + 1. Each response passes through
 * getData, handleJson and handleRecyclerView into the shared lists field, and addEmpty hands the
 * result to the adapter, adding a placeholder row when nothing is left. page holds the last page
 * that returned rows and tempPage the page being requested. A ZTContestHistoryActivityEvent,
 * subscribed in initView and unsubscribed in onDestroy, triggers a fresh reload.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.ZTContestHistoryAdapter;
import com.lorvavio.backstage.surface.exhibition.event.ZTContestHistoryActivityEvent;
import com.lorvavio.backstage.surface.exhibition.model.ContestBean;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.google.gson.Gson;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 展台-历年赛绩列表
 */
public class ZTContestHistoryActivity extends AbstractActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.swipe_target)
    RecyclerView rv_list;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Request code used when onClick opens the add screen.
     */
    public static final int REQUEST_TO_REFRESH = 101;

    /**
     * Cleared after the first non-empty page 1, so the adapter index is reset to 0 only once and
     * later refreshes keep the chosen row.
     */
    boolean isFirstLoad = true;

    /**
     * 数据源
     */
    private List<ContestBean.DataBean> lists = new ArrayList<>();
    private ZTContestHistoryAdapter mAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, ZTContestHistoryActivity.class);
    }

    /**
     * User id sent with every page request; read from the application in initView.
     */
    private long id;
    /**
     * Public copy of the current user id, assigned in initData, which runs after initView.
     */
    public long ad_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zt_contest_history);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getPlatformType() {
        // Returns the same stored platform value that initView switches on to pick header colours.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribes what initView registered, so posted events stop reaching a destroyed
        // activity.
        removeEventBus();
    }

    @Override
    public void initView() {
        // Registered before the first load, so an event posted from now on reaches
        // onEventMainThread.
        registerEventBus();
        // Stays visible until the first response arrives; the callback in getData hides it.
        showLoadingView();
        id = MasterApplication.getInstance().getCurrentUserId();
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("历年赛绩");

        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("新增");
        // Platforms 1, 3 and 4 and any other value only change the header background; platform 2
        // gives a white header and status bar with a black back icon and dark title text.
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            case 1:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));
                break;
            case 2:
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_white);
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_white));
                commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_white));
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_black_light));
                break;
            case 3:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_sky));
                break;
            case 4:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_purple_dark));
                break;
            default:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_green_dark));
                break;
        }
        setView();
    }

    private void setView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(manager);
        rv_list.setNestedScrollingEnabled(false);
        // The adapter gets the lists reference, but handleRecyclerView may replace lists with a
        // new list, which is why addEmpty always hands the current list back through
        // setDataAndRefreshUI.
        mAdapter = new ZTContestHistoryAdapter(getActivity(), lists);
        rv_list.setAdapter(mAdapter);

        mAdapter.setOnViewClickListener(mViewClickListener);
        // When scrolling stops and the list can't move further down (direction 1), the layout's
        // load-more state is switched on without a pull gesture.
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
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
        // Load-more stays off until a page 1 returns rows; handleRecyclerView then enables it.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
        // The first fetch is a page 1 refresh.
        onRefresh();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 标题栏按钮单击操作
     *
     * @param view
     */
    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                toActivity(ContestModifiedActivity.createIntent(context), REQUEST_TO_REFRESH);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Ignores a second load-more while one is pending; the response callback clears isloading.
        // Example: with page 2 loaded, tempPage becomes 3 and page stays 2 until rows arrive.
        if (isloading) {
            return;
        }
        isloading = true;
        tempPage = page + 1;
        LogUtils.i("tempPage=" + tempPage);

        getData(tempPage);
    }

    private int page = 0;
    private int tempPage = 0;
    private int pageSize = 20;
    private boolean isloading = false;

    @Override
    public void onRefresh() {
        // Refresh sets both counters to 1 and skips the isloading guard, so it can start while a
        // load-more is pending.
        page = 1;
        tempPage = page;
        getData(page);
    }

    /**
     * 获取数据
     *
     * @param page 页码
     */
    private void getData(int page) {
        // Each request sends id, the given page and a pageSize of 20.
        HttpRequest.getSaiji(id, page, pageSize, 1, (code, sResponse, throwable) -> {
            hideLoadingView();
            // A response can arrive after the views are gone; a null layout field ends the
            // handling here.
            if (swipeToLoadLayout == null) {
                return;
            }
            // tempPage tells which indicator to stop: 1 means a refresh, anything higher a
            // load-more.
            if (tempPage == 1) {
                swipeToLoadLayout.setRefreshing(false);
            } else {
                swipeToLoadLayout.setLoadingMore(false);
            }
            if (isloading) {
                isloading = false;
            }
            // An empty response only shows the failure message; lists and both page counters stay
            // as they were.
            if (EmptyUtils.isObjectEmpty(sResponse)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
            } else {

                handleJson(sResponse);
            }

        });
    }

    private void handleJson(String response) {
        ContestBean baseBean = null;

        Gson gson = new Gson();
        try {
            // Malformed JSON and a null result both end with the failure message and leave lists
            // unchanged.
            baseBean = gson.fromJson(response, ContestBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        if (baseBean == null) {
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        // Any error_code other than 200 drops the data but still runs addEmpty, so an empty list
        // gets its placeholder row.
        if (baseBean.getError_code() == 200) {
            handleRecyclerView(baseBean);
        } else {
            addEmpty();
        }
    }

    private void handleRecyclerView(ContestBean baseBean) {
        List<ContestBean.DataBean> innerList = baseBean.getData();
        if (!ListUtils.isEmpty(innerList)) {
            // On page 1 the received list replaces lists; on later pages its rows are appended.
            // page moves to tempPage only when rows arrived.
            if (tempPage == 1) {
                lists.clear();
                lists = innerList;
                swipeToLoadLayout.setLoadMoreEnabled(true);

                if (isFirstLoad) {
                    isFirstLoad = false;
                    mAdapter.setIndex(0);
                }
            } else {
                lists.addAll(innerList);
            }
            page = tempPage;
        } else {
            // An empty first page clears the old rows and turns load-more off.
            if (tempPage == 1) {
                lists.clear();
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                // An empty later page rolls tempPage back to page, so the next load-more asks for
                // the same number again: page 3 returns nothing, tempPage goes from 3 to 2, and
                // the next request is page 3 again.
                tempPage = page;
            }
        }
        addEmpty();
    }

    private void addEmpty() {
        if (ListUtils.isEmpty(lists)) {
            // 列表为空时插入一条空数据占位项
            ContestBean.DataBean emptyMsg = new ContestBean.DataBean();
            // showType -1 marks the placeholder row; load-more is turned off so no further pages
            // are requested behind it.
            emptyMsg.setShowType(-1);
            lists.add(emptyMsg);
            swipeToLoadLayout.setLoadMoreEnabled(false);

        }
        // Runs whether or not rows exist, so the adapter always holds the current lists reference.
        mAdapter.setDataAndRefreshUI(lists);
    }

    /**
     * Item事件监听
     */
    ZTContestHistoryAdapter.OnViewClickListener mViewClickListener = new ZTContestHistoryAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // Marks the tapped row as the adapter's index and redraws every row.
            mAdapter.setIndex(position);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void OnYulanClick(View view, int position) {

            // Looks the row up in lists by position and opens its url_addr in a web view titled
            // 历年赛绩.
            toActivity(WebViewActivity.createIntent(getActivity(), "历年赛绩", lists.get(position).getUrl_addr(), 1));
        }
    };


    @Subscribe
    public void onEventMainThread(ZTContestHistoryActivityEvent event) {
        LogUtils.i("onEventMainThread ZTContestHistoryActivityEvent");
        // Any posted event reloads from page 1.
        onRefresh();

    }
}
