/*
 * Lets the user change an order's freight and shipping method, or confirm the freight of an
 * auction order when the result extra is 8. The launch extras fill the screen, and the shipping
 * method is kept in i_songhuo as a one-based index into songhuo. Confirming checks the amount and
 * asks again in a dialog, then sends one of two HttpRequest calls; the auction call leaves out the
 * goods price. Both calls handle the reply the same way: status 200 closes the screen, and the
 * server's reason is shown in either case.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.ItemDialog;
import zuo.biao.library.util.StringUtil;

/**
 * 修改运费
 */
public class EditFreightActivity extends BaseActivity implements
		View.OnClickListener {

	// 控件
	private TextView ed_oid;
	private TextView ed_oprice;
	private TextView ed_logistic;
	private EditText ed_yunfei;
	private Button ed_sure;
	/**
	 * Freight text; it starts from the o_price extra and is replaced by the trimmed input on
	 * confirm.
	 */
	private String yunfei = "";
	public long oid;
	public long ad_id;
	private ErrorInfo errorInfo = null;

	private String[] songhuo = { "汽车托运", "火车托运", "空运", "其他方式运送" };
	/**
	 * Must stay within 1 to 4: a songhuo extra of 3 shows songhuo[2], "空运", and is sent as 3.
	 */
	private int i_songhuo = 1;
	/**
	 * Only 8 is tested; any other value means an ordinary freight edit.
	 */
	private int result = 0;

	/**
	 * price is shown as the goods price and is sent again in edit mode; price1 is the starting
	 * freight in the input field.
	 */
	public static Intent createIntent(Context context, long oid, String price,
			String price1, int result, int songhuo) {
		return new Intent(context, EditFreightActivity.class)
				.putExtra("oid", oid).putExtra("price", price)
				.putExtra("o_price", price1).putExtra("result", result)
				.putExtra("songhuo", songhuo);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_edfreight);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 开启沉浸式通知栏
		tintManager.setStatusBarTintEnabled(true);
		// 设置通栏颜色
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		// 顶部topber栏颜色设置
		this.findViewById(R.id.topbar).setBackgroundResource(
				R.color.topbar_ztbg_blue);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		ed_oid = (TextView) findViewById(R.id.ed_oid);
		ed_oprice = (TextView) findViewById(R.id.ed_price);
		ed_logistic = (TextView) findViewById(R.id.ed_logistic);
		ed_yunfei = (EditText) findViewById(R.id.ed_yunfei);
		ed_sure = (Button) findViewById(R.id.ed_sure);
	}

	@Override
	public void initData() {
		oid = getIntent().getLongExtra("oid", 0);
		// The current user's id, sent with both freight requests.
		ad_id = BackStageApplication.getInstance_2().getCurrentUserId();
		result = getIntent().getIntExtra("result", 0);
		i_songhuo = getIntent().getIntExtra("songhuo", 1);

		// Auction mode and edit mode differ in title and button text here, and in the confirm text
		// and request below.
		if (result == 8) {
			tvBaseTitle.setText("拍卖订单确认");
			ed_sure.setText("确认运费");
		} else {
			tvBaseTitle.setText("修改订单运费");
			ed_sure.setText("确认修改");
		}
		ed_oid.setText(oid + "");
		ed_oprice.setText("¥" + getIntent().getStringExtra("price"));
		yunfei = getIntent().getStringExtra("o_price");
		ed_yunfei.setText(yunfei);
		// With no songhuo extra the default 1 shows the first method, "汽车托运".
		ed_logistic.setText(songhuo[i_songhuo - 1]);
	}

	@Override
	public void initEvent() {
		ed_logistic.setOnClickListener(this);
		// 確认修改
		findViewById(R.id.ed_sure, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ed_logistic:
			// ItemDialog reports a zero-based position, hence the +1 before storing it in
			// i_songhuo.
			new ItemDialog(context, songhuo, 0,
					new ItemDialog.OnDialogItemClickListener() {
						@Override
						public void onDialogItemClick(int requestCode,
								int position, String item) {
							i_songhuo = position + 1;
							ed_logistic.setText(songhuo[position]);
						}
					}).show();
			break;
		case R.id.ed_sure:
			yunfei = StringUtil.getTrimedString(ed_yunfei);

			// An empty or non-numeric freight gets a toast and sends no request.
			if (!yunfei.equals("") && StringUtil.isNumer(yunfei)) {
				String last_title = "您确定修改运费吗？";

				if (result == 8) {
					last_title = "您确定提交运费吗？";
				}
				new AlertDialog(context, "", last_title, true, 0,
						new AlertDialog.OnDialogButtonClickListener() {
							@Override
							public void onDialogButtonClick(int requestCode,
									boolean isPositive) {
								if (isPositive) {
									// The progress dialog is dismissed first in both response
									// callbacks.
									showProgressDialog(R.string.saving);
									if (result == 8) {
										// ----拍卖修改运费-----
										HttpRequest.ztmodify_freight(ad_id,
												oid, yunfei, i_songhuo, 0, new HttpManager.OnHttpResponseListener() {
											@Override
											public void onHttpResponse(int requestCode, String resultJson, Exception e) {
												dismissProgressDialog();
												// A reply that parses to null shows get_failed and
												// keeps the screen open.
												JSONObject myObj = JSONObject.parseObject(resultJson);
												if (myObj == null) {
													showShortToast(R.string.get_failed);
												} else {
													errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
													// Only code 200 closes the screen, but the reason
													// toast is shown for success and failure alike.
													if (errorInfo.error_code == 200) {
														finish();
													}
													showShortToast(errorInfo.reason);
												}
											}
										});
									} else {
										// ----修改运费-----
										HttpRequest.ztmodify_freight1(ad_id,  oid,
												getIntent().getStringExtra("price"),
												yunfei, i_songhuo, 0, new HttpManager.OnHttpResponseListener() {
											@Override
											public void onHttpResponse(int requestCode, String resultJson, Exception e) {
												dismissProgressDialog();
												JSONObject myObj = JSONObject.parseObject(resultJson);
												if (myObj == null) {
													showShortToast(R.string.get_failed);
												} else {
													errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
													if (errorInfo.error_code == 200) {
														finish();
													}
													showShortToast(errorInfo.reason);
												}
											}
										});
									}
								}
							}
						}).show();
			} else {
				showShortToast("运费输入错误");
			}
			break;
		}
	}
}
