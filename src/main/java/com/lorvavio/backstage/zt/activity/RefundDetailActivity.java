/*
 * Shows one refund's details for the current user and lets the seller agree to it or refuse it.
 * onCreate tints the status bar, then runs initView, initData and initEvent in that order, because
 * initData starts the request whose reply fills the views that initView looked up. loadData
 * fetches the refund by sid, keeps it in the refund field and hands it to setInfo on the UI
 * thread. Agreeing or refusing goes through a text-entry window, a confirm dialog and a
 * refund_action call keyed by ouid. A reply with error_code 200 triggers loadData again, so the
 * page shows the refund's new state.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.model.Refund;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.util.Json;
import zuo.biao.library.util.StringUtil;

/**退款详情
 *
 */
@SuppressLint("InlinedApi") public class RefundDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request codes for the text-entry window; onActivityResult uses them to tell an agreement
	 * reply from a refusal reason.
	 */
	public static final int REQUEST_TO_AGREEN = 101;
	public static final int REQUEST_TO_FALE = 102;

	/**
	 * Last parsed server reply; each load and each agree or refuse response overwrites it.
	 */
	private ErrorInfo errorInfo = null;
	/**
	 * Set only after a successful load; setInfo reads it, so setInfo must not run before that.
	 */
	private Refund refund = null;
	private TextView refund_id,refund_oid,refund_moneyold,refund_buyname,refund_st,refund_buydes,refund_buydate
	,refund_buyprice,refund_sellName,refund_sellDes,refund_selldate,refund_sellprice,refund_refusereason,refund_moneyNow;
	private TextView refund_agreen,refund_edit,refund_fale,refund_outly;//同意 ，提意见，拒绝，转交总部
	private LinearLayout odetail_options;
	/**
	 * sid identifies the refund to fetch and ouid is sent with the agree and refuse actions; both
	 * come from the launch Intent and are 0 when the extra is absent.
	 */
	private long sid,ouid;
	
	/**
	 * Builds the launch Intent; callers must pass both ids, because initData reads exactly these
	 * two extra keys.
	 */
	public static Intent createIntent(Context context,long sid,long ouid) {
		return new Intent(context, RefundDetailActivity.class)
		.putExtra("sid", sid)
		.putExtra("ouid", ouid);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zt_refunddetail);
		// A translucent status bar needs API 19, so older devices keep the normal bar; the tint
		// manager then colours the area behind the bar to match the top bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);//通知栏所需颜色
		findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {//必须调用
		refund_id = (TextView) findViewById(R.id.refund_id);
		refund_oid = (TextView) findViewById(R.id.refund_oid);
		refund_moneyold = (TextView) findViewById(R.id.refund_moneyold);
		refund_buyname = (TextView) findViewById(R.id.refund_buyname);
		refund_st = (TextView) findViewById(R.id.refund_st);
		refund_buydes = (TextView) findViewById(R.id.refund_buydes);
		refund_buydate = (TextView) findViewById(R.id.refund_buydate);
		refund_buyprice = (TextView) findViewById(R.id.refund_buyprice);
		refund_sellName = (TextView) findViewById(R.id.refund_sellName);
		refund_sellDes = (TextView) findViewById(R.id.refund_sellDes);
		refund_selldate = (TextView) findViewById(R.id.refund_selldate);
		refund_sellprice = (TextView) findViewById(R.id.refund_sellprice);
		refund_refusereason = (TextView) findViewById(R.id.refund_refusereason);
		refund_moneyNow = (TextView) findViewById(R.id.refund_moneyNow);
		
		odetail_options = (LinearLayout) findViewById(R.id.odetail_options);
		
		refund_agreen = (TextView) findViewById(R.id.refund_agreen);
		refund_edit = (TextView) findViewById(R.id.refund_edit);
		refund_fale = (TextView) findViewById(R.id.refund_fale);
		refund_outly = (TextView) findViewById(R.id.refund_outly);
	}

	@Override
	public void initData() {//必须调用
		sid = getIntent().getLongExtra("sid", 0);
		ouid = getIntent().getLongExtra("ouid", 0);
		tvBaseTitle.setText("退款详情");
		// Must run after the ids are read, because the request uses sid.
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadData() {
		showProgressDialog(R.string.loading);
		// The detail request is always sent with a fixed pgsize of 200.
		int pgsize = 200;
		HttpRequest.getRefundDetail(BackStageApplication.getInstance_2().getCurrentUserId(),sid,pgsize, new HttpManager.OnHttpResponseListener() {

			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				// A null parse means an empty or unreadable reply; both branches close the
				// progress dialog, so it never stays on screen.
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					dismissProgressDialog();
					showShortToast(R.string.get_failed);
				} else {
					dismissProgressDialog();
					errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
					// Only error_code 200 counts as success; any other code shows the server's
					// reason and closes the page, since there is nothing to display.
					if(errorInfo.error_code == 200){
						JSONObject jb_info = myObj.getJSONObject("data");
						// The data object is serialised again and parsed into Refund, so the field
						// names in the reply must match Refund's fields.
						refund = JSON.parseObject(jb_info.toJSONString(), Refund.class);
						// setInfo touches views, so it is posted to the UI thread.
						runUiThread(new Runnable() {
							@Override
							public void run() {
								setInfo();
							}
						});

					}else{
						showShortToast( errorInfo.reason);
						finish();
					}

				}
			}
		});
	}

	@SuppressLint("SimpleDateFormat") private void setInfo(){
		// Numeric fields are turned into text by string concatenation before setText.
		refund_id.setText(refund.id+"");
		refund_oid.setText(refund.order_id+"");
		refund_moneyold.setText(refund.moneyold+"元");
		refund_buyname.setText(refund.buyname);
		refund_st.setText(refund.st1);
		refund_buydes.setText(refund.buyDes);
		refund_buydate.setText(refund.buydate);
		refund_buyprice.setText(refund.buyprice+"元");
		refund_sellName.setText(refund.sellName);
		refund_sellDes.setText(refund.sellDes);
		refund_selldate.setText(refund.selldate);
		refund_sellprice.setText(refund.sellprice);
		refund_refusereason.setText(refund.refusereason);
		// The 元 suffix is added only when StringUtil.isNumer accepts the value: "35.5" shows as
		// "35.5元", and any other text is shown unchanged.
		if(StringUtil.isNumer(refund.moneyNow)){
			refund_moneyNow.setText(refund.moneyNow+"元");
		}else{
			refund_moneyNow.setText(refund.moneyNow);
		}
		// The action row is shown only while result is 0; any other result hides it, so a settled
		// refund offers no actions.
		if(refund.result == 0){//处理中
			odetail_options.setVisibility(View.VISIBLE);
		}else{
			odetail_options.setVisibility(View.GONE);
		}
	}

	@Override
	public void initEvent() {
		// All four action views report to onClick, which reacts only to agree and refuse.
		refund_agreen.setOnClickListener(this);
		refund_edit.setOnClickListener(this);
		refund_fale.setOnClickListener(this);
		refund_outly.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the text-entry window filled with a default agreement reply; the text the user
		// confirms comes back to onActivityResult under REQUEST_TO_AGREEN.
		case R.id.refund_agreen:
			toActivity(EditTextInfoWindow.createIntent(context,216,0
							,"卖家回复说明","我同意买方的退款协议！"
							, context.getPackageName()), REQUEST_TO_AGREEN);
			break;
		case R.id.refund_fale://拒绝
			// A refusal starts with an empty reason field.
			toActivity(EditTextInfoWindow.createIntent(context, 216, 0, "拒绝理由", "", context.getPackageName()), REQUEST_TO_FALE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode,int type, Intent data) {
		super.onActivityResult(requestCode, type, data);
		switch (requestCode) {
		// Both branches act only on RESULT_OK, ask for confirmation first, and read the entered
		// text from the RESULT_VALUE extra of the returned Intent.
		case REQUEST_TO_AGREEN:
			if(type == RESULT_OK){
				new AlertDialog(context, "", "您确认同意买方的退款协议？", true, 0
						, new AlertDialog.OnDialogButtonClickListener() {
							@Override
							public void onDialogButtonClick(int requestCode, boolean isPositive) {
								if (isPositive) {
									String content = data.getStringExtra("RESULT_VALUE");
									// Sends the "okinfo" action with the current user's id and
									// name, the ouid from the launch Intent and the entered reply.
									HttpRequest.refund_action("okinfo", BackStageApplication.getInstance_2().getCurrentUserId()
											, ouid
											, BackStageApplication.getInstance_2().getCurrentUser().name
											, content, 200, new HttpManager.OnHttpResponseListener() {

												@Override
												public void onHttpResponse(int requestCode, String resultJson,
														Exception e) {
													JSONObject myObj = JSONObject.parseObject(resultJson);
													if (myObj == null) {
														showShortToast(R.string.add_failed);
													} else {
														errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
														// On success the detail is reloaded so the action
														// row reflects the new result; the server's reason
														// is shown as a toast either way.
														if(errorInfo.error_code == 200){
															loadData();
														}
														showShortToast( errorInfo.reason);

													}
												}
											});
								}
							}
						}).show();
			}
			break;
		case REQUEST_TO_FALE:
			if(type == RESULT_OK){
				new AlertDialog(context, "", "您确认拒绝买方的退款协议吗？", true, 0
						, new AlertDialog.OnDialogButtonClickListener() {
							@Override
							public void onDialogButtonClick(int requestCode, boolean isPositive) {
								if (isPositive) {
									String content = data.getStringExtra("RESULT_VALUE");
									// Same flow as the agree branch, but with the "falseinfo"
									// action and the refusal reason as content.
									HttpRequest.refund_action("falseinfo", BackStageApplication.getInstance_2().getCurrentUserId()
											, ouid
											, BackStageApplication.getInstance_2().getCurrentUser().name
											, content, 200, new HttpManager.OnHttpResponseListener() {

												@Override
												public void onHttpResponse(int requestCode, String resultJson,
														Exception e) {
													JSONObject myObj = JSONObject.parseObject(resultJson);
													if (myObj == null) {
														showShortToast(R.string.add_failed);
													} else {
														errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
														if(errorInfo.error_code == 200){
															loadData();
														}
														showShortToast( errorInfo.reason);

													}
												}
											});
								}
							}
						}).show();
			}
			break;
		}

	}

}
