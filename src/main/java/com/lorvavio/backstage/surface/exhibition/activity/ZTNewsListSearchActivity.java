/*
 * Shows a searchable, paged list of news items that the current user can hide or show, delete,
 * refresh, edit, preview, share or recommend. A search from the keyboard's search key or the
 * header option reads the keyword, empties the list and requests page 1; scrolling to the bottom
 * asks for the next page through onLoadMore. Every list reply passes through getData, handleJson,
 * handleRecyclerView and addEmpty in that order, with page holding the last page that loaded and
 * tempPage the one being requested. All row actions go through one adapter listener. The three
 * server actions send a signed parameter list and, on any parsed reply, reload from page 1 with
 * the same keyword.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.ZTNewsListsAdapter;
import com.lorvavio.backstage.surface.exhibition.model.NewsListBean;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the refresh and the load-more listener of the SwipeToLoadLayout, and both callbacks
 * end in getData.
 */
public class ZTNewsListSearchActivity extends AbstractActivity implements OnRefreshListener, OnLoadMoreListener {

	@BindView(R.id.common_header_back_iv)
	ImageView commonHeaderBackTv;
	@BindView(R.id.common_header_editor_et)
	EditText commonHeaderEditorEt;
	@BindView(R.id.common_header_option_tv)
	TextView commonHeaderOptionTv;
	@BindView(R.id.common_header_root)
	LinearLayout commonHeaderRoot;
	@BindView(R.id.swipe_target)
	RecyclerView rv_list;
	@BindView(R.id.swipeToLoadLayout)
	SwipeToLoadLayout swipeToLoadLayout;

	/**
	 * Data source of the adapter and the list that every row action indexes by position;
	 * handleRecyclerView may swap in a new list object on page 1, which is why addEmpty always
	 * hands the current reference back to the adapter.
	 */
	private List<NewsListBean.DataBean> lists = new ArrayList<>();
	private ZTNewsListsAdapter mAdapter;
	/**
	 * Current user's id, filled in initData and sent with each list request.
	 */
	public long ad_id;
	/**
	 * Last page that loaded with data. tempPage is the page being requested: with page 2 loaded,
	 * onLoadMore asks for 3, an empty reply rolls tempPage back to 2, and a non-empty one moves
	 * page to 3.
	 */
	private int page = 0;//当前页
	private int tempPage = 0;
	private int pageSize = 20;
	/**
	 * Blocks overlapping load-more calls; set in onLoadMore and cleared when any list reply
	 * arrives.
	 */
	private boolean isloading = false;
	/**
	 * Set only by search and reused by every later request, including the reloads after row
	 * actions.
	 */
	private String keyword;

