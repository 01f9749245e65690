/*
 * Shows a paged list of auction orders, filtered by a status flag, user role, settled-in ID and
 * platform type taken from the fragment arguments. getListAsync forwards a page request to
 * HttpRequest with this fragment as callback. setList receives the parsed list, stores it and has
 * mCallback refresh the adapter and toggle the empty view. Arguments are read in onCreateView and
 * again when the page becomes visible, each time followed by a refresh, and tapping an order opens
 * its detail screen.
 */
package com.lorvavio.backstage.surface.exhibition.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.AuctionOrderAdapter;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Log;
import com.dravavik.common.utility.LogUtils;

import java.util.List;

public class AuctionOrderManagerFragment extends BaseHttpListFragment<ActionOrder, AuctionOrderAdapter> implements CacheCallback<ActionOrder>, AdapterView.OnItemClickListener {

    /**
     * 参数。筛选状态
     */
    public static final String ARGUMENT_EXTRA_STATUS = "status";
    /**
     * Bundle key for the int platform type, read into type.
     */
    public static final String ERGURMENT_EXTRA_PLATFORM_TYPE = "platformType";
    /**
     * Request code whose result carries content, flag and orderId extras to patch one order in
     * place.
     */
    public static final int REFRESH = 100;
    /**
     * Request code used when opening order detail; an OK result reloads the list.
     */
    public static final int REFRESH2 = 101;

    /**
     * Page size sent with every list request.
     */
    private int pgsize = 30;//取数量
    private String tp;//筛选FLAG
    /**
     * Stays 0 when the fragment comes from the two-argument factory, which stores no sid.
     */
    public long sid = 0;//入驻ID
    private String au;//用户类型,1.专场方，2.参拍方
    private int type;//微信/时拍
    /**
     * Latest page handed to setList; the adapter callback and onActivityResult both read it.
     */
    private List<ActionOrder> actionOrderList;
    private LinearLayout nodate;

    /**
     * Status is stored as a String here; the other factory stores its int as a String under the same key.
     */
    public static AuctionOrderManagerFragment createInstance(String tp, String au, long sid, int platformType) {
        AuctionOrderManagerFragment fr = new AuctionOrderManagerFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_EXTRA_STATUS, tp);
        bundle.putLong("sid", sid);
        bundle.putString("au", au);
        bundle.putInt(ERGURMENT_EXTRA_PLATFORM_TYPE, platformType);
        fr.setArguments(bundle);

