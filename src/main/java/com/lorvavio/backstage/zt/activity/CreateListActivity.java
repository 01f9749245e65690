/*
 * Screen for adding a catalogue entry. The user types a name and a sort number, and the top-right
 * button checks them with check() and then posts an "add" request through
 * HttpRequest.ztType_action. onCreate tints the status bar, then runs initView, initData and
 * initEvent in that order, because initData writes into the EditText that initView looks up.
 * check() stores the checked name and order in fields that the click handler reads straight after,
 * so it must run before the request is built.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.Json;
import zuo.biao.library.util.StringUtil;

@SuppressLint("InlinedApi")
public class CreateListActivity extends BaseActivity implements View.OnClickListener{
	public static Intent createIntent(Context context) {
		return new Intent(context, CreateListActivity.class);
	}
	public static Intent createIntent(Context context, int num) {
		return new Intent(context, CreateListActivity.class).putExtra("num", num);
	}
	@Override
	public Activity getActivity() {
		return this;
	}
	private EditText create_name, create_order;
	/**
	 * Last server reply parsed as ErrorInfo; it is written inside the response callback.
	 */
	private ErrorInfo errorInfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_createlist);
		// FLAG_TRANSLUCENT_STATUS exists only from API 19, so the window flag is set only on
		// KitKat and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   
			 getWindow().setFlags(  
			   WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,   
			   WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);   
			}
		// 创建状态栏的管理实例 
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 激活状态栏设置 
		tintManager.setStatusBarTintEnabled(true); 
		// 设置一个颜色给系统栏 
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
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
		// Starts the order at "1", the lowest value check() accepts.
		create_order.setText("1");
	}

	@Override
	public void initEvent() {
		findViewById(R.id.top_right_btn, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_btn:
			if(check()){
				showProgressDialog(R.string.adding);
				// The sort number is sent with a leading minus sign, so an order of 5 goes out as
				// "-5". The user id and shop name come from the application's current user.
				HttpRequest.ztType_action("add",BackStageApplication.getInstance_2().getCurrentUserId() , name, "-"+orderid,BackStageApplication.getInstance_2().getCurrentUser().shopname,  200, new HttpManager.OnHttpResponseListener() {
					
					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						dismissProgressDialog();
						// A null parse result counts as failure. Otherwise the same body is parsed
						// again as ErrorInfo to read error_code and reason.
						JSONObject myObj = JSONObject.parseObject(resultJson);

						if (myObj == null) {
							showShortToast(R.string.add_failed);
						} else {
							errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
							// finish() does not return from the callback, so the server's reason
							// is shown after a success as well as after a failure.
							if(errorInfo.error_code == 200){
								finish();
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
	}
	private String name, orderid;
	/**
	 * Returns true only when the name is not blank and the order is a number from 1 to 60. Each
	 * failure shows one toast and returns false. Example: an order of " 75" is trimmed to "75",
	 * parses, and fails the range test, while an empty order is replaced by "1" and passes.
	 */
	private boolean check(){
		boolean is = false;
		name = StringUtil.getString(create_name);
		// Only this emptiness test trims the name.
		if(name.trim().equals("")){
			showShortToast("目录名称不能为空！");
		}else{
			orderid = StringUtil.getTrimedString(create_order);
			if(orderid.equals("") || StringUtil.isNumer(orderid)){
				if(orderid.equals(""))
					orderid = "1";
				int order = Integer.parseInt(orderid);
				if(order > 60 || order < 1){
					showShortToast("请输入1-60之间的排序号！");
				}else{
					is = true;
				}
			}else{
				showShortToast("请输入正确的排序号！");
			}
		}
		return is;
	}
}
