/*
 * Lets the current shop owner switch online buying on or off and set three freight amounts.
 * initData shows a progress dialog and fetches the current settings on a worker thread. The
 * response is stored in info and copied into the fields on the UI thread. Saving is ignored until
 * info is set. check() then validates the three amounts into free_a, free_b and free_c, plus the
 * agreement box, and bosave_zt sends them with fg_sell and the user's name, closing the screen
 * when the server answers 200. fg_sell starts at 1 and is changed only by tapping the state image,
 * not by the loaded settings.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.lorvavio.backstage.zt.model.BO_info;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager.OnHttpResponseListener;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.AlertDialog.OnDialogButtonClickListener;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.StringUtil;

/**免邮鸽在开通在线支付界面
 */
@SuppressLint("InlinedApi") public class BuyOnlineActivity extends BaseActivity implements OnClickListener,
		OnDialogButtonClickListener {

	public static Intent createIntent(Context context) {
		return new Intent(context, BuyOnlineActivity.class);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	// 控件对象
	private TextView bo_lock;
	private TextView bo_name;
	private ImageView bo_state;
	private EditText bo_freight1, bo_freight2, bo_freight3;
	private TextView bo_fee;
	private TextView bo_agreen;
	private CheckBox choice;

	/**
	 * Stays null until the settings request succeeds; while null the save button does nothing.
	 */
	private BO_info info = null;

	/**
	 * 1 means on and 0 means off. It is flipped by the state image and sent on save.
	 */
	private int fg_sell = 1;

	private String sName;
	/**
	 * These three are filled only by check(), just before a save request.
	 */
	private long free_a;
	private long free_b;
	private long free_c;

	/**
	 * Current user id, used by both the load and the save request.
	 */
	private long oid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyonline);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	           getWindow().setFlags(
	            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
	            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
		 SystemBarTintManager tintManager = new SystemBarTintManager(this);
		 tintManager.setStatusBarTintEnabled(true);
		 tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		 findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		 
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {// 必须调用
		bo_lock = (TextView) findViewById(R.id.bo_lock);
		bo_name = (TextView) findViewById(R.id.bo_name);
		bo_freight1 = (EditText) findViewById(R.id.bo_freight1);
		bo_freight2 = (EditText) findViewById(R.id.bo_freight2);
		bo_freight3 = (EditText) findViewById(R.id.bo_freight3);
		bo_fee = (TextView) findViewById(R.id.bo_fee);
		bo_state = (ImageView) findViewById(R.id.bo_state);
		choice = (CheckBox) findViewById(R.id.bo_ischoice);
		bo_agreen = (TextView) findViewById(R.id.bo_agreen);
	}

	@Override
	public void initData() {// 必须调用
		sName = BackStageApplication.getInstance_2().getCurrentUser().shopname;
		oid = BackStageApplication.getInstance_2().getCurrentUserId();

		bo_name.setText(sName);

		showProgressDialog(R.string.loading);
		// The settings request is started off the UI thread.
		runThread("initData", new Runnable() {
			@Override
			public void run() {
				getCTFInfo();
			}
		});
	}

	@Override
	public void initEvent() { // 必须调用
		bo_agreen.setOnClickListener(this);
		bo_freight1.setOnClickListener(this);
		bo_freight2.setOnClickListener(this);
		bo_freight3.setOnClickListener(this);
		bo_state.setOnClickListener(this);
		findViewById(R.id.bo_save).setOnClickListener(this);
	}

	// 获取在线购买的设置信息
	private void getCTFInfo() {
		HttpRequest.getbo_Info(oid, 200,
				new OnHttpResponseListener() {

					@Override
					public void onHttpResponse(int requestCode,
							String resultJson, Exception e) {
						// The dialog is closed first, whatever the outcome.
						dismissProgressDialog();
						// A null parse result is treated as a failed request.
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							showShortToast(R.string.get_failed);
						} else {
							ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
							// An error_code of 200 means success; only then is the "data" object
							// mapped to BO_info.
							if (errorInfo.error_code == 200) {
								JSONObject jb_info = myObj.getJSONObject("data");
								info = JSON.parseObject(jb_info.toJSONString(), BO_info.class);
								// setBoInfo touches views, so it is posted to the UI thread.
								runUiThread(new Runnable() {
									@Override
									public void run() {
										setBoInfo(info);
									}
								});
							} else {
								showShortToast(errorInfo.reason);
							}
						}
					}
				});
	}

	/**
	 * Fills the freight and fee fields. afg_sell 0 shows the lock text. Otherwise flag 3 hides the
	 * agreement link and checkbox, which check() then no longer requires.
	 */
	private void setBoInfo(BO_info info) {
		bo_freight1.setText(info.free_a + "");
		bo_freight2.setText(info.free_b + "");
		bo_freight3.setText(info.free_c + "");
		bo_fee.setText(info.buy_fee + "");
		if (info.afg_sell == 0) {
			bo_lock.setVisibility(View.VISIBLE);
		} else {
			if (info.flag == 3) { // 已开通
				bo_agreen.setVisibility(View.GONE);
				choice.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bo_state:
			// Flips between 1 and 0 and shows the matching on or off image.
			if (fg_sell == 1) {
				fg_sell = 0;
				bo_state.setImageResource(R.drawable.off);
			} else {
				fg_sell = 1;
				bo_state.setImageResource(R.drawable.on);
			}
			break;
		case R.id.bo_agreen:
			toActivity(WebViewActivity.createIntent(context, "", "http://m.shop.example/androidapk/backstage/zt/erpa.html", 1));
			break;
		case R.id.bo_save:
			// Nothing is sent unless settings were loaded and check() passed.
			if (info != null) {
				if (check()) {
					showProgressDialog(R.string.saving);
					HttpRequest.bosave_zt(oid, fg_sell, free_a, free_b, free_c,
									BackStageApplication.getInstance_2().getCurrentUser().name,
									200,
									new OnHttpResponseListener() {
	
										@Override
										public void onHttpResponse(
												int requestCode,
												String resultJson, Exception e) {
											dismissProgressDialog();
											JSONObject myObj = JSONObject.parseObject(resultJson);
											if (myObj == null) {
												showShortToast(R.string.get_failed);
											} else {
												ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
												// On 200 the screen closes. The server's reason is
												// shown as a toast either way.
												if (errorInfo.error_code == 200) {
													finish();
												}
												showShortToast(errorInfo.reason);
											}
										}
									});
				}
			}
			break;
		}
	}

	/**
	 * Checks the fields in order and stops at the first bad one with its own message, assigning
	 * each good value as it goes. For "5" then "abc", free_a becomes 5, the second field's message
	 * is shown and false is returned. The agreement box must be ticked only while it is visible.
	 */
	private boolean check() {
		boolean result = false;
		String freightText1 = bo_freight1.getText().toString();
		if (StringUtil.isNumer(freightText1)) {
			free_a = Long.parseLong(freightText1);
			String freightText2 = bo_freight2.getText().toString();
			if (StringUtil.isNumer(freightText2)) {
				free_b = Long.parseLong(freightText2);
				String freightText3 = bo_freight3.getText().toString();
				if (StringUtil.isNumer(freightText3)) {
					free_c = Long.parseLong(freightText3);
					if (choice.getVisibility() == View.VISIBLE && !choice.isChecked()) {
						showShortToast("请勾选开通在线购买功能协议");
					} else {
						result = true;
					}
				} else {
					showShortToast("自取费用只能输入正整数字");
				}
			} else {
				showShortToast("空运运费只能输入正整数字");
			}
		} else {
			showShortToast("火车汽运运费只能输入正整数字");
		}
		return result;
	}

	/**
	 * Request code passed to the alert dialog and matched in onDialogButtonClick.
	 */
	protected static final int ZHCZ = 4;

	/**
	 * The dialog reports its button back to this activity under ZHCZ.
	 */
	void showDialog(String title) {
		new AlertDialog(context, "", title, true, ZHCZ, this).show();
	}

	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		// Only a positive answer opens WXPayEntryActivity; other request codes are ignored.
		case ZHCZ:// 充值
			if (isPositive) {
				toActivity(WXPayEntryActivity.createIntent(context));
			}
			break;
		default:
			break;
		}
	}
}
