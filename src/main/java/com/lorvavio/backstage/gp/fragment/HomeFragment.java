/*
 * Shows the home screen for the logged-in account: a header filled from an account-info request,
 * two icon grids of tool shortcuts, and click handlers that open other screens or start paid
 * actions. The grids are built once in initData. getGpInfo fetches the account again on every
 * resume, and setGpInfo copies the result to the views on the UI thread. Most actions first pass
 * checkExpire, which needs the cached info to be loaded and not expired. Renewal, refresh and
 * top-up flows go through AlertDialog request codes into onDialogButtonClick, sharing the fields
 * dengjiold, dengji and spread.
 */
package com.lorvavio.backstage.gp.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.activity.SuccessActivity;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.activity.ADPointesActivity;
import com.lorvavio.backstage.gp.activity.AppSetOptionActivity;
import com.lorvavio.backstage.gp.activity.BalanceActivity;
import com.lorvavio.backstage.gp.activity.CertificationActivity;
import com.lorvavio.backstage.gp.activity.Ctf_NoPassActivity;
import com.lorvavio.backstage.gp.activity.FeedBack_MineActivity;
import com.lorvavio.backstage.gp.activity.LeaveMsgMangeActivity;
import com.lorvavio.backstage.gp.activity.MatchLineMangeActivity;
import com.lorvavio.backstage.gp.activity.MemberFeedbackActivity2;
import com.lorvavio.backstage.gp.activity.MsgManageActivity;
import com.lorvavio.backstage.gp.activity.NoticeActivity;
import com.lorvavio.backstage.gp.activity.PlatformComplaintsActivity;
import com.lorvavio.backstage.gp.activity.PublishActivity;
import com.lorvavio.backstage.gp.activity.QPPZActivity;
import com.lorvavio.backstage.gp.activity.SmsMsgActivity;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.GpInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.SecurePreferences;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.model.Entry;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.GridAdapter;
import zuo.biao.library.ui.WebViewActivity;

public class HomeFragment extends  BaseFragment implements View.OnClickListener,AlertDialog.OnDialogButtonClickListener{

	/**
	 * Bundle key under which createInstance stores the range argument; nothing in this class reads
	 * it back.
	 */
	public static final String ARGUMENT_RANGE = "ARGUMENT_RANGE";

