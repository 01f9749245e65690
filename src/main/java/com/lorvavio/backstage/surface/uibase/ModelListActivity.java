/*
 * Shows a pull-to-refresh list of coupons for the current user, filled from a network request
 * whose JSON reply is parsed and handed to the list adapter. onCreate binds the views, sets up the
 * title bar and list, reads the user id, then posts a refresh. onRefresh sends one request per
 * type ("yhq" and "hb"), and each response ends the refresh spinner. Only the "yhq" reply is
 * parsed into the list. mListData is shared between the adapter and the parse step.
 */
package com.lorvavio.backstage.surface.uibase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.activity.GYCouponListActivity;
import com.lorvavio.backstage.surface.business.adapter.GYCouptonAdapter;
import com.lorvavio.backstage.surface.business.model.GYCouptonListBean;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.HttpRequest;
import com.google.gson.Gson;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.RecyclerViewDivider;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页面
 */
public class ModelListActivity extends AbstractActivity implements OnRefreshListener {
    protected EaseTitleBar titleBar;
    @BindView(R.id.list_coupton)
    RecyclerView list_coupton;
    @BindView(R.id.swipe_target)
    ScrollView swipe_target;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private GYCouptonAdapter mAdapter;
    private List<GYCouptonListBean.DataBean> mListData = new ArrayList<>();
    public long ad_id;
    public int product_id;

    /**
     * Both factories build an intent for GYCouponListActivity, not for this class.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GYCouponListActivity.class);
    }

    /**
     * The id is stored under the "product_id" extra.
     */
    public static Intent createIntent(Context context, int product_id) {
        return new Intent(context, GYCouponListActivity.class)
                .putExtra("product_id", product_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // ButterKnife.bind must follow setContentView so the annotated views exist. initView uses
        // them, so it must come after the bind. initData must run before initEvent, because
        // initEvent starts the refresh whose requests read ad_id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_coupon_list);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        // The title bar is found by hand here because titleBar has no @BindView.
        titleBar = (EaseTitleBar) findViewById(R.id.titleBar);
        titleBar.showRightText();
        titleBar.setTitle("优惠券红包");
        titleBar.getRighttext().setText("领取记录");
        titleBar.setLeftLayoutClickListener(view -> finish());
        // setView needs the bound RecyclerView and SwipeToLoadLayout, so it only works once
        // ButterKnife.bind has run.
        setView();
    }

    private void setView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list_coupton.setLayoutManager(layoutManager);
        // The adapter starts with the empty mListData list and is updated later through
        // setDataAndRefreshUI.
        mAdapter = new GYCouptonAdapter(this, mListData);
        list_coupton.setAdapter(mAdapter);
        // The divider uses a thickness of 10 in the vertical direction, coloured from
        // R.color.divider.
        list_coupton.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 10,
                ContextCompat.getColor(this, R.color.divider)));
        mAdapter.setOnViewClickListener(mViewClickListener);

        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-down refresh is enabled, so onRefresh is the only load entry point.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void initData() {
        // Must run before any refresh, because getPageData sends ad_id with each request.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {

        titleBar.setRightLayoutClickListener(new View.OnClickListener() { // 记录

            @Override
            public void onClick(View v) {
            }
        });

        // Posting defers setRefreshing until the layout is attached and laid out, rather than
        // calling it inside onCreate.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // The two requests run independently and may answer in any order. Whichever answers first
        // stops the spinner.
        getPageData("yhq");
        getPageData("hb");
    }

    private void getPageData(String type) {
        HttpRequest.getGYCouponListData(ad_id, type, 1, 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int requestId, String response, Exception exception) {
                // The spinner is cleared before any checks, so it also stops on an empty or failed
                // reply.
                swipeToLoadLayout.setRefreshing(false);
                // A null or empty response body is treated as a failed fetch and shown as the
                // get_failed message.
                if (EmptyUtils.isObjectEmpty(response)) {

                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }
                if (type.equals("yhq")) {
                    handleJsonCoupton(response);
                } else if (type.equals("hb")) {
                }
            }
        });
    }

    /**
     * Parses the reply with Gson. A parse exception or a null result shows get_failed and leaves
     * the list as it was.
     */
    private void handleJsonCoupton(String response) {
        Gson gson = new Gson();
        GYCouptonListBean yhqBean;
        try {
            yhqBean = gson.fromJson(response, GYCouptonListBean.class);
            LogUtils.i(yhqBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        if (yhqBean == null) {
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        // Only error_code 200 counts as success. Any other code shows the server's reason text
        // instead.
        if (yhqBean.getError_code() == 200) {
            List<GYCouptonListBean.DataBean> data = yhqBean.getData();
            mListData.clear();
            // mListData now refers to the list from the response, and the adapter is given that
            // same list.
            mListData = data;
            mAdapter.setDataAndRefreshUI(mListData);
        } else {
            showMessage(yhqBean.getReason());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    GYCouptonAdapter.OnViewClickListener mViewClickListener = new GYCouptonAdapter.OnViewClickListener() {

        @Override
        public void OnItemClick(View view, int position) {
        }

        @Override
        public void onShowClick(View view, int position) {
        }

        @Override
        public void onDeleteClick(View view, int position) {

        }

        @Override
        public void onModifyClick(View view, int position) {


        }
    };


    @Override
    public Activity getActivity() {
        return this;
    }
}
