/*
 * Shows one tab of the product order list as a paged, pull-to-refresh RecyclerView and lets the
 * user cancel an order with a chosen reason. Arguments from createInstance are read in loadMyView,
 * which wires the list and registers for refresh events. onRefresh and onLoadMore both go through
 * getData, whose callback parses the response and merges pages into lists. page and tempPage are
 * shared between request and response: tempPage is the page in flight and page is the last one
 * that returned rows. A successful cancel, or a RESULT_OK from the order detail screen, reloads
 * page 1.
 */
package com.lorvavio.backstage.surface.business.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorvavio.backstage.surface.business.adapter.GYOrderManagerAdapter;
import com.lorvavio.backstage.surface.business.model.GYOrderManagerListBean;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.event.RefundManagerRefreshEvent;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.gson.Gson;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商品订单管理
 *
 * **/

public class GYOrderManagerFragment extends MyBaseFragment implements
		OnRefreshListener, OnLoadMoreListener {

	/**
	 * Bundle keys written by createInstance and read back in loadMyView.
	 */
	public static final String INTENT_EXTRA_ORDER_STATUS = "orderStatus";
	public static final String INTENT_EXTRA_FROM_TYPE = "fromType";
	public static final String INTENT_EXTRA_NEED_FLAG = "needFlag";
	public static final String INTENT_EXTRA_COLUMN_INDEX = "columnIndex";


	/**
	 * Request code whose result carries a cancel reason in RESULT_VALUE and an order id in
	 * RESULT_ID; 0x65 is 101, so it differs from the 102 used for the detail screen.
	 */
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 0x65;

	private int orderStatus, fromType, columnIndex;
	private boolean needFlag;

	/**
	 * Filled from the current user id in loadMyView, but the requests read the user from
	 * MasterApplication directly.
	 */
	public long ad_id;
	/**
	 * Last parsed cancel result; its error_code decides whether to reload, and its reason is
	 * toasted.
	 */
	private PictureError errorInfo = null;
	/**
	 * Rows requested per page.
	 */
	private static final int pgsize = 30;
	/**
	 * Last page number that returned rows; onLoadMore asks for page + 1.
	 */
	private int page = 0;
	/**
	 * Page number of the request in flight; the response compares it with 1 to tell a refresh from
	 * a load-more.
	 */
	private int tempPage = 0;
	/**
	 * Set only by onLoadMore and cleared in every response, so a second pull-up while one is
	 * pending is ignored; refreshes do not check it.
	 */
	private boolean isloading = false;
	/**
	 * Backing list for the adapter; a non-empty first page replaces it with the response list
	 * instead of refilling it.
	 */
	private List<Order> lists = new ArrayList<Order>();

	@BindView(R.id.swipe_target)
	RecyclerView rv_list;
	@BindView(R.id.swipeToLoadLayout)
	SwipeToLoadLayout swipeToLoadLayout;

	private GYOrderManagerAdapter mAdapter;

	/**
	 * Overrides the column read from the arguments; the value is forwarded to the order detail
	 * screen.
	 */
	public void setColumnIndex(int columnIndex){
		this.columnIndex = columnIndex;
	}

	/**
	 * The first data load happens here, not in loadMyView, which only shows the loading view.
	 */
	@Override
	protected void lazyLoad() {
		onRefresh();
		LogUtils.i("lazyLoad");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void loadMyView(View view) {

		// Missing keys fall back to the current orderStatus, 0 or false.
		if(getArguments() != null){
			orderStatus = getArguments().getInt(INTENT_EXTRA_ORDER_STATUS, orderStatus);
			fromType = getArguments().getInt(INTENT_EXTRA_FROM_TYPE, 0);
			needFlag = getArguments().getBoolean(INTENT_EXTRA_NEED_FLAG);
			columnIndex = getArguments().getInt(INTENT_EXTRA_COLUMN_INDEX);
		}

		ad_id = MasterApplication.getInstance().getCurrentUserId();
		setView();
		showLoadingView();
		registerEventBus();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		removeEventBus();
	}

	/**
	 * Reloads from page 1 when a RefundManagerRefreshEvent is posted, but only while isLoad()
	 * reports true.
	 */
	@Subscribe
	public void onEventMainThread(RefundManagerRefreshEvent event) {

		if (isLoad()) {
			LogUtils.i("onEventMainThread RefundManagerRefreshEvent");
			onRefresh();
		}
	}

	public static GYOrderManagerFragment createInstance(int orderStatus, int fromType, boolean needFlag, int columnIndex) {
		GYOrderManagerFragment f = new GYOrderManagerFragment();
		Bundle args = new Bundle();
		args.putInt( INTENT_EXTRA_ORDER_STATUS, orderStatus);
		args.putInt( INTENT_EXTRA_FROM_TYPE, fromType);
		args.putBoolean( INTENT_EXTRA_NEED_FLAG, needFlag);
		args.putInt( INTENT_EXTRA_COLUMN_INDEX, columnIndex);
		f.setArguments(args);
		return f;
	}

	/**
	 * Load-more starts disabled and is switched on only after a refresh returns a non-empty first
	 * page.
	 */
	private void setView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity());
		rv_list.setLayoutManager(linearLayoutManager);
		rv_list.setNestedScrollingEnabled(false);

		mAdapter = new GYOrderManagerAdapter(getActivity(), lists, fromType);
		// Cancel flow: the user picks one of the fixed reasons, its text is sent with the
		// "orderqx" action, and page 1 reloads when the server answers with error_code 200.
		mAdapter.setOptionesClickListener(new GYOrderManagerAdapter.OptionesClickListener(){
			@Override
			public void cancelOrder(final long orderId) {
				final String items[] = {"联系不上买家", "买家不想买了", "买家订单信息有误", "暂时缺货", "其他原因"};
				new ItemDialog(getActivity())
						.setItems(items)
						.setOnItemClickListener((parent, view, position, id) -> {
							showProgressDialog("正在取消");
							HttpRequest.setOrderDelivery(fromType, MasterApplication.getInstance().getCurrentUserId(),
									orderId, items[position],  "orderqx", 200, (code, response, exception) -> {
										// A null result means the body was not JSON, which is
										// reported as a network failure.
										JSONObject object = JsonUtils.parseObject(response, JSONObject.class);
										dissProgressDialog();
										if(object == null ){
											ToastTools.showCenterToast(getActivity(), "提交失败，请检查网络后重试");
											return;
										}
										// The server's reason is toasted whether or not the cancel
										// succeeded.
										errorInfo = JsonUtils.parseObject(response,PictureError.class);
										if(errorInfo.error_code == 200 ){
											onRefresh();
										}
										showShortToast(errorInfo.reason);
									});
						})
						.show();
			}
		});

		rv_list.setAdapter(mAdapter);
		mAdapter.setOnViewClickListener(mOnViewClickListener);
		// 设置触摸，加载
		rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {

			// When scrolling stops at the bottom, the layout is put into its load-more state, the
			// same as a pull-up.
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
											 int newState) {
				// 列表停止滚动
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					boolean isSlideToBottom = !ViewCompat.canScrollVertically(
							recyclerView, 1);
					if (isSlideToBottom) {
						swipeToLoadLayout.setLoadingMore(true);
					}
				}
			}
		});
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		swipeToLoadLayout.setLoadMoreEnabled(false);
	}

	/**
	 * Clicks are resolved by adapter position in lists, so the adapter must show lists in the same
	 * order.
	 */
	GYOrderManagerAdapter.OnViewClickListener mOnViewClickListener = new GYOrderManagerAdapter.OnViewClickListener() {

		@Override
		public void OnItemClick(View view, int position) {
			Order item = lists.get(position);
			if (item == null || item.getShowType() == -1) // 空白占位项不处理
				return;
			// Started through the host activity with request code 102; onActivityResult reloads on
			// RESULT_OK for that code.
			getActivity().startActivityForResult(OrderDetailActivity.createIntent(mContext, item, fromType, columnIndex),102);
		}

	};

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		// Example: after page 2 has loaded, a pull-up sets tempPage to 3, and page stays 2 until
		// rows for page 3 arrive.
		if (isloading) // 正在加载，直接返回
			return;

		isloading = true;
		tempPage = page + 1;
		getData(fromType, tempPage);

	}

	/**
	 * Both counters are reset before the request, so the response is handled as a first page that
	 * replaces the list.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		tempPage = 1;
		getData(fromType, 1);
	}

	/**
	 * Queries with fromType, the page, pgsize 30, orderStatus, needFlag, and the current user's id
	 * and bindname.
	 */
	private void getData(final int type, int pageNumber) {
		HttpRequest.getGYOrders(fromType, pageNumber, pgsize, orderStatus, needFlag,  MasterApplication.getInstance().getCurrentUser().id, MasterApplication.getInstance()
				.getCurrentUser().bindname, 0, (code, response, exception) -> {
			hideLoadingView();

			// The view binding's unbind sets this field to null, so a response that arrives after
			// the view is gone stops here, after hiding the loading view.
			if (swipeToLoadLayout == null)
				return;
			// Stops whichever indicator the request started, chosen by the page in flight.
			if (tempPage == 1) {
				swipeToLoadLayout.setRefreshing(false);
			} else {
				swipeToLoadLayout.setLoadingMore(false);
			}

			if (isloading) {
				isloading = false;
			}

			// An empty response leaves the list as it was and only shows the failure message.
			if (EmptyUtils.isObjectEmpty(response)) {
				showMessage(getContext().getResources().getString(R.string.get_failed));
				return;
			}

			handleJson(response);
		});
	}

	/**
	 * A parse failure or a null result shows the failure message and keeps the list unchanged.
	 */
	private void handleJson(String json) {
		Gson gson = new Gson();
		GYOrderManagerListBean mGYCompainListBean;

		try {
			mGYCompainListBean = gson
					.fromJson(
							json,
							GYOrderManagerListBean.class);
			LogUtils.i(mGYCompainListBean.toString());
		} catch (Exception e) {
			e.printStackTrace();

			showMessage(getContext().getResources().getString(R.string.get_failed));
			return;
		}

		if (mGYCompainListBean == null) {
			showMessage(getContext().getResources().getString(R.string.get_failed));
			return;
		}

		// Any error_code other than 200 keeps the current rows, adding the placeholder if there
		// are none.
		if(mGYCompainListBean.getError_code() == 200){
			handleRecyclerView(mGYCompainListBean);
		}else {
			addEmpty();
		}
	}

	private void handleRecyclerView(GYOrderManagerListBean result) {

		List<Order> resultList = result.getData();
		// Example: with page = 3, a load-more for page 4 that returns no rows sets tempPage back
		// to 3, so the next pull-up asks for page 4 again. An empty first page empties the list
		// and disables load-more.
		if (!ListUtils.isEmpty(resultList)) {

			if (tempPage == 1) {
				lists.clear();
				// The old list is cleared and then replaced by the response list, which addEmpty
				// passes to the adapter.
				lists = resultList;
				swipeToLoadLayout.setLoadMoreEnabled(true);
			} else {
				lists.addAll(resultList);
			}
			// Only a page that returned rows advances page.
			page = tempPage;

		} else {
			// 加载为空的情况
			if (tempPage == 1) {
				lists.clear();
				swipeToLoadLayout.setLoadMoreEnabled(false);
			} else {
				// 已加载全部，恢复页码
				tempPage = page;
			}
		}
		addEmpty();
	}

	/**
	 * When the list is empty, adds one Order with showType -1, so the adapter shows a blank row
	 * that item clicks ignore, then pushes lists to the adapter.
	 */
	private void addEmpty() {
		if (ListUtils.isEmpty(lists)) {
			Order tmpItem = new Order();
			tmpItem.setShowType(-1);
			lists.add(tmpItem);
		}
		mAdapter.setDataAndRefreshUI(lists);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("xxxxxxxx", "onActivityResult" + requestCode);
		// Sends the same cancel request as the dialog, without a progress dialog; a missing
		// RESULT_ID reads as -1 and is skipped.
		if (requestCode == REQUEST_TO_EDIT_TEXT_INFO) {
			if (data != null) {
				String key = data.getStringExtra("RESULT_VALUE");
				long nid = data.getLongExtra("RESULT_ID",-1);
				if(nid == -1) return;
				HttpRequest.setOrderDelivery(fromType, MasterApplication.getInstance().getCurrentUserId(), nid, key, "orderqx", 200, (code, response, exception) -> {
					JSONObject object = JsonUtils.parseObject(response, JSONObject.class);
					if(object == null ){
						ToastTools.showCenterToast(getActivity(), "提交失败，请检查网络后重试");
						return;
					}
					errorInfo = JsonUtils.parseObject(response,PictureError.class);
					if(errorInfo.error_code == 200 ){
						onRefresh();
					}
					showShortToast(errorInfo.reason);
				});
			}

		} else {
			// Other request codes act only on RESULT_OK, and only 102 from the detail screen
			// reloads.
			if(resultCode != Activity.RESULT_OK){
				return;
			}
			switch (requestCode) {
				case 102:
					onRefresh();
					break;
			}
		}


	}

	/**
	 * 开始刷新
	 */
	public void startRefresh() {
		// Posting runs the call on the UI thread after pending view work; a null layout means the
		// view is not bound, and nothing happens.
		if (swipeToLoadLayout != null) {
			swipeToLoadLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeToLoadLayout.setRefreshing(true);
				}
			});
		}
	}

	@Override
	protected int setContentView() {
		return R.layout.fragment_list;
	}
}
