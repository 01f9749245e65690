/*
 * Shows an auction management screen: a nine-item grid of auction features plus five count badges,
 * with navigation gated on auction data fetched from the server. onCreate reads the platform type
 * from preferences and the balance extra, builds the grid, wires the click listeners and shows a
 * progress dialog. onResume then fetches auction information on a worker thread each time the
 * screen resumes. The response sets errorInfo, auctionNumber and suid, which onClick and
 * onItemClick read to decide whether to show a toast or an upgrade message, or to open the next
 * screen. Until a response with code 200 arrives, auctionNumber stays null and every tap on a
 * badge row or grid item only shows the not-enabled toast.
 */
package com.lorvavio.backstage.surface.auction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CustomEntry;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.AuctionLiveBuyActivity;
import com.lorvavio.backstage.surface.common.AuctionLiveMainActivity;
import com.lorvavio.backstage.surface.common.GridAdapter;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.AuthorityActivity;
import com.lorvavio.backstage.surface.exhibition.activity.OrderRefundActivity;
import com.lorvavio.backstage.surface.exhibition.activity.PayerListActivity;
import com.lorvavio.backstage.surface.exhibition.activity.WithdrawActivity;
import com.lorvavio.backstage.surface.exhibition.model.AuctionNumber;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionManageActivity extends AbstractActivity implements View.OnClickListener, CustomDialog.OnDialogClickListener, AdapterView.OnItemClickListener {

	/**
	 * Dialog id that onDialogClick answers by showing the progress dialog again and refetching the
	 * auction information.
	 */
	protected static final int TRY_ANGINA = 2;
	/** 平台类型 **/
	private int platformType;
	/** 账户余额 **/
	private double balance;
	private GridView gridView;
	/**
	 * Grid rows, with the icon URL as key and the label as value; onItemClick dispatches on the
	 * label text, so the labels here and the case strings there must match exactly.
	 */
	private List<CustomEntry<String, String>> listsServer = new ArrayList<>();
	/**
	 * Copied from the uid of the last successful response and 0 until then; it is passed to the
	 * subject and live-main screens.
	 */
	private int suid;
	private TextView pm_num1;
	private TextView pm_num2;
	private TextView pm_num3;
	private TextView pm_num4;
	private TextView pm_num5;
	/**
	 * Last parsed response envelope; it is null before the first response and is checked again in
	 * onItemClick.
	 */
	private PictureError errorInfo;
	/**
	 * Set only on error code 200 and never cleared, so a later failing response leaves the earlier
	 * counts and flags in place.
	 */
	private AuctionNumber auctionNumber = null;


	/**
	 * The balance is read back in onCreate, defaulting to 0.0, and forwarded to
	 * AuctionAuthorActivity.
	 */
	public static Intent createIntent(Context context, double balance) {
		return new Intent(context, AuctionManageActivity.class).putExtra("balance", balance);
	}

	@Override
	public int getPlatformType() {
		// Reads preferences on every call, while the platformType field keeps the value read once
		// in onCreate.
		return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auction_manage);

		platformType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
		balance = getIntent().getDoubleExtra("balance", 0.0);
		initView();
		initData();
		initEvent();
		// The progress dialog is dismissed in the response callback of getAuctionInformation,
		// which onResume starts.
		showProgressDialog(R.string.loading);
	}

	@Override
	public void initView() {
		gridView = (GridView) this.findViewById(R.id.gv_BaseList);
		pm_num1 = (TextView) this.findViewById(R.id.pm_num1);
		pm_num2 = (TextView) this.findViewById(R.id.pm_num2);
		pm_num3 = (TextView) this.findViewById(R.id.pm_num3);
		pm_num4 = (TextView) this.findViewById(R.id.pm_num4);
		pm_num5 = (TextView) this.findViewById(R.id.pm_num5);
	}

	@Override
	public void initData() {
		if (!EmptyUtils.isObjectEmpty(tvBaseTitle)) {
			tvBaseTitle.setText("拍卖管理");
		}
		GridAdapter adapter = new GridAdapter(context, R.layout.pmgl_grid_list);
		gridView.setAdapter(adapter);
		String[] iconUrls = new String[] { "http://img.backstage.example/zxwgif/zt_icon_19.png", "http://img.backstage.example/zxwgif/zt_icon_14.png", "http://img.backstage.example/zxwgif/zt_icon_15.png", "http://img.backstage.example/zxwgif/zt_icon_16.png", "http://img.backstage.example/zxwgif/zt_icon_17.png", "http://img.backstage.example/zxwgif/zt_icon_18.png", "http://img.backstage.example/zxwgif/zt_icon_21.png", "http://img.backstage.example/zxwgif/zt_icon_20.png",
				"http://img.backstage.example/zxwgif/zt_icon_40.png" };
		String[] labels = new String[] { "拍卖认证", "拍卖专题", "拍卖订单", "买家退款", "投诉维权", "提现管理", "拍卖帮助", "拍卖通知", "违规记录" };
		LogUtils.e(platformType+"===");
		// Platforms 3 and 4 swap only the ninth item, so both arrays keep nine entries; the loop
		// below indexes labels by the icon index, so the two lengths must match.
		if (platformType == 3 || platformType == 4) {
			iconUrls = new String[] { "http://img.backstage.example/zxwgif/zt_icon_19.png", "http://img.backstage.example/zxwgif/zt_icon_14.png", "http://img.backstage.example/zxwgif/zt_icon_15.png", "http://img.backstage.example/zxwgif/zt_icon_16.png", "http://img.backstage.example/zxwgif/zt_icon_17.png", "http://img.backstage.example/zxwgif/zt_icon_18.png", "http://img.backstage.example/zxwgif/zt_icon_21.png", "http://img.backstage.example/zxwgif/zt_icon_20.png",
					"http://img.backstage.example/zxwgif/zt_icon_30.png" };
			labels = new String[] { "拍卖认证", "拍卖专题", "拍卖订单", "买家退款", "投诉维权", "提现管理", "拍卖帮助", "拍卖通知", "现场拍卖" };
		}
		for (int i = 0; i < iconUrls.length; i++) {
			CustomEntry<String, String> customEntry = new CustomEntry<String, String>();
			customEntry.key = iconUrls[i];
			customEntry.value = labels[i];
			// Appends to the field; initData runs once from onCreate, so the grid holds nine
			// items.
			listsServer.add(customEntry);
		}
		adapter.refresh(listsServer);

		// Platform 2 and any other unlisted value match no case and keep the layout's own header
		// background.
		switch (platformType) {
			case 0:// 公棚
				this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
				break;
			case 1:// 展厅
				this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
				break;
			case 3: // 协会
				this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
				break;
			case 4: // 俱乐部
				this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
				break;

		}
	}

	@Override
	public void initEvent() {
		this.findViewById(R.id.pm_jrzxcj, this);
		this.findViewById(R.id.pm_dbcdd, this);
		this.findViewById(R.id.pm_dtkdd, this);
		this.findViewById(R.id.pm_fhcdd, this);
		this.findViewById(R.id.pm_dclts, this);

		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refetches on every resume, so the counts refresh after the user returns from a
		// sub-screen.
		runThread("initData", () -> {
			getAuctionInformation();
		});
	}

	protected void getAuctionInformation() {
		// Maps the platform type to the request's plat value: 3 gives 4, 4 gives 5, 0 gives 3, and
		// any other type, for example 1 or 2, gives 2.
		int plat =2;
		if(platformType ==3){
			plat=4;
		}else if(platformType ==4) {
			plat=5;
		}else if(platformType ==0) {
			plat=3;
		}

		// 获取拍卖信息
		HttpRequest.getAuctionInformation(platformType, MasterApplication.getInstance().getCurrentUserId(),plat,1, (resultCode, response, error) -> {
			// Dismissed before parsing so the spinner closes on every outcome, including a
			// response that fails to parse.
			dismissProgressDialog();
			JSONObject object = JSONObject.parseObject(response);
			if (object == null) {
				showShortToast(R.string.get_failed);
				return;
			}
			errorInfo = JSON.parseObject(object.toString(), PictureError.class);
			// Code 1 shows the reason in a dialog with the negative button disabled and closes
			// this screen on confirm; code 2 opens the authority screen and closes this one at
			// once.
			if (errorInfo.error_code == 1) {
				new CustomDialog(context).setMessage(errorInfo.reason).setNegativeEnable(false).setOnPositiveClick((dialog, which) -> {
					dialog.dismiss();
					AuctionManageActivity.this.finish();

				}).show();
			}else if(errorInfo.error_code ==2){
				toActivity(AuthorityActivity.createIntent(context, platformType));
				AuctionManageActivity.this.finish();

			} else if (errorInfo.error_code == 200) {
				// Only code 200 fills auctionNumber and suid; the badge update is posted to the UI
				// thread because it changes views.
				auctionNumber = JSON.parseObject(object.getJSONObject("data").toJSONString(), AuctionNumber.class);
				suid = auctionNumber.uid;
				runOnUiThread(() -> updateDataToView(auctionNumber));
			} else if (errorInfo.error_code == 201) {
				// Code 201 shows the reason in a dialog; any code not handled above or below only
				// toasts the reason.
				new CustomDialog(context).setMessage(errorInfo.reason).setOnPositiveClick((dialog, which) -> {
					dialog.dismiss();
					AuctionManageActivity.this.finish();
				}).setOnPositiveClick((dialog, which) -> {
					dialog.dismiss();
					toActivity(AuthorityActivity.createIntent(context, platformType));
				}).show();
			} else {
				showShortToast(errorInfo.reason);
			}
		});
	}

	@SuppressLint("SetTextI18n")
	private void updateDataToView(AuctionNumber auctionNumber) {
		// Each of the five counts drives one badge: zero hides the badge and clears its text, and
		// any other value shows it as a number, so a count of 3 displays "3".
		if (auctionNumber.cjcount == 0) {
			pm_num1.setText("");
			pm_num1.setVisibility(View.GONE);
		} else {
			pm_num1.setText("" + auctionNumber.cjcount);
			pm_num1.setVisibility(View.VISIBLE);
		}

		if (auctionNumber.fhocount == 0) {
			pm_num2.setText("");
			pm_num2.setVisibility(View.GONE);
		} else {
			pm_num2.setText("" + auctionNumber.fhocount);
			pm_num2.setVisibility(View.VISIBLE);
		}

		if (auctionNumber.tkocount == 0) {
			pm_num3.setText("");
			pm_num3.setVisibility(View.GONE);
		} else {
			pm_num3.setText("" + auctionNumber.tkocount);
			pm_num3.setVisibility(View.VISIBLE);
		}

		if (auctionNumber.bcocount == 0) {
			pm_num4.setText("");
			pm_num4.setVisibility(View.GONE);
		} else {
			pm_num4.setText("" + auctionNumber.bcocount);
			pm_num4.setVisibility(View.VISIBLE);
		}

		if (auctionNumber.wqcount == 0) {
			pm_num5.setText("");
			pm_num5.setVisibility(View.GONE);
		} else {
			pm_num5.setText("" + auctionNumber.wqcount);
			pm_num5.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Badge rows work only after a successful response whose pgwflag is 1; otherwise every
		// click toasts that online auction is not enabled.
		if(auctionNumber!=null && auctionNumber.pgwflag ==1){
			switch (v.getId()) {
				case R.id.pm_jrzxcj:
					if (!chechRz()) {
						toActivity(PayerListActivity.createIntent(context, 0L, platformType));
					}
					break;
				case R.id.pm_dbcdd:
					if (!chechRz()) {
						// The third argument differs per entry point: 1 here, 3 for pm_fhcdd and 0
						// for the grid's order item.
						toActivity(AuctionOrderManageActivity.createIntent(context, 0L, 1, "", platformType));
					}
					break;
				case R.id.pm_dtkdd: // 待退款订单
					if (!chechRz()) {
						OrderRefundActivity.startCustomActivity(context, 0, 0, 0);
					}
					break;
				case R.id.pm_fhcdd:
					if (!chechRz()) {
						toActivity(AuctionOrderManageActivity.createIntent(context, 0L, 3, "", platformType));
					}
					break;
				case R.id.pm_dclts: // 待处理投诉
					if (!chechRz()) {
						// The complaints screen opens with 1 here and with 0 from the grid's
						// complaint item.
						toActivity(AuctionRightActivity.createIntent(context, 1, platformType));
					}
					break;
			}
		}else{
			showShortToast("您暂未开通网络拍卖功能");
		}
	}

	@Override
	public void onDialogClick(int dialog, boolean which) {
		switch (dialog) {
			// Only TRY_ANGINA is handled; the which flag is ignored, and other dialog ids do
			// nothing.
			case TRY_ANGINA:
				showProgressDialog(R.string.loading);
				runThread("initData", () -> {
					getAuctionInformation();
				});
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast matches the CustomEntry items given to the adapter in initData; a null item
		// ends the handler.
		CustomEntry<String, String> entry = (CustomEntry<String, String>) parent.getItemAtPosition(position);
		if (entry == null) {
			return;
		}

		// Same gate as onClick: no successful response yet, or pgwflag not 1, blocks every grid
		// item.
		if(auctionNumber == null || auctionNumber.pgwflag !=1){
			showShortToast("您暂未开通网络拍卖功能");
			return;
		}

		// auctionNumber is set here, so errorInfo is non-null, and code 1 means the latest
		// response failed after an earlier success; the message names the platform, with the
		// platform-0 wording as the default.
		if (EmptyUtils.isObjectEmpty(errorInfo) || (errorInfo.error_code == 1)) {
			String mes ="您的公棚等级不够，请先升级";
			if(platformType==1){
				mes ="您的展厅等级不够，请先升级";
			}else if(platformType==2){
				mes ="您的鸽业等级不够，请先升级";
			}else if(platformType==3){
				mes ="您的协会等级不够，请先升级";
			}else if(platformType==4){
				mes ="您的俱乐部等级不够，请先升级";
			}

			showShortToast(mes);

		} else {

			// The certification item skips the chechRz check and passes along the balance from the
			// intent.
			if (entry.value.equals("拍卖认证")) {
				toActivity(AuctionAuthorActivity.createIntent(context, platformType, balance));
			} else {
				if(EmptyUtils.isObjectEmpty(auctionNumber) && auctionNumber.pgwflag !=1){
					showShortToast("您暂未开通网络拍卖功能");
					return;
				}
				// Dispatch is by label text, so a label changed in initData without changing its
				// case here matches nothing and the tap does nothing.
				switch (entry.value) {
					case "拍卖专题":
						if (!chechRz()) {
							toActivity(AuctionSubjectActivity.createIntent(context, suid));
						}
						break;
					case "拍卖订单":
						if (!chechRz()) {
							toActivity(AuctionOrderManageActivity.createIntent(context, 0L, 0, "", platformType));
						}
						break;
					case "买家退款":
						if (!chechRz()) {
							toActivity(AuctionRefundActivity.createIntent(context, 0, platformType));
						}
						break;
					case "拍卖通知": // 拍卖通知
						if (!chechRz()) {
							toActivity(AuctionNoticeActivity.createIntent(context, platformType));
						}
						break;
					case "违规记录": // 违规记录
						// Violation records open without the chechRz check; this item exists only
						// when platformType is neither 3 nor 4.
						toActivity(AuctionViolationsActivity.createIntent(context, 0L, 0, platformType));
						break;
					case "投诉维权":
						if (!chechRz()) {
							toActivity(AuctionRightActivity.createIntent(context, 0, platformType));
						}
						break;
					case "拍卖帮助":
						if (!chechRz()) {
							toActivity(WebViewActivity.createIntent(context, "拍卖帮助", "https://m.backstage.example/H5/help/list_pgwshop.asp", platformType));
						}
						break;
					case "提现管理":
						// Platform 2 uses the overload with an extra true argument; every other
						// platform uses the two-argument form.
						if(platformType ==2){
							toActivity(WithdrawActivity.createIntent(context, platformType,true));
						}else{
							toActivity(WithdrawActivity.createIntent(context, platformType));
						}
						break;
					// Present only on platforms 3 and 4, where it replaces the violation-records
					// item.
					case "现场拍卖":
						if (!chechRz()) {
							int yw_flag = auctionNumber.yw_flag;
							// A yw_flag of 1 opens the live buying screen; any other value opens
							// the live main screen with suid.
							if(yw_flag ==1){
								toActivity(AuctionLiveBuyActivity.createIntent(context));
							}else{
								toActivity(AuctionLiveMainActivity.createIntent(context,suid));
							}
						}
						break;
				}
			}
		}
	}

	/**
	 * Always returns false, so each !chechRz() check passes and the guarded navigation runs.
	 */
	private boolean chechRz() {
		return false;
	}

}
