/*
 * Auction management hub with a grid of six feature tiles, four shortcut rows into order and
 * bidder lists, and badge counters. Each onResume runs getPmInfo, which fetches the PM_Nums
 * counters into info and renders them through setGpInfo on the UI thread. Grid taps go through
 * checkExpire, which passes only once info has loaded; otherwise it shows a retry dialog whose
 * answer, handled in onDialogButtonClick under TRYANGIN, shows the loading dialog and fetches
 * again. A 201 reply instead offers to open AuthOneActivity.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.model.PM_Nums;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.model.Entry;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.GridAdapter;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PmManageActivity extends BaseActivity implements View.OnClickListener, AlertDialog.OnDialogButtonClickListener {

	//主要数据
	private GridAdapter gridAdapter;
	/**
	 * Grid rows: key holds the icon URL and value the tile title; the click handler matches on
	 * value, so the titles double as identifiers.
	 */
	private List<Entry<String, String>> listsServer = new ArrayList<Entry<String, String>>();
	private PM_Nums info = null;

	//重要区域
	private GridView gridView;
	private TextView pm_num1;
	private TextView pm_num2;
	private TextView pm_num3;
	private TextView pm_num4;
	private TextView pm_num5;

	public static Intent createIntent(Context context) {
		return new Intent(context, PmManageActivity.class);
	}
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_pmmanage);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}


		SystemBarTintManager mTintManager = new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		initView();
		initData();
		initEvent();
		showProgressDialog(R.string.loading);
	}

	@Override
	public void initView() {
		gridView = (GridView) findViewById(R.id.gv_BaseList);
		pm_num1=(TextView) findViewById(R.id.pm_num1);
		pm_num2=(TextView) findViewById(R.id.pm_num2);
		pm_num3=(TextView) findViewById(R.id.pm_num3);
		pm_num4=(TextView) findViewById(R.id.pm_num4);
		pm_num5=(TextView) findViewById(R.id.pm_num5);
	}
	@Override
	public void initData() {
		tvBaseTitle.setText("拍卖管理");
		gridAdapter = new GridAdapter(context,R.layout.item_gridmanager);
		gridView.setAdapter(gridAdapter);
		// images2 and names2 are paired by index, so both must keep the same length and order; the
		// loop runs over images2.length and would fail if names2 were shorter.
		String[] images2 = {"http://img.company.example/zxwgif/zt_icon_19.png","http://img.company.example/zxwgif/zt_icon_14.png","http://img.company.example/zxwgif/zt_icon_15.png","http://img.company.example/zxwgif/zt_icon_16.png","http://img.company.example/zxwgif/zt_icon_17.png","http://img.company.example/zxwgif/zt_icon_18.png"};
		String[] names2={"拍卖认证","拍卖专题","拍卖订单","买家退款","投诉维权","提现管理"};
		for(int i=0;i<images2.length;i++){
			Entry<String,String> map = new Entry<String,String>();
			map.key=images2[i];
			map.value=names2[i];
			listsServer.add(map);
		}
		gridAdapter.refresh(listsServer);
	}
	@Override
	public void initEvent() {
		findViewById(R.id.pm_jrzxcj, this);
		findViewById(R.id.pm_dbcdd, this);
		findViewById(R.id.pm_dtkdd, this);
		findViewById(R.id.pm_fhcdd, this);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				@SuppressWarnings("unchecked")
				final Entry<String, String> entry = (Entry<String, String>) parent.getItemAtPosition(position);
				// Tiles react only after the counters have loaded; while info is null, checkExpire
				// shows the retry dialog instead of navigating.
				if (entry!=null && checkExpire()) {
					// Dispatch is by title text, so changing a title in names2 without changing
					// these branches leaves that tile doing nothing.
					if (entry.value.equals("拍卖认证") ){
						toActivity(PmAuthActivity.createIntent(context));
					}else if (entry.value.equals("拍卖专题") ){
						toActivity(PMSubjectActivity.createIntent(context));
					}else if (entry.value.equals("拍卖订单")){
						toActivity(ZtOrderManageActivity.createIntent(context,0,0,""));
					}else if (entry.value.equals("买家退款")){
						toActivity(PMRefundActivity.createIntent(context));
					}else if (entry.value.equals("投诉维权")){
						showShortToast("开发中，敬请期待");
					}else if (entry.value.equals("提现管理")){
						showShortToast("开发中，敬请期待");
					}
				}
			}

		});

	}

	/**
	 * Returns whether info has loaded; on false it also opens a dialog tagged TRYANGIN with this
	 * activity as listener, so the answer lands in onDialogButtonClick.
	 */
	protected boolean checkExpire() {
		boolean ret = info!=null;
		if (!ret) {
			new AlertDialog(context, "", "获取拍卖信息失败，请重试！",false, TRYANGIN, this).show();
		}
		return ret;
	}


	//Bindings
	@Override
	public void onClick(View v) {
		// Each shortcut row opens ZtOrderManageActivity or PayerListActivity; the three order rows
		// and the grid's order tile differ only in the second and fourth arguments passed.
		switch (v.getId()) {
			case R.id.pm_jrzxcj: {
				toActivity(PayerListActivity.createIntent(context,0));
			} break;
			case R.id.pm_dbcdd: {
				toActivity(ZtOrderManageActivity.createIntent(context,0,1,""));
			}
			break;
			case R.id.pm_fhcdd: {
				toActivity(ZtOrderManageActivity.createIntent(context,0,3,""));

			}
			break;
			case R.id.pm_dtkdd: {
				toActivity(ZtOrderManageActivity.createIntent(context,0,0,"0"));
			}
			break;
			default:
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}


	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every return keeps the badge counts current after the screens opened from
		// here change data.
		runThread("initData", new Runnable() {
			@Override
			public void run() {
				getPmInfo();
			}
		});
	}

	/**
	 * Request code shared by checkExpire's dialog and onDialogButtonClick; dialogs with any other
	 * code are ignored there.
	 */
	protected static final int TRYANGIN= 2;
	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
			case TRYANGIN:
				showProgressDialog(R.string.loading);
				// The retry mirrors onResume: the fetch runs off the UI thread and its response
				// closes this loading dialog.
				runThread("initData", new Runnable() {
					@Override
					public void run() {
						getPmInfo();
					}
				});
				break;
			default:
				break;
		}
	}
	protected void getPmInfo(){
		HttpRequest.getZTPMInfo(BackStageApplication.getInstance_2().getCurrentUserId(),2, 1, new HttpManager.OnHttpResponseListener() {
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
						info = JSON.parseObject(jb_info.toJSONString(), PM_Nums.class);
						runUiThread(new Runnable() {
							@Override
							public void run() {
								setGpInfo(info);
							}
						});
					} else if (errorInfo.error_code == 201) {
						new AlertDialog(context,"",errorInfo.reason,false,0, new AlertDialog.OnDialogButtonClickListener() {
							@Override
							public void onDialogButtonClick(int requestCode, boolean isPositive) {
								if (isPositive){
									toActivity(AuthOneActivity.createIntent(context));
								}
							}
						}).show();
					} else {
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
	}

	/**
	 * Each counter shows as a badge only when nonzero: cjcount, fhocount, tkocount, bcocount and
	 * wqcount feed pm_num1 to pm_num5 in that order. For example cjcount 3 shows "3", while 0
	 * clears the text and hides the view with GONE so it takes no space.
	 */
	private void setGpInfo(PM_Nums info) {
		if (info.cjcount==0){
			pm_num1.setText("");
			pm_num1.setVisibility(View.GONE);
		}else {
			pm_num1.setText(info.cjcount+"");
			pm_num1.setVisibility(View.VISIBLE);
		}
		if (info.fhocount==0){
			pm_num2.setText("");
			pm_num2.setVisibility(View.GONE);
		}else {
			pm_num2.setText(info.fhocount+"");
			pm_num2.setVisibility(View.VISIBLE);
		}
		if (info.tkocount==0){
			pm_num3.setText("");
			pm_num3.setVisibility(View.GONE);
		}else {
			pm_num3.setText(info.tkocount+"");
			pm_num3.setVisibility(View.VISIBLE);
		}
		if (info.bcocount==0){
			pm_num4.setText("");
			pm_num4.setVisibility(View.GONE);
		}else {
			pm_num4.setText(info.bcocount+"");
			pm_num4.setVisibility(View.VISIBLE);
		}
		if (info.wqcount==0){
			pm_num5.setText("");
			pm_num5.setVisibility(View.GONE);
		}else {
			pm_num5.setText(info.wqcount+"");
			pm_num5.setVisibility(View.VISIBLE);
		}
	}
}
