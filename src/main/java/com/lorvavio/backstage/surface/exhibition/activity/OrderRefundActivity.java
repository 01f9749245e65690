/*
 * Shows one page at a time of orders waiting for a refund and pages through them from the server.
 * loadData reads the launch extras, builds the list and its adapter, and asks for page 1. bindView
 * then wires up pull-to-refresh, loading more at the bottom and item taps. Every request reports
 * back to onResponse, which either shows the empty view or adds the page to the shared
 * orderListList. The page field is shared by these steps: scrolling to the bottom moves it
 * forward, refreshing sets it back to 1, and at 1 the reply replaces the old rows.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.OrderAdapter;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.lorvavio.backstage.surface.exhibition.presenter.OrderPresenter;
import com.lorvavio.backstage.surface.exhibition.view.OrderView;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.entity.ListEntity;
import com.dravavik.common.utility.EmptyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 待退款的订单列表
 */
public class OrderRefundActivity extends BaseActivity<OrderPresenter> implements SwipeRefreshLayout.OnRefreshListener,OrderView, BaseQuickAdapter.OnItemClickListener,HttpManager.OnResponseListener{

    //启动参数的键名
    private static final String INTENT_EXTRA_SID = "sid";
    private static final String INTENT_EXTRA_AU = "au";
    private static final String INTENT_EXTRA_STATUS = "status";

    //获取订单的数据，服务器的时候需要
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;

    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;

    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    //订单列表初始化
    private List<ActionOrder> orderListList; //订单列表
    private OrderAdapter orderAdapter;       //订单列表适配器

    //获取订单列表的时候需要
    private int sid;
    private int au;
    private int status;

    //当前界面平台标识符
    private int platform;

    //默认是第一页
    private int page = 1;

    //空订单的页面显示
    private View emptyView;


    /**
     * 入口函数，用启动当前Activity
     * @param activity  当前Activity
     * @param sid   请求订单列表时使用
     * @param au    请求订单列表时使用
     * @param status    请求订单列表时使用的订单状态
     */
    public static void startCustomActivity(Context activity, int sid, int au, int status){
        // The three values come back in loadData under the same keys, for example sid 7, au 2 and
        // status 3.
        Intent intent = new Intent(activity, OrderRefundActivity.class);
        intent.putExtra(INTENT_EXTRA_SID,sid);
        intent.putExtra(INTENT_EXTRA_AU,au);
        intent.putExtra(INTENT_EXTRA_STATUS,status);
        activity.startActivity(intent);
    }

    /**
     * 创建Presenter
     * @return  ui控制器
     */
    @Override
    protected OrderPresenter initPresenter() {
        return new OrderPresenter();
    }

    /**
     * 返回布局的Id
     * @return  layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_list_refund;
    }

    /**
     * 获取当前平台
     * @return  平台id
     */
    @Override
    protected int getPlatformType() {
        // Gives the same preference value that loadData stores in platform.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    /**
     * 数据加载
     */
    @Override
    public void loadData() {
        // A missing extra gives 0 for sid, au and status.
        sid = getIntent().getIntExtra(INTENT_EXTRA_SID,0);
        au = getIntent().getIntExtra(INTENT_EXTRA_AU, 0);
        status = getIntent().getIntExtra(INTENT_EXTRA_STATUS, 0);

        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();

        orderListList = new ArrayList<>();
        // The adapter holds this same list object, so onResponse can change orderListList and then
        // call notifyDataSetChanged to show the new rows.
        orderAdapter = new OrderAdapter(R.layout.item_order_status_list, orderListList);

        // page is still 1 at this point, so this asks for the first page.
        requestServer(page); //去服务器获取数据
        // Every empty branch in onResponse uses this view, so it has to exist before a reply is
        // handled.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout,null); //没有数据的提醒
    }

    /**
     * 布局渲染
     */
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE); //显示后退按钮
        commonHeaderTitleTv.setText("待退款订单");        //设置界面的title

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(this);