	public static Intent createIntent(Context context) {
		return new Intent(context, ZTNewsListSearchActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_news_list_search);
		// Views must be bound before initView runs, because initView and setView use them
		// directly.
		ButterKnife.bind(this);
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void initView() {
		commonHeaderBackTv.setVisibility(View.VISIBLE);
		commonHeaderOptionTv.setText("搜索");
		commonHeaderOptionTv.setVisibility(View.VISIBLE);
		commonHeaderEditorEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search key behaves like the header search option; returning true
				// consumes it, and other editor actions fall through to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hiddenSoftInput();
					search();
					return true;
				}
				return false;
			}
		});
		setView();
	}

	private void setView() {
		commonHeaderEditorEt.setFocusable(true);
		commonHeaderEditorEt.requestFocus();

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		rv_list.setLayoutManager(layoutManager);
		rv_list.setNestedScrollingEnabled(false);

		// The adapter starts with the same list object as the field, so clearing lists also
		// empties what the adapter holds.
		mAdapter = new ZTNewsListsAdapter(getActivity(), lists);
		rv_list.setAdapter(mAdapter);
		mAdapter.setOnViewClickListener(mViewClickListener);
		rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Only when scrolling has stopped and the list cannot move further down (direction
				// 1) is the layout put into its loading-more state; this is the only place paging
				// is triggered.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					boolean bottom = !ViewCompat.canScrollVertically(recyclerView, 1);
					if (bottom) {
						swipeToLoadLayout.setLoadingMore(true);
					}
				}
			}
		});

		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		// Pull gestures start disabled; refreshes come from search and from row actions instead.
		swipeToLoadLayout.setRefreshEnabled(false);
		swipeToLoadLayout.setLoadMoreEnabled(false);
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void initData() {
		ad_id = MasterApplication.getInstance().getCurrentUserId();
	}

	@Override
	public void onLoadMore() {
		// A second trigger while a page is still loading is ignored.
		if (isloading) {
			return;
		}
		isloading = true;
		tempPage = page + 1;
		LogUtils.i("tempPage=" + tempPage);
		getData(tempPage);
	}

	@Override
	public void onRefresh() {
		// Restarts from page 1 with the current keyword; the server actions call this after every
		// parsed reply.
		page = 1;
		tempPage = 1;
		getData(page);
	}

	private void getData(final int pageNum) {
		this.showProgressDialog("正在加载，请稍后");
		HttpRequest.getZTNewsList(ad_id, keyword, 1, new HttpManager.OnResponseListener() {
			@Override
			public void onResponse(int requestCode, String response, Exception e) {
				dismissProgressDialog();
				// tempPage == 1 marks the request as a refresh, so the matching indicator is the
				// one stopped.
				if (tempPage == 1) {
					swipeToLoadLayout.setRefreshing(false);
				} else {
					swipeToLoadLayout.setLoadingMore(false);
				}
				if (isloading) {
					isloading = false;
				}
				// On an empty reply the list stays as it was and only the failure message is
				// shown.
				if (EmptyUtils.isObjectEmpty(response)) {
					showMessage(getContext().getResources().getString(R.string.get_failed));
					return;
				}
				handleJson(response);
			}
		});
	}

	private void handleJson(String response) {
		Gson gson = new Gson();
		NewsListBean bean;
		// A parse exception and a null result are treated alike: failure message, list untouched.
		try {
			bean = gson.fromJson(response, NewsListBean.class);
			LogUtils.i(bean.toString());
		} catch (Exception e) {
			e.printStackTrace();
			showMessage(getContext().getResources().getString(R.string.get_failed));
			return;
		}
		if (bean == null) {
			showMessage(getContext().getResources().getString(R.string.get_failed));
			return;
		}
		// 200 is the success code; any other code redraws the current list (or the placeholder)
		// and shows the server's reason.
		if (bean.getError_code() == 200) {
			handleRecyclerView(bean);
		} else {
			addEmpty();
			showMessage(bean.getReason());
		}
	}

	private void handleRecyclerView(NewsListBean bean) {
		List<NewsListBean.DataBean> list = bean.getData();
		// An empty page 1 means no results, so the list is cleared and load-more is turned off; an
		// empty later page only undoes the tempPage advance so the next attempt asks for the same
		// page again.
		if (ListUtils.isEmpty(list)){
			if (tempPage==1){
				lists.clear();
				swipeToLoadLayout.setLoadMoreEnabled(false);
			}else {
				tempPage=page;
			}
		}else {
			// Page 1 replaces the list object with the reply's own list, while later pages are
			// appended.
			if (tempPage==1){
				lists.clear();
				lists=list;
			}else {
				lists.addAll(list);
			}
			// Reached only when data arrived, so page moves forward only on success.
			page=tempPage;
		}
		addEmpty();
	}

	/**
	 * Every list reply ends here, so this is the single point where the adapter is redrawn.
	 */
	private void addEmpty(){
		// 列表为空时添加一条空视图占位
		if (ListUtils.isEmpty(lists)) {
			NewsListBean.DataBean bean = new NewsListBean.DataBean();
			bean.setShowType(-1);
			lists.add(bean);
		}
		mAdapter.setDataAndRefreshUI(lists);
	}

	@OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.common_header_back_iv:
				finish();
				break;
			case R.id.common_header_option_tv:
				search();
				break;
		}
	}

	private void search() {
		// An empty keyword stops here before anything is cleared, so the previous results stay on
		// screen.
		keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
		if (EmptyUtils.isObjectEmpty(keyword)){
			showMessage("关键字不能为空");
			return;
		}
		hiddenSoftInput();
		// Old results are wiped and redrawn at once so they vanish before the new reply arrives.
		lists.clear();
		mAdapter.setDataAndRefreshUI(lists);
		page = 1;
		tempPage = 1;
		getData(page);
	}

	/**
	 * Closes the keyboard using the window token of whichever view currently has focus.
	 */
	private void hiddenSoftInput() {
		InputMethodManager manager = (InputMethodManager) commonHeaderEditorEt.getContext().getSystemService(Context
				.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
		/**
		 * Every callback receives an adapter position and reads the row from lists, so positions
		 * must match the list last handed to the adapter.
		 */
		ZTNewsListsAdapter.OnViewClickListener mViewClickListener = new ZTNewsListsAdapter.OnViewClickListener() {
			@Override
			public void OnVisibleClick(View view, int position) {
				// Toggles the row's hidden flag on the server.
				show(position);
			}

			@Override
			public void OnDeleteClick(View view, int position) {
				// The delete request is sent only after the positive button of the confirmation
				// dialog.
				CustomDialog customDialog = new CustomDialog(getContext());
				customDialog.setTitle("提示").setMessage("您确定删除吗？").
						setOnNegativeClick((dialog, which) -> {
							dialog.dismiss();
						}).
						setOnPositiveClick((dialog, which) -> {
							dialog.dismiss();
							delete(position);
						}).show();
			}

			@Override
			public void OnModifiedClick(View view, int position) {
				// The edit screen receives only point, id and a fixed sid of 1.
				Journalism journalism = new Journalism();
				journalism.setPoint(lists.get(position).getPoint());
				journalism.setSid(1L);
				journalism.setId(lists.get(position).getId());
				ZTNewsModifiedProductActivity.startCustomActivity(getActivity(), journalism);
			}

			@Override
			public void OnPreviewClick(View view, int position) {
				String url_addr = lists.get(position).getUrl_addr();
				// Opens the item's url in the web view with the item's id; true and 2 are passed
				// through to WebViewActivity as given.
				Intent intent = WebViewActivity.createIntent(getContext(), "新闻预览", url_addr, true, lists.get(position).getId(), 2);
				startActivity(intent);
			}

			@Override
			public void OnShareClick(View view, int position) {
				LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
				UMWeb web = new UMWeb(lists.get(position).getUrl_addr());
				// The user's photo becomes the share thumbnail only when it is set; the
				// description joins the shop name with a fixed suffix.
				if (!EmptyUtils.isObjectEmpty(localUser.getPhoto())) {
					web.setThumb(new UMImage(getActivity(), localUser.getPhoto()));
				}
				web.setDescription(localUser.shopname + "最新公告");
				web.setTitle(lists.get(position).getTitle());
				// The share board offers WeChat, WeChat Moments, QQ and Qzone, and the callback
				// receives the title and url for its own handling.
				new ShareAction(getActivity()).withText(lists.get(position).getTitle())
						.withMedia(web)
						.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
						.setCallback(HttpClientRequest.getUMShareListener(2,
								lists.get(position).getTitle(), lists.get(position).getUrl_addr()))
						.open(new ShareBoardConfig().setIndicatorVisibility(false));
			}

			@Override
			public void OnRefreshClick(View view, int position) {
				refresh(position);
			}

			@Override
			public void OnRecommendClick(View view, int position) {
				// Hidden items (sel_hidden == 1) cannot be recommended; the dialog has only a
				// confirm button and nothing else happens.
				if (lists.get(position).getSel_hidden() == 1) {
					CustomDialog customDialog = new CustomDialog(getContext());

					customDialog.setTitle("提示").setMessage("该信息已隐藏，请操作显示之后再推荐！").
							setNegativeEnable(false).
							setOnPositiveClick((dialog, which) -> {
								dialog.dismiss();
							}).show();
				} else {
					// Unlike the edit path, the recommend screen also gets the dates, picture and
					// title.
					Journalism journalism = new Journalism();
					journalism.setPoint(lists.get(position).getPoint());
					journalism.setSid(1L);
					journalism.setId(lists.get(position).getId());
					journalism.setAddDatetime(lists.get(position).getAdd_datetime());
					journalism.setUpdatetime(lists.get(position).getUpdatetime());
					journalism.setiPic(lists.get(position).getI_pic());
					journalism.setTitle(lists.get(position).getTitle());
					ZTNewsRecommendActivity.startCustomActivity(getContext(), journalism);
				}
			}

			@Override
			public void OnItemClick(View view, int position) {
				// Marks the tapped row as the selected index and redraws every row.
				mAdapter.setIndex(position);
				mAdapter.notifyDataSetChanged();
			}
		};
	/**
	 * Sends act "brush" with the row's current hidden flag unchanged as f.
	 */
	private void refresh(int position) {
		List params = new ArrayList<>();
		addExistParameter(params, "id", lists.get(position).getId());
		addExistParameter(params, "point", lists.get(position).getPoint());
		addExistParameter(params, "add_flag", 2);
		addExistParameter(params, "act", "brush");
		addExistParameter(params, "f", lists.get(position).getSel_hidden());
		// Every server action signs the request with the MD5 of the current user id joined to a
		// fixed salt string.
		addExistParameter(params, "ad_id", MasterApplication.getInstance().getCurrentUserId());
		addExistParameter(params, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() +
				"YOUR_SIGN_SALT"));
		showProgressDialog("正在提交......");
		// refresh, show and delete all post to the same endpoint with request code 1; only act and
		// f tell them apart.
		HttpRequest.getZTNewsDelete(params, 1, new HttpManager.OnResponseListener() {
			@Override
			public void onResponse(int requestCode, String response, Exception e) {
				dismissProgressDialog();
				if (EmptyUtils.isObjectEmpty(response)) {
					showMessage(getContext().getResources().getString(R.string.get_failed));
					return;
				}
				// The reply must parse as a JSON object and then as a PictureError. Any
				// PictureError that parses counts as done: its reason is shown and the list
				// reloads from page 1.
				JSONObject object = JsonUtils.parseObject(response, JSONObject.class);
				if (object == null) {
					showMessage(getContext().getResources().getString(R.string.get_failed));
					return;
				}
				PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
				if (EmptyUtils.isObjectEmpty(pictureError)) {
					showMessage(getContext().getResources().getString(R.string.get_failed));

					return;
				}
				showMessage(pictureError.reason);
				onRefresh();
			}
		});
	}
	private void show(int position) {
		int flag = lists.get(position).getSel_hidden();
		// Flips the hidden flag: 1 sends f = 0, and any other value (for example 0) sends f = 1.
		int f = flag == 1 ? 0 : 1;
		List params = new ArrayList<>();
		addExistParameter(params, "id", lists.get(position).getId());
		addExistParameter(params, "point", lists.get(position).getPoint());
		addExistParameter(params, "add_flag", 2);
		addExistParameter(params, "act", "hidden");
		addExistParameter(params, "f", f);
		addExistParameter(params, "ad_id", MasterApplication.getInstance().getCurrentUserId());
		addExistParameter(params, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() +
				"YOUR_SIGN_SALT"));
		showProgressDialog("正在提交......");
		HttpRequest.getZTNewsDelete(params, 1, new HttpManager.OnResponseListener() {
			@Override
			public void onResponse(int requestCode, String response, Exception e) {
				dismissProgressDialog();
				if (EmptyUtils.isObjectEmpty(response)) {
					showMessage(getContext().getResources().getString(R.string.get_failed));
					return;
				}
				JSONObject object = JsonUtils.parseObject(response, JSONObject.class);
				if (object == null) {
					showMessage(getContext().getResources().getString(R.string.get_failed));
					return;
				}
				PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
				if (EmptyUtils.isObjectEmpty(pictureError)) {
					showMessage(getContext().getResources().getString(R.string.get_failed));
					return;
				}
				showMessage(pictureError.reason);
				onRefresh();
			}
		});
	}
	/**
	 * Sends act "del1news" with the row's current hidden flag as f; the row leaves the screen only
	 * through the reload that onRefresh starts.
	 */
	private void delete(int position) {
		List params = new ArrayList<>();
		addExistParameter(params, "id", lists.get(position).getId());
		addExistParameter(params, "point", lists.get(position).getPoint());
		addExistParameter(params, "add_flag", 2);
		addExistParameter(params, "act", "del1news");
		addExistParameter(params, "f", lists.get(position).getSel_hidden());
		addExistParameter(params, "ad_id", MasterApplication.getInstance().getCurrentUserId());
		addExistParameter(params, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() +
				"YOUR_SIGN_SALT"));
		showProgressDialog("正在提交......");
		HttpRequest.getZTNewsDelete(params, 1, new HttpManager.OnResponseListener() {
			@Override
			public void onResponse(int requestCode, String response, Exception e) {
				dismissProgressDialog();
				if (EmptyUtils.isObjectEmpty(response)) {
					showMessage(getContext().getResources().getString(R.string.get_failed));

					return;
				}
				JSONObject object = JsonUtils.parseObject(response, JSONObject.class);
				if (object == null) {
					showMessage(getContext().getResources().getString(R.string.get_failed));

					return;
				}
				PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
				if (EmptyUtils.isObjectEmpty(pictureError)) {
					showMessage(getContext().getResources().getString(R.string.get_failed));

					return;
				}
				showMessage(pictureError.reason);
				onRefresh();
			}
		});
	}
}
