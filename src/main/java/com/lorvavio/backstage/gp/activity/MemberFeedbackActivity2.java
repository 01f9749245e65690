/*
 * Lists member feedback entries fetched page by page from the server, with local caching, and lets
 * the user toggle an entry's status or write a reply. getListAsync requests a page, parseArray
 * turns the response into MemberFeedback objects, and setList hands them to the adapter. The
 * CacheCallBack methods keep cached entries under one group, keyed by id. Actions arrive in
 * onActivityResult: a choice result either sends a status toggle at once or opens a text editor
 * whose result sends the reply. Each request changes the row in list and redraws only when the
 * server answers with error_code 200.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.MemFeedbackAdapter;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.MemberFeedback;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.util.Json;
import zuo.biao.library.util.StringUtil;

@SuppressLint("InlinedApi")
public class MemberFeedbackActivity2 extends
		BaseHttpListActivity<MemberFeedback, MemFeedbackAdapter> implements
		View.OnClickListener, CacheCallBack<MemberFeedback> {

	/**
	 * Request code whose result carries the chosen action (RESULT_ITEM_ID) and the list row
	 * (RESULT_ITEM_POSITION).
	 */
	public static final int REQUEST_TO_COLUMN = 100;
	/**
	 * Request code for the reply editor opened from the REQUEST_TO_COLUMN branch.
	 */
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

	/**
	 * Page size sent with every list request.
	 */
	private int pgsize = 30;

	public static Intent createIntent(Context context) {
		return new Intent(context, MemberFeedbackActivity2.class);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction);
		// initCache(this) runs before onRefresh at the end of onCreate starts loading the list.
		initCache(this);
		initView();
		initData();
		initEvent();
		lvBaseList.onRefresh();
	}

	@Override
	public void initView() {
		super.initView();
	}

	@Override
	public void initData() {
		super.initData();
		tvBaseTitle.setText("会员反馈");
		// Rows are separated by a gray gap 6 dp high, converted to pixels for the current screen.
		lvBaseList.setDivider(getResources().getDrawable(R.color.gray_bg));
		lvBaseList.setDividerHeight(CommonTools.dp2px(context, 6));
	}

	@Override
	public void initEvent() {
		super.initEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public List<MemberFeedback> parseArray(String json) {
		return Json.parseArray(json, MemberFeedback.class);
	}

	@Override
	public void setList(final List<MemberFeedback> list) {
		// createAdapter builds the adapter; refreshAdapter pushes the newly received list into it.
		setList(new AdapterCallBack<MemFeedbackAdapter>() {
			@Override
			public MemFeedbackAdapter createAdapter() {
				return new MemFeedbackAdapter(context);
			}

			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}
		});
	}

	@Override
	public void getListAsync(int page) {
		// Requests one page of pgsize entries for the current user id; the fixed 4, "" and 0
		// arguments are passed as they are, and this activity receives the response.
		HttpRequest.getMemFeedback(page, pgsize, 4, BackStageApplication
				.getInstance_2().getCurrentUserId(), "",0, this);
	}

	@Override
	public Class<MemberFeedback> getCacheClass() {
		return MemberFeedback.class;
	}

	@Override
	public String getCacheGroup() {
		// Cached entries share this fixed group key and are told apart by getCacheId.
		return "memFeedback=4";
	}

	@Override
	public String getCacheId(MemberFeedback data) {
		// A null entry yields a null cache id.
		return data == null ? null : data.getId() + "";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TO_COLUMN:
				if (data != null) {
					int selectedPosition = data
							.getIntExtra("RESULT_ITEM_ID", -1);
					final int position = data.getIntExtra(
							"RESULT_ITEM_POSITION", -1);
					// position indexes the loaded list, and the row's id is taken here so the
					// callback updates that same row.
					MemberFeedback mfb = list.get(position);
					long id = mfb.id;
					long gpid = BackStageApplication.getInstance_2().getCurrentUserId();
					int fg;
					String act = "";
					String answer = "";
					// toggle the current status
					if (mfb.status == 0) {
						fg = 1;
					} else {
						fg = 0;
					}
					// Copied to a final local so the anonymous listener can capture it; status 0
					// sends 1, while 1 or any other value sends 0.
					final int fg_result = fg;
					// Choice 0 toggles the status at once; any other choice opens the reply
					// editor.
					if (selectedPosition == 0) {
						act = "status";
						HttpRequest.memfeedback_act(id, gpid, act, fg,answer,0,
								new HttpManager.OnHttpResponseListener() {
									@Override
									public void onHttpResponse(int requestCode,
											String resultJson, Exception e) {
										JSONObject myObj = JSONObject
												.parseObject(resultJson);
										// A response that does not parse as a JSON object shows
										// the generic failure message.
										if (myObj == null) {
											showShortToast(R.string.get_failed);
										} else {
											ErrorInfo errorInfo = Json
													.parseObject(resultJson,
															ErrorInfo.class);
											// Only error_code 200 changes the local row; the
											// server's reason is shown either way.
											if (errorInfo.error_code == 200) {
												list.get(position).status = fg_result;
												adapter.notifyDataSetChanged();
											}
											showShortToast(errorInfo.reason);
										}

									}
								});
					} else {
						// An empty answer opens a blank editor, otherwise the current answer is
						// prefilled; both return under REQUEST_TO_EDIT_TEXT_INFO.
						if (mfb.answer.equals("")) {
							toActivity(EditTextInfoWindow
									.createIntent(context,
											204,
											position, "",
											"", context.getPackageName()),
									REQUEST_TO_EDIT_TEXT_INFO, false);
						} else {
							toActivity(EditTextInfoWindow
									.createIntent(
											context,
											204,
											position, "", StringUtil
													.getString(mfb.answer),
											context.getPackageName()),
									REQUEST_TO_EDIT_TEXT_INFO, false);
						}
					}
				}
				break;
			case REQUEST_TO_EDIT_TEXT_INFO:
				if (data != null) {
					final String content = data
							.getStringExtra("RESULT_VALUE");
					// The row comes back as RESULT_POSITION; the same position was passed when the
					// editor was opened.
					final int position = data.getIntExtra("RESULT_POSITION", -1);
					// Sends the entered text as the reply with action "replay", status argument 0
					// and this request code.
					HttpRequest.memfeedback_act(list.get(position).id, BackStageApplication
							.getInstance_2().getCurrentUserId(), "replay",
							0, content, requestCode,
							new HttpManager.OnHttpResponseListener() {
								@Override
								public void onHttpResponse(int requestCode,
										String resultJson, Exception e) {
									JSONObject myObj = JSONObject
											.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.get_failed);
									} else {
										ErrorInfo errorInfo = Json
												.parseObject(resultJson,
														ErrorInfo.class);
										if (errorInfo.error_code == 200) {
											// The local answer is replaced only on success, so the
											// editor's prefilled text next time matches what the
											// server accepted.
											list.get(position).answer = content;
											adapter.notifyDataSetChanged();
										}
										showShortToast(errorInfo.reason);
									}

								}
							});
				}
				break;
			}
		}
	}

}
