/*
 * Shows a paged list of items for one shop, with search, delete and a batch edit mode. Pages of 20
 * come from the server; every loaded item goes into mListData_old, while mListData, the list the
 * adapter shares, holds only the items the search box matches. A refresh asks for page 1 and
 * replaces both lists. A load-more asks for page + 1 through tempPage and keeps page unchanged
 * unless that request returns rows. Every child screen opens with request code 101, and a
 * RESULT_OK return reloads page 1.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.rxhttp.HttpRequestFactory;
import com.lorvavio.backstage.rxhttp.RxHttpUtils;
import com.lorvavio.backstage.surface.auction.AuctionEditActivity;
import com.lorvavio.backstage.surface.common.adapter.AutionLiveMainChildAdapter;
import com.lorvavio.backstage.surface.common.bean.AutionLiveChildBean;
import com.lorvavio.backstage.surface.exhibition.activity.PayerListActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表页面，支持搜索、分页加载和批量修改
 */
public class AuctionLiveMainChildActivity extends AbstractActivity implements
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Puts the shop id under "suid" as a long and the header text under "title"; initData and the
     * create button read these same keys back.
     */
    public static Intent createIntent(Context context, long suid, String tilte) {
        return new Intent(context, AuctionLiveMainChildActivity.class)
                .putExtra("suid", suid).putExtra("title", tilte);
    }

    @BindView(R.id.list_coupton)
    RecyclerView list_coupton;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.pigeon_manager_create)
    ImageView pigeon_manager_create;
    @BindView(R.id.layout_operation)
    LinearLayout layout_operation;
    @BindView(R.id.edt_name_search)
    EditText edt_name_search;

    private AutionLiveMainChildAdapter mAdapter;

    /**
     * The adapter receives this list object at construction, so it is always changed in place
     * (clear/add/remove) and never reassigned.
     */
    private List<AutionLiveChildBean.DataBean> mListData = new ArrayList<>();
    /**
     * Holds every row loaded so far with no search filter; deletes remove from both lists so a
     * later re-filter cannot bring a deleted row back.
     */
    private List<AutionLiveChildBean.DataBean> mListData_old = new ArrayList<>();

    /**
     * page is the last page that returned rows, and tempPage is the page being requested;
     * stopRefresh checks tempPage == 1 to decide which indicator to stop.
     */
    private int page = 0;
    private int tempPage = 0;

    private long suid;

    /**
     * Set when a load-more starts and cleared in stopRefresh, so only one load-more request runs
     * at a time.
     */
    private boolean isloading = false;

    /**
     * Holds the parsed reply of the most recent delete request.
     */
    private PictureError errorInfo = null;

    private int platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_live_main_child);

        ButterKnife.bind(this);

        platform = MasterPreferencesUtils.getInstance(getActivity())
                .getPlatform();

        tvBaseTitle.setText(getIntent().getStringExtra("title"));
        // Platforms 1 to 4 each get their own header color and any other value gets the default.
        // Platform 2 also uses a light header, dark title text and a tinted, translucent status
        // bar.
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));

                // FLAG_TRANSLUCENT_STATUS is only available from API level 19, so older devices
                // keep the normal status bar.
                if (Build.VERSION.SDK_INT >= 19) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                SystemBarTintManager tintManager = new SystemBarTintManager(AuctionLiveMainChildActivity.this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(getStatusBarColor());
                StatusBarUtils.setStatusBarMode(AuctionLiveMainChildActivity.this, true, R.color.common_color_white);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }

        // initView must run first: initData starts the first request, and its reply updates
        // mAdapter and swipeToLoadLayout, which initView sets up.
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        setView();

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void setView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list_coupton.setLayoutManager(mLayoutManager);
        list_coupton.setNestedScrollingEnabled(false);

        // The adapter is given mListData itself, so later changes to that list are what it
        // displays once it is notified.
        mAdapter = new AutionLiveMainChildAdapter(this, mListData);

        list_coupton.setAdapter(mAdapter);

        mAdapter.setOnViewClickListener(new AutionLiveMainChildAdapter.OnViewClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
            }

            @Override
            public void OnImgClick(View view, int position) {
                // Uses request code 101, so a RESULT_OK return from the image screen reloads the
                // list through onActivityResult.
                AutionLiveChildBean.DataBean entity = mListData.get(position);

                Intent intent = AuctionLiveImageActivity.createIntent(context,
                        entity.getId(), platform);

                toActivity(intent, 101);
            }

            @Override
            public void onDeleteClick(View view, final int position) {
                final AutionLiveChildBean.DataBean entity = mListData.get(position);

                // The delete runs only after the user confirms the dialog; the request sends the
                // current user id with the item's id and its shop id.
                CustomDialog customDialog = new CustomDialog(context, "您确定删除吗？", "删除后点数不会返还，建议您更换为其他商品", true, 0, (which, isOk) -> {
                    if (isOk) {
                        HttpRequest.auction_del(platform, "xc_delbyid",
                                MasterApplication.getInstance()
                                        .getCurrentUserId(), entity.getId(),
                                entity.getShopid(), 200, (code, responseString, e) -> {
                                    // A reply that cannot be parsed into a JSON object shows a
                                    // failure toast and leaves the list as it was.
                                    JSONObject obj = JSONObject
                                            .parseObject(responseString);
                                    if (obj == null) {
                                        showShortToast(R.string.get_failed);
                                        return;
                                    }

                                    errorInfo = JsonUtils.parseObject(
                                            responseString,
                                            PictureError.class);
                                    // Only error code 200 removes the row from both lists. The
                                    // server's reason text is shown in the toast whether or not
                                    // the delete succeeded.
                                    if (errorInfo.error_code == 200) {
                                        mListData.remove(entity);
                                        mListData_old.remove(entity);

                                        mAdapter.notifyDataSetChanged();
                                    }
                                    showShortToast(errorInfo.reason);
                                });
                    }
                });
                customDialog.show();
            }

            @Override
            public void onShowClick(View view, int position) {
                final AutionLiveChildBean.DataBean entity = mListData.get(position);

                toActivity(WebViewActivity.createIntent(context, entity.getTitle(), entity.getUrl(), platform));
            }

            @Override
            public void onChujiaClick(View view, int position) {
                final AutionLiveChildBean.DataBean entity = mListData.get(position);

                toActivity(PayerListActivity.createIntent(context, entity.getId(), platform));

            }

            @Override
            public void onModifyClick(View view, int position) {
                AutionLiveChildBean.DataBean bean = mListData.get(position);

                Intent intent = AuctionEditActivity.createIntent(context, bean.getId(), platform, bean.getStates(), "XC");
                toActivity(intent, 101);
            }
        });

    }


    @Override
    public void initData() {
        // Defaults to 0 when the intent carries no "suid" value; that value is then sent as shopid
        // on every page request.
        suid = getIntent().getExtras().getLong("suid", 0);

        onRefresh();
    }


    @Override
    public void initEvent() {
        // On each change, mListData is rebuilt from mListData_old, keeping the items whose title
        // contains the trimmed text; empty text keeps all of them. Example: titles "A1", "B2",
        // "A3" with "A" typed leave A1 and A3. If nothing matches, addEmpty inserts the
        // placeholder row.
        edt_name_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                if (mListData != null) {
                    if (mListData.size() > 0) {
                        mListData.clear();
                    }

                    for (int i = 0; i < mListData_old.size(); i++) {
                        AutionLiveChildBean.DataBean item = mListData_old.get(i);
                        if (StringUtils.getTrimedString(text).equals("") || item.getTitle().contains(StringUtils.getTrimedString(text))) {
                            mListData.add(item);
                        }
                    }

                    addEmpty();
                } else {
                    showMessage("没有找到相关商品，请重新输入");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onRefresh() {
        // Setting both counters to 1 makes handleRecyclerView replace the lists rather than append
        // to them. It also makes stopRefresh stop the pull-to-refresh indicator.
        page = 1;
        tempPage = 1;

        getList(page);
    }

    @Override
    public void onLoadMore() {
        // Returns at once while a load-more is still running. Example: with page 3 this requests
        // page 4, but page only becomes 4 if that page returns rows.
        if (isloading) {
            return;
        }
        isloading = true;
        tempPage = page + 1;

        getList(tempPage);
    }

    /**
     * The right header button toggles its role: its first press enters batch edit mode, and later
     * presses select every row. Each operation button joins the ids of the selected rows with
     * commas before opening its edit screen. Example: selected ids 5, 9 and 12 give "5,9,12". The
     * back button leaves edit mode if it is on, and otherwise closes the screen.
     */
    @OnClick({R.id.common_header_back_iv, R.id.tv_right, R.id.operation1, R.id.operation2, R.id.operation3, R.id.pigeon_manager_create})
    public void onClick(View v) {
        Intent intent;
        String ids = "";
        switch (v.getId()) {
            case R.id.tv_right:

                if (isEdit) {
                    mAdapter.selectAll();
                } else {
                    isEdit = true;
                    pigeon_manager_create.setVisibility(View.GONE);
                    layout_operation.setVisibility(View.VISIBLE);
                    tv_right.setText("全选");

                    mAdapter.setEdit();
                }
                break;
            case R.id.pigeon_manager_create:
                intent = AutionLiveChildPublicActivity.createIntent(context, suid, getIntent().getStringExtra("title"));

                toActivity(intent, 101);
                break;
            case R.id.operation1:
                ids = "";
                for (AutionLiveChildBean.DataBean d : mListData) {
                    if (d.isSelect()) {
                        if (ids.equals("")) {
                            ids = "" + d.getId();
                        } else {
                            ids += "," + d.getId();
                        }
                    }
                }
                if (ids.equals("")) {
                    showShortToast("请至少选择一个商品");
                    return;
                }
                // Every batch screen opens with request code 101, so a RESULT_OK return reloads
                // page 1 with the new values.
                toActivity(AutionLiveChildModifyStartTimeActivity.createIntent(context, ids), 101);
                break;
            case R.id.operation2:
                ids = "";
                for (AutionLiveChildBean.DataBean d : mListData) {
                    if (d.isSelect()) {
                        if (ids.equals("")) {
                            ids = "" + d.getId();
                        } else {
                            ids += "," + d.getId();
                        }
                    }
                }
                if (ids.equals("")) {
                    showShortToast("请至少选择一个商品");
                    return;
                }
                // Also passes the end date of the first row in the current, filtered list, not of
                // a selected row.
                toActivity(AutionLiveChildModifyEndTimeActivity.createIntent(context, ids, mListData.get(0).getEnd_dt()), 101);
                break;
            case R.id.operation3:
                ids = "";
                for (AutionLiveChildBean.DataBean d : mListData) {
                    if (d.isSelect()) {
                        if (ids.equals("")) {
                            ids = "" + d.getId();
                        } else {
                            ids += "," + d.getId();
                        }
                    }
                }
                if (ids.equals("")) {
                    showShortToast("请至少选择一个商品");
                    return;
                }
                toActivity(AutionLiveChildModifyValueActivity.createIntent(context, ids), 101);
                break;

            case R.id.common_header_back_iv:
                if (isEdit) {
                    isEdit = false;
                    mAdapter.candelEdit();
                    tv_right.setText("批量修改");
                    pigeon_manager_create.setVisibility(View.VISIBLE);
                    layout_operation.setVisibility(View.GONE);
                } else {
                    finish();
                }

                break;
        }
    }

    /**
     * True while batch edit mode is on. It is cleared by the back button or by any reply that
     * reaches handleRecyclerView.
     */
    private boolean isEdit;

    /***
     * 请求网络数据
     *
     * @param pageNum
     */
    public void getList(int pageNum) {

        // Sends the mapped value from PlatformUtils.getRealType as "tp", not the raw platform
        // number that the header switch and child screens use.
        int platform_id = PlatformUtils
                .getRealType(MasterPreferencesUtils.getInstance(this)
                        .getPlatform());

        Map<String, String> params = new HashMap<>();

        params.put("ad_id", "" + MasterApplication.getInstance().getCurrentUserId());
        params.put("tp", "" + platform_id);
        // The server is asked for 20 rows per page, and cpage numbering starts at 1.
        params.put("pgsize", "20");
        params.put("cpage", pageNum + "");
        params.put("shopid", suid + "");
        // The request signature is the MD5 of the current user id followed by a fixed constant
        // string.
        params.put("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_SALT"));

        HttpRequestFactory.getXcProductList(params, new RxHttpUtils.SubscriberOnNextListener<AutionLiveChildBean>() {
            @Override
            public void onNext(AutionLiveChildBean entity) {
                // A null reply or a non-200 code only stops the indicators and ensures the
                // placeholder row, leaving loaded rows in place. An exception while handling the
                // rows is treated the same way.
                hideLoadingView();
                stopRefresh();
                dismissProgressDialog();

                if (entity == null) {
                    showEmpty();
                    return;
                }

                LogUtils.e(entity.getError_code() + "--");
                if (entity.getError_code() == 200) {
                    try {
                        handleRecyclerView(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            }

            // A failure leaves page unchanged, so the next load-more asks for the same page again.
            @Override
            public void onError(String error) {
                stopRefresh();
                showShortToast(error);
            }
        });
    }

    /**
     * A non-empty page 1 replaces mListData_old, re-applies the current search text and re-enables
     * load-more. A later page is appended to both lists as received, without the search filter. An
     * empty page 1 clears both lists and disables load-more. An empty later page rolls tempPage
     * back to page. Example: page 2, load-more asks for 3, gets nothing, and tempPage returns to
     * 2.
     */
    private void handleRecyclerView(AutionLiveChildBean entity) {
        List<AutionLiveChildBean.DataBean> mListDataTemp = entity.getData();
        if (!ListUtils.isEmpty(mListDataTemp)) {
            if (tempPage == 1) {
                mListData_old.clear();
                mListData_old.addAll(mListDataTemp);

                mListData.clear();
                for (int i = 0; i < mListData_old.size(); i++) {
                    AutionLiveChildBean.DataBean item = mListData_old.get(i);
                    if (StringUtils.getTrimedString(edt_name_search).equals("") || item.getTitle().contains(StringUtils.getTrimedString(edt_name_search))) {
                        mListData.add(item);
                    }
                }

                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                mListData_old.addAll(mListDataTemp);
                mListData.addAll(mListDataTemp);
            }
            page = tempPage;
        } else {
            if (tempPage == 1) {
                mListData.clear();
                mListData_old.clear();

                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                tempPage = page;
            }
        }

        addEmpty();

        // Any reply handled here ends batch edit mode and restores the normal header and buttons,
        // so selections do not carry over a reload.
        if (isEdit) {
            isEdit = false;
            mAdapter.candelEdit();
            tv_right.setText("批量修改");
            pigeon_manager_create.setVisibility(View.VISIBLE);
            layout_operation.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {
        stopRefresh();
        addEmpty();
    }


    /**
     * The placeholder goes only into mListData, never into mListData_old, so the next filter pass
     * or reload drops it again.
     */
    private void addEmpty() {
        if (ListUtils.isEmpty(mListData)) {
            // placeholder item that the adapter shows as the empty view
            AutionLiveChildBean.DataBean placeholder = new AutionLiveChildBean.DataBean();
            placeholder.setShowType(-1);

            mListData.add(placeholder);
        }

        mAdapter.setDataAndRefreshUI(mListData);
    }

    /**
     * tempPage == 1 means the finished request was a refresh, and any other value means it was a
     * load-more. Clearing isloading here lets the next load-more through.
     */
    private void stopRefresh() {
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }

        if (isloading) isloading = false;

        hideLoadingView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 101 is shared by the image, edit, create and batch screens; any of them
        // returning RESULT_OK reloads page 1.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                onRefresh();
            }
        }
    }
}
