/*
 * Shows a paged list of PmsqNoPassList records, fetched over HTTP for the signed-in user, with a
 * "no data" label when a page comes back empty. onCreate reads the type extra, which picks the
 * status bar and header colour and is also sent with each request, then runs initView, initData
 * and initEvent, and only then refreshes the base list view. Data returns through parseArray and
 * setList, which swap the label's visibility and hand the base class a callback that can either
 * build a new adapter or refresh the current one. Cached pages are grouped by a key made from the
 * user id, the id extra and the current page.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.PmsqNoPassListAdapter;
import com.lorvavio.backstage.surface.exhibition.model.PmsqNoPassList;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class NoPassListActivity extends BaseHttpListActivity<PmsqNoPassList, PmsqNoPassListAdapter>
	implements View.OnClickListener, CacheCallback<PmsqNoPassList> {
	//data
	public static final int DIALOG_SET_TOPBAR = 1;

	/**
	 * Page size sent with every list request; it never changes.
	 */
	private int pgsize = 20;
	private TextView nodata;
	/**
	 * Read from the "id" extra in initData and used in the cache group key.
	 */
	public long id;
	/**
	 * Current user id, used both in the cache group key and as a request parameter.
	 */
	public long ad_id;
	/**
	 * Read from the "type" extra in onCreate; it picks the header colour and is passed to the
	 * request.
	 */
	private int type;

	/**
	 * Puts the two extras that onCreate and initData read back; both default to 0 if the activity
	 * is started another way.
	 */
	public static Intent createIntent(Context context, long auctionId,int type) {
		return new Intent(context, NoPassListActivity.class)
				.putExtra("id", auctionId)
				.putExtra("type", type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_nopasslist);
		// The translucent status bar is only requested on API 19 and up, so the tint manager's
		// colour shows behind it.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// Any type other than 0, 1, 3 or 4, including 2, falls through the switch and keeps the
		// layout's own colours.
		type=getIntent().getIntExtra("type",0);
		// header and status bar colour depend on the platform type
		switch (type){
			case 0:
				tintManager.setStatusBarTintResource(R.color.topbar_bg);//通知栏所需颜色
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
				break;
			case 1:
					tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);//通知栏所需颜色
					findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
					break;
			case 3:
				tintManager.setStatusBarTintResource(R.color.topbar_xhbg);//通知栏所需颜色
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
				break;
			case 4:
				tintManager.setStatusBarTintResource(R.color.topbar_jlbbg);//通知栏所需颜色
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
				break;
		}

		// The order matters: initView binds nodata before setList can use it, and initData sets id
		// and ad_id before the refresh below builds cache keys and requests.
		initView();
		initData();
		initEvent();
		baseListView.onRefresh();
	}

	@Override
	public void initView() {
		super.initView();
		nodata=(TextView)findViewById(R.id.nodata);

	}

	@Override
	public void initData() {
		super.initData();
		id=getIntent().getLongExtra("id",0);
		ad_id= MasterApplication.getInstance().getCurrentUserId();
		tvBaseTitle.setText("网拍资质申请记录");
	}

	@Override
	public void initEvent() {
		super.initEvent();
	}

	@Override
	public void onClick(View view) {
        switch (view.getId()){

        }
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/********************************* BaseListActivity ****************************/

	@Override
	public Class<PmsqNoPassList> getCacheClass() {
		return PmsqNoPassList.class;
	}
	@Override
	public String getCacheGroup() {

		// Pieces are joined with no separator, so ad_id 12, id 5 and page 1 give
		// "PmsqNoPassList1251".
		return "PmsqNoPassList" +ad_id + id + currentPage;
	}

	@Override
	public String getCacheId(PmsqNoPassList entity) {
		// A null entity yields a null cache id instead of "null".
		return entity == null ? null : entity.getId() + "";
	}

	@Override
	public List<PmsqNoPassList> parseArray(String json) {
		return JsonUtils.parseArray(json, PmsqNoPassList.class);
	}

	@Override
	public void setList(final List<PmsqNoPassList> list) {
		// A null list and an empty list both show the no-data label.
		if(list == null || list.size()==0){
			nodata.setVisibility(View.VISIBLE);
		}else{
			nodata.setVisibility(View.GONE);
		}

		// The callback offers two paths: a new adapter over this list, or a refresh of the
		// existing adapter with it.
		setList(new AdapterCallback<PmsqNoPassListAdapter>() {
			@Override
			public PmsqNoPassListAdapter createAdapter() {
				return new PmsqNoPassListAdapter(context, list);
			}

			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}
		});
	}

	@Override
	public void getListAsync(int page) {
		// Sends type, user id, page and page size, then the literal 200, and passes this activity
		// as the callback that receives the response.
		HttpRequest.ZTPMSQNoPassList(type,ad_id, page,  pgsize, 200, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public Activity getActivity() {
		return this;
	}

}
