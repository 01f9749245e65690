/*
 * Shows the opening page of the shop sign-up flow: a header and one button that moves on to the
 * shop form. Views are looked up by hand in onCreate's order. initView fills the fields, initData
 * sets the header text and back arrow, and initEvent attaches this activity as the click listener.
 * Each step relies on the fields set by the step before it.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/**
 * First step of opening a local shop (login codes 103/107): 立即开通 goes on to the shop form,
 * BdgdOpeningActivity, which picks the position on BdgdMapActivity and ends on BdgdDoneActivity.
 */
public class BdgdOpeningOneActivity extends AbstractActivity implements View.OnClickListener {
	private TextView common_header_title_tv;
	private ImageView common_header_back_iv;

	public static Intent createIntent(Context context) {
		return new Intent(context, BdgdOpeningOneActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdgdopeningone);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		common_header_title_tv = (TextView) findViewById(R.id.common_header_title_tv);
		common_header_back_iv = (ImageView) findViewById(R.id.common_header_back_iv);
	}

	@Override
	public void initData() {
		common_header_title_tv.setText("开通本地鸽店");
		common_header_back_iv.setVisibility(View.VISIBLE);
	}

	@Override
	public void initEvent() {
		common_header_back_iv.setOnClickListener(this);
		findViewById(R.id.ljkt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_header_back_iv:
			finish();
			break;
		// ljkt starts the shop form and finishes this page, so going back from the form skips it.
		case R.id.ljkt:
			toActivity(BdgdOpeningActivity.createIntent(this));
			finish();
			break;
		}
	}
}
