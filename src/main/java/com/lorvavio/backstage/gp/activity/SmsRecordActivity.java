/*
 * Paged list of the user's SMS recharge records, built on BaseHttpListActivity. getListAsync
 * requests a page for the user's bindname and passes this activity as the response listener.
 * parseArray turns the reply into GpSmsRecord objects, and setList hands them over through an
 * AdapterCallBack that can create a SmsRecordAdapter and refresh it with the list.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.SmsRecordAdapter;
import com.lorvavio.backstage.model.GpSmsRecord;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.util.Json;

@SuppressLint("InlinedApi")
public class SmsRecordActivity extends BaseHttpListActivity<GpSmsRecord, SmsRecordAdapter> implements OnClickListener {

	/**
	 * The title travels in the INTENT_TITLE extra; SmsMsgActivity opens this screen with it.
	 */
	public static Intent createIntent(Context context, String name) {
		return new Intent(context, SmsRecordActivity.class).putExtra(
				"INTENT_TITLE", name);
	}


	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonlist);

		initView();
		initData();
		initEvent();

		// Starts loading the list once the views and listeners are ready, with no user action
		// needed.
		lvBaseList.onRefresh();
	}


	@Override
	public void initView() {
		super.initView();
		autoSetTitle();
	}

	@Override
	public void initData() {
		super.initData();
	}
	

	@Override
	public void initEvent() {
		super.initEvent();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public List<GpSmsRecord> parseArray(String json) {
		return Json.parseArray(json, GpSmsRecord.class);
	}

	@Override
	public void setList(final List<GpSmsRecord> list) {
		setList(new AdapterCallBack<SmsRecordAdapter>() {

			@Override
			public SmsRecordAdapter createAdapter() {
				return new SmsRecordAdapter(context);
			}

			@Override
			public void refreshAdapter() {
				// The list is captured as final so the callback can pass it to the adapter.
				adapter.refresh(list);
			}
		});
	}


	@Override
	public void getListAsync(int page) {
		// The bindname identifies the user, and 30 is the page size.
		HttpRequest.getGPSmsRecord(BackStageApplication.getInstance_2().getCurrentUser().bindname, page, 30, 0, this);
	}


}