        return fr;
    }

    public static AuctionOrderManagerFragment createInstance(int tp, int platformType) {
        AuctionOrderManagerFragment fr = new AuctionOrderManagerFragment();

        // No sid or au is stored, so onCreateView falls back to 0 and an empty string for them.
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_EXTRA_STATUS, String.valueOf(tp));
        bundle.putInt(ERGURMENT_EXTRA_PLATFORM_TYPE, platformType);
        fr.setArguments(bundle);

        return fr;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_order);

        LogUtils.i("AuctionOrderManagerFragment");

        // Arguments must be read before initView, because the adapter created there is built from
        // type and sid.
        argument = getArguments();
        if (argument != null) {
            // Passing tp as the default keeps the current tp when the key is absent or null.
            tp = argument.getString(ARGUMENT_EXTRA_STATUS, tp);
            sid = argument.getLong("sid");
            au = argument.getString("au", "");
            type = argument.getInt(ERGURMENT_EXTRA_PLATFORM_TYPE);
        }

        // initView must run before onRefresh, since it creates mCallback, which setList needs to
        // update the adapter.
        initView();
        showLoadingView();
        initData();
        initEvent();
        onRefresh();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible and isAlive holds, the arguments are re-read and the
        // list reloaded.
        if (getUserVisibleHint()) {
            if (getArguments() != null && isAlive()) {
                argument = getArguments();
                if (argument != null) {
                    tp = argument.getString(ARGUMENT_EXTRA_STATUS, tp);
                    sid = argument.getLong("sid");
                    au = argument.getString("au", "");
                    type = argument.getInt(ERGURMENT_EXTRA_PLATFORM_TYPE);
                    Log.e("xxxxx", tp + "==" + sid + "==" + au + "==" + type);
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        nodate = (LinearLayout) view.findViewById(R.id.order_nodata);
        mCallback = new AdapterCallback<AuctionOrderAdapter>() {
            @Override
            public AuctionOrderAdapter createAdapter() {
                // Returns null while detached, since the adapter needs an Activity.
                if (getActivity() == null)
                    return null;
                return new AuctionOrderAdapter(getActivity(), type, sid);
            }

            @Override
            public void refreshAdapter() {
                hideLoadingView();
                adapter.refresh(actionOrderList);
                // An empty page 1 shows the empty view; an empty later page, e.g. page 3 after two
                // full pages, keeps the list visible.
                if (actionOrderList == null || actionOrderList.size() <= 0) {
                    if (pageNum == 1) {
                        nodate.setVisibility(View.VISIBLE);
                        lvBaseList.setVisibility(View.GONE);
                    } else {
                        lvBaseList.setVisibility(View.VISIBLE);
                        nodate.setVisibility(View.GONE);
                    }

                } else {
                    nodate.setVisibility(View.GONE);
                    lvBaseList.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public void initData() {
        super.initData();
        lvBaseList.setDivider(getActivity().getResources().getDrawable(R.color.divider_order));
        lvBaseList.setDividerHeight(CommonTools.dp2px(context, 8));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        lvBaseList.setOnItemClickListener(this);
    }

    @Override
    public Class<ActionOrder> getCacheClass() {
        return ActionOrder.class;
    }

    @Override
    public String getCacheGroup() {
        // Key joins tp, sid and pageNum without separators: tp "2", sid 15, page 1 gives
        // orderlist=2151.
        return "orderlist=" + tp + sid + pageNum;
    }

    @Override
    public String getCacheId(ActionOrder actionOrder) {
        // A null order yields a null ID; otherwise the id is turned into a string.
        return actionOrder == null ? null : actionOrder.getId() + "";
    }

    @Override
    public List<ActionOrder> parseArray(String jsonString) {
        return JsonUtils.parseArray(jsonString, ActionOrder.class);
    }

    @Override
    public void getListAsync(int pagenum) {
        // this is the callback for the response, and the user ID comes from the application at
        // request time.
        HttpRequest.getOrderList(type, pagenum, pgsize, tp, au, MasterApplication.getInstance().getCurrentUserId(), sid, 0, this);

    }

    @Override
    public void setList(List<ActionOrder> list) {
        // Assign first: refreshAdapter reads actionOrderList, so setList(mCallback) must see the
        // new page.
        actionOrderList = list;
        setList(mCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ActionOrder actionOrder = (ActionOrder) adapterView.getItemAtPosition(i);
        if (actionOrder == null) {
            return;
        }
        // Opened with REFRESH2, so returning with OK reloads the whole list.
        toActivity(OrderDetailActivity.createIntent(context, actionOrder.id, type), REFRESH2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {

            case REFRESH:
                // REFRESH needs a non-null Intent and a loaded actionOrderList; missing flag or
                // orderId extras default to 0.
                String text = data.getStringExtra("content");
                int flag = data.getIntExtra("flag", 0);
                long orderId = data.getLongExtra("orderId", 0);
                for (ActionOrder order : actionOrderList) {
                    // Only the order with the matching id gets the new flag and memo.
                    if (order.id == orderId) {
                        order.sell_m_flag = flag;
                        order.sell_memo = text;
                    }
                    setList(actionOrderList);
                }
                break;
            case REFRESH2:
                // Reloads rather than patching, picking up any change made on the detail screen.
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Assigned in initView; null until then, so setList must not run earlier.
     */
    AdapterCallback mCallback;
}
