/*
 * Lets the user choose between personal and company certification, and passes bflag and tp
 * unchanged to the chosen screen. Both values come from the launching Intent in initData; tp equal
 * to 1 also changes the title.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvavio.backstage.R;

import zuo.biao.library.base.BaseActivity;

/**抱鸽认证选择页
 * */
@SuppressLint("InlinedApi") 
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

	private int bflag;
	private int tp;
	/**
	 * Holds the most recently created instance, set in initData, so other classes can reach this
	 * screen through a static field.
	 */
	public static CertificationActivity instanse = null;

	/**启动这个Activity的Intent
	 * @param context
	 * @param bflag
	 * @return
	 */
	public static Intent createIntent(Context context, int bflag, int tp) {
		return new Intent(context, CertificationActivity.class).putExtra("BFLAG", bflag).putExtra("TP", tp);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		instanse = this;
		Bundle b = getIntent().getExtras();
		// getInt returns 0 for a missing key, so an absent extra is treated as 0.
		bflag = b.getInt("BFLAG");
		tp = b.getInt("TP");
		// Only tp 1 changes the title; any other value keeps the layout's default title.
		if(tp==1){
			tvBaseTitle.setText(R.string.chinapigeon_certification_zt);
		}
	}

	@Override
	public void initEvent() {
		findViewById(R.id.certification_person).setOnClickListener(this);
		findViewById(R.id.certification_company).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.certification_person://个人认证
			toActivity(Ctf_PersonActivity.createIntent(context,bflag,tp));
			break;
		case R.id.certification_company://公司认证
			toActivity(Ctf_CompanyActivity.createIntent(context,bflag,tp));
			break;
		}
	}
	
	
}
