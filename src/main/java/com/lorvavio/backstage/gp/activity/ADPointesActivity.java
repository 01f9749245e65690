/*
 * Screen for buying advertising points for the current user's bound account. initData reads the
 * point balance and a unit price from the launching Intent, and the account name and id from the
 * application's current user. The preset buttons or a typed count set money, the total shown in
 * adp_price. Buy opens a confirm dialog with request code 1; on confirm, type picks which
 * HttpRequest purchase call runs, and some server replies open a second dialog with request code 0
 * that leads to a payment screen with money. Both dialogs report back through onDialogButtonClick.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.EditTextUtil;
import zuo.biao.library.util.StringUtil;

@SuppressLint("InlinedApi")
public class ADPointesActivity extends BaseActivity
		implements View.OnClickListener, AlertDialog.OnDialogButtonClickListener {

	/**
	 * Extra key for the purchase mode; a missing extra is read as ZHCZ, which is what the
	 * two-argument createIntent produces.
	 */
	public static final String INTENT_TYPE = "INTENT_TYPE";
	public static final int LJGM = 1;
	public static final int ZHCZ = 0;

	/**
	 * POINT_NUM carries the current point count for display, and CH_MONEY the unit price used in
	 * every money calculation.
	 */
	public static final String POINT_NUM = "POINT_NUM";
	public static final String CH_MONEY = "CH_MONEY";

	/**
	 * Launches without INTENT_TYPE, so the screen runs in ZHCZ mode.
	 */
	public static Intent createIntent(Context context, int point_num,
			int ch_money) {
		return new Intent(context, ADPointesActivity.class)
				.putExtra(POINT_NUM, point_num).putExtra(CH_MONEY, ch_money);
	}

	public static Intent createIntent(Context context, int point_num,
			int ch_money, int type) {
		return new Intent(context, ADPointesActivity.class)
				.putExtra(POINT_NUM, point_num).putExtra(CH_MONEY, ch_money)
				.putExtra(INTENT_TYPE, type);
	}

	/**
	 * money holds the total currently selected; onClick refuses to buy while it is 0, and the
	 * purchase calls derive the point count from it.
	 */
	private int type;
	private String bindname;
	private long bindid;
	private TextView adp_name, adp_num, adp_price;
	private TextView adp_num1, adp_num2, adp_num3, tv_intro;
	private EditText adp_num4;
	private int pointes, ch_money;
	private int money = 0;

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adpoint);

		// type must be set before initData, which picks the intro text from it.
		type = getIntent().getIntExtra(INTENT_TYPE, ZHCZ);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		adp_name = (TextView) findViewById(R.id.adp_name);
		adp_num = (TextView) findViewById(R.id.adp_num);
		adp_num1 = (TextView) findViewById(R.id.adp_num1);
		adp_num2 = (TextView) findViewById(R.id.adp_num2);
		adp_num3 = (TextView) findViewById(R.id.adp_num3);
		adp_num4 = (EditText) findViewById(R.id.adp_num4);
		adp_price = (TextView) findViewById(R.id.adp_price);
		tv_intro = (TextView) findViewById(R.id.tv_intro);
	}

	@Override
	public void initData() {
		if (type == LJGM) {
			tv_intro.setText("备注：广告点数，可用于信息推荐、排序刷新、展品推荐等推广操作，10元购买一个广告点。");
		}
		// Assumes the application already holds a current user; its bindname is sent to the server
		// in LJGM mode and its bindid otherwise.
		bindname = BackStageApplication.getInstance_2().getCurrentUser().bindname;
		bindid = BackStageApplication.getInstance_2().getCurrentUser().bindid;

		// getInt returns 0 for a missing key, which gives a zero balance or a zero unit price.
		pointes = getIntent().getExtras().getInt(POINT_NUM);
		ch_money = getIntent().getExtras().getInt(CH_MONEY);

		adp_name.setText(bindname);
		adp_num.setText(new StringBuilder().append(pointes).append("个")
				.toString());
		// The starting price matches what the first preset sets, e.g. a unit price of 10 gives
		// 100, though no preset is highlighted yet.
		money = ch_money * 10;
		adp_price.setText(new StringBuilder().append(money).toString());
	}

	@Override
	public void initEvent() {
		// Passes this activity as the click listener for the buy and log views.
		findViewById(R.id.adp_buy, this);
		findViewById(R.id.adp_log, this);
		adp_num1.setOnClickListener(this);
		adp_num2.setOnClickListener(this);
		adp_num3.setOnClickListener(this);
		adp_num4.setOnClickListener(this);

		// 自定义数量的输入框
		adp_num4.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String mystr = s.toString();
				// A lone "0" is cleared, so the field cannot start with 0 when it is typed first;
				// the price is then computed from the emptied text, which gives 0.
				if (s.toString().length() == 1 && mystr.equals("0")) {
					s.clear();
				}
				// Price is the typed count times ch_money. For example, 5 × 10 = 50.
				// Text that is not an integer, or a price that does not fit in an int, gives 0.
				money = customMoney();
				// 设置显示的金额
				adp_price.setText(new StringBuilder().append(money).toString());
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each preset and the custom field go through clearAndSetBackround, so only one choice
		// looks selected and money matches it.
		switch (v.getId()) {
		case R.id.adp_num1: // 点数1
			clearAndSetBackround(1);
			break;
		case R.id.adp_num2: // 点数2
			clearAndSetBackround(2);
			break;
		case R.id.adp_num3: // 点数3
			clearAndSetBackround(3);
			break;
		case R.id.adp_num4: // 自定义点数
			clearAndSetBackround(4);
			break;
		case R.id.adp_buy: // 购买
			// money is 0 when the custom text is empty, not an integer or overflowing, or when the
			// unit price is 0.
			if (money == 0) {
				showShortToast("请选择需要购买的数量");
				return;
			}

			// Request code 1 brings the answer back to the purchase branch of onDialogButtonClick.
			new AlertDialog(context, "", "您确定购买吗？", true, 1, this).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the custom field and multiplies it by ch_money in long arithmetic, narrowing to int
	 * only when both the count and the product fit; e.g. 300000000 points at a unit price of 10 is
	 * 3000000000, above Integer.MAX_VALUE, so 0 is returned.
	 */
	private int customMoney() {
		String str = StringUtil.getString(adp_num4);
		// Empty text yields 0 without parsing.
		if (str.equals("")) {
			return 0;
		}
		try {
			long count = Long.parseLong(str);
			if (count > Integer.MAX_VALUE || count < Integer.MIN_VALUE) {
				return 0;
			}
			long value = count * ch_money;
			if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
				return 0;
			}
			return (int) value;
		} catch (NumberFormatException e) {
			// Digits beyond the long range and any non-digit text also end up here.
			return 0;
		}
	}

	/**
	 * 设置显示的样式
	 */
	private void clearAndSetBackround(int index) {
		// All three presets are reset first, the third to a different drawable from the other two;
		// the custom field's look is not changed here.
		adp_num1.setBackgroundResource(R.drawable.common_round_selector);
		adp_num1.setTextColor(getResources().getColor(R.color.gray_3));
		adp_num2.setBackgroundResource(R.drawable.common_round_selector);
		adp_num2.setTextColor(getResources().getColor(R.color.gray_3));
		adp_num3.setBackgroundResource(R.drawable.common_rounded_black_shape);
		adp_num3.setTextColor(getResources().getColor(R.color.gray_3));

		// The custom field loses focusability so that only the custom case can leave it editable;
		// the presets also hide the keyboard.
		adp_num4.setFocusable(false);
		// Indexes 1, 2 and 3 price 10, 20 and 100 units, so a unit price of 5 gives 50, 100 and
		// 500; any other index, 4 in use, enables the field and prices its current text.
		switch (index) {
		case 1:
			money = ch_money * 10;
			adp_num1.setBackgroundResource(R.drawable.btn_green_normal_shape);
			adp_num1.setTextColor(getResources().getColor(R.color.white));
			EditTextUtil.hideKeyboard(context, adp_num4);
			break;
		case 2:
			money = ch_money * 20;
			adp_num2.setBackgroundResource(R.drawable.btn_green_normal_shape);
			adp_num2.setTextColor(getResources().getColor(R.color.white));
			EditTextUtil.hideKeyboard(context, adp_num4);
			break;
		case 3:
			money = ch_money * 100;
			adp_num3.setBackgroundResource(R.drawable.btn_green_normal_shape);
			adp_num3.setTextColor(getResources().getColor(R.color.white));
			EditTextUtil.hideKeyboard(context, adp_num4);
			break;
		default:
			adp_num4.setFocusable(true);
			adp_num4.setFocusableInTouchMode(true);
			adp_num4.requestFocus();
			money = customMoney();
			EditTextUtil.showKeyboard(context, adp_num4);
			break;
		}

		adp_price.setText(new StringBuilder().append(money).toString());
	}

	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		// Code 1 is the purchase confirmation from onClick; code 0 is the dialog opened from a
		// server reply, and its positive button opens the payment screen with money as text.
		switch (requestCode) {
		case 0:
			if (isPositive) {
				toActivity(WXPayEntryActivity.createIntent(context,
						new StringBuilder().append(money).toString()));
			}
			break;
		case 1: // 购买
			if (isPositive) {
				showProgressDialog(R.string.loading);
				// LJGM sends money / ch_money, the point count, while the other mode sends money /
				// 10; with a unit price of 5 and the second preset (money 100), LJGM sends 20 and
				// the other mode sends 10.
				if (type == LJGM) {
					HttpRequest.paypoint_zt("sy_buypoint", bindname,
							money / ch_money, 0, new HttpManager.OnHttpResponseListener() {
								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
									// The progress dialog is dismissed before parsing so that it
									// closes on failure too; a null parse result shows the failure
									// toast.
									dismissProgressDialog();
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.get_failed);
									} else {
										ErrorInfo errorInfo = JSON.parseObject(myObj.toString(),ErrorInfo.class);
										// Error code 10000 shows the reason in a request-code-0
										// dialog; any other code toasts the reason, and code 200
										// also closes the screen.
										if (errorInfo.error_code == 10000) {
											new AlertDialog(context, "",errorInfo.reason, true, 0,ADPointesActivity.this).show();
										} else	{
											showShortToast(errorInfo.reason);
												if (errorInfo.error_code == 200) {
													finish();}
											}
										}
									}
								});
				} else{
					HttpRequest.paypoint("sy_buypoint", bindid, money / 10,0,
							new HttpManager.OnHttpResponseListener() {
						@Override
						public void onHttpResponse(int requestCode,String resultJson, Exception exception) {
							dismissProgressDialog();
							JSONObject myObj = JSONObject.parseObject(resultJson);
							if (myObj == null) {
								showShortToast(R.string.get_failed);
							} else {
								ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
								// In this mode 201 is the code that opens the payment dialog,
								// while 200 again toasts the reason and closes the screen.
								if (errorInfo.error_code == 201) {
									new AlertDialog(context, "",errorInfo.reason, true, 0,
											ADPointesActivity.this).show();
								} else {
									showShortToast(errorInfo.reason);
									if (errorInfo.error_code == 200) {
											finish();
										}
									}
								}
							}
						});
				}
			}
		}
	}
}
