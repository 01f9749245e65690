/*
 * Shows a paged, cached list of orders filtered by order type, audit state and share id, which
 * createInstance stores as fragment arguments. onCreateView reads those arguments before initView,
 * initData and initEvent, then starts the first refresh. getListAsync sends each page request with
 * this fragment as the response listener, and parsed pages reach setList. An empty first page
 * swaps the list for a no-data frame, while an empty later page keeps the list showing. Tapping a
 * row opens OrderDetailActivity for that order's id.
 */
package com.lorvavio.backstage.zt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.activity.OrderDetailActivity;
import com.lorvavio.backstage.zt.adapter.OrderManageAdapter;
import com.lorvavio.backstage.zt.model.OrderList;

import java.util.List;

import zuo.biao.library.base.BaseHttpListFragment;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.ui.xlistview.XListView;
import zuo.biao.library.util.Json;

public class OrderManageFragment extends
		BaseHttpListFragment<OrderList, OrderManageAdapter> implements
		CacheCallBack<OrderList> {
	// 界面状态
	private String orderType;
	/**
	 * Audit filter; becomes empty text when arguments exist but lack it.
	 */
	private String auditState;
	/**
	 * Fixed page size sent with every page request.
	 */
	private int pgsize = 30;
	/**
	 * Share id filter; 0 unless the arguments supply one.
	 */
	private long sid = 0;
	/**
	 * Argument key for the order type.
	 */
	public static final String TP = "TP";
	/**
	 * Frame shown in place of the list when the first page has no orders.
	 */
	private FrameLayout nodate;

	public static OrderManageFragment createInstance(String orderType,
			String auditState, long shareId) {
		OrderManageFragment orderListFragment = new OrderManageFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TP, orderType);
		bundle.putLong("sid", shareId);
		bundle.putString("au", auditState);
		orderListFragment.setArguments(bundle);
		return orderListFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState,
				R.layout.fragment_order);
		// Arguments must be read before the first refresh, because getListAsync and getCacheGroup
		// use these fields.
		argument = getArguments();
		if (argument != null) {
			// A missing order type keeps the field's current value.
			orderType = argument.getString(TP, orderType);
			sid = argument.getLong("sid");
			auditState = argument.getString("au", "");
		}

		initView();
		initData();
		initEvent();
		// Starts loading only after views, data and listeners are set up.
		lvBaseList.onRefresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// UI显示区(操作UI)
	@Override
	public void initView() {// 必须调用
		super.initView();

		nodate = (FrameLayout) view.findViewById(R.id.order_nodata);
	}

	// 数据初始化<-必须调用
	@Override
	public void initData() {// 必须调用
		super.initData();
		lvBaseList.setDivider(getActivity().getResources().getDrawable(
				R.color.divider_order));
		// Orders are separated by 8dp gaps in the divider_order colour.
		lvBaseList.setDividerHeight(CommonTools.dp2px(context, 8));
	}

	// 事件监听类
	@Override
	public void initEvent() {// 必须调用
		super.initEvent();
		lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrderList ol = (OrderList) parent.getItemAtPosition(position);
				// Null items open nothing.
				if (ol != null) {
					toActivity(OrderDetailActivity.createIntent(context, ol.id));
				}
			}
		});
	}

	@Override
	public Class<OrderList> getCacheClass() {
		return OrderList.class;
	}

	@Override
	public String getCacheGroup() {
		// The cache group includes type, share id, page number and audit state, so each filter and
		// page is cached separately.
		return "orderlist=" + orderType + sid + pageNum + "," + auditState;
	}

	@Override
	public String getCacheId(OrderList data) {
		// The order id as text is the cache key; null data yields a null key.
		return data == null ? null : data.getId() + "";
	}

	@Override
	public List<OrderList> parseArray(String json) {
		return Json.parseArray(json, OrderList.class);
	}

	@Override
	public void getListAsync(final int pageNum) {
		// Requests the given page with the fixed page size, the argument filters and the current
		// user's id.
		HttpRequest.getOrderList(pageNum, pgsize, orderType, auditState,
				BackStageApplication.getInstance().getCurrentUserId(), sid, 0,
				this);
	}

	// 数据区(操作数据)
	@Override
	public void setList(final List<OrderList> l) {
		// The adapter is created through the callback when first needed; refreshAdapter then
		// pushes the new page into it.
		setList(new AdapterCallBack<OrderManageAdapter>() {

			@Override
			public OrderManageAdapter createAdapter() {
				return new OrderManageAdapter(getActivity());
			}

			@Override
			public void refreshAdapter() {
				((OrderManageAdapter) adapter).refresh(l);
				// For example, page 1 with 0 orders shows the no-data frame and hides the list,
				// while page 3 with 0 orders keeps the list visible.
				if (l != null && l.size() > 0) {
					nodate.setVisibility(View.GONE);
					((XListView) lvBaseList).setVisibility(View.VISIBLE);
				} else {
					if (pageNum == 1) {
						nodate.setVisibility(View.VISIBLE);
						((XListView) lvBaseList).setVisibility(View.GONE);
					} else {
						((XListView) lvBaseList).setVisibility(View.VISIBLE);
						nodate.setVisibility(View.GONE);
					}
				}
			}
		});
	}

}
