/*
 * Shows a paged list of auction entries for one category id passed in the Intent, loaded from the
 * server through BaseHttpListActivity and cached per user, category and page. onCreate tints the
 * status bar, then runs initView, initData and initEvent in that order before lvBaseList.onRefresh
 * starts the first load. getListAsync requests a page, parseArray turns the response into
 * AuctionList objects, and setList hands them to the adapter. Tapping a row expands it and
 * collapses the others. The publish button opens PublishAuctionActivity, and coming back from it
 * reloads the list.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.adapter.AuctionAdapter;
import com.lorvavio.backstage.zt.model.AuctionList;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.Json;

/**拍格页面（互动）
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class AuctionListActivity extends BaseHttpListActivity<AuctionList,AuctionAdapter> implements OnClickListener, CacheCallBack<AuctionList>{
	/**
	 * Request code used when opening the publish screen; onActivityResult refreshes on it whatever
	 * the result code is.
	 */
	public static final int REQUEST_TO_REFRESH = 101;
	public static final int DIALOG_SET_TOPBAR = 1;
	public static final String RECOMMEDN_NAMES[] = { "首页推荐", "商城推荐", "鸽舍推荐" };

	/**
	 * initData reads "id" as a long and "name" from the extras, so callers must go through this
	 * method or use the same keys and types.
	 */
	public static Intent createIntent(Context context, long id, String name) {
		return new Intent(context, AuctionListActivity.class).putExtra("id", id).putExtra("name", name);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
	/**
	 * Category id from the Intent, 0 when absent; used in the cache group and the list request.
	 */
	public long id;
	/**
	 * Current user's id, set in initData and used in the same places as id.
	 */
	public long ad_id;

	// 控件对象
	private Button edit;
	private TextView nodata;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_pricepigeon);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	           getWindow().setFlags(
	            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
	            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
		// Tint
		 SystemBarTintManager tintManager = new SystemBarTintManager(this);
		 tintManager.setStatusBarTintEnabled(true);
		 tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		 findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		initView();
		initData();
		initEvent();
		// Runs only after initData, because getListAsync and getCacheGroup read id and ad_id.
		lvBaseList.onRefresh();
	}
	
	@Override
	public void initView() { // 必须调用
		super.initView();
		edit = (Button) findViewById(R.id.top_right_btn);
		nodata = (TextView) findViewById(R.id.nodata);
	}

	/**
	 * Page size sent with every list request.
	 */
	private int pgsize = 20; // 默认每页20条list数据

	@Override
	public void initData() { // 必须调用
		super.initData();
		id = getIntent().getLongExtra("id", 0);
		edit.setVisibility(View.GONE);
		ad_id = BackStageApplication.getInstance_2().getCurrentUserId();
		tvBaseTitle.setText(getIntent().getExtras().getString("name"));
		// A marquee only scrolls while the view is selected, hence the next line.
		tvBaseTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		tvBaseTitle.setSelected(true);
		findViewById(R.id.create_type).setVisibility(View.VISIBLE);
	}

	@Override
	public void initEvent() { // 必须调用
		super.initEvent();
		findViewById(R.id.create_type).setOnClickListener(this);
		lvBaseList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position is shifted by one to index list, so the first row of the view is
				// treated as not being a data item.
				AuctionList p = list.get(arg2 - 1);
				if (p != null) {
					// Keeps at most one item expanded: with B open, tapping A clears every flag
					// and opens A, while tapping B again just closes it.
					if (!p.isspread) {
						for (int i = 0; i < list.size(); i++) {
							list.get(i).isspread = false;
						}
						p.isspread = true;
					} else {
						p.isspread = false;
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_type: // 发布
			// 发布拍格的界面
			toActivity(PublishAuctionActivity.createIntent(context, id, getIntent().getExtras().getString("name")), REQUEST_TO_REFRESH);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// Cache <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

	@Override
	public Class<AuctionList> getCacheClass() {
		return AuctionList.class;
	}

	@Override
	public String getCacheGroup() {
		// Parts are joined without separators, e.g. ad_id 12, id 3, page 1 gives
		// "auctionlist1231".
		return "auctionlist" + ad_id + id + pageNum;
	}

	@Override
	public String getCacheId(AuctionList data) {
		return data == null ? null : data.getId() + "";
	}

	// Cache >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

	// Json解析 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

	@Override
	public List<AuctionList> parseArray(String json) {
		return Json.parseArray(json, AuctionList.class);
	}

	@Override
	public void setList(final List<AuctionList> list) {
		// A null or empty page shows the no-data text. Otherwise it is hidden.
		if (list == null || list.size() == 0) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.GONE);
		}
		// The callback can either build a new adapter from this page's list or refresh the
		// existing adapter with it.
		setList(new AdapterCallBack<AuctionAdapter>() {

			@Override
			public AuctionAdapter createAdapter() {
				return new AuctionAdapter(context, list);
			}

			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TO_REFRESH:
			// Reloads from the first page even when the publish screen was cancelled.
			onRefresh();
			break;
		}
	}
	@Override
	public void getListAsync(int page) {
		// This activity is the response listener, and 200 is the request code passed back with the
		// response.
		HttpRequest.getAuctionList(ad_id, id, page, pgsize,
				200, this);
	}
}
