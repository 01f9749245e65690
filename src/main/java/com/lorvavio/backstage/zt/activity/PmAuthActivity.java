/*
 * Shows a seller's three auction certification levels and lets the seller open levels two and
 * three. Each onResume starts getPmInfo on a worker thread, which asks the server for the PM_Auth
 * record, stores it in info and passes it to setGpInfo on the UI thread to fill the labels and
 * icons. Clicks on the level rows read that same info. Level one opens AuthOneActivity, while
 * levels two and three confirm in a dialog, send the matching HttpRequest and, on code 200, call
 * getPmInfo again so the screen redraws from fresh server data. Until the first reply arrives info
 * is null, so taps on levels two and three do nothing.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.model.PM_Auth;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.WebViewActivity;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PmAuthActivity extends BaseActivity implements View.OnClickListener, AlertDialog.OnDialogButtonClickListener {

	//主要数据
	private PM_Auth info = null;

	//重要区域
	private TextView isauth1;
	private TextView isauth2;
	private TextView isauth3;
	private ImageView isAuction;
	private TextView auction_des;
	private ImageView icon;

	public static Intent createIntent(Context context) {
		return new Intent(context, PmAuthActivity.class);
	}
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_pmauth);
		// The translucent status bar lets the tint manager below draw its color behind the system
		// icons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}


		// Paints the status bar in the same color as the top bar so the two read as one strip.
		SystemBarTintManager mTintManager = new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		initView();
		initData();
		initEvent();
		// This loading dialog is closed by dismissProgressDialog in getPmInfo's response, which
		// onResume triggers right after creation.
		showProgressDialog(R.string.loading);
	}

	@Override
	public void initView() {
		isauth1 = (TextView) findViewById(R.id.isauth_1);
		isauth2 = (TextView) findViewById(R.id.isauth_2);
		isauth3 = (TextView) findViewById(R.id.isauth_3);
		isAuction = (ImageView) findViewById(R.id.auction_image);
		auction_des = (TextView) findViewById(R.id.auction_text);
		icon = (ImageView) findViewById(R.id.auction_icon);
	}
	@Override
	public void initData() {
		tvBaseTitle.setText("拍卖认证");
	}
	@Override
	public void initEvent() {
		findViewById(R.id.auction_1, this);
		findViewById(R.id.auction_2, this);
		findViewById(R.id.auction_3, this);
		// top_right goes through onForwardClick, which opens the help page.
		findViewById(R.id.top_right, this);
	}


	//Bindings
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_right: {
				onForwardClick(v);
			} break;
			case R.id.auction_1: {
				toActivity(AuthOneActivity.createIntent(context));
			} break;

			case R.id.auction_2: {
				// Level two is offered only while fgflag is zero or below, meaning not yet opened;
				// with info still null or fgflag positive, the tap is ignored.
				if (info!=null && info.fgflag<=0){
					// Level one must be approved first; fgaudit equal to 1 is the approved state,
					// matching how setGpInfo labels it.
					if (info.fgaudit !=1 ){
						showShortToast("请先完成拍卖资质一级认证");
					}else{
						new AlertDialog(context,"","您确定要开通卖方拍卖保证金1000元认证吗?",true,0, new AlertDialog.OnDialogButtonClickListener() {
							@Override
							public void onDialogButtonClick(int requestCode, boolean isPositive) {
								if (isPositive){
									showProgressDialog(R.string.adding);
									// Sends the current user's id and name; the server's
									// ErrorInfo.reason is toasted on success and on failure alike.
									HttpRequest.getZTPMAuth2(BackStageApplication.getInstance_2().getCurrentUserId(), BackStageApplication.getInstance_2().getCurrentUser().name, 1, new HttpManager.OnHttpResponseListener() {
										@Override
										public void onHttpResponse(int requestCode, String resultJson, Exception e) {
											dismissProgressDialog();
											JSONObject myObj = null;
											// A reply fastjson cannot parse is turned into null
											// here, so it ends in the same add_failed toast as an
											// empty reply.
											try {
												myObj = JSONObject.parseObject(resultJson);
											} catch (JSONException ex) {
												myObj = null;
											}
											if (myObj == null) {
												showShortToast(R.string.add_failed);
											} else {
												ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
												// On 200 the record is fetched again so the
												// level-two label switches to its certified state.
												if (errorInfo.error_code == 200) {
													getPmInfo();
												}
												showShortToast(errorInfo.reason);
											}
										}
									});
								}
							}
						}).show();

					}
				}
			} break;
			case R.id.auction_3:{
				// Level three is blocked only once vipflag equals 1; any other value, 0 included,
				// lets the flow continue, and it too requires fgaudit of 1.
				if (info!=null && info.vipflag!=1) {

						if (info.fgaudit !=1 ){
							showShortToast("请先完成拍卖资质一级认证");
						}else{
							new AlertDialog(context,"","您确定要开通卖方拍卖保证金三级9000元认证吗?",true,0, new AlertDialog.OnDialogButtonClickListener() {
								@Override
								public void onDialogButtonClick(int requestCode, boolean isPositive) {
									if (isPositive){
										showProgressDialog(R.string.adding);
										// Same reply handling as level two, sent through the
										// level-three request.
										HttpRequest.getZTPMAuth3(BackStageApplication.getInstance_2().getCurrentUserId(), BackStageApplication.getInstance_2().getCurrentUser().name, 1, new HttpManager.OnHttpResponseListener() {
											@Override
											public void onHttpResponse(int requestCode, String resultJson, Exception e) {
												dismissProgressDialog();
												JSONObject myObj = JSONObject.parseObject(resultJson);
												if (myObj == null) {
													showShortToast(R.string.add_failed);
												} else {
													ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
													if (errorInfo.error_code == 200) {
														getPmInfo();
													}
													showShortToast(errorInfo.reason);
												}
											}
										});
									}
								}
							}).show();

						}
				}
			} break;
			default:
				break;
		}
	}
	@Override
	public void onForwardClick(View v) {
		super.onForwardClick(v);
		toActivity(WebViewActivity.createIntent(context, "", "http://help.company.example/helphtml/bightml/135.html", 1));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}


	@Override
	public void onResume() {
		super.onResume();

		// Fetching here rather than in onCreate refreshes the screen every time it returns to the
		// foreground, for example after AuthOneActivity closes.
		runThread("initData", new Runnable() {
			@Override
			public void run() {
				getPmInfo();
			}
		});

	}

	protected static final int TRYANGIN= 2;
	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
			case TRYANGIN:

				showProgressDialog(R.string.loading);
				break;
			default:
				break;
		}
	}
	/**
	 * Requests the current user's certification record; on code 200 the data object is parsed into
	 * info and drawn through runUiThread, because the response may arrive off the UI thread. Any
	 * other code shows the server's reason, and an empty reply shows get_failed.
	 */
	protected void getPmInfo(){
		HttpRequest.getZTPMAuth(BackStageApplication.getInstance_2().getCurrentUserId(), 2,1, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				dismissProgressDialog();
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					final ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					if (errorInfo.error_code == 200) {
						JSONObject jb_info = myObj.getJSONObject("data");
						info = JSON.parseObject(jb_info.toJSONString(), PM_Auth.class);
						runUiThread(new Runnable() {
							@Override
							public void run() {
								setGpInfo(info);
							}
						});
					} else {
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
	}

	/**
	 * Maps the three flags onto the screen: fgflag above 0 means auction and level two are open;
	 * fgaudit 0, 1 or anything else means not certified, certified or rejected for level one;
	 * vipflag 1 means level three. Green marks a finished state and grey a pending one.
	 */
	private void setGpInfo(PM_Auth info) {

		//确定广告语
		if (info.fgflag<=0) {
			auction_des.setText("未开通拍卖");
			icon.setImageResource(R.drawable.autherized_false);
		}else{
			auction_des.setText("已开通拍卖");
			icon.setImageResource(R.drawable.autherized_true);
		}

		//显示认证信息
		if (info.fgaudit==0) {
			isauth1.setText("未认证");
			isauth1.setTextColor(Color.parseColor("#9E9E9E"));
		}else if (info.fgaudit==1) {
			isauth1.setText("已认证");
			isauth1.setTextColor(Color.parseColor("#08C72B"));
		}else {
			isauth1.setText("认证未通过");
			isauth1.setTextColor(Color.parseColor("#9E9E9E"));
		}
		if (info.fgflag>0) {
			isauth2.setTextColor(Color.parseColor("#08C72B"));
			isauth2.setText("已认证");
			isAuction.setImageResource(R.drawable.autherized_autherized);
		}else {
			isauth2.setText("未认证");
			isauth2.setTextColor(Color.parseColor("#9E9E9E"));
			isAuction.setImageResource(R.drawable.autherized_unautherized);
		}
		if (info.vipflag==1) {
			isauth3.setTextColor(Color.parseColor("#08C72B"));
			isauth3.setText("已认证");
		}else {
			isauth3.setTextColor(Color.parseColor("#9E9E9E"));
			isauth3.setText("未认证");
		}
		// The summary turns green only when level one is approved and level two is open; fgaudit 1
		// with fgflag 0 keeps it dark grey beside the not-opened text.
		if (info.fgaudit==1 && info.fgflag>0) {
			auction_des.setTextColor(Color.parseColor("#08C72B"));
		}else {
			auction_des.setTextColor(Color.parseColor("#333333"));
		}
	}
}