	public static HomeFragment createInstance(int range) {
		HomeFragment fragment = new HomeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARGUMENT_RANGE, range);
		fragment.setArguments(bundle);
		return fragment;
	}

	protected static final String TAG = "HomeFragment";

	private TextView tv_gpname,tv_fguser,tv_onmoney,tv_point,tv_riqi,tv_sxtj;
	private ImageView tv_bflag;
	private GridView gvManagertools,gvPlatformSerVer;
	private GridAdapter gridAdapter,gridServerAdapter;
	/**
	 * Last parsed response status, overwritten by each request callback that gets a JSON object.
	 */
	private ErrorInfo errorInfo = null;
	/**
	 * Account data from the latest successful getGpInfo; it stays null until then, which
	 * checkExpire and several click branches test for.
	 */
	private GpInfo info = null;
	/**
	 * Backing lists for the two grids; each entry holds an icon URL as key and a label as value,
	 * and the click handlers branch on the label.
	 */
	private List<Entry<String, String>> lists = new ArrayList<Entry<String, String>>();
	private List<Entry<String, String>> listsServer = new ArrayList<Entry<String, String>>();
	private String gpname;
	private long gpid;
	/**
	 * Notice id compared with the saved NOTICEID preference when the notice entry is tapped.
	 */
	private long noticeid = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The layout is set first so the lookups in initView can find their views.
		setContentView(R.layout.fragment_gphome);
		
		initView();
		// initData must follow initView because it writes to the text view and grids found there.
		initData();
		initEvent();

		return view;
	}

	@Override
	public void initView() {
		tv_gpname = (TextView) findViewById(R.id.gphome_name);
		tv_bflag = (ImageView) findViewById(R.id.gphome_bflag);
		tv_fguser = (TextView) findViewById(R.id.gphome_fguser);
		tv_onmoney = (TextView) findViewById(R.id.gphome_onmoney);
		tv_point = (TextView) findViewById(R.id.gphome_point);
		tv_riqi = (TextView) findViewById(R.id.gphome_riqi);
		tv_sxtj = (TextView) findViewById(R.id.gphome_sxtj);
		gvManagertools = (GridView) findViewById(R.id.gvBaseList);
		gvPlatformSerVer = (GridView) findViewById(R.id.gvBaseList_platformserver);
	}

	@Override
	public void initData() {
		gpname = BackStageApplication.getInstance_2().getCurrentUser().shopname;
		gpid = BackStageApplication.getInstance_2().getCurrentUserId();
		tv_gpname.setText(gpname);
		// This progress dialog is closed by the response handler of getGpInfo, which onResume
		// starts.
		showProgressDialog(R.string.loading);
		
		gridAdapter = new GridAdapter(context, R.layout.item_gridmanager);
		gvManagertools.setAdapter(gridAdapter);
		gridServerAdapter = new GridAdapter(context, R.layout.item_gridmanager);
		gvPlatformSerVer.setAdapter(gridServerAdapter);
		
		// Filling the grids needs the adapters created just above.
		getManagerTools();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the header and expiry state are reloaded after returning from
		// any screen opened here, such as renewal or top-up.
		runThread("initData", new Runnable() {
			@Override
			public void run() {
				getGpInfo();
			}
		});
	}

	private void getManagerTools() {
		String[] imgs = { 
				"http://img.example/zxwgif/tool01.png",
				"http://img.example/zxwgif/tool02.png",
				"http://img.example/zxwgif/tool03.png",
				"http://img.example/zxwgif/tool04.png",
				"http://img.example/zxwgif/tool09.png",
				"http://img.example/zxwgif/tool13.png",
				"http://img.example/zxwgif/tool10.png",
				"http://img.example/zxwgif/tool12.png" };
		// Labels pair with imgs by index: the loop walks imgs.length and reads names at the same
		// index, so both arrays must keep the same length and order.
		String[] names = {"信息发布", "信息管理", "留言管理", "会员反馈", "赛线查询", "入棚拍照", "清棚拍照", "短信群发"};
		
		Entry<String, String> map = null;
		for (int i = 0; i < imgs.length; i++) {
			map = new Entry<String, String>();
			map.key = imgs[i];
			map.value = names[i];
			lists.add(map);
		}
		gridAdapter.refresh(lists);
		
		String[] imgs2 = { 
				"http://img.example/zxwgif/tool05.png",
				"http://img.example/zxwgif/tool06.png",
				"http://img.example/zxwgif/tool07.png", 
				"http://img.example/zxwgif/tool08.png" };
		// Same index pairing as above; the order fixes the grid positions that setGpInfo and the
		// notice branch address as 1 and 0.
		String[] names2 = { "网站通知", "客户反馈", "实名认证", "平台投诉" };
		for (int i = 0; i < imgs2.length; i++) {
			map = new Entry<String, String>();
			map.key = imgs2[i];
			map.value = names2[i];
			listsServer.add(map);
		}
		gridServerAdapter.refresh(listsServer);
	}

	private void getGpInfo() {
		HttpRequest.getGPInfo(gpid, BackStageApplication
				.getInstance_2().getCurrentUser().name, 1,
				new HttpManager.OnHttpResponseListener() {

					@Override
					public void onHttpResponse(int requestCode, String resultJson,
							Exception exception) {
						// The dialog is closed before parsing so it also disappears when the
						// response fails.
						dismissProgressDialog();
						
						JSONObject myObj = null;
						// A body that is not valid JSON throws while parsing; it is treated like a
						// null result and shows the failure toast.
						try {
							myObj = JSONObject.parseObject(resultJson);
						} catch (RuntimeException e) {
							myObj = null;
						}
						if (myObj == null) {
							showShortToast(R.string.get_failed);
						} else {
							errorInfo = JSON.parseObject(myObj.toString(),
									ErrorInfo.class);
							// Only error code 200 counts as success; the parsed info is then bound
							// through runUiThread, because getGpInfo is started from runThread.
							if(errorInfo.error_code == 200){
								JSONObject jb_info = myObj.getJSONObject("info");
								info = JSON.parseObject(jb_info.toJSONString(), GpInfo.class);
								runUiThread(new Runnable() {
									@Override
									public void run() {
										setGpInfo(info);
									}
								});
							}else{
								showShortToast(errorInfo.reason);
							}
						}
					}
				});
	}

	private void setGpInfo(GpInfo info) {
		// gptype selects the badge: 0 clears it to transparent, 1 to 3 pick one of three
		// drawables, and any other value leaves the previous image.
		switch (info.gptype) {
		case 0:
			tv_bflag.setImageResource(R.color.transparent);
			break;
		case 1:
			tv_bflag.setImageResource(R.drawable.chun);
			break;
		case 2:
			tv_bflag.setImageResource(R.drawable.qiu);
			break;
		case 3:
			tv_bflag.setImageResource(R.drawable.chunqiu);
			break;

		default:
			break;
		}
		// riqi and fg_user are rendered as HTML, so markup in them is interpreted rather than
		// shown as text.
		tv_riqi.setText(Html.fromHtml(info.riqi));
		tv_fguser.setText(Html.fromHtml(info.fg_user));
		tv_onmoney.setText(info.onmoney + "元");
		tv_point.setText(info.point_no + "个");
		
		// Position 1 of the platform grid is its second entry; its checked mark follows whether
		// info.no is positive.
		if(info.no > 0){
			gridServerAdapter.setItemChecked(1, 1);
		}else{
			gridServerAdapter.setItemChecked(1, 0);
		}
	}
	
	@Override
	public void initEvent() {
		
		// These click targets all route to onClick below, which switches on the view id.
		findViewById(R.id.llnewnotice, this);
		findViewById(R.id.gphome_renew, this);
		tv_gpname.setOnClickListener(this);
		tv_sxtj.setOnClickListener(this);
		findViewById(R.id.gphome_onmoney_layout, this);
		findViewById(R.id.gphome_point_layout, this);
		
		gvManagertools.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Each grid item is its Entry and branching compares the label text, so renaming a
				// label in getManagerTools needs the same change here.
				Entry<String, String> entry = (Entry<String, String>) arg0.getItemAtPosition(arg2);
				// checkExpire reports its own reason when it fails, so nothing more is shown here.
				if(entry != null && checkExpire()){
					if(entry.value.equals("信息发布")){
						// Publishing is allowed when admbflag is 0, or when it is 1 and bflag_no
						// is 3, the value the certification switch below treats as passed.
						if(info.admbflag == 0 || (info.admbflag == 1 && info.bflag_no == 3)){
							toActivity(PublishActivity.createIntent(context,
									info.lock, info.fg_user_no, info.gp,false));
						}else{
							showShortToast("请完成实名认证再操作！");
						}
					}else if(entry.value.equals("信息管理")){
						toActivity(MsgManageActivity.createIntent(context));
					}else if(entry.value.equals("留言管理")){
						toActivity(LeaveMsgMangeActivity.createIntent(context));
					}else if(entry.value.equals("会员反馈")){
						toActivity(MemberFeedbackActivity2.createIntent(context));
					}else if (entry.value.equals("赛线查询")) {
						toActivity(MatchLineMangeActivity.createIntent(context));
					}else if(entry.value.equals("入棚拍照")){
						// Both photo entries open QPPZActivity; the second argument, 0 or 1, picks
						// the mode.
						toActivity(QPPZActivity.createIntent(context,0));
					}else if (entry.value.equals("清棚拍照")) {
						toActivity(QPPZActivity.createIntent(context,1));
					}else if(entry.value.equals("APP模版")){
						toActivity(AppSetOptionActivity.createIntent(context, info.user_cover, info.user_portrait));
					}else if(entry.value.equals("短信群发")){
						toActivity(SmsMsgActivity.createIntent(context));
					}
				}
			}

		});
		
		gvPlatformSerVer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Entry<String, String> entry = (Entry<String, String>) arg0.getItemAtPosition(arg2);
				if(entry != null && checkExpire()){
					if(entry.value.equals("网站通知")){
						// The stored id only moves forward: it is replaced, and the mark at
						// position 0 cleared, only when noticeid is larger; the notice screen
						// opens either way.
						long oldid = new SecurePreferences(context).getLong("NOTICEID", 0l);
						if(oldid < noticeid){
							new SecurePreferences(context).edit().putLong("NOTICEID",
									noticeid).commit();
							gridServerAdapter.setItemChecked(0, 0);
						}
						toActivity(NoticeActivity.createIntent(getActivity()));
					}else if(entry.value.equals("客户反馈")){
						toActivity(FeedBack_MineActivity.createIntent(context));
					}else if(entry.value.equals("实名认证")){
						// bflag_no picks the screen: 0 starts certification, 1, 2 and 4 open the
						// not-passed screen, 3 shows the success page, and other values do
						// nothing.
						switch (info.bflag_no) {
						case 0:
							toActivity(CertificationActivity.createIntent(
									context, info.bflag_no, 3));
							break;
						case 1:
						case 2:
						case 4:
							toActivity(Ctf_NoPassActivity.createIntent(context,
									info.bflag_no, 3));
							break;
						case 3:// 认证已通过
							toActivity(SuccessActivity.createIntent(context,
									"实名认证", "您已通过实名认证审核！ ", ""));
							break;
						default:
							break;
						}
					}else if(entry.value.equals("平台投诉")){
						toActivity(PlatformComplaintsActivity.createIntent(context));
					}
				}
			}

		});
	}
	
	/**
	 * Returns true only when info is loaded and its expire flag is not 1. A null info opens a
	 * dialog with request code 2 (TRYANGIN), whose button reloads the data; an expired account
	 * gets a toast and false.
	 */
	private boolean checkExpire(){
		boolean isExpire = false;
		if(info == null){
			new AlertDialog(context, "", "获取公棚信息失败，请重试！", false, 2, this).show();
		}else{
			if(info.expire == 1){
				showShortToast("您的公棚服务已到期，请先续费！");
			}else{
				isExpire = true;
			}
		}
		return isExpire;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llnewnotice:
			if(checkExpire()){
				toActivity(NoticeActivity.createIntent(getActivity()));
			}
			break;
		case R.id.gphome_certification:
			// Same certification routing by bflag_no as in the platform grid handler.
			if(!checkExpire()) return;
			switch (info.bflag_no) {
			case 0:
				toActivity(CertificationActivity.createIntent(context,
						info.bflag_no, 3));
				break;
			case 1:
			case 2:
			case 4:
				toActivity(Ctf_NoPassActivity.createIntent(context,
						info.bflag_no, 3));
				break;
			case 3:// 认证已通过
				toActivity(SuccessActivity.createIntent(context,
						"实名认证", "您已通过实名认证审核！ ", ""));
				break;
			default:
				break;
			}
			break;
		case R.id.gphome_name:
			// The page address carries the current user id as a query parameter.
			toActivity(WebViewActivity.createIntent(context, "", "http://gdgp.example/default2.asp?gp_id=" + BackStageApplication.getInstance_2().getCurrentUserId()));
			break;
		case R.id.gphome_renew:
			
			// Without info the tier prices are unknown, so the retry dialog is shown instead of
			// the menu.
			if(info == null){
				new AlertDialog(context, "", "获取公棚信息失败，请重试！", false, 2, this).show();
				return;
			}
			
			String[] strings = null;
			
			// Options start at the current tier, so choice index 0 means renewing at the same
			// level and each later index is one tier higher. For example, with fg_user_no 1 the
			// list holds tiers 1, 2 and 3, so which 1 targets tier 2 at cost3.
			switch (info.fg_user_no) {
			case 0:
				strings = new String[]{"普通会员（"+info.cost1+"元/每年）","高级会员（"+info.cost2+"元/每年）","金牌会员（"+info.cost3+"元/每年）","尊贵会员（"+info.cost4+"元/每年）"};
				break;

			case 1:
				strings = new String[]{"高级会员（"+info.cost2+"元/每年）","金牌会员（"+info.cost3+"元/每年）","尊贵会员（"+info.cost4+"元/每年）"};
				break;
			case 2:
				strings = new String[]{"金牌会员（"+info.cost3+"元/每年）","尊贵会员（"+info.cost4+"元/每年）"};
				break;
			case 3:
				strings = new String[]{"尊贵会员（"+info.cost4+"元/每年）"};
				break;
			default:
				break;
			}
			
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);   
			builder.setTitle("续费升级");   
			builder.setSingleChoiceItems(strings, 0,new android.content.DialogInterface.OnClickListener(){
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// dengjiold and dengji are kept in fields because the RENEW branch of
					// onDialogButtonClick sends them after the confirm dialog is answered.
					dengjiold = info.fg_user_no;

					switch (which) {
					case 0:
						// getSpread gets the price of the chosen tier (current tier plus which);
						// the resulting spread later sets the top-up amount.
						if(dengjiold == 3){
							getSpread(info.cost4);
						}else if(dengjiold == 2){
							getSpread(info.cost3);
						}else if(dengjiold == 1){
							getSpread(info.cost2);
						}else if(dengjiold == 0){
							getSpread(info.cost1);
						}
						
						dengji = dengjiold;
						new AlertDialog(context, "", "您确定要续费吗？", true, 3, HomeFragment.this).show();
						break;
					case 1:
						if(dengjiold == 2){
							getSpread(info.cost4);
						}else if(dengjiold == 1){
							getSpread(info.cost3);
						}else if(dengjiold == 0){
							getSpread(info.cost2);
						}
						
						// Upgrades show amount and description texts from the server (zfje/sjsm
						// and their numbered variants) instead of a fixed question.
						dengji = dengjiold + 1;
						new AlertDialog(context, "", info.zfje + "\n"
								+ info.sjsm, true, 3, HomeFragment.this).show();
						break;
					case 2:
						if(dengjiold == 1){
							getSpread(info.cost4);
						}else if(dengjiold == 0){
							getSpread(info.cost3);
						}
						
						dengji = dengjiold + 2;
						new AlertDialog(context, "", info.zfje1 + "\n"
								+ info.sjsm1, true, 3, HomeFragment.this).show();
						break;
					case 3:
						getSpread(info.cost4);
						
						dengji = dengjiold + 3;
						new AlertDialog(context, "", info.zfje2 + "\n"
								+ info.sjsm2, true, 3, HomeFragment.this).show();
						break;

					default:
						break;
					}
					dialog.dismiss();
				}
			});   
			builder.create();
			builder.show();
			
			break;

		case R.id.gphome_sxtj:
			if(!checkExpire()) return;
			// The confirm dialog uses request code 0 (SXTJ), handled in onDialogButtonClick.
			new AlertDialog(
					context,
					"",
					"刷新推荐后，您的公棚会在所属省份、示例网首页、公棚首页排列第一位，此操作将扣除20个广告点/次，您确定要刷新推荐吗？",
					true, 0, this).show();
			break;
		case R.id.gphome_onmoney_layout:
			toActivity(BalanceActivity.createIntent(context));
			break;
		case R.id.gphome_point_layout:
			// Ignored until info is loaded.
			if(info != null)
			toActivity(ADPointesActivity.createIntent(context,info.point_no,info.ch_money));
			break;
			
		default:
			break;
		}

	}
	
	/**
	 * Request codes passed to AlertDialog and dispatched in onDialogButtonClick; they must stay
	 * distinct for the switch to route correctly.
	 */
	protected static final  int  SXTJ = 0;
	protected static final  int  DSCZ = 1;
	protected static final  int  TRYANGIN = 2;
	protected static final  int  RENEW = 3;
	protected static final  int  ZHCZ = 4;
	/**
	 * Current and target tier for the renewal request, set in the tier dialog.
	 */
	private int dengjiold;
	private int dengji;
	/**
	 * Price of the chosen tier minus the current balance, kept for the top-up flow.
	 */
	private double spread = 0d;
	
	/**
	 * onmoney is a string and is parsed here, so a non-numeric value throws NumberFormatException.
	 * Example: money 800 and onmoney "350.5" give 449.5.
	 */
	private double getSpread(long money){
		spread = money - Double.parseDouble(info.onmoney);
		return spread;
	}

	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		case SXTJ:// 刷新推荐
			if (isPositive) {//确定
				// Refresh costs 20 points per the prompt, so fewer than 20 leads to the
				// top-up-points dialog (DSCZ) instead of a server call.
				if(info.point_no < 20){
					new AlertDialog(context, "", "您的剩余点数不足，请先充点！",
							true, DSCZ, this).show();
				}else{
					showProgressDialog(R.string.loading);
					HttpRequest.refresh(gpid, "fg_brush",
							200, new HttpManager.OnHttpResponseListener() {

								@Override
								public void onHttpResponse(int requestCode,
										String resultJson, Exception exception) {
									dismissProgressDialog();
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.save_failed);
									} else {
										errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
										// On success the info is reloaded to show the new point
										// count; the server reason is toasted in every parsed
										// case.
										if(errorInfo.error_code == 200){
											runThread("initData", new Runnable() {
												@Override
												public void run() {
													getGpInfo();
												}
											});
										}
										showShortToast(errorInfo.reason);
									}
								}
							});
				}
			}
			break;
		case DSCZ://充点

			if(info != null && isPositive){
				toActivity(ADPointesActivity.createIntent(getActivity(),info.point_no,info.ch_money));
			}
			break;
		// Runs on either button of the retry dialog, since isPositive is not checked.
		case TRYANGIN://获取失败，重新获取数据
			showProgressDialog(R.string.loading);
			runThread("initData", new Runnable() {
				@Override
				public void run() {
					getGpInfo();
				}
			});
			break;
		case RENEW://会员续费
			if(isPositive){

				showProgressDialog(R.string.loading);
				HttpRequest.renew(gpid, dengjiold, dengji,
						200, new HttpManager.OnHttpResponseListener() {

							@Override
							public void onHttpResponse(int requestCode,
									String resultJson, Exception exception) {
								
								JSONObject myObj = JSONObject.parseObject(resultJson);
								
								dismissProgressDialog();
								if (myObj == null) {
									showShortToast(R.string.save_failed);
								} else {
									errorInfo =  JSON.parseObject(myObj.toString(),  ErrorInfo.class);
									// Code 10000 opens a top-up dialog with the server reason;
									// code 200 toasts and reloads info; any other code only
									// toasts.
									if(errorInfo.error_code == 10000){
										showDialog(errorInfo.reason);
									}
									else if(errorInfo.error_code == 200){
										showShortToast(errorInfo.reason);
										runThread("initData", new Runnable() {
											@Override
											public void run() {
												getGpInfo();
											}
										});
									}else{
										showShortToast(errorInfo.reason);
									}
								}
							}
						});
			}
			break;
		case ZHCZ://账户充值

			if(isPositive){
				// The amount is spread rounded up and made positive. For example, spread 449.5
				// sends "450", and spread -12.3 becomes ceil -12, then 12.
				toActivity(WXPayEntryActivity.createIntent(context, Math.abs((int) Math.ceil(spread)) + ""));
			}
			
			break;
		default:
			break;
		}
	}
	
	void showDialog(String message) {
		// Uses request code ZHCZ, so a positive answer goes to the top-up branch with the current
		// spread.
		new AlertDialog(context, "", message,true, ZHCZ, this).show();
	}

}
