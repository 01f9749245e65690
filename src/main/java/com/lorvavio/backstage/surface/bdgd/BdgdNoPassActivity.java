/*
 * Displays why a shop application was turned down and offers to fill in the form again. onCreate
 * binds the header and reason views through ButterKnife. initData then sets the header and copies
 * the "reason" extra from createIntent into nopass_txt. The ljkt button opens BdgdInfoActivity and
 * finishes this screen, so going back from the form does not return here.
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

/**
 * Shown after a local-shop login answers 104: the application was rejected. It shows the
 * reason and lets the user fill in the shop information again (BdgdInfoActivity).
 */
public class BdgdNoPassActivity extends AbstractActivity {
	@BindView(R.id.common_header_title_tv)
	TextView common_header_title_tv;
	@BindView(R.id.common_header_back_iv)
	ImageView common_header_back_iv;
	@BindView(R.id.nopass_txt)
	TextView nopass_txt;

	/**
	 * The extra key "reason" must match the key initData reads.
	 */
	public static Intent createIntent(Context context, String reason) {
		return new Intent(context, BdgdNoPassActivity.class).putExtra("reason", reason);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdgdnopass);
		// Binding must come before initView and initData, since initData writes to the bound
		// fields.
		ButterKnife.bind(this);
		initView();
		initData();
	}

	@OnClick({R.id.common_header_back_iv, R.id.ljkt})
	void onClick2(View view) {
		switch (view.getId()) {
		case R.id.common_header_back_iv:
			finish();
			break;
		case R.id.ljkt:
			toActivity(BdgdInfoActivity.createIntent(this));
			finish();
			break;
		}
	}

	@Override
	public void initData() {
		common_header_title_tv.setText("审核未通过");
		common_header_back_iv.setVisibility(View.VISIBLE);
		String reason = getIntent().getStringExtra("reason");
		// A missing extra shows as an empty text rather than null.
		nopass_txt.setText(reason == null ? "" : reason);
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void initView() {

	}
}
