/*
 * Displays the phone number passed in the tel extra and removes its underline, drawing it in
 * black.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.util.NoUnderlineSpan;

import zuo.biao.library.base.BaseActivity;

@SuppressLint("InlinedApi")
public class SmsTelActivity extends BaseActivity {


	public static Intent createIntent(Context context, String tel) {
		return new Intent(context, SmsTelActivity.class).putExtra("tel", tel);
	}


	public Activity getActivity() {
		return this;
	}

	private TextView sms_tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymoney);

		initView();
		initData();
		initEvent();
	}


	public void initView() {
		sms_tel = (TextView) findViewById(R.id.sms_tel);

	}

	public void initData() {
		sms_tel.setText(getIntent().getStringExtra("tel"));
		NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan("#000000");// 设置没下划线，字体颜色为黑色
		// The cast needs a Spannable buffer, which depends on how the TextView stores its text;
		// with a plain buffer the span is skipped and the number shows unchanged.
		if (sms_tel.getText() instanceof Spannable) {
			Spannable s = (Spannable) sms_tel.getText();
			s.setSpan(mNoUnderlineSpan, 0, s.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		}
	}

	public void initEvent() {

	}


}
