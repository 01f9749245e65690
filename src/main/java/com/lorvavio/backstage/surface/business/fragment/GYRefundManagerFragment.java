/*
 * Shows the after-sale list as a paged, pull-to-refresh RecyclerView: refunds by default, or buyer
 * complaints when complaints() is overridden to return true. Arguments from createInstance are
 * read in loadMyView. onRefresh and onLoadMore go through getData, and request picks the refund or
 * complaint endpoint from complaints(). page and tempPage follow the order list's scheme: tempPage
 * is the page in flight and page is the last one that returned rows. A RefundManagerRefreshEvent
 * reloads page 1 while isLoad() is true.
 */
package com.lorvavio.backstage.surface.business.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.activity.ComplainDetailActivity;
import com.lorvavio.backstage.surface.business.activity.RefundDetailActivity;
import com.lorvavio.backstage.surface.business.adapter.GYComplainAdapter;
import com.lorvavio.backstage.surface.business.model.GYComplainListBean;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.event.RefundManagerRefreshEvent;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.lorvavio.backstage.utility.HttpRequest;
import com.google.gson.Gson;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 售后服务
 *
 *
 * **/

public class GYRefundManagerFragment extends MyBaseFragment implements
		OnRefreshListener, OnLoadMoreListener {

	public static final String INTENT_EXTRA_STATUS = "status";
	/**
	 * This key is private, so the type can only be set through createInstance.
	 */
	private static final String INTENT_EXTRA_TYPE = "type";

	
	private int status;
	private int platformType;
	public long ad_id;
	/**
	 * Read from the "nid" argument and passed unchanged to every list request.
	 */
	private long nid;

	private static final int pgsize = 30;
	private int page = 0;
	private int tempPage = 0;
	/**
	 * Set by onLoadMore and cleared in every response; refreshes do not check it.
	 */
	private boolean isloading = false;
	/**
	 * A non-empty first page replaces this list with the response list instead of refilling it.
	 */
	private List<Refund> lists = new ArrayList<Refund>();

	@BindView(R.id.swipe_target)
	RecyclerView rv_list;
	@BindView(R.id.swipeToLoadLayout)
	SwipeToLoadLayout swipeToLoadLayout;

	private GYComplainAdapter mAdapter;

	@Override
	protected void lazyLoad() {
		onRefresh();
		LogUtils.i("lazyLoad");
	}

	@Override
	protected void loadMyView(View view) {
		// Missing keys leave status unchanged and set platformType and nid to 0.
		if(getArguments() != null){
			status = getArguments().getInt(INTENT_EXTRA_STATUS, status);
			platformType = getArguments().getInt(INTENT_EXTRA_TYPE, 0);
			nid = getArguments().getLong("nid");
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

	@Subscribe
	public void onEventMainThread(RefundManagerRefreshEvent event) {

		if (isLoad()) {
			LogUtils.i("onEventMainThread RefundManagerRefreshEvent");
			onRefresh();
		}
	}

	public static GYRefundManagerFragment createInstance(int status, int type, long nid) {
		GYRefundManagerFragment f = new GYRefundManagerFragment();
		Bundle args = new Bundle();
		args.putInt(INTENT_EXTRA_STATUS, status);
		args.putInt(INTENT_EXTRA_TYPE, type);
		args.putLong("nid", nid);
		f.setArguments(args);
		return f;
	}

	/**
	 * Load-more starts disabled and is enabled only after a non-empty first page; the adapter also
	 * receives the complaints() flag.
	 */
	private void setView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity());
		rv_list.setLayoutManager(linearLayoutManager);
		rv_list.setNestedScrollingEnabled(false);

		mAdapter = new GYComplainAdapter(getActivity(), lists, complaints());
		rv_list.setAdapter(mAdapter);
		mAdapter.setOnViewClickListener(mOnViewClickListener);
		// 设置触摸，加载
		rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {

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

	GYComplainAdapter.OnViewClickListener mOnViewClickListener = new GYComplainAdapter.OnViewClickListener() {

		@Override
		public void OnItemClick(View view, int position) {
			Refund item = lists.get(position);
			// Placeholder rows added by addEmpty carry showType -1 and are ignored here.
			if (item == null || item.getShowType() == -1) // 空白占位项不处理
				return;
			
			// Complaint rows open the complaint detail with platformType, and refund rows open the
			// refund detail; no result is requested, so returning does not reload.
			getActivity().startActivity(complaints() ? ComplainDetailActivity.createIntent(mContext, item, platformType)
					: RefundDetailActivity.createIntent(mContext, item));
		}

	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		if (isloading) // 正在加载，直接返回
			return;

		isloading = true;
		// Example: with page = 2, tempPage becomes 3, and page moves to 3 only if that page
		// returns rows.
		tempPage = page + 1;
		getData(platformType, tempPage);

	}

	@Override
	public void onRefresh() {
		page = 1;
		tempPage = 1;
		getData(platformType, 1);
	}

	/**
	 * The callback stops the indicator that matches tempPage, clears isloading, and keeps the list
	 * on an empty response.
	 */
	private void getData(final int type, int pageNumber) {
		request(type, pageNumber, pgsize, status, MasterApplication.getInstance()
				.getCurrentUserId(), MasterApplication.getInstance()
				.getCurrentUser().bindname, nid, 0, new HttpManager.OnResponseListener() {

							@Override
							public void onResponse(int code, String response,
									Exception exception) {
								hideLoadingView();

								// The binding's unbind nulls this field, so a response that
								// arrives after the view is gone returns here.
								if (swipeToLoadLayout == null)
									return;
								if (tempPage == 1) {
									swipeToLoadLayout.setRefreshing(false);
								} else {
									swipeToLoadLayout.setLoadingMore(false);
								}

								if (isloading) {
									isloading = false;
								}

								if (EmptyUtils.isObjectEmpty(response)) {
									showMessage(getContext().getResources().getString(R.string.get_failed));
									return;
								}

								handleJson(response);
							}
						});
	}

	/** Whether this list shows buyer complaints (GYComplainManagerFragment) instead of refunds. */
	protected boolean complaints() {
		return false;
	}

	/**
	 * Both endpoints take the same arguments and only the call differs; getData always passes 0 as
	 * requestCode.
	 */
	private void request(int type, int cpage, int pgsize, int status, long ad_id, String us_name, long nid, int requestCode, HttpManager.OnResponseListener listener) {
		if (complaints()) {
			HttpRequest.getGYComplains(type, cpage, pgsize, status, ad_id, us_name, nid, requestCode, listener);
		} else {
			HttpRequest.getGYRefunds(type, cpage, pgsize, status, ad_id, us_name, nid, requestCode, listener);
		}
	}

	private void handleJson(String json) {
		Gson gson = new Gson();
		GYComplainListBean mGYCompainListBean;

		try {
			mGYCompainListBean = gson
					.fromJson(
							json,
							GYComplainListBean.class);
			// A null parse result makes toString throw inside the try, so it is reported like a
			// parse error.
			LogUtils.i(mGYCompainListBean.toString());
		} catch (Exception e) {
			e.printStackTrace();

			showMessage(getContext().getResources().getString(R.string.get_failed));
			return;
		}
		// Any parsed body goes straight to the list, whatever its error code.
		handleRecyclerView(mGYCompainListBean);
	}

	private void handleRecyclerView(GYComplainListBean result) {

		// Example: a load-more for page 3 that returns no rows sets tempPage back to page (2), so
		// the next pull-up retries page 3. An empty first page empties the list and disables
		// load-more.
		List<Refund> resultList = result.getData();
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
	 * When the list is empty, adds one Refund with showType -1 as a blank row that clicks ignore,
	 * then pushes lists to the adapter.
	 */
	private void addEmpty() {
		if (ListUtils.isEmpty(lists)) {
			Refund tmpItem = new Refund();
			tmpItem.setShowType(-1);
			lists.add(tmpItem);
		}
		mAdapter.setDataAndRefreshUI(lists);
	}

	@Override
	protected int setContentView() {
		return R.layout.fragment_list;
	}

}
