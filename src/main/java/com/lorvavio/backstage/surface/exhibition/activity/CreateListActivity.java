/*
 * Screen for adding a list entry: it reads a name and a sort number, checks them, and sends an
 * "add" action to the server with the current user's id and shop name. onCreate runs initView,
 * initData and initEvent in that order. A tap on the header option runs check(), which fills the
 * name and orderid fields, and then the request. A response with error_code 200 closes the screen.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;

@SuppressLint("InlinedApi")
public class CreateListActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Holds the last parsed server response; it is written only in the request callback.
	 */
	private PictureError errorInfo = null;
	/**
	 * Filled by check() and read by the request in onClick, so check() has to run first.
	 */
	private String orderid, name;
	
	private EditText create_name, create_order;
	
	public static Intent createIntent(Context context) {
		return new Intent(context, CreateListActivity.class);
	}
	
	public static Intent createIntent(Context context, int type) {
		Intent intent = new Intent(context, CreateListActivity.class);
		intent.putExtra("num", type);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_createlist);
		findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
		
		// initView must come before initData, because initData writes into create_order.
		initView();
		initData();
		initEvent();
	}
	
	@Override
	public void initView() {
		create_name = (EditText) findViewById(R.id.create_name);
		create_order = (EditText) findViewById(R.id.create_order);
	}

	@Override
	public void initData() {
		tvBaseTitle.setText("新增目录");
		// Same default that check() falls back to when the field is left empty.
		create_order.setText("1");
	}

	@Override
	public void initEvent() {
		// Registers this activity for clicks on the header option view; onClick handles that id.
		findViewById(R.id.common_header_option_tv,this);
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.common_header_option_tv:
			
			if (check()) {
				showProgressDialog(R.string.adding);
				// The sort number is sent with a leading minus, so "5" goes out as "-5".
				HttpRequest.ztType_action("add", MasterApplication.getInstance().getCurrentUserId(),
						name, "-"+orderid, MasterApplication.getInstance().getCurrentUser().shopname, 200, new HttpManager.OnResponseListener() {
							
							@Override
							public void onResponse(int what, String result, Exception exception) {
								dismissProgressDialog();
								// An empty or non-JSON result gives the add_failed toast and
								// nothing else.
								if (JsonUtils.parseObject(result, JSONObject.class) == null) {
									showShortToast(R.string.add_failed);
									return;
								}else {
									errorInfo = JsonUtils.parseObject(result, PictureError.class);
									// Only code 200 closes the screen; the server's reason is
									// shown as a toast either way.
									if(errorInfo.error_code == 200){
										finish();
									}
									showShortToast(errorInfo.reason);
								}
							}
				});
			}
			
			break;
		}
	}
	
	/**
	 * Only the trimmed name is tested, but the untrimmed text is kept. An empty order becomes "1",
	 * and a numeric order must be 1–60: "0" and "61" fail, "" becomes 1.
	 */
	private boolean check(){
		name = StringUtils.getString(create_name);
		if (name.trim().equals("")) {
			showShortToast("目录名称不能为空！");
			return false;
		}
		orderid = StringUtils.getTrimedString(create_order);
		if (!orderid.equals("")) {
			if (!StringUtils.isNumer(orderid)) {
				showShortToast("请输入正确的排序号！");
				return false;
			}
		} else {
			orderid = "1";
		}
		int xh = Integer.parseInt(orderid);
		if(xh>60||xh<1){
			showShortToast("请输入1-60之间的排序号！");
			return false;
		}
		return true;
	}
	
	@Override
	public Activity getActivity() {
		return CreateListActivity.this;
	}

}
