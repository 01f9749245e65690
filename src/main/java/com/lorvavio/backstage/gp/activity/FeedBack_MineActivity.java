/*
 * Shows the current user's earlier feedback in a pull-to-refresh list and opens FeedBackActivity
 * to write a new one. The type extra picks the bar colours and is passed both to the list request
 * and on to FeedBackActivity. getList runs on every onResume, so coming back from writing feedback
 * reloads the list, and it runs again on pull-to-refresh. A successful reply is parsed into
 * Feedback items and handed to setList on the UI thread; a failure shows a toast and stops the
 * refresh spinner.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.FeedbackAdapter;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.Feedback;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.xlistview.XListView;

/**
 * 我的反馈列表
 */
@SuppressLint("InlinedApi")
public class FeedBack_MineActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	
	public static final String INTENT_TYPE = "INTENT_TYPE";
	
	//外部使用
	/**
	 * 提供一个创建本类Intent的方法而不是直接new对象
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, FeedBack_MineActivity.class);
	}
	
	public static Intent createIntent(Context context,int type) {
		return new Intent(context, FeedBack_MineActivity.class).putExtra(INTENT_TYPE, type );
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_mine);
		// A missing extra reads as 0, which keeps the default bar colours, while 1 tints the
		// status bar and top bar.
		type = getIntent().getIntExtra(INTENT_TYPE, 0);
		switch (type) {
		case 1:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
			findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
			break;
		default:
			break;
		}
		initView();
		initData();
		initEvent();
	}

	/**
	 * Backing list shared with the adapter: setList fills this same list and passes it to refresh.
	 */
	private List<Feedback> transactions = new ArrayList<Feedback>();
	private ErrorInfo errorInfo = null;
	
	private XListView lv;
	/**
	 * cpage decides whether setList replaces or appends; the shown code only sets it to 1 or
	 * lowers it when it is above 1, so every load replaces the list.
	 */
	private int cpage = 1;
	private int type = 0;

	@Override
	public void initView(){
		lv = (XListView) findViewById(R.id.lvBaseList);
	}

	@Override
	public void initData(){
		// Only pull-to-refresh is enabled; load-more stays off, which matches the empty
		// onLoadMore.
		lv.setPullRefreshEnable(true);
	    lv.setPullLoadEnable(false);
	}

	@Override
	public void initEvent(){
		lv.setXListViewListener(this);
		findViewById(R.id.feedback_publish, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_publish:
			// The type is forwarded so the feedback screen uses the same bar colours and sends the
			// same type.
			toActivity(FeedBackActivity.createIntent(context , type));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Reloading here covers both the first display and the return from FeedBackActivity.
		super.onResume();
		//刷新数据
		getList();
	}
	
	//网络数据部分 获取数据
	private void getList() {
		
		// Requests by the current user's name with the type and request code 200; view changes in
		// the callback go through runUiThread.
		HttpRequest.getFeedBack(type , BackStageApplication.getInstance_2().getCurrentUser().name, 200,new HttpManager.OnHttpResponseListener() {
			
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					// cpage is stepped back after a failure so the same page is requested again;
					// at 1 it stays.
					if( cpage > 1 ) cpage --;
					showShortToast(R.string.get_failed);
					runUiThread(new Runnable() {
						@Override
						public void run() {
							lv.stopRefresh();
						}
					});
				} else {
					errorInfo = JSON.parseObject(myObj.toString(),ErrorInfo.class);
					if(errorInfo.error_code == 200) {
					// This local list shadows the field of the same name; it is a fresh parse of
					// the data array, copied into the field by setList.
					final List<Feedback> transactions = JSON.parseArray(myObj.getString("data"),Feedback.class);
					runUiThread(new Runnable() {
						@Override
						public void run() {
							setList(transactions);
						}
					});
					}else{
					if( cpage > 1 ) cpage --;
					showShortToast(errorInfo.reason);
					runUiThread(new Runnable() {
						@Override
						public void run() {
							lv.stopRefresh();
						}
					});
					}
			}}
		});
	}

	private FeedbackAdapter adapter ;
	private void setList(List<Feedback> list) {
		// The adapter is built on the first successful load and bound to the field list, so later
		// loads only refresh it.
		if (adapter == null){
			adapter = new FeedbackAdapter(context, transactions,type);
			lv.setAdapter(adapter);
		}
		// On page 1 the old rows are dropped first; for example, three stored rows and a reply of
		// two leave two.
		if(cpage == 1){
			transactions.clear();
		}
		transactions.addAll(list);
		adapter.refresh(transactions);
		// Both the refresh and load-more spinners are stopped once data arrives.
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1 so that setList clears the old rows.
		cpage = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		
	}
}
