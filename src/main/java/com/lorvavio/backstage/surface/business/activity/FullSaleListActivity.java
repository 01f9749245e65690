/*
 * Shows the current user's paged list of sale rules, titled "满就送", and lets each row be edited or
 * have its flag toggled. onCreate binds the views, reads the "text" extra, builds the list and
 * swipe layout, reads the user id, then calls onRefresh to load page 1. getList posts the user id,
 * the page and a signature to one of two endpoints, chosen by platform type. Every reply goes
 * through stopRefresh and then handleRecyclerView or addEmpty, which replace or extend lists and
 * hand it to the adapter. page is the last page that returned rows, tempPage is the page being
 * requested, and isloading blocks overlapping load-more calls.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.net.HttpMethods;
import com.lorvavio.backstage.surface.business.adapter.FullSaleListsAdapter;
import com.lorvavio.backstage.surface.business.event.GYCouptonListRefreshActivityEvent;
import com.lorvavio.backstage.surface.business.model.FullSaleListBean;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.BuyOnlineActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.http.BaseObserver;
import com.dravavik.common.http.subscribers.SubscriberOnNextListener;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FullSaleListActivity extends AbstractActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Intent extra key. initView copies its value into text, and onClick opens the create screen
     * only when that value equals "已开通".
     */
    public static final String REQUEST_TEXT = "text";
    @BindView(R.id.swipe_target) RecyclerView rv_list;
    @BindView(R.id.titleBar) EaseTitleBar titleBar;
    @BindView(R.id.swipeToLoadLayout) SwipeToLoadLayout swipeToLoadLayout;
    private List<FullSaleListBean.DataBean> lists = new ArrayList<>();
    private FullSaleListsAdapter mAdapter;
    /**
     * Set in initData from the current user id. It is sent with every list request and with every
     * flag toggle.
     */
    public long ad_id;
    /**
     * Last page that returned rows. It stays 0 until the first successful reply, and onRefresh
     * resets it to 1.
     */
    private int page = 0;
    /**
     * Page of the request in flight. stopRefresh and handleRecyclerView compare it to 1 to tell a
     * refresh from a load-more.
     */
    private int tempPage = 0;
    private int pageSize = 20;
    /**
     * True while a load-more request is pending. stopRefresh clears it on both success and error.
     */
    private boolean isloading = false;
    /**
     * Can become null in initView if the extra is absent; onClick's TextUtils.isEmpty check covers
     * that case.
     */
    private String text = "";

    public static Intent createIntent(Context context) {
        return new Intent(context, FullSaleListActivity.class);
    }

    public static Intent createIntent(Context context,String text) {
        return new Intent(context, FullSaleListActivity.class).putExtra(REQUEST_TEXT,text);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_full_sale_list);
        ButterKnife.bind(this);
        // The loading view stays up until the first reply, when stopRefresh hides it.
        showLoadingView();
        initView();
        // initData must run before initEvent, because initEvent triggers onRefresh and the request
        // it sends reads ad_id.
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeEventBus();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            text = getIntent().getStringExtra(REQUEST_TEXT);
        }

        // Paired with removeEventBus in onDestroy. It lets onEventMainThread trigger reloads while
        // this screen exists.
        registerEventBus();

        titleBar.setTitle("满就送");
        titleBar.setLeftLayoutClickListener(view -> finish());

        // Platform type 1 gets blue and white header styling. The same value also selects the ZT
        // endpoint in getList.
        if (getPlatformType() == 1) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.common_color_blue_dark);//通知栏所需颜色
            findViewById(R.id.titleBar).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
            ((EaseTitleBar)findViewById(R.id.titleBar)).setLeftImageResource(R.drawable.icon_back_white);
            ((ImageView)findViewById(R.id.img_create)).setImageResource(R.drawable.icon_add_circle_blue);
            ((EaseTitleBar)findViewById(R.id.titleBar)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        }

        setView();
    }

    private void setView() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setNestedScrollingEnabled(false);
        mAdapter = new FullSaleListsAdapter(getActivity(), lists);
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnViewClickListener(mViewClickListener);
        // When scrolling stops and the list cannot move further down, the swipe layout is put into
        // its load-more state.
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
        // Load-more stays off until page 1 returns rows; handleRecyclerView turns it on and off.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // A second load-more while one is pending is dropped, so the same page is not requested
        // twice.
        if (isloading) {
            return;
        }
        isloading = true;
        // The next page is one past the last page that returned rows. For example, with page 2
        // loaded, page 3 is requested; if page 3 comes back empty, tempPage falls back to 2 and
        // page stays 2.
        tempPage = page + 1;
        LogUtils.i("tempPage="+tempPage);
        getList(tempPage);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1. It does not check isloading, so it can run
        // alongside a pending load-more.
        page = 1;
        tempPage = page;
        getList(page);
    }

    public void getList(int page) {
        SubscriberOnNextListener<FullSaleListBean> subscriberOnNextListener = new SubscriberOnNextListener<FullSaleListBean>() {
            @Override
            public void onNext(FullSaleListBean bean) {
                stopRefresh();
                if (bean != null) {
                    // Any error code other than 200 leaves lists unchanged and only adds the
                    // placeholder row if the list is empty.
                    if (bean.getError_code() == 200) {
                        handleRecyclerView(bean);
                    }else{
                        addEmpty();
                    }
                } else {
                    addEmpty();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.i("onError="+msg);
                stopRefresh();
                showMessage(msg);
                addEmpty();
            }
        };
        BaseObserver observable = new BaseObserver<FullSaleListBean>(subscriberOnNextListener, this);
        Map<String, String> map = new HashMap<>();
        map.put("ad_id", ad_id + "");
        map.put("cpage", page + "");
        // The signature is the MD5 of the user id followed by a fixed suffix, so it is the same
        // for every page.
        map.put("zxw_sign", "" + Md5Utils.getMd5(ad_id + "SIGN_SALT_PLACEHOLDER"));
        // Both endpoints receive the same parameter map. Only the platform type decides which one
        // is called.
        if (getPlatformType() == 1) {
            HttpMethods.getInstance(this).getZTFullSaleList(observable, map);
        } else {
            HttpMethods.getInstance(this).getGYFullSaleList(observable, map);
        }
    }

    private void stopRefresh() {
        // tempPage 1 means this reply answers a refresh, so only the refresh spinner is stopped;
        // any other value stops the load-more spinner.
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (isloading) {
            isloading = false;
        }
        hideLoadingView();
    }

    private void handleRecyclerView(FullSaleListBean bean) {
        List<FullSaleListBean.DataBean> list = bean.getData();
        if (!ListUtils.isEmpty(list)) {
            if (tempPage == 1) {
                lists.clear();
                // The list object is cleared before the field is switched to the reply's list. Any
                // other holder of the old list therefore sees it emptied, and addEmpty then passes
                // the new list to the adapter.
                lists = list;
                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                lists.addAll(list);
            }
            // page advances only when the requested page actually had rows.
            page = tempPage;
        } else {
            // An empty page 1 empties the screen and turns load-more off. An empty later page only
            // rolls tempPage back, so the next load-more asks for the same page again.
            if (tempPage == 1) {
                lists.clear();
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                tempPage = page;
            }
        }
        addEmpty();
    }

    private void addEmpty() {
        // When nothing is left to show, a single row with showType -1 is added, so lists is never
        // empty when it reaches the adapter.
        if (ListUtils.isEmpty(lists)) {
            FullSaleListBean.DataBean empty = new FullSaleListBean.DataBean();
            empty.setShowType(-1);
            lists.add(empty);
        }
        mAdapter.setDataAndRefreshUI(lists);
    }

    /**
     * Positions from the adapter index straight into lists. Row clicks open the edit screen with
     * that row; the hide control calls hidden.
     */
    FullSaleListsAdapter.OnViewClickListener mViewClickListener = new FullSaleListsAdapter.OnViewClickListener() {

        @Override
        public void OnItemClick(View v, int position) {
            toActivity(GYFullSaleAddActivity.createIntent(FullSaleListActivity.this.context,lists.get(position)));
        }

        @Override
        public void OnHiddenClick(View v, int position) {
            hidden(v,position);
        }
    };

    /**
     * Resubmits the item with its mjs_flag toggled.
     */
    private void hidden(View v, int position) {
        // Sends the row's existing fields back with mjs_flag flipped: 1 becomes 0 and 0 becomes 1.
        // Any other flag value sends no mjs_flag.
        showProgressDialog("正在提交......");
        FullSaleListBean.DataBean model = lists.get(position);
        List<Parameter> parameters = new ArrayList<>();
        if (model != null) {
            addExistParameter(parameters, "id", model.getI_id());
        }
        addExistParameter(parameters, "ad_id", ad_id);
        addExistParameter(parameters, "bx", "1");
        addExistParameter(parameters, "mjs_title", model.getMjs_title());
        addExistParameter(parameters, "mjs_start", model.getMjs_start());
        addExistParameter(parameters, "mjs_end", model.getMjs_end());
        addExistParameter(parameters, "mjs_max", model.getMjs_max());
        addExistParameter(parameters, "mjs_type", model.getMjs_type());
        addExistParameter(parameters, "mjs_yhj", model.getMjs_yhj());
        addExistParameter(parameters, "mjs_memo", model.getMjs_memo());
        if (model.getMjs_flag()==1) {
            addExistParameter(parameters, "mjs_flag", 0);
        }
        if (model.getMjs_flag()==0) {
            addExistParameter(parameters, "mjs_flag", 1);
        }
        // Builds one key=value line per parameter, only for the log.
        StringBuilder sb = new StringBuilder();
        for (Parameter parameter : parameters) {
            sb.append(parameter.key + "=" + parameter.value + "\n");
        }
        LogUtils.i(sb.toString());
        // The callback runs with the progress dialog still showing, so it dismisses the dialog
        // first on every path.
        HttpRequest.submitGYFullSale(parameters, getPlatformType(), 1, (httpRequestErrorCode, data, runtimeMsg) -> {
            dismissProgressDialog();
            // Empty data, data that is not a JSON object, and data that cannot be read as a
            // PictureError all show the same get_failed message and stop.
            if (EmptyUtils.isObjectEmpty(data)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            JSONObject object = JSONObject.parseObject(data);
            if (object == null) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            PictureError pictureError = JsonUtils.parseObject(data, PictureError.class);
            if (EmptyUtils.isObjectEmpty(pictureError)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            // Only code 200 reloads the list from page 1. The server's reason text is shown
            // whatever the code.
            if (pictureError.error_code==200) {
                onRefresh();
            }
            showMessage(pictureError.reason);
        });
    }

    @OnClick({R.id.img_create})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_create:
                // Creating a rule needs the "已开通" text passed in the intent. Otherwise a dialog is
                // shown; confirming it opens BuyOnlineActivity with request code 101 and closes
                // this screen.
                if (!TextUtils.isEmpty(text) && text.equals("已开通")) {
                    toActivity(GYFullSaleAddActivity.createIntent(context));
                } else {
                    new CustomDialog(context, "", "您还没有开通在线购买功能，请先开通后再操作", true, 0, (code, confirm) -> {
                        if (confirm) {
                            toActivity(BuyOnlineActivity.createIntent(FullSaleListActivity.this), 101);
                            finish();
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any GYCouptonListRefreshActivityEvent posted while this screen is registered reloads the
     * list from page 1.
     */
    @Subscribe
    public void onEventMainThread(GYCouptonListRefreshActivityEvent event) {
        LogUtils.i("onEventMainThread GYCouptonListRefreshActivityEvent");
        onRefresh();
    }

}
