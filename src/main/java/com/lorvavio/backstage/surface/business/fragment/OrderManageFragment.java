package com.lorvavio.backstage.surface.business.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.business.adapter.OrderManageAdapter;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Log;
import com.dravavik.common.utility.LogUtils;

import java.util.List;

/**
 * 订单管理
 */
public class OrderManageFragment extends BaseHttpListFragment<Order, OrderManageAdapter>
        implements CacheCallback<Order>, AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 30;
    public static boolean loading = false;

    public static final String INTENT_EXTRA_ORDER_STATUS = "orderStatus";

    public static final String INTENT_EXTRA_FROM_TYPE = "fromType";

    public static final String INTENT_EXTRA_NEED_FLAG = "needFlag";

    public static final String INTENT_EXTRA_COLUMN_INDEX = "columnIndex";

    private int orderStatus;

    private int fromType;

    private boolean needFlag;

    private int columnIndex;

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    private LinearLayout mEmptyLayout;

    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

    private PictureError errorInfo = null;

    public static OrderManageFragment createInstance(int orderStatus, int fromType, boolean needFlag) {
        OrderManageFragment orderManageFragment = new OrderManageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(INTENT_EXTRA_ORDER_STATUS, orderStatus);
        arguments.putInt(INTENT_EXTRA_FROM_TYPE, fromType);
        arguments.putBoolean(INTENT_EXTRA_NEED_FLAG, needFlag);
        orderManageFragment.setArguments(arguments);
        return orderManageFragment;
    }

    public static OrderManageFragment createInstance(int orderStatus, int fromType, boolean needFlag, int columnIndex) {
        OrderManageFragment orderManageFragment = new OrderManageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(INTENT_EXTRA_ORDER_STATUS, orderStatus);
        arguments.putInt(INTENT_EXTRA_FROM_TYPE, fromType);
        arguments.putBoolean(INTENT_EXTRA_NEED_FLAG, needFlag);
        arguments.putInt(INTENT_EXTRA_COLUMN_INDEX, columnIndex);
        orderManageFragment.setArguments(arguments);
        return orderManageFragment;
    }

    public static OrderManageFragment createInstance(int orderStatus, int fromType) {
        OrderManageFragment orderManageFragment = new OrderManageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(INTENT_EXTRA_ORDER_STATUS, orderStatus);
        arguments.putInt(INTENT_EXTRA_FROM_TYPE, fromType);
        orderManageFragment.setArguments(arguments);
        return orderManageFragment;
    }

    public OrderManageFragment() {
    }

    /**
     * 返回可见的视图
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.argument = getArguments();
        if (argument != null) {
            this.orderStatus = argument.getInt(INTENT_EXTRA_ORDER_STATUS, orderStatus);
            this.fromType = argument.getInt(INTENT_EXTRA_FROM_TYPE, 0);
            this.needFlag = argument.getBoolean(INTENT_EXTRA_NEED_FLAG);
            this.columnIndex = argument.getInt(INTENT_EXTRA_COLUMN_INDEX);
        }
        this.view = inflater.inflate(R.layout.fragment_ordermanage, null);
        initView();
        initData();
        initEvent();
        LogUtils.i("columnIndex=" + this.columnIndex);
        lvBaseList.onRefresh();
        return view;
    }

    public void startRefresh() {
        if (lvBaseList != null) {
            lvBaseList.onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loading == true) {
            lvBaseList.onRefresh();
        }
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        super.initView();
        mEmptyLayout = (LinearLayout) findViewById(R.id.master_empty_layout);
    }

    /**
     * 初始化数据源
     */
    @Override
    @TargetApi(3)
    public void initData() {
        super.initData();
        lvBaseList.setHeaderDividersEnabled(false);
        lvBaseList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_order)));
        lvBaseList.setDividerHeight(CommonTools.dp2px(this.context, 5));
    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {
        super.initEvent();
        lvBaseList.setOnItemClickListener(this);
    }

    @Override
    public Class<Order> getCacheClass() {
        return Order.class;
    }

    @Override
    public String getCacheGroup() {
        return "msgManage=" + fromType + orderStatus;
    }

    @Override
    public String getCacheId(Order item) {
        return item == null ? null : "" + item.getId();
    }

    @Override
    public List<Order> parseArray(String response) {
        return JsonUtils.parseArray(response, Order.class);
    }

    @Override
    public void getListAsync(int page) {
        if (loading) {
            loading = false;
        }
        HttpRequest.getGYOrders(
                fromType,
                page,
                PAGE_SIZE,
                orderStatus,
                needFlag,
                MasterApplication.getInstance().getCurrentUser().id,
                MasterApplication.getInstance().getCurrentUser().bindname,
                0,
                this);
    }

    @Override
    public void setList(final List<Order> list) {
        setList(new AdapterCallback<OrderManageAdapter>() {

            @Override
            public OrderManageAdapter createAdapter() {
                OrderManageAdapter mOrderManageAdapter;
                if (getActivity() != null) {
                    mOrderManageAdapter = new OrderManageAdapter(getActivity(), fromType, columnIndex);
                    return mOrderManageAdapter;
                } else {
                    return null;
                }
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
                if (list.size() == 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("xxxxxxxxx", "onActivityResult" + requestCode);
        if (requestCode == REQUEST_TO_EDIT_TEXT_INFO) {
            if (data != null) {
                String reason = data.getStringExtra("RESULT_VALUE");
                long id = data.getLongExtra("RESULT_ID", -1);
                Log.e("xxxxxxxxx", "onActivityResult" + id + reason);
                if (id == -1) return;

                HttpRequest.setOrderDelivery(fromType, MasterApplication.getInstance().getCurrentUserId(), id, reason, "orderqx", 200,
                        (code, response, error) -> {
                            JSONObject result = JsonUtils.parseObject(response, JSONObject.class);
                            if (result == null) {
                                showShortToast(R.string.add_failed);
                                return;
                            }
                            errorInfo = JsonUtils.parseObject(response, PictureError.class);
                            if (errorInfo.error_code == 200) {
                                lvBaseList.onRefresh();
                            }
                            showShortToast(errorInfo.reason);
                        });
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Order order = (Order) parent.getItemAtPosition(position);
        if (order == null) {
            return;
        }
        toActivity(OrderDetailActivity.createIntent(context, order, fromType, columnIndex));
    }
}
