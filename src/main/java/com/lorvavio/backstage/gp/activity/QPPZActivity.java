/*
 * Shows a pull-to-refresh list of photo records in one of two modes, chosen by the "flag" extra: 0
 * for in-shed photos and any other value for clear-shed photos. The records are loaded through
 * getList and shown through setList. The right tab button fetches picture packages and opens a
 * purchase dialog. Tapping a package stores its row index in sel and asks for confirmation;
 * onDialogButtonClick then calls paypack and, on code 10000, offers a dialog that leads to the
 * payment screen. Every server reply is parsed into the shared errorInfo field.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.Qp_itemAdapter;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.PicPack;
import com.lorvavio.backstage.model.Qp_item;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.ui.xlistview.XListView;
import zuo.biao.library.util.Json;
import zuo.biao.library.util.StringUtil;

/** <BR>
 *  企盘拍照 首页</BR>
 */
@SuppressLint("InlinedApi")
public class QPPZActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AlertDialog.OnDialogButtonClickListener
{

	/**
	 * Builds the launching intent; initData reads flag back, where 0 means in-shed mode and any
	 * other value means clear-shed mode.
	 */
	public static Intent createIntent(Context context, int flag)
	{
		return new Intent(context, QPPZActivity.class).putExtra("flag", flag);
	}


	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Request codes matched in onActivityResult; each one decides which extras are read from the
	 * returned intent.
	 */
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
	public static final int REQUEST_TO_EDIT_TEXT_INFO2 = 102;
	public static final int REQUEST_TO_LURU_OPTIONS = 103;
 
	/**
	 * Two choices, already entered (edit) and not yet entered (add). Under REQUEST_TO_LURU_OPTIONS
	 * the handler treats item id 0 as edit and 1 as add.
	 */
	public static String[] LURU_OPTIONS = new String[] { "已经录入（修改）","还未录入（新增）" };
	/**
	 * Request codes passed to AlertDialog and switched on in onDialogButtonClick.
	 */
	protected static final int BUY = 3;
	protected static final int ZHCZ = 4;


