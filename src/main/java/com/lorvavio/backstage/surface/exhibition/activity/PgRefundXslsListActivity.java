/*
 * Shows a paged list of Xsls records fetched over HTTP for the id and oid in the launch intent.
 * The CacheCallback methods cache the results per user, record and page. onCreate picks a header
 * colour from the type extra, then runs initView, initData and initEvent before triggering the
 * first refresh. The base list class then calls getListAsync and passes parsed items to setList.
 * The forward action opens CreateRefundCommentActivity, and a successful return from it reloads
 * the list.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.surface.auction.CreateRefundCommentActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.PmXslsListAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Xsls;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.List;

public class PgRefundXslsListActivity extends BaseHttpListActivity<Xsls, PmXslsListAdapter>
		implements View.OnClickListener, CacheCallback<Xsls> {
	/** 数据id */
	public long id, oid, ad_id;
	private TextView nodata;
	private int type;
	/**
	 * Request code for the comment screen; a RESULT_OK reply carrying this code triggers
	 * onRefresh.
	 */
	public static final int REQUEST_TO_REFRESH = 100;
	/*** 跳转传值 */
	public static Intent createIntent(Context context, long id, long oid, int type) {
		return new Intent(context, PgRefundXslsListActivity.class).putExtra("id", id).putExtra("oid", oid).putExtra("type", type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pmrefund_xslslist);
		ButterKnife.bind(this);
		type = getIntent().getIntExtra("type", 0);
		// Only types 0, 1, 3 and 4 recolour the header; any other value, including 2, keeps the
		// layout's default background.
		switch (type) {
			case 0:{
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
			}
			break;

			case 1:{
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
			}
				break;

			case 3:{
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
			}
				break;
			case 4:{
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
			}
				break;
		}
		// Order matters: initData fills id and oid, which getListAsync sends, so it must run
		// before the refresh below starts the first request.
		initView();
		initData();
		initEvent();
		baseListView.onRefresh();
	}

	public void initView() {
		super.initView();
		nodata = (TextView) findViewById(R.id.nodata);
	}
/*
* 协商留言
* */
	@Override
	public void onForwardClick(View v) {
		super.onForwardClick(v);
		// Passes the record id under the key orderId; the reply comes back to onActivityResult
		// tagged REQUEST_TO_REFRESH.
		toActivity(new Intent(context,CreateRefundCommentActivity.class).putExtra("orderId",id),REQUEST_TO_REFRESH);
	}

	public void initData() {
		super.initData();
		id = getIntent().getLongExtra("id", 0);
		oid = getIntent().getLongExtra("oid", 0);
		ad_id = MasterApplication.getInstance().getCurrentUserId();
		tvBaseTitle.setText("协商历史");
	}

	public void initEvent() {
		super.initEvent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public Class<Xsls> getCacheClass() {
		return Xsls.class;
	}

	@Override
	public String getCacheGroup() {
		// Joins user id, record id and page with no separator; for example, ad_id 12, id 3 and
		// page 4 give pmXsls1234.
		return "pmXsls" + ad_id + id + currentPage;
	}

	@Override
	public String getCacheId(Xsls object) {
		// A null item maps to a null cache id; any other item uses its numeric id as text.
		return object == null ? null : object.getId() + "";
	}

	@Override
	public List<Xsls> parseArray(String string) {
		return JsonUtils.parseArray(string, Xsls.class);
	}

	@Override
	public void setList(final List<Xsls> list) {
		// The empty-state view is shown for both a null list and an empty one, before the adapter
		// is created or refreshed.
		if (list == null || list.size() == 0) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.GONE);
		}
		// The callback gives the base class both ways to apply the same list: build a new adapter
		// or refresh the existing one.
		setList(new AdapterCallback<PmXslsListAdapter>() {

			@Override
			public PmXslsListAdapter createAdapter() {
				return new PmXslsListAdapter(context, list);
			}

			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}
		});
	}

	@Override
	public void getListAsync(int page) {
		// Asks for up to 200 items per page for this id and oid; the response is delivered back to
		// this activity.
		HttpRequest.ZTPMXslsList(this.id, this.oid, page, 200, this);
	}

	/**
	 * 删除留言
	 * 
	 */
	public void del(final long position) {
		// The dialog is not cancelable, so the back key does not dismiss it; only its buttons
		// close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定删除留言?");
		builder.setCancelable(false);
		builder.setPositiveButton("取消", (dialog, which) -> {
			dialog.dismiss();
		}).setNegativeButton("确定", (dialog, which) -> {
		});
		builder.create();
		builder.show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result is ignored whatever request it answers.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_TO_REFRESH: {
			onRefresh();
		}
		default:
			break;
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
