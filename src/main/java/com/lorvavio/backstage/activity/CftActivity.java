/*
 * Shows a recharge payment page in a WebView for the current user and closes itself once the page
 * reports success. initData reads paynum, oid and tp from the launching intent and appends them,
 * with the current user's bindid, as query parameters of the page address. It also turns on
 * JavaScript. After each page load, the WebViewClient passes the body HTML to the handler object,
 * whose show method finishes the activity when the success phrase appears. The title bar's left
 * item closes the screen and the right item opens TransactionActivity.
 */
package com.lorvavio.backstage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.activity.TransactionActivity;

/**
 * @des 财付通充值界面
 */
public class CftActivity extends Activity implements View.OnClickListener {
	private ImageView top_img;
	private LinearLayout top_back;
	private TextView top_title;
	private WebView wv;
	/**
	 * Copied from the intent extras paynum, oid and tp; they go unchanged into the query string as
	 * money, o_id and s_tp.
	 */
	private String paynum, o_id, s_tp;
	private LinearLayout top_right;
	private TextView txt_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cft);
		initViews();
		initData();
		initListeners();
	}

	// 初始化组件
	private void initViews() {
		top_img = (ImageView) findViewById(R.id.top_img);// 头部的小图标
		top_back = (LinearLayout) findViewById(R.id.common_title_left);// 标题头部返回文字的组件
		top_title = (TextView) findViewById(R.id.common_title_middle);// 头部标题
		wv = (WebView) findViewById(R.id.web);
		top_right = (LinearLayout) findViewById(R.id.common_title_right);
		txt_right = (TextView) findViewById(R.id.top_right_txt);
	}

	// 初始化数据等
	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	private void initData() {
		top_img.setBackgroundResource(R.drawable.back2_light);// 设置标题左边的小图标
		top_title.setText("财付通充值");
		txt_right.setText("财务记录");
		txt_right.setTextColor(getResources().getColor(R.color.gray));
		// getExtras() must be non-null, so the launching intent has to carry extras; a missing key
		// gives null, which string concatenation writes as the text null.
		paynum = getIntent().getExtras().getString("paynum");
		o_id = getIntent().getExtras().getString("oid");
		s_tp = getIntent().getExtras().getString("tp");
		wv.loadUrl("http://m.backstage.example/mypay_a_app.asp?us_id="
				+ BackStageApplication.getInstance_2().getCurrentUser().bindid
				+ "&money=" + paynum + "&o_id=" + o_id + "&s_tp=" + s_tp);
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The name handler must match the object name used by the script injected in
		// onPageFinished.
		wv.addJavascriptInterface(new InJavaScriptLocalObj(), "handler");
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 把页面内容交给 handler.show 检查是否支付成功
				view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
			}
		});

	}

	// 初始化组件的监听器
	private void initListeners() {
		top_back.setOnClickListener(this);
		top_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_left:
			finish();
			break;
		case R.id.common_title_right://财务记录
			startActivity(new Intent(this, TransactionActivity.class));
			break;
		default:
			break;
		}

	}

	/**
	 * Receives the page body from the injected script; a plain substring search means any page
	 * whose HTML contains the success phrase closes the activity, while every other page leaves it
	 * open.
	 */
	final class InJavaScriptLocalObj {
		public void show(String data) {
			if (data.indexOf("支付成功") != -1) {
				CftActivity.this.finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
