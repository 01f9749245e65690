/*
 * Shows the user's points from intent extras and opens web pages for the points log and the points
 * rules. All values come from the extras "scores", "allScores", "usid" and "content", so the
 * starting intent must carry extras; otherwise getExtras() returns null and initData and onClick
 * throw.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.utility.LogUtils;

public class IntegrationActivity extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integration);
		LogUtils.i(this.getClass().getSimpleName());
		initView();
		initData();
		initLinsteneres();
	}
	
	/**
	 * 加载控件
	 */
	private void initView() {
		top_back = (LinearLayout) findViewById(R.id.common_title_left);
		top_img = (ImageView) findViewById(R.id.common_header_back_iv);
		top_name = (TextView) findViewById(R.id.common_header_title_tv);
		tv_scores = (TextView) findViewById(R.id.circle_mine_integration);
		circle_mine_all = (TextView) findViewById(R.id.circle_mine_all);
		circle_mine_integrationrule = (TextView) findViewById(R.id.circle_mine_integrationrule);
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		top_img.setBackgroundResource(R.drawable.ease_mm_title_back2);
		top_name.setText("我的积分");
		tv_scores.setText(getIntent().getExtras().getString("scores"));
		// For allScores "500" the view reads "/ 500 积分".
		circle_mine_all.setText("/ "+getIntent().getExtras().getString("allScores")+" 积分");
		usid = getIntent().getExtras().getString("usid");
	}

	/**
	 * 绑定监听
	 */
	private void initLinsteneres() {
		top_back.setOnClickListener(this);
		circle_mine_integrationrule.setOnClickListener(this);
		// Both score views are looked up again here and handled by the same case in onClick.
		findViewById(R.id.circle_mine_integration).setOnClickListener(this);
		findViewById(R.id.circle_mine_all).setOnClickListener(this);
	}

	
	private LinearLayout top_back;// 返回键布局
	private ImageView top_img;// 返回键
	private TextView top_name;// 标题
	private TextView tv_scores;// 分数1
	private TextView circle_mine_all;// 分数2
	private TextView circle_mine_integrationrule;// 规则按钮
	private String usid;
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_left:
			finish();
			break;
		case R.id.circle_mine_integration:
		case R.id.circle_mine_all:
			// The points log opens only when usid equals the current user's bindid. Otherwise the
			// click does nothing. The URL carries usid as a query parameter.
			if(usid.equals(MasterApplication.getInstance().getCurrentUser().bindid))
				startActivity(WebViewActivity.createIntent(getApplicationContext(), "积分日志", "http://news.portal.example/gyq/circle/circle_mypoints.asp?usid="+ usid,2));
			break;
		case R.id.circle_mine_integrationrule:
			// The rules page address is read from the "content" extra at click time, with the same
			// last argument 2 as the log page.
			startActivity(WebViewActivity.createIntent(getApplicationContext(), "积分/等级规则", getIntent().getExtras().getString("content"),2));
			break;

		default:
			break;
		}
	}

	
}
