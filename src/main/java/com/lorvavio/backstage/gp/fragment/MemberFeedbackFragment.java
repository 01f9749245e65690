/*
 * Shows a paged, cached list of member feedback for one type code, fetched for the current user
 * through HttpRequest.getMemFeedback. onCreateView derives tp from the arguments, registers the
 * cache, runs the init steps and triggers one refresh. The BaseHttpListFragment base then drives
 * getListAsync, parseArray and setList. When a launched screen returns, onActivityResult posts a
 * memfeedback_act request for the chosen row and flips that row's status locally on success.
 */
package com.lorvavio.backstage.gp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.MemFeedbackAdapter;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.MemberFeedback;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseHttpListFragment;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.Json;
import zuo.biao.library.util.Log;

public class MemberFeedbackFragment extends
		BaseHttpListFragment<MemberFeedback, MemFeedbackAdapter> implements
		CacheCallBack<MemberFeedback> {

	/**
	 * Request code that onActivityResult acts on; the launching screen must use this value.
	 */
	public static final int REQUEST_TO_COLUMN = 100;
	public static final String TP = "TP";
	/**
	 * Page size sent with every list request.
	 */
	private int pgsize = 30;
	/**
	 * Type code sent to the server and made part of the cache group; it is set in onCreateView
	 * from the TP argument.
	 */
	private int tp;

	/**
	 * Only stores the raw tp in the arguments; onCreateView maps it before use.
	 */
	public static MemberFeedbackFragment createInstance(int tp) {
		MemberFeedbackFragment fragment = new MemberFeedbackFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(MemberFeedbackFragment.TP, tp);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		argument = getArguments();
		if (argument != null) {
			// Mapping: 0 or a missing key becomes 4, and any other n becomes n-1, e.g. 1 gives 0
			// and 3 gives 2. With no arguments bundle, tp stays 0.
			int cr = argument.getInt(TP, 0);
			if (cr == 0) {
				tp = 4;
			} else {
				tp = cr - 1;
			}

		}
		// The cache is registered after tp is set and before the refresh, because the cache group
		// key depends on tp.
		initCache(this);

		initView();
		initData();
		initEvent();

		lvBaseList.onRefresh(); // 自动通知刷新一次
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void initView() {
		super.initView();

	}

	@Override
	public void initData() {
		super.initData();

		lvBaseList.setDivider(getResources().getDrawable(R.color.gray_bg)); // 设置item之间的分隔线
		lvBaseList.setDividerHeight(CommonTools.dp2px(context, 6));// 设置item之间的分隔线的高度。单位：像素
	}

	@Override
	public void initEvent() {
		super.initEvent();
	}

	// cache start===============================================================================================
	@Override
	public Class<MemberFeedback> getCacheClass() {
		return MemberFeedback.class;
	}

	@Override
	public String getCacheGroup() { // 根据不同表显示选择的不同进行缓存
		// Each type code caches separately, e.g. tp 4 gives the group "memFeedback=4".
		return "memFeedback=" + tp;
	}

	@Override
	public String getCacheId(MemberFeedback data) {
		// Null data gives a null id; otherwise the id is turned into a string.
		return data == null ? null : (data.getId() + "");
	}

	// cache end===============================================================================================

	// network request start===============================================================================================
	@Override
	public List<MemberFeedback> parseArray(String json) {
		return Json.parseArray(json, MemberFeedback.class);
	}

	@Override
	public void getListAsync(int pageNum) {
		// Sends the page number, the page size of 30, tp, the current user id, an empty string and
		// 0, with this fragment as the response listener.
		HttpRequest.getMemFeedback(pageNum, pgsize, tp, BackStageApplication.getInstance_2().getCurrentUserId(), "", 0, this);
	}

	@Override
	public void setList(List<MemberFeedback> list) {
		// Gives the base setList an adapter factory and a refresh step that pushes the new list
		// into the adapter.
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

	// network request end===============================================================================================

	// event response start===============================================================================================

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("requestCode", requestCode + "--" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("requestCode", requestCode + "--" + resultCode);
		// Work happens only when the result is RESULT_OK, the request code is REQUEST_TO_COLUMN
		// and the data intent is non-null.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case REQUEST_TO_COLUMN:
						Log.e("requestCode", requestCode + "");
						if (data != null) {
							final int result_position;

							long que_id_temp;

							// RESULT_ITEM_ID selects the action: 0 sends "status" and any other
							// value sends "replay".
							int position=data.getIntExtra("RESULT_ITEM_ID", -1);

							// RESULT_ITEM_POSITION indexes this fragment's list to find the
							// feedback being acted on.
							result_position=data.getIntExtra("RESULT_ITEM_POSITION", -1);

							MemberFeedback mfb= list.get(result_position);
							que_id_temp = mfb.id;
							long gpid = BackStageApplication.getInstance_2().getCurrentUserId();
							String answer ="";
							final int fg_result;
							// The status sent is the opposite of the current one: 0 becomes 1, and
							// any other value becomes 0.
							int fg = mfb.status == 0 ? 1 : 0;
							String act =position==0 ?"status":"replay";
							fg_result = fg;
							// These final copies let the anonymous listener below use the values.
							final int position_f = result_position;
							HttpRequest.memfeedback_act(que_id_temp, gpid,act,fg,answer,0, new HttpManager.OnHttpResponseListener() {
								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception e) {
									// If the response does not parse to an object, only the
									// get_failed toast is shown.
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.get_failed);
									} else {
										ErrorInfo errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
										// Only error_code 200 writes the new status into the row
										// and redraws; the server's reason is shown as a toast in
										// every parsed case.
										if(errorInfo.error_code==200) {
											list.get(position_f).status= fg_result;
											adapter.notifyDataSetChanged();
										}
										showShortToast(errorInfo.reason);
									}

								}
							});
						}
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}
	// event response end===============================================================================================

}
