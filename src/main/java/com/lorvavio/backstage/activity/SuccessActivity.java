/*
 * Shows a result screen whose top-bar title, heading and description come from the three extras
 * set by createIntent. The confirm button and finish() share one close-down step: each of four
 * certification activities, reached through its static instanse field, is finished if it is set,
 * and then this screen is finished. The back key calls back(), which closes only those four
 * screens and then passes the key on to the default handling.
 */
package com.lorvavio.backstage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.gp.activity.CertificationActivity;
import com.lorvavio.backstage.gp.activity.Ctf_CompanyActivity;
import com.lorvavio.backstage.gp.activity.Ctf_NoPassActivity;
import com.lorvavio.backstage.gp.activity.Ctf_PersonActivity;

import zuo.biao.library.base.BaseActivity;

/**
 *
 * @description: 通用的注册审核界面
 */
public class SuccessActivity extends BaseActivity implements View.OnClickListener{

	private TextView title;
	private TextView name;
	private TextView intro;
	private String titleStr;
	private String nameStr;
	private String introStr;

	public static final String TITLE = "TITLE";
	public static final String NAME = "NAME";
	public static final String INTRO = "INTRO";
	
	public static Intent createIntent(Context context,String title,String name,String intro) {
		Intent intent = new Intent(context, SuccessActivity.class);
		intent.putExtra(TITLE, title).putExtra(NAME, name).putExtra(INTRO, intro);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);
		
		initView();
		initData();
		initEvent();
	}

	@Override
	public Activity getActivity() {
		return SuccessActivity.this;
	}

	@Override
	public void initView() {
		title = (TextView) findViewById(R.id.topbar_title);
		name = (TextView) findViewById(R.id.success_title);
		intro = (TextView) findViewById(R.id.success_intro);
	}

	@Override
	public void initData() {
		// getExtras() is non-null only when the screen is started with extras, as createIntent
		// does. A key that is missing gives null text.
		titleStr = getIntent().getExtras().getString(TITLE);
		nameStr = getIntent().getExtras().getString(NAME);
		introStr = getIntent().getExtras().getString(INTRO);

		title.setText(titleStr);
		name.setText(nameStr);
		intro.setText(introStr);
	}

	@Override
	public void initEvent() {
		findViewById(R.id.success_sure).setOnClickListener(this);
	}

	@Override
	public void onReturnClick(View v) {
		finish();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.success_sure:
			finish();
			break;
		default:
			break;
		}
	}
	
	/** 监听回退键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {  
			back(); 
		}
		// Returns the superclass result, so the usual back-key handling still runs after back().
		return super.onKeyDown(keyCode, event);
	}  
	
	@Override
	public void finish()
	{
		// Each static reference is null if that screen was never opened, so each one is finished
		// only when it is set.
		if(CertificationActivity.instanse != null)
		{
			CertificationActivity.instanse.finish();
		}
		
		if(Ctf_PersonActivity.instanse != null)
		{
			Ctf_PersonActivity.instanse.finish();
		}
		
		if(Ctf_CompanyActivity.instanse != null)
		{
			Ctf_CompanyActivity.instanse.finish();
		}
		
		if(Ctf_NoPassActivity.instanse != null)
		{
			Ctf_NoPassActivity.instanse.finish();
		}
		
		super.finish();
	}
	
	public void back()
	{
		if(CertificationActivity.instanse != null)
		{
			CertificationActivity.instanse.finish();
		}
		
		if(Ctf_PersonActivity.instanse != null)
		{
			Ctf_PersonActivity.instanse.finish();
		}
		
		if(Ctf_CompanyActivity.instanse != null)
		{
			Ctf_CompanyActivity.instanse.finish();
		}
		
		if(Ctf_NoPassActivity.instanse != null)
		{
			Ctf_NoPassActivity.instanse.finish();
		}
	}
}
