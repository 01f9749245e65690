/*
 * Lets the user change a business phone number by first requesting a verification code for the new
 * number and then submitting it. checkPhone validates the typed number. getYZM sends that number
 * to the server; on success it stores the returned code with the number it was sent to and starts
 * a countdown that keeps the send button disabled. sure re-validates, compares the typed code and
 * current number with the stored pair, then submits the change and returns the new number. The
 * from extra selects one of two visual styles and is passed to both requests.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;

public class PhoneModifiedActivity extends AbstractActivity implements View.OnClickListener {

	private EditText ed_phone, ed_yzm;
	private String newphone, phone;
	private TextView ed_getyzm;
	/**
	 * Code from the last successful send response; it stays empty until then, and check rejects
	 * empty input before comparing with it.
	 */
	private String yzm = "";
	/**
	 * Number the stored code was sent to, so a code obtained for one number is rejected if the
	 * field is then edited to another.
	 */
	private String yzmPhone = "";
	private TimeCount time;

	public long ad_id;
	private PictureError errorInfo = null;

	/**
	 * 1 selects the white header with grey buttons; any other value, including the default 0,
	 * keeps the blue header.
	 */
	private int from = 0;
	private ImageView topbar_back;
	/*** 跳转传值 */
	public static Intent createIntent(Context context) {
		return new Intent(context, PhoneModifiedActivity.class);
	}
	public static Intent createIntent(Context context,String phone,int from) {
		return new Intent(context, PhoneModifiedActivity.class).putExtra("phone",phone).putExtra("from",from);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_edphone);
		from = getIntent().getIntExtra("from",0);
		if(from == 1){
			findViewById(R.id.common_header_root).setBackgroundResource(R.color.white);
		}else {
			findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
		}
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_yzm = (EditText) findViewById(R.id.ed_yzm);
		ed_getyzm = (TextView) findViewById(R.id.ed_getyzm);
		topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
	}

	@Override
	public void initData() {
		// 180000 ms total with 1000 ms ticks gives a 180-second lockout, updating the button once
		// per second.
		time = new TimeCount(180000, 1000);
		ad_id = MasterApplication.getInstance().getCurrentUserId();
		// Current number from the caller; it is null when the activity is started through the
		// one-argument createIntent, and then checkPhone's equality test never matches.
		phone = getIntent().getStringExtra("phone");
		if (from == 1){

			tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
			ed_getyzm.setBackgroundResource(R.drawable.btn_gy_selector);
			findViewById(R.id.ed_sure).setBackgroundResource(R.drawable.btn_gy_selector);
			topbar_back.setImageResource(R.mipmap.icon_back_black);
		}
		tvBaseTitle.setText("修改业务手机");
	}

	@Override
	public void initEvent() {
		findViewById(R.id.ed_sure, this);
		ed_getyzm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ed_getyzm:
			getYZM();
			break;
		case R.id.ed_sure:
			sure();
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		setResult(RESULT_OK, new Intent().putExtra("phone","1231321"));
	}

	/**
	 * 验证手机号码
	 */
	private boolean checkPhone() {
		// Stores the typed number in newphone, which later steps read; both getYZM and sure rely
		// on this side effect.
		newphone = StringUtils.getString(ed_phone);
		if (!StringUtils.isPhone(newphone)) {
			showShortToast("手机号格式错误，请重新填写");
			return false;
		}
		// Rejects a number equal to the one passed in, so no code is requested for an unchanged
		// number.
		if (newphone.equals(phone)) {
			showShortToast("您输入的新手机号与当前手机号一致，不必更改");
			return false;
		}
		return true;
	}

	private String yzm_str;
	/**
	 * 验证数据
	 */
	private boolean check() {
		if (checkPhone()) {
			yzm_str = StringUtils.getString(ed_yzm);
			if (yzm_str.equals("")) {
				showShortToast("输入的验证码不能为空");
				return false;
			} else if (!yzm_str.equals(yzm) || !newphone.equals(yzmPhone)) {
				showShortToast("输入的验证码不正确，请重新输入");
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 保存
	 */
	private void sure() {
		if (check()) {
			showProgressDialog(R.string.saving);
			HttpRequest.ztmodify_phone(from,ad_id, newphone,MasterApplication.getInstance().getCurrentUser().name,0, new HttpManager.OnResponseListener() {

				@Override
				public void onResponse(int requestCode, String result, Exception ex) {
					dismissProgressDialog();
					// A result that parses to nothing shows the generic failure toast and leaves
					// the screen open.
					JSONObject jo = JSONObject.parseObject(result);
					if(jo == null){
						showShortToast(R.string.get_failed);
						return;
					}
					errorInfo = JSON.parseObject(jo.toString(), PictureError.class);
					// error_code 200 counts as success: the new number is returned to the caller
					// before the activity closes, and the server's reason text is shown in either
					// case.
					if (errorInfo.error_code == 200) {
						//成功！
						setResult(RESULT_OK, new Intent().putExtra("phone",newphone));
						finish();
					}
					showShortToast(errorInfo.reason);
				}
			});
		}
	}

	/**
	 * 获取验证码
	 */
	private void getYZM() {
		if (checkPhone()) {
			//执行事件
			ed_getyzm.setClickable(false);
			ed_getyzm.setFocusable(false);
			ed_getyzm.requestFocus();
			showProgressDialog(R.string.loading);
			// Captures the number at send time, because any later checkPhone call overwrites
			// newphone before the response arrives.
			final String sentPhone = newphone;
			HttpRequest.getZTYZM(from,ad_id, newphone,MasterApplication.getInstance().getCurrentUser().name,0, new HttpManager.OnResponseListener() {
				@Override
				public void onResponse(int requestCode, String result, Exception ex) {
					dismissProgressDialog();
					JSONObject jo = JSONObject.parseObject(result);
					if(jo == null){
						ed_getyzm.setClickable(true);
						ed_getyzm.setFocusable(true);
						ed_getyzm.requestFocus();
						showShortToast(R.string.get_failed);
						return;
					}
					errorInfo = JSON.parseObject(jo.toString(), PictureError.class);
					if (errorInfo.error_code == 200) {
						// The code is taken from the reason field of a successful response and
						// kept for the local comparison in check.
						yzm = errorInfo.reason;
						yzmPhone = sentPhone;
						// On success the button stays disabled until the timer's onFinish
						// re-enables it.
						time.start();
						showShortToast("验证码已发送，请注意查收");
					} else {
						ed_getyzm.setClickable(true);
						ed_getyzm.setFocusable(true);
						ed_getyzm.requestFocus();
						showShortToast(errorInfo.reason);
					}
				}
			});
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 5999 ms remaining shows 5.
			ed_getyzm.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the button so a new code can be requested; yzm and yzmPhone keep their last
			// values, so the earlier code still passes check.
			ed_getyzm.setText("重新获取验证码");
			ed_getyzm.setFocusable(true);
			ed_getyzm.setClickable(true);
			ed_getyzm.requestFocus();
		}
	}
}