        //LinearLayoutManager这里面就是告诉了RecyclerView如何显示数据，如。水平显示还是垂直显示等。竖向显示
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager); //recyclerView 设置布局params
        // orderAdapter and platform are only set in loadData, so loadData has to run before
        // bindView.
        recyclerView.setAdapter(orderAdapter);

        //滚动到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // With 10 rows, lastItem is 9, and another page is requested when the list stops
                // scrolling with row 9 on screen.
                int lastItem = linearLayoutManager.getItemCount() - 1;   //数据集最后一项的索引
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition(); //子项最后一个子项的索引
                int visibleItemCount = recyclerView.getChildCount();
                // With no rows, lastItem is -1 and findLastVisibleItemPosition gives NO_POSITION
                // (-1), so the two match. The childCount check is what stops a request in that
                // case.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == lastItem && visibleItemCount > 0) {
                    //还有下一页时才继续请求
                    if(!withoutNext){
                        // The page moves forward before the request, so the second page asked for
                        // is 2.
                        page++;
                        requestServer(page);
                    }
                }
            }
        });

        //按平台切换标题栏背景色
        switch (platform) {
            // Platform 1, 4 and 3 each have their own colour. Platform 0 and any other value, such
            // as 2, use topbar_bg.
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 0:
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }

        //设置单击事件
        orderAdapter.setOnItemClickListener(this);
    }

    /**
     * 服务器请求数据
     * @param pageNo 请求第几页
     */
    private void requestServer(int pageNo){
        // status and au go out as strings, along with the current user id, sid, a fixed 0, and
        // this as the listener so the reply comes to onResponse.
        HttpRequest.getOrderList(platform, pageNo, PAGE_SIZE, String.valueOf(status), String.valueOf(au), MasterApplication.getInstance().getCurrentUserId(), sid, 0, this);
    }

    /**
     * UI单击之后
     * @param view
     */
    @OnClick({R.id.common_header_back_iv})
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.common_header_back_iv){
            finish();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Going back to page 1 makes onResponse clear the old rows before it adds the new first
        // page.
        page = 1;
        requestServer(page);
    }

    /**
     * 子项单击事件
     * @param adapter
     * @param view
     * @param position 子项索引
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //进入订单详情
        ActionOrder order = orderListList.get(position);
        // position can index orderListList directly because the adapter shows that same list. The
        // order id goes to the detail screen with the fixed values 1 and false.
        OrderDetailActivity.startCustomActivity(getContext(), order.getId(), 1,false);
    }

    /**
     * 服务器请求数据回调
     * @param what     这个接口内部的请求id
     * @param response 请求返回参数
     * @param e        异常
     */
    @Override
    public void onResponse(int what, String response, Exception e) {
        //是不是已经销毁的
        if (swipeRefreshLayout == null) {
            // unbind in the binding sets this field to null, so a null here means the views are
            // gone and the reply is dropped.
            return;
        }

        //刷新完成
        if (swipeRefreshLayout.isRefreshing()) {
            // The spinner stops whether or not the reply has data.
            swipeRefreshLayout.setRefreshing(false);
        }

        //数据为空的情况
        if(EmptyUtils.isObjectEmpty(response)){
            ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText("暂时没有数据，请稍后刷新");
            // Only the empty view is set here; rows already in orderListList stay where they are.
            orderAdapter.setEmptyView(emptyView);
            return;
        }

        // The anonymous TypeToken subclass keeps the generic type ListEntity<ActionOrder>, which
        // Gson needs to build the element objects.
        Type type = new TypeToken<ListEntity<ActionOrder>>() {
        }.getType();
        // Gson throws JsonSyntaxException on malformed JSON; that case is shown like an empty response.
        ListEntity<ActionOrder> orderEntity;
        try {
            orderEntity = new Gson().fromJson(response, type);
        } catch (JsonSyntaxException ex) {
            ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText("暂时没有数据，请稍后刷新");
            orderAdapter.setEmptyView(emptyView);
            return;
        }

        //如果无数据，等同上边等于空的情况
        if(EmptyUtils.isObjectEmpty(orderEntity.getData())){
            ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText("暂时没有数据，请稍后刷新");
            orderAdapter.setEmptyView(emptyView);
            return;
        }
        //第一页时清空旧数据，防止数据重复的情况。
        if (orderListList.size() > 0 && page == 1) {
            // On a refresh with 20 old rows and page at 1, the 20 are cleared and the new 10 take
            // their place. On page 3, the new rows are added after the old ones.
            orderListList.clear();
        }
        orderListList.addAll(orderEntity.getData());
        // This redraws the whole list.
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * 订单列表结果回调，此处未使用
     * @param orderList  数据源
     */
    @Override
    public void getOrderListResult(List<ActionOrder> orderList) {

    }
}
