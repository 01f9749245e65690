/*
 * Shows three stacked lists, coupons, red packets and 减满券 vouchers, inside one pull-to-refresh
 * ScrollView, and fetches each with its own request type ("yhq", "hb", "fgq"). onCreate binds the
 * views, builds the three RecyclerViews, stores the current user id in ad_id and then calls
 * onRefresh, which issues one request per type. Each reply is parsed into the matching backing
 * list, and that section's empty layout is then toggled. Row buttons open an editor, toggle
 * visibility, or delete after a confirmation. Each server reply that parses calls onRefresh again
 * so all three lists reload, and a posted GYCouptonListRefreshActivityEvent does the same.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.adapter.GYCouptonAdapter;
import com.lorvavio.backstage.surface.business.adapter.GYCouptonRedAdapter;
import com.lorvavio.backstage.surface.business.event.GYCouptonListRefreshActivityEvent;
import com.lorvavio.backstage.surface.business.model.GYCouptonListBean;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.DialogUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.RecyclerViewDivider;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnRefreshListener so the SwipeToLoadLayout pull gesture calls onRefresh directly. The
 * same method is reused after every edit reply, delete and visibility toggle, and on refresh
 * events, so it is the single reload path for all three sections.
 */
public class GYCouponListActivity extends AbstractActivity implements
        OnRefreshListener {

    /**
     * Looked up with findViewById in initView rather than bound by ButterKnife. initEvent later
     * attaches the right-side click handler, so initView has to run first or this would still be
     * null there.
     */
    protected EaseTitleBar titleBar;
    @BindView(R.id.tv_coupton_title)
    TextView tv_coupton_title;  //优惠券
    @BindView(R.id.tv_red_title)
    TextView tv_red_title;      //红包
    @BindView(R.id.tv_fgq_title)
    TextView tv_fgq_title;      //减满券
    @BindView(R.id.list_coupton)
    RecyclerView list_coupton;
    @BindView(R.id.list_red)
    RecyclerView list_red;
    @BindView(R.id.list_fgq)
    RecyclerView list_fgq;
    /**
     * The coupon and 减满券 lists share the GYCouptonAdapter class; red packets use
     * GYCouptonRedAdapter. Each adapter is created once in its set*View method and later receives
     * fresh lists through setDataAndRefreshUI.
     */
    private GYCouptonAdapter mAdapter;
    private GYCouptonAdapter mFgqAdapter;
    private GYCouptonRedAdapter mRedAdapter;
    @BindView(R.id.layout_empty_coupton)
    LinearLayout layout_empty_coupton;
    @BindView(R.id.layout_empty_red)
    LinearLayout layout_empty_red;
    @BindView(R.id.layout_empty_fgq)
    LinearLayout layout_empty_fgq;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ScrollView swipe_target;
    /**
     * Backing lists for the three sections. On success the handleJson* methods replace these
     * references with the parsed server list, so the click handlers, which index by adapter
     * position, read the list most recently handed to the adapter.
     */
    private List<GYCouptonListBean.DataBean> mListData = new ArrayList<>();
    private List<GYCouptonListBean.DataBean> mRedListData = new ArrayList<>();
    private List<GYCouptonListBean.DataBean> mFgqListData = new ArrayList<>();
    public int product_id;
    /**
     * Current user id, filled in initData and sent with every list request. The row actions
     * instead read user.id from getCurrentUser() at the moment of the action.
     */
    public long ad_id;

    public static Intent createIntent(Context context) {
        return new Intent(context, GYCouponListActivity.class);
    }

    /**
     * Same target, carrying product_id as an int extra under the key "product_id".
     */
    public static Intent createIntent(Context context, int product_id) {
        return new Intent(context, GYCouponListActivity.class).putExtra("product_id", product_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_coupon_list);
        ButterKnife.bind(this);
        // Paired with removeEventBus in onDestroy, so refresh events are only delivered while this
        // activity is alive.
        registerEventBus();
        // ButterKnife.bind must come before initView, which touches the bound views. initData must
        // come before initEvent, because initEvent ends with onRefresh, which sends ad_id.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeEventBus();
    }

    @Override
    public void initView() {
        // The loading view stays up until the first of the three list callbacks calls
        // hideLoadingView, whichever type answers first.
        showLoadingView();
        titleBar = findViewById(R.id.titleBar);
        titleBar.showRightText();
        titleBar.setTitle("优惠券红包");
        titleBar.getRighttext().setText("领取记录");
        titleBar.setLeftLayoutClickListener((v -> finish()));
        setView();
        setRedView();
        setFgqView();
        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is offered. Every list request sends the same fixed arguments, so
        // there is nothing further to load.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    /**
     * Builds the coupon section as a vertical list bound to mListData, with its row buttons routed
     * to mViewClickListener.
     */
    private void setView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        list_coupton.setLayoutManager(mLinearLayoutManager);
        //解决ScrollView嵌套RecyclerView数据显示不完整
        list_coupton.setNestedScrollingEnabled(false);
        mAdapter = new GYCouptonAdapter(this, mListData);
        list_coupton.setAdapter(mAdapter);
        list_coupton.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(this, R.color.divider)));
        mAdapter.setOnViewClickListener(mViewClickListener);
    }

    /**
     * Field initializer, so it exists before onCreate runs and setView can attach it. Delete, show
     * and modify receive the adapter position, which the handlers use as an index into mListData.
     */
    GYCouptonAdapter.OnViewClickListener mViewClickListener = new GYCouptonAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View view, final int position) {


        }

        @Override
        public void onDeleteClick(View view, final int position) {
            delete(view, position);
        }

        @Override
        public void onShowClick(View view, final int position) {
            show(view, position);
        }

        @Override
        public void onModifyClick(View view, final int position) {
            modify(view, position);
        }
    };

    private void setRedView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        list_red.setLayoutManager(mLinearLayoutManager);
        //解决ScrollView嵌套RecyclerView数据显示不完整
        list_red.setNestedScrollingEnabled(false);
        mRedAdapter = new GYCouptonRedAdapter(this, mRedListData);
        list_red.setAdapter(mRedAdapter);
        list_red.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(this, R.color.divider)));
        mRedAdapter.setOnViewClickListener(mRedClickListener);
    }

    /**
     * Red-packet counterpart; positions here index mRedListData and go to the *_red handlers.
     */
    GYCouptonRedAdapter.OnViewClickListener mRedClickListener = new GYCouptonRedAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View view, final int position) {


        }

        @Override
        public void onDeleteClick(View view, final int position) {
            delete_red(view, position);
        }

        @Override
        public void onShowClick(View view, final int position) {
            show_red(view, position);
        }

        @Override
        public void onModifyClick(View view, final int position) {
            modifyRed(view, position);
        }
    };

    private void setFgqView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        list_fgq.setLayoutManager(mLinearLayoutManager);
        //解决ScrollView嵌套RecyclerView数据显示不完整
        list_fgq.setNestedScrollingEnabled(false);
        mFgqAdapter = new GYCouptonAdapter(this, mFgqListData);
        list_fgq.setAdapter(mFgqAdapter);
        list_fgq.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(this, R.color.divider)));
        mFgqAdapter.setOnViewClickListener(mFgqViewClickListener);
    }

    /**
     * Shares the adapter interface with coupons but routes to the fgq handlers, so positions index
     * mFgqListData rather than mListData.
     */
    GYCouptonAdapter.OnViewClickListener mFgqViewClickListener = new GYCouptonAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View view, final int position) {


        }

        @Override
        public void onDeleteClick(View view, final int position) {
            deleteFgq(view, position);
        }

        @Override
        public void onShowClick(View view, final int position) {
            showFgq(view, position);
        }

        @Override
        public void onModifyClick(View view, final int position) {
            modifyFgq(view, position);
        }
    };

    @Override
    public void initData() {
        // Only the user id is loaded here; the lists arrive through the onRefresh call at the end
        // of initEvent.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
        //右边点击
        titleBar.setRightLayoutClickListener(v -> {
            toActivity(GYCouptonRecordActivity.createIntent(getActivity()));
        });
        // Initial load. It runs after initData, so ad_id is already set.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Three independent requests whose callbacks do not coordinate. Each section updates when
        // its own reply lands, and a failure in one leaves the other two untouched.
        getPageData("yhq");
        getPageData("hb");
        getPageData("fgq");
    }

    /**
     * Loads one section. The callback first clears the loading and refreshing indicators and
     * reveals that type's title, even on failure, so a failed section still shows its heading. An
     * empty response keeps the previous list contents and only recomputes the empty layout from
     * them. Otherwise the raw JSON goes to the parser for that type.
     */
    private void getPageData(final String type) {
        HttpRequest.getGYCouponListData(ad_id, type, 1, 1, (code, response, e) -> {
            hideLoadingView();
            swipeToLoadLayout.setRefreshing(false);
            if (type.equals("yhq")) {
                tv_coupton_title.setVisibility(View.VISIBLE);
            } else if (type.equals("hb")) {
                tv_red_title.setVisibility(View.VISIBLE);
            } else if (type.equals("fgq")) {
                tv_fgq_title.setVisibility(View.VISIBLE);
            }
            if (EmptyUtils.isObjectEmpty(response)) {
                empty(type);
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            if (type.equals("yhq")) {
                handleJsonCoupton(response);
            } else if (type.equals("hb")) {
                handleJsonRed(response);
            } else if (type.equals("fgq")) {
                handleJsonFgq(response);
            }
        });
    }

    /**
     * Uses three separate ifs rather than else-if. Because the type strings differ, at most one
     * branch runs, and an unknown type changes nothing.
     */
    private void empty(String type) {
        if (type.equals("yhq")) {
            showCouptonEmpty();
        } if (type.equals("hb")) {
            showRedEmpty();
        } if (type.equals("fgq")) {
            showFgqEmpty();
        }
    }

    /**
     * Visibility follows the list's current contents, not the outcome of the request. After a
     * failed refresh with old coupons still loaded, the empty layout stays hidden.
     */
    private void showCouptonEmpty() {
        if (ListUtils.isEmpty(mListData)) {
            layout_empty_coupton.setVisibility(View.VISIBLE);
        } else {
            layout_empty_coupton.setVisibility(View.GONE);
        }
    }

    private void showRedEmpty() {
        if (ListUtils.isEmpty(mRedListData)) {
            layout_empty_red.setVisibility(View.VISIBLE);
        } else {
            layout_empty_red.setVisibility(View.GONE);
        }
    }

    private void showFgqEmpty() {
        if (ListUtils.isEmpty(mFgqListData)) {
            layout_empty_fgq.setVisibility(View.VISIBLE);
        } else {
            layout_empty_fgq.setVisibility(View.GONE);
        }
    }

    private void handleJsonCoupton(String json) {
        Gson gson = new Gson();
        GYCouptonListBean listBean = null;
        // Parsing and logging share one try. A Gson syntax error, or a null result whose toString
        // throws, both land in the catch, which shows the empty state and the failure message.
        try {
            listBean = gson.fromJson(json, GYCouptonListBean.class);
            LogUtils.i(listBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
            empty("yhq");
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        if (listBean == null) {
            empty("yhq");
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        // error_code 200 is treated as success, and the server's data list replaces mListData and
        // is pushed to the adapter. Any other code clears the section: a reply with error_code
        // 500, for example, empties the coupon list and then shows its empty layout.
        if (listBean.getError_code() == 200) {
            List<GYCouptonListBean.DataBean> listData = listBean.getData();
            mListData.clear();
            mListData = listData;
            mAdapter.setDataAndRefreshUI(mListData);
        }  else {
            mListData.clear();
            mAdapter.setDataAndRefreshUI(mListData);
        }
        // Runs after either branch so the empty layout matches the new contents.
        empty("yhq");
    }

    /**
     * Same flow as handleJsonCoupton, applied to the red-packet section. The only difference is
     * that the failure message is shown before the empty layout is updated.
     */
    private void handleJsonRed(String json) {
        Gson gson = new Gson();
        GYCouptonListBean listBean = null;
        try {
            listBean = gson.fromJson(json, GYCouptonListBean.class);
            LogUtils.i(listBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getContext().getResources().getString(R.string.get_failed));
            empty("hb");
            return;
        }
        if (listBean == null) {
            empty("hb");
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        if (listBean.getError_code() == 200) {
            List<GYCouptonListBean.DataBean> listData = listBean.getData();
            mRedListData.clear();
            mRedListData = listData;
            mRedAdapter.setDataAndRefreshUI(mRedListData);
        }
        else {
            mRedListData.clear();
            mRedAdapter.setDataAndRefreshUI(mRedListData);
        }
        empty("hb");
    }

    /**
     * Same flow for the 减满券 section. Here the adapter is refreshed once after either branch, which
     * has the same effect as the per-branch calls in the other two parsers.
     */
    private void handleJsonFgq(String json) {
        Gson gson = new Gson();
        GYCouptonListBean listBean = null;
        try {
            listBean = gson.fromJson(json, GYCouptonListBean.class);
            LogUtils.i(listBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getContext().getResources().getString(R.string.get_failed));
            empty("fgq");
            return;
        }
        if (listBean == null) {
            empty("fgq");
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        if (listBean.getError_code() == 200) {
            List<GYCouptonListBean.DataBean> listData = listBean.getData();
            mFgqListData.clear();
            mFgqListData = listData;
        }
        else {
            mFgqListData.clear();
        }
        mFgqAdapter.setDataAndRefreshUI(mFgqListData);
        empty("fgq");
    }

    //显示或隐藏优惠券
    private void show(View view, final int position) {
        // Builds a visibility toggle for the row at position. The item's i_id is sent as cc_id,
        // and the switch value is the inverse of its q_hidden flag.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        long ad_business_id = user.id;
        int cc_id = mListData.get(position).getI_id();    //获取cc_id
        int cc_switch = 0;
        // For example, a coupon with q_hidden 1 sends cc_switch 0, and q_hidden 0 or any other
        // value sends 1.
        if (mListData.get(position).getQ_hidden() == 1) {
            cc_switch = 0;
        }
        else cc_switch = 1;

        showProgressDialog("正在提交......");
        HttpRequest.getGYConptonShow(ad_business_id, cc_id, cc_switch, "h",1, (code, json, e) -> {
            // Dismissed first in the callback, before any early return, so every outcome closes
            // the progress dialog.
            dismissProgressDialog();
            if (EmptyUtils.isObjectEmpty(json)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            // The fastjson parse only checks that the reply is a JSON object. The text shown comes
            // from the second parse into PictureError, and its reason is displayed whatever the
            // server decided.
            JSONObject object = JSONObject.parseObject(json);
            if (object == null) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            PictureError error = JsonUtils.parseObject(json, PictureError.class);
            if (EmptyUtils.isObjectEmpty(error)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            showMessage(error.reason);
            // Reloads all three sections, not only coupons, so the toggled state is read back from
            // the server.
            onRefresh();
        });
    }

    //显示或隐藏红包
    private void show_red(View view, final int position) {
        // Same toggle as show, applied to mRedListData and sent to the red-packet endpoint.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        long ad_business_id = user.id;
        int cc_id = mRedListData.get(position).getI_id();    //获取cc_id
        int cc_switch = 0;
        if (mRedListData.get(position).getQ_hidden() == 1) {
            cc_switch = 0;
        }
        else cc_switch = 1;

        showProgressDialog("正在提交......");
        HttpRequest.getGYConptonShow_red(ad_business_id, cc_id, cc_switch, "h",1, new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int code, String response, Exception e) {
                        dismissProgressDialog();
                        if (EmptyUtils.isObjectEmpty(response)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(response);
                        if (object == null) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        PictureError error = JsonUtils.parseObject(response, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(error)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        showMessage(error.reason);
                        onRefresh();
                    }
                }
        );
    }

    //显示或隐藏减满券
    private void showFgq(View view, final int position) {
        // Same toggle for 减满券 items. The item's i_id is sent as wfull_id and the inverted flag as
        // full_switch.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        long ad_business_id = user.id;
        int wfull_id = mFgqListData.get(position).getI_id();    //获取wfull_id
        int full_switch = 0;
        if (mFgqListData.get(position).getQ_hidden() == 1) {
            full_switch = 0;
        }
        else full_switch = 1;

        showProgressDialog("正在提交......");
        HttpRequest.getGYFgqShow(ad_business_id, wfull_id, full_switch, "h",1, (code, json, e) -> {
            dismissProgressDialog();
            if (EmptyUtils.isObjectEmpty(json)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            JSONObject object = JSONObject.parseObject(json);
            if (object == null) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            PictureError error = JsonUtils.parseObject(json, PictureError.class);
            if (EmptyUtils.isObjectEmpty(error)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            showMessage(error.reason);
            onRefresh();
        });
    }

    //修改优惠券
    private void modify(View view, final int position) {
        // Reuses the add screen as the editor, handing it the row's DataBean.
        toActivity(GYCouptonAddActivity.createIntent(getActivity(), mListData.get(position)));
    }

    //修改减满券
    private void modifyFgq(View view, final int position) {
        // 减满券 counterpart, opening GYFgqAddActivity with the row's item.
        toActivity(GYFgqAddActivity.createIntent(getActivity(), mFgqListData.get(position)));
    }

    //修改红包
    private void modifyRed(View view, final int position) {
        // Red-packet counterpart, opening GYCouptonRedAddActivity with the row's item.
        toActivity(GYCouptonRedAddActivity.createIntent(getActivity(), mRedListData.get(position)));
    }

    //删除优惠券
    private void delete(View view, final int position) {
        // The user is read when the dialog opens, but the row is looked up by position only after
        // confirmation. The id sent is therefore whatever sits at that index in mListData at
        // confirm time.
        final LocalUser user = MasterApplication.getInstance().getCurrentUser();
        new CustomDialog(context).setMessage("你真的要删除吗？")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    long ad_business_id = user.id;
                    int cc_id = mListData.get(position).getI_id();    //获取cc_id
                    showProgressDialog("正在提交......");
                    // Reply handling matches show: a reply that parses into a PictureError shows
                    // its reason and reloads every section.
                    HttpRequest.getGYConptonDelete(ad_business_id, cc_id, "d",1, new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int code, String response, Exception e) {
                                    dismissProgressDialog();
                                    if (EmptyUtils.isObjectEmpty(response)) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }
                                    JSONObject object = JSONObject.parseObject(response);
                                    if (object == null) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }
                                    PictureError error = JsonUtils.parseObject(response, PictureError.class);
                                    if (EmptyUtils.isObjectEmpty(error)) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }
                                    showMessage(error.reason);
                                    onRefresh();
                                }
                            }
                    );
                })
                .show();
    }

    //删除减满券
    private void deleteFgq(View view, final int position) {
        // Same confirm-then-delete flow for 减满券 items, sending the row's i_id as wfull_id.
        final LocalUser user = MasterApplication.getInstance().getCurrentUser();
        new CustomDialog(context).setMessage("你真的要删除吗？")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    long ad_business_id = user.id;
                    int wfull_id = mFgqListData.get(position).getI_id();    //获取wfull_id
                    showProgressDialog("正在提交......");
                    HttpRequest.getGYFgqDelete(ad_business_id, wfull_id, "d",1, (code, json, e) -> {
                                dismissProgressDialog();
                                if (EmptyUtils.isObjectEmpty(json)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                JSONObject object = JSONObject.parseObject(json);
                                if (object == null) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                PictureError error = JsonUtils.parseObject(json, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(error)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                showMessage(error.reason);
                                onRefresh();
                            }
                    );
                })
                .show();
    }

    //删除红包
    private void delete_red(View view, final int position) {
        // Same confirm-then-delete flow for red packets, through the red-packet delete endpoint.
        final LocalUser user = MasterApplication.getInstance().getCurrentUser();
        new CustomDialog(context).setMessage("你真的要删除吗？")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    long ad_business_id = user.id;
                    int cc_id = mRedListData.get(position).getI_id();  //获取cc_id
                    showProgressDialog("正在提交......");
                    HttpRequest.getGYConptonDelete_red(ad_business_id, cc_id, "d", 1, new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int code, String response, Exception e) {
                                    dismissProgressDialog();
                                    if (EmptyUtils.isObjectEmpty(response)) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }
                                    JSONObject object = JSONObject.parseObject(response);
                                    if (object == null) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }
                                    PictureError error = JsonUtils.parseObject(response, PictureError.class);
                                    if (EmptyUtils.isObjectEmpty(error)) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }
                                    showMessage(error.reason);
                                    onRefresh();
                                }
                            }
                    );
                })
                .show();
    }

    //添加优惠券红包
    private void addCoupton() {
        // Opens a chooser with four actions in this order: issue coupon, targeted issue, red
        // packet and 减满券. Each action only starts its screen; the list itself is not reloaded
        // here.
        DialogUtils.addCoupton(GYCouponListActivity.this, new View.OnClickListener() {
            //发优惠券
            @Override
            public void onClick(View v) {
                toActivity(GYCouptonAddActivity.createIntent(GYCouponListActivity.this.getActivity()));
            }
        }, new View.OnClickListener() {
            //定向发券
            @Override
            public void onClick(View v) {
                toActivity(GYCouptonGiveActivity.createIntent(GYCouponListActivity.this.getActivity()));
            }
        }, new View.OnClickListener() {
            //发红包
            @Override
            public void onClick(View v) {
                toActivity(GYCouptonRedAddActivity.createIntent(GYCouponListActivity.this.getActivity()));
            }
        }, new View.OnClickListener() {
            //减满券
            @Override
            public void onClick(View v) {
                toActivity(GYFgqAddActivity.createIntent(GYCouponListActivity.this.getActivity()));
            }
        });
    }

    /**
     * Only img_add is bound, so the switch has a single case.
     */
    @OnClick({R.id.img_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                addCoupton();
                break;
        }
    }

    /**
     * Each posted GYCouptonListRefreshActivityEvent reloads all three lists. Delivery depends on
     * the registration made in onCreate.
     */
    @Subscribe
    public void onEventMainThread(GYCouptonListRefreshActivityEvent event) {
        LogUtils.i("onEventMainThread GYCouptonListRefreshActivityEvent");
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
