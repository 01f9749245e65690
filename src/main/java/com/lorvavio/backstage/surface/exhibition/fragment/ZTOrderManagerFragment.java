/*
 * Shows a paged list of orders for one order status in a RecyclerView that supports
 * pull-to-refresh and load-more. Each page is fetched over HTTP and merged into a list that the
 * adapter displays. createInstance puts the status, source type and column into the arguments;
 * loadMyView reads them and builds the list, and lazyLoad starts the first refresh. Both refresh
 * and load-more go through getData, whose reply is parsed by handleJson and handleRecyclerView.
 * There, page (the last page confirmed) and tempPage (the page requested) decide whether the list
 * is replaced, appended to or left alone. A successful order cancellation also triggers a refresh,
 * as does request code 102 in onActivityResult.
 */
package com.lorvavio.backstage.surface.exhibition.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.business.model.GYOrderManagerListBean;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.ZTOrderManagerAdapter;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.gson.Gson;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.RecyclerViewDivider;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class ZTOrderManagerFragment extends MyBaseFragment
        implements OnRefreshListener, OnLoadMoreListener {
    public static final String INTENT_EXTRA_FROM_TYPE = "fromType";
    /**
     * 订单状态
     */
    public static final String INTENT_EXTRA_ORDER_STATUS = "orderStatus";
    /**
     * Column position of this list. It is passed on to the detail screen, can come from the
     * arguments, and can be changed afterwards through setColumnIndex.
     */
    private int columnIndex;
    public static final String INTENT_EXTRA_COLUMN_INDEX = "columnIndex";

    /**
     * Current user's id, captured each time the view is loaded.
     */
    public long ad_id;
    /**
     * Request code under which onActivityResult reads a RESULT_VALUE reason and a RESULT_ID order
     * id and sends them as an "orderqx" request.
     */
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

    @BindView(R.id.swipe_target)
    RecyclerView rv_list;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private ZTOrderManagerAdapter mAdapter;
    //订单取消结果
    private PictureError errorInfo = null;
    private static final int pgsize = 30;
    /**
     * page only moves forward to tempPage once a request brings back rows. For example, with page
     * 2, a load-more asks for 3, and page becomes 3 only if page 3 has orders.
     */
    private int page = 0;
    private int tempPage = 0;
    /**
     * Set by onLoadMore and cleared in the reply callback, so only one load-more runs at a time;
     * onRefresh does not check it.
     */
    private boolean isloading = false;
    /**
     * Rows shown by the adapter. A first-page reply replaces this reference with the response's
     * own list, and later pages are appended to that list.
     */
    private List<Order> lists = new ArrayList<>();
    private int orderStatus;
    private int fromType;
    ZTOrderManagerAdapter.OnViewClickListener mOnViewClickListener = new ZTOrderManagerAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View view,
                                int postion) {
            // Rows with showType -1 are the placeholder added by addEmpty, so tapping them opens
            // nothing. Other rows open the detail screen with request code 102.
            Order order = lists.get(postion);
            if (null != order) {
                if (order.getShowType() != -1) {
                    getActivity().startActivityForResult(
                            OrderDetailActivity.createIntent(
                                    mContext, order, fromType, columnIndex), 102);
                }
            }
        }
    };

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    @Override
    protected void lazyLoad() {
        onRefresh();
        LogUtils.i("lazyLoad");
    }

    @Override
    protected void loadMyView(View view) {
        // If a key is missing, orderStatus keeps its current value, fromType falls back to 0 and
        // columnIndex falls back to 0.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt(INTENT_EXTRA_ORDER_STATUS, orderStatus);
            fromType = getArguments().getInt(INTENT_EXTRA_FROM_TYPE, 0);
            columnIndex = getArguments().getInt(INTENT_EXTRA_COLUMN_INDEX);
        }
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        setView();
        // The loading view stays up until the first reply reaches hideLoadingView in getData.
        showLoadingView();
    }

    public static ZTOrderManagerFragment createInstance(
            int orderStatus, int fromType, int columnIndex) {

        ZTOrderManagerFragment fragment = new ZTOrderManagerFragment();
        Bundle args = new Bundle();
        args.putInt(INTENT_EXTRA_ORDER_STATUS, orderStatus);
        args.putInt(INTENT_EXTRA_FROM_TYPE, fromType);
        args.putInt(INTENT_EXTRA_COLUMN_INDEX, columnIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private void setView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setNestedScrollingEnabled(false);
        // 创建adapter
        mAdapter = new ZTOrderManagerAdapter(getActivity(), lists, fromType);
        // Cancel flow: the user picks one of the fixed reasons, which is sent as an "orderqx"
        // request for that order. The list refreshes when error_code is 200, and the reply's
        // reason is shown as a toast in every parsed case.
        mAdapter.setOptionesClickListener(orderId -> {
            String[] strings = {"联系不上买家", "买家不想买了",
                    "买家订单信息有误", "暂时缺货", "其他原因"};
            new ItemDialog(getActivity()).setItems(strings).setOnItemClickListener((view, view1, position, l) -> {
                showProgressDialog("正在取消");
                HttpRequest.setOrderDelivery(fromType,
                        MasterApplication.getInstance().getCurrentUserId(),
                        orderId, strings[position], "orderqx", 200, (url, jsonstr,
                                                                    err) -> {
                            dissProgressDialog();
                            // A reply that is not a JSON object shows the failure toast and stops
                            // before errorInfo is parsed.
                            if (JsonUtils.parseObject(jsonstr, JSONObject.class) == null) {
                                showShortToast(getResources().getString(R.string.add_failed));
                                return;
                            }
                            errorInfo = JsonUtils.parseObject(jsonstr,
                                    PictureError.class);
                            if (errorInfo.error_code == 200) {
                                onRefresh();
                            }
                            showShortToast(errorInfo.reason);
                        });
            }).show();
        });
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnViewClickListener(mOnViewClickListener);
        rv_list.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                CommonTools.dp2px(getActivity(), 6), ContextCompat.getColor(getActivity(), R.color.divider)));
        // When scrolling stops and the list cannot move further down, the layout is put into its
        // loading-more state.
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 没有滚动
                    // 判断滚动到底部
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more stays off until a first page comes back with rows, so the bottom-of-list check
        // above has no effect on an empty list.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void onLoadMore() {
        if (isloading) {
            return;
        }
        isloading = true;
        // Asks for the page after the last confirmed one, e.g. page 2 leads to a request for page
        // 3; page itself is left unchanged here.
        tempPage = page;
        tempPage++;
        getData(fromType, tempPage);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and a non-empty reply for page 1 replaces the whole
        // list.
        page = 1;
        tempPage = 1;
        getData(fromType, tempPage);
    }

    private void getData(int fromType, int page) {
        HttpRequest.getGYOrders(fromType, page, pgsize, orderStatus,
                MasterApplication.getInstance().getCurrentUserId(),
                MasterApplication.getInstance().getCurrentUser().bindname, 0,
                0, (url, jsonStr, err) -> {
                    hideLoadingView();
                    // The reply can arrive after the views are unbound. A null layout means the
                    // view is gone, so the callback returns without touching the list or clearing
                    // isloading.
                    if (swipeToLoadLayout == null) {
                        return;
                    }
                    // Uses the tempPage field rather than the page argument: 1 means this reply
                    // ends a refresh, anything else ends a load-more.
                    if (tempPage == 1) {
                        swipeToLoadLayout.setRefreshing(false);
                    } else {
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                    if (isloading) {
                        isloading = false;
                    }
                    // An empty reply shows the failure message and keeps the current rows and
                    // counters.
                    if (EmptyUtils.isObjectEmpty(jsonStr)) {
                        showMessage(getContext().getResources().getString(R.string.get_failed));
                        return;
                    }
                    handleJson(jsonStr);
                });
    }

    private void handleJson(String jsonStr) {
        GYOrderManagerListBean data;
        Gson gson = new Gson();
        // Any parse failure shows the failure message and leaves the list unchanged.
        try {
            data = gson.fromJson(jsonStr, GYOrderManagerListBean.class);
            LogUtils.i(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        // Any error_code other than 200 keeps the current rows and only adds the placeholder if
        // the list is empty.
        if (data.getError_code() == 200) {
            handleRecyclerView(data);
        } else {
            addEmpty();
        }
    }

    /**
     * Four cases. Rows on page 1 replace the list and enable load-more. Rows on a later page are
     * appended. No rows on page 1 clears the list and disables load-more. No rows on a later page
     * rolls tempPage back, so the next load-more asks for the same page again; e.g. page 2, an
     * empty page 3, and the next try asks for 3 again.
     */
    private void handleRecyclerView(GYOrderManagerListBean data) {
        List<Order> orders = data.getData();
        if (!ListUtils.isEmpty(orders)) {
            if (tempPage == 1) {
                // The old list is emptied before lists is pointed at the response's list.
                lists.clear();
                lists = orders;
                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                lists.addAll(orders);
            }
            page = tempPage;
        } else if (tempPage == 1) {
            lists.clear();
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            tempPage = page;
        }
        addEmpty();
    }

    /**
     * An empty list gets one Order with showType -1, which the item click listener ignores. The
     * list is then handed to the adapter, either way.
     */
    private void addEmpty() {
        if (ListUtils.isEmpty(lists)) {
            // 当数据的数目为空时，显示一个空白的头上去。
            Order emptyOrder = new Order();
            emptyOrder.setShowType(-1);
            lists.add(emptyOrder);
        }
        mAdapter.setDataAndRefreshUI(lists);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("xxxxxx", "onActivityResult" + requestCode);
        // 102 is the request code used when opening an order's detail screen, so returning from it
        // reloads page 1.
        if (requestCode == 102) {
            onRefresh();
        }
        if (requestCode == REQUEST_TO_EDIT_TEXT_INFO && data != null) {
            final String result_value = data.getStringExtra("RESULT_VALUE");
            final long id = data.getLongExtra("RESULT_ID", -1);
            // -1 is the fallback when RESULT_ID is absent, and in that case no request is sent.
            if (id == -1) {
                return;
            }
            HttpRequest.setOrderDelivery(
                    fromType,
                    MasterApplication.getInstance().getCurrentUserId(),
                    id,
                    result_value,
                    "orderqx",
                    200,
                    (url, jsonstr, err) -> {
                        if (JsonUtils.parseObject(jsonstr, JSONObject.class) == null) {
                            showShortToast(getResources().getString(R.string.add_failed));
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(jsonstr,
                                PictureError.class);
                        if (errorInfo.error_code == 200) {
                            onRefresh();
                        }
                        showShortToast(errorInfo.reason);
                    });
        }
    }

    public void startRefresh() {
        // rv_list is set only while the views are bound, so a call before binding or after
        // unbinding does nothing.
        if (rv_list != null) {
            onRefresh();
        }
    }

    @Override
    protected int setContentView() {
        // This layout has to contain the swipe_target and swipeToLoadLayout ids, which the view
        // binding treats as required.
        return R.layout.fragment_list;
    }
}
