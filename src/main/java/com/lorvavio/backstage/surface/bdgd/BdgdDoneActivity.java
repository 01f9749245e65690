/*
 * Shows a fixed completion screen with a header title and a visible back icon. Tapping either the
 * back icon or the ljkt view closes it and returns to the screen that started it.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

public class BdgdDoneActivity extends AbstractActivity{
	
	@BindView(R.id.common_header_back_iv)
	ImageView common_header_back_iv;
	@BindView(R.id.common_header_title_tv)
	TextView common_header_title_tv;

	
	/**
	 * Carries no extras, because the screen shows only fixed content.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, BdgdDoneActivity.class);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdgddone);
		ButterKnife.bind(this);
		initView();
		initData();
	}
	
	/**
	 * Both clickable views end the screen the same way, so either tap just closes it.
	 */
	@OnClick({R.id.common_header_back_iv,R.id.ljkt})
	void onClick2(View view) {
		switch (view.getId()) {
		
		case R.id.common_header_back_iv:
			finish();
			break;
			
		case R.id.ljkt:
			finish();
			break;

		}
	}
	
	@Override
	public void initData() {
		common_header_title_tv.setText("申请完成");
		common_header_back_iv.setVisibility(View.VISIBLE);
	}

	@Override
	public void initEvent() {
		
	}

	@Override
	public void initView() {
		
	}
}