	private Qp_itemAdapter adapter;
	private XListView lv;
	private TextView qppz_help;
	private TextView qppz_helptxt;
	/**
	 * Mode from the intent extra; it is also sent with getList and handed to the adapter and the
	 * photo screen.
	 */
	private int flag;
	/**
	 * Row index of the package last tapped in the purchase dialog; both confirmation paths read it
	 * later.
	 */
	private int sel;



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_qppz);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView()
	{

		lv = (XListView) findViewById(R.id.lvBaseList);
		qppz_helptxt = (TextView) findViewById(R.id.qppz_helptxt);
		qppz_help = (TextView) findViewById(R.id.qppz_help);

	}

	@Override
	public void initData()
	{
		// Assumes the intent carries extras. Flag 0 hides the help text and relabels the title and
		// the help button for in-shed mode.
		flag = getIntent().getExtras().getInt("flag");
		if (flag == 0) {
			qppz_helptxt.setVisibility(View.GONE);
			tvBaseTitle.setText("入棚拍照");
			qppz_help.setText("添加入棚");
		} else {
			tvBaseTitle.setText("清棚拍照");
		}
		// Only pull-down refresh is enabled, since onLoadMore does nothing and the whole list
		// comes in one request.
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(false);
		// getList's response handler dismisses this dialog.
		showProgressDialog(R.string.loading);
		getList();
	}

	@Override
	public void initEvent()
	{
		lv.setXListViewListener(this);
		findViewById(R.id.ivTabRight, this);
		findViewById(R.id.qppz_help, this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();


	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ivTabRight:
			showProgressDialog(R.string.loading);
			getPackList();
			break;
		case R.id.qppz_help:
			if (flag == 0) {
				// In-shed mode opens a text editor for a new photo title; the result returns as
				// REQUEST_TO_EDIT_TEXT_INFO2 and is sent with rp_action.
				toActivity(EditTextInfoWindow.createIntent(context,
						215, 0, "照片名称", "标题", context.getPackageName()),
						REQUEST_TO_EDIT_TEXT_INFO2, false);
			} else {
				// Clear-shed mode shows a help page instead.
				toActivity(WebViewActivity.createIntent(context,
						"",
						"http://help.example/?helphtml/1306.html"));

			}
			break;

		default:
			break;
		}
	}


	/**
	 * Shared by all response handlers and overwritten by each reply; showDialog reads its reason,
	 * so it must still hold the paypack reply when that dialog opens.
	 */
	private ErrorInfo errorInfo = null;
	/**
	 * Fetches picture packages for the current user; on code 200 it builds the purchase dialog on
	 * the UI thread. A reply that parses to null shows a failure toast.
	 */
	private void getPackList(){
		HttpRequest.getPicPackList(
				BackStageApplication.getInstance_2().getCurrentUserId(),
				200,
				new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						dismissProgressDialog();
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							showShortToast(R.string.get_failed);
						} else {
							// The whole reply is parsed again as ErrorInfo to read error_code and
							// reason.
							errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
							if(errorInfo.error_code == 200){
								// Without oldnum in the reply, the previous value stays, starting
								// from 0.
								if (myObj.containsKey("oldnum")) {
									oldnum = myObj.getLongValue("oldnum");
								}
								// The data array is parsed on the callback's thread; only building
								// the dialog is posted to the UI thread.
								final List<PicPack> packs = JSON.parseArray(myObj.getString("data"), PicPack.class);
								runUiThread(new Runnable() {
									@Override
									public void run() {
										setPackInfo(packs);
									}
								});
							}else{
								showShortToast(errorInfo.reason);
							}
						}
					}
				});
	}
	private List<Qp_item> items = new ArrayList<Qp_item>();
	private List<PicPack> picPacks = new ArrayList<PicPack>();
	/**
	 * One label per package; only its length drives the row loop below.
	 */
	private String[] TOP_NAMES = null;
	/**
	 * Shown in the dialog as the remaining count, in sheets.
	 */
	private long oldnum = 0;
	/**
	 * Replaces picPacks with the new list, then fills the dialog window with one row per package
	 * plus a footer note. The custom layout is set on the window after show().
	 */
	private void setPackInfo(List<PicPack> packs){
		picPacks.clear();
		picPacks.addAll(packs);
		TOP_NAMES = new String[picPacks.size()];
		for (int i = 0; i < picPacks.size(); i++) {
			// For a pack named A with money 10 and pic_num 50, this gives "A", a newline, then
			// "金额：10  图片数：50".
			TOP_NAMES[i] = picPacks.get(i).name +"\n金额：" + picPacks.get(i).money + "  图片数：" + picPacks.get(i).pic_num;
		}  

		final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(this).create();
		builder.setTitle("购买套餐");
		builder.show();
		Window window = builder.getWindow();
		//对话框显示的内容
		window.setContentView(R.layout.pack_singlechoice_item);
		TextView num = (TextView) window.findViewById(R.id.balance);
		num.setText("剩余：" + oldnum +" 张");
		LinearLayout item_layout = (LinearLayout) window.findViewById(R.id.item_layout);

		for (int i = 0; i < TOP_NAMES.length; i++) {
			View view = inflater.inflate(R.layout.pack_item, null);
			TextView name = (TextView) view.findViewById(R.id.item_name);
			TextView intro = (TextView) view.findViewById(R.id.item_intro);
			name.setText(picPacks.get(i).name);
			intro.setText("金额：" + picPacks.get(i).money + "  图片数：" + picPacks.get(i).pic_num);
			// Copied into a final local so each row's listener keeps its own index. Tapping row 2
			// sets sel to 2, asks for confirmation with code BUY and closes the list dialog.
			final int position = i;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sel = position;
					new AlertDialog(QPPZActivity.this, "", "您确定购买吗？", true, BUY , QPPZActivity.this)
					.show();
					builder.dismiss();
				}
			});
			item_layout.addView(view);
		}
		TextView textView = new TextView(this);
		// 12 dp of padding on every side, converted to pixels for the screen density.
		textView.setPadding(CommonTools.dp2px(context, 12), CommonTools.dp2px(context, 12), CommonTools.dp2px(context, 12), CommonTools.dp2px(context, 12));
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
		textView.setText("图片套餐适用入棚拍照、清棚拍照、信息发布（批量上图）功能");
		item_layout.addView(textView);
	}
	/**
	 * Loads records for the current mode. The refresh spinner stops on every reply, even a failed
	 * one, before the body is checked.
	 */
	private void getList(){
		HttpRequest.getQPPZList(
				flag,
				BackStageApplication.getInstance_2().getCurrentUserId(),
				200,
				new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						dismissProgressDialog();
						runUiThread(new Runnable() {
							@Override
							public void run() {
								lv.stopRefresh();
							}
						});
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							showShortToast(R.string.get_failed);
						} else {
							errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
							if(errorInfo.error_code == 200){
								final List<Qp_item> qp_items = JSON.parseArray(myObj.getString("data"), Qp_item.class);
								runUiThread(new Runnable() {
									@Override
									public void run() {
										setList(qp_items);
									}
								});
							}else{
								showShortToast(errorInfo.reason);
							}
						}
					}
				});
	}

	/**
	 * Creates the adapter on first use around the shared items list, then refills items in place
	 * so the adapter keeps the same list object.
	 */
	private void setList(List<Qp_item> list){

		if (adapter == null) {
			adapter = new Qp_itemAdapter(context, items, flag);
			lv.setAdapter(adapter);
		}
		items.clear();
		items.addAll(list);
		adapter.refresh(items);
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		getList();
	}

	/**
	 * Empty because initData disables load-more.
	 */
	@Override
	public void onLoadMore() {
	}


	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{

		// Edits the title of the record at RESULT_POSITION; a position of -1 sends nothing. On
		// code 200 the local title is updated and the list redrawn, and the reason toast shows
		// either way.
		case REQUEST_TO_EDIT_TEXT_INFO:
			if (data != null)
			{
				final String content = data.getStringExtra(
						"RESULT_VALUE");
				final int position = data.getIntExtra(
						"RESULT_POSITION", -1);
				if (position != -1) {
					long id = items.get(position).id;

					HttpRequest.qp_action(
							BackStageApplication.getInstance_2().getCurrentUserId(),
							id,
							"item_edit",
							0,
							content,
							200, new HttpManager.OnHttpResponseListener() {
								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception e) {
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.get_failed);
									} else {
										errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
										if(errorInfo.error_code == 200){
											runUiThread(new Runnable() {
												@Override
												public void run() {
													items.get(position).title = content;
													adapter.notifyDataSetChanged();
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
		// Creates a new in-shed entry from the entered title. A title that is blank after trimming
		// is rejected before any request; a 200 reply reloads the list.
		case REQUEST_TO_EDIT_TEXT_INFO2:
			if (data != null)
			{
				String content = data.getStringExtra(
						"RESULT_VALUE");
				if (StringUtil.getTrimedString(content).equals("")) {
					showShortToast("标题不能为空");
					return;
				}
				HttpRequest.rp_action(
						BackStageApplication.getInstance_2().getCurrentUserId(),
						content,
						200, new HttpManager.OnHttpResponseListener() {
							@Override
							public void onHttpResponse(int requestCode, String resultJson, Exception e) {
								JSONObject myObj = JSONObject.parseObject(resultJson);
								if (myObj == null) {
									showShortToast(R.string.get_failed);
								} else {
									errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
									if(errorInfo.error_code == 200){
										getList();
									}
									showShortToast(errorInfo.reason);
								}
							}
						});
			}
			break;
		// Item id 0 opens the photo screen for the chosen record in edit mode, and 1 opens it to
		// add pictures. Any other id does nothing.
		case REQUEST_TO_LURU_OPTIONS:
			if (data != null)
			{
				int position_list = data.getIntExtra(
						"RESULT_ITEM_POSITION", -1);
				switch (data.getIntExtra("RESULT_ITEM_ID", -1))
				{
				case 0://编辑
					toActivity(QP_photoActivity.createIntent(context, items.get(position_list).id, flag, true));
					break;
				case 1:
					toActivity(QP_photoActivity.createIntent(context, items.get(position_list).id, flag));//跳转添加图片界面
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

 
	/**
	 * The message is errorInfo.reason, taken from the paypack reply that opened this dialog; the
	 * dialog reports back with code ZHCZ.
	 */
	void showDialog(String title) {
		new AlertDialog(context, "", errorInfo.reason, true, ZHCZ , this)
		.show();
	}

	/**
	 * Handles both confirmation dialogs, told apart by request code; both use sel from the
	 * purchase dialog.
	 */
	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		case ZHCZ:
			if (isPositive) {
				// Passes the money of the package picked earlier to the payment screen.
				toActivity(WXPayEntryActivity.createIntent(context, picPacks.get(sel).money));
			}
			break;

		case BUY:
			if (isPositive) {
				showProgressDialog(R.string.loading);
				// Sends sel, the package's row index, together with the current user's id and
				// bindname.
				HttpRequest.paypack(
						BackStageApplication.getInstance_2().getCurrentUserId(),
						sel,
						BackStageApplication.getInstance_2().getCurrentUser().bindname,
						200, new HttpManager.OnHttpResponseListener() {
							@Override
							public void onHttpResponse(int requestCode, String resultJson,
									Exception e) {
								JSONObject myObj = JSONObject.parseObject(resultJson);
								dismissProgressDialog();
								if (myObj == null) {
									showShortToast(R.string.save_failed);
								} else {
									errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
									// Only code 10000 leads to the payment prompt; any other code
									// just shows the reason as a toast.
									if(errorInfo.error_code == 10000){
										runUiThread(new Runnable() {
											@Override
											public void run() {
												showDialog(errorInfo.reason);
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
		default:
			break;
		}
	}

 
}
