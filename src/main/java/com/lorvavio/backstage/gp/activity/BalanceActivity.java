/*
 * Shows the current user's account balance, with buttons for the transaction history and for
 * top-up. The username comes from the current user's bindname, set once in initData. The balance
 * is fetched again in onResume, so it is reloaded each time the screen comes back, for example
 * after returning from the top-up screen.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;

/**抱鸽账户
 * */
@SuppressLint("InlinedApi") 
public class BalanceActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView ba_txt1;
	
	private String username;

	
	/**启动这个Activity的Intent
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, BalanceActivity.class);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		ba_txt1=(TextView) findViewById(R.id.ba_txt1);
	}

	@Override
	public void initData() {
		// bindname is the key sent with each balance request in onResume.
		username=BackStageApplication.getInstance_2().getCurrentUser().bindname;
	}

	@Override
	public void initEvent() {
		findViewById(R.id.transaction_logs).setOnClickListener(this);
		findViewById(R.id.pay).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume instead of once in onCreate, so a finished top-up shows when the
		// user returns.
		HttpRequest.getBalance(username, 200, new HttpManager.OnHttpResponseListener() {
			
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				JSONObject myObj = JSONObject.parseObject(resultJson);
				// An unparseable or empty response shows a generic failure toast and leaves the
				// old balance in place.
				if(myObj==null){
					showShortToast(R.string.get_failed);
				}
				else{
					ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					if (errorInfo.error_code == 200) {
						// The balance is read as a string from data.onmoney and shown unchanged,
						// with no number formatting.
						final String balance = myObj.getJSONObject("data").getString("onmoney");
						ba_txt1.setText(balance);
					}else{
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transaction_logs://消费记录
			toActivity(TransactionActivity.createIntent(context));
			break;
		case R.id.pay://充值
			toActivity(WXPayEntryActivity.createIntent(context));
			break;
		}
	}
	
}
