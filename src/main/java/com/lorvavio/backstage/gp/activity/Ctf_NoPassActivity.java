/*
 * Shows the review status of a real-name certification submission and the details of what was
 * submitted. The BFLAG extra picks the title, hint, button text and image in initData, and TP
 * switches the top bar title. initData then loads the submitted record on a worker thread and
 * fills in the submit time and the review remark. The resume button opens CertificationActivity
 * with the same status and TP.
 */
package com.lorvavio.backstage.gp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.Ctf_Info;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;

/**
 * 实名认证审核状态
 *
 */
public class Ctf_NoPassActivity extends BaseActivity implements View.OnClickListener {

	public static final String BFLAG = "BFLAG";
	public static final String TP = "TP";
	public static final String NAME = "NAME";
	public static final String INTRO = "INTRO";
	public static final String TITLE = "TITLE";
	/**
	 * Assigned in initData to the newest instance of this screen; nothing in this class clears it.
	 */
	public static Ctf_NoPassActivity instanse = null;

	private Ctf_Info info = null;

	private TextView topbar_title;
	private TextView time;
	private TextView des;
	private TextView failed_title;
	private TextView failed_intro;
	private Button failed_resume;
	private ImageView failed_img;

	/**
	 * Only the value 1 changes the top bar title here; the value is also sent with the record
	 * request and forwarded on resume.
	 */
	private int tp;
	/**
	 * Status code read from BFLAG; 1, 2 and 4 each set their own texts, and any other value leaves
	 * the layout defaults.
	 */
	private int bflag_no;

	public static Intent createIntent(Context context, int b, int tp) {
		return new Intent(context, Ctf_NoPassActivity.class).putExtra(BFLAG, b).putExtra(TP, tp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nopass);

		// The order matters: initData writes into views that initView looks up, and initEvent
		// attaches a listener to failed_resume.
		initView();
		initData();
		initEvent();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void initView() {

		time = (TextView) findViewById(R.id.failed_time);
		des = (TextView) findViewById(R.id.failed_des);
		failed_title = (TextView) findViewById(R.id.failed_title);
		failed_intro = (TextView) findViewById(R.id.failed_intro);
		failed_resume = (Button) findViewById(R.id.failed_resume);
		failed_img = (ImageView) findViewById(R.id.failed_img);
		topbar_title = (TextView) findViewById(R.id.topbar_title);

	}

	@Override
	public void initData() {
		instanse = this;
		bflag_no = this.getIntent().getExtras().getInt(BFLAG);
		tp = this.getIntent().getExtras().getInt(TP);
		if (tp == 1) {
			topbar_title.setText("展厅平台实名认证");
		}

		if (bflag_no == 2) {
			failed_title.setText("审核未通过，待修改");
			failed_intro.setText("提示信息：实名认证信息审核未通过，请根据审核备注的相关提示修改您的认证信息。");
			failed_resume.setText("立即重新认证");
			failed_img.setImageResource(R.drawable.failed);
		} else if (bflag_no == 4) {
			failed_title.setText("审核撤销，待修改重新提交");
			failed_intro.setText("提示信息：实名认证信息审核已撤销，请重新修改后提交您的认证信息。");
			failed_resume.setText("立即重新认证");
			failed_img.setImageResource(R.drawable.failed);
		} else if (bflag_no == 1) {
			failed_title.setText("认证资料已提交，待审核");
			failed_intro.setText("提示信息：实名认证信息提交后网站管理员会在一至三个工作日内审核。");
			failed_resume.setText("修改认证资料");
			failed_img.setImageResource(R.drawable.ctf_ing);
		}

		// The dialog opens before the worker thread starts, and the response callback closes it
		// whatever the result.
		showProgressDialog(R.string.loading);
		runThread("initData", new Runnable() {

			@Override
			public void run() {
				getCTFInfo();
			}
		});
	}

	@Override
	public void initEvent() {
		findViewById(R.id.failed_sure).setOnClickListener(this);
		failed_resume.setOnClickListener(this);
	}

	/**
	 * 获取认证申请资料
	 */
	private void getCTFInfo() {

		// Asks for the current user's record under request code 200 with the same TP value that
		// was passed in.
		HttpRequest.getctf_Info(tp, BackStageApplication.getInstance_2().getCurrentUserId(), 200,
				new HttpManager.OnHttpResponseListener() {

					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {

						// Dismissed before parsing, so the dialog closes on the failure, error and
						// success paths alike.
						dismissProgressDialog();

						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {// 请求失败
							showShortToast(R.string.get_failed);
						} else {
							ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
							if (errorInfo.error_code == 200) {// 获取资料成功
								JSONObject jb_info = myObj.getJSONObject("data");
								info = JSON.parseObject(jb_info.toJSONString(), Ctf_Info.class);

								// 更新UI显示
								runUiThread(new Runnable() {

									@Override
									public void run() {
										time.setText("提交时间：" + info.addtime);
										// INVISIBLE hides the remark but keeps its space in the
										// layout, so the rows below do not shift.
										if (bflag_no == 1) {
											des.setVisibility(View.INVISIBLE);
										} else {
											des.setText("审核备注：" + info.admdes);
										}
									}
								});

							} else {
								showShortToast(errorInfo.reason);
							}
						}
					}
				});
	}

	@Override
	public void onReturnClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.failed_sure:
			finish();
			break;
		case R.id.failed_resume:
			// Forwards the current status and TP so the certification screen opens in the matching
			// mode.
			toActivity(CertificationActivity.createIntent(context, bflag_no, tp));
			break;

		default:
			break;
		}
	}
}
