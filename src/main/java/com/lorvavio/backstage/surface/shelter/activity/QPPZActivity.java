/*
 * Shows a pull-to-refresh list of entries for the current user and lets the user buy picture or
 * video packs from it. The fromType intent extra picks the title, what the help button does, and
 * which pack-list and payment endpoints are used. The right tab icon fetches packs and shows them
 * in a custom AlertDialog. Tapping a pack stores its position in index and opens a BUY
 * confirmation; onDialogClick then calls the payment endpoint and may open WXPayEntryActivity.
 * onActivityResult handles results from editor screens, and every response is parsed with fastjson
 * into PictureError for error_code and reason.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PicPack;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.QPItem;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.shelter.adapter.QPItemAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.xlistview.XListView;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.common.utility.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 入棚拍照
 */
public class QPPZActivity extends AbstractActivity implements View.OnClickListener, XListView.IXListViewListener, CustomDialog.OnDialogClickListener {
	
	private XListView xListView;
	public final static String[] LURU_OPTIONS = new String[] { "已经录入（修改）", "还未录入（新增）" };
	
	/**
	 * Request codes told apart in onActivityResult; within this class only
	 * REQUEST_TO_EDIT_TEXT_INFO2 is passed to toActivity.
	 */
	public static final int REQUEST_TO_LURU_OPTIONS = 103;
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
	public static final int REQUEST_TO_EDIT_TEXT_INFO2 = 102;

	/**
	 * Codes handed to CustomDialog and returned to onDialogClick as what, so the callback knows
	 * which confirmation was answered.
	 */
	protected static final int BUY = 0x03;
	protected static final int ZHCZ = 0x04;

	private QPItemAdapter adapter;

	/**
	 * Status from the most recent pack-list, edit, create or payment response; showDialog reads
	 * its reason, so it must be non-null before showDialog is called.
	 */
	private PictureError errorInfo = null;
	/**
	 * The same list instance is given to the adapter; setList clears and refills it in place, and
	 * positions returned from other screens index into it.
	 */
	private List<QPItem> items = new ArrayList<>();
	/**
	 * Packs from the most recent pack dialog; index points into this list when a purchase is
	 * confirmed.
	 */
	private List<PicPack> picPacks = new ArrayList<>();
	
	private static final String EXTRA_INTENT_FROM_TYPE = "fromType";
	private static final String EXTRA_INTENT_BALANCE = "balance";
	/**
	 * 0 and 3 select special titles, help actions and endpoints; any other value uses the default
	 * branch. A missing extra reads as 0.
	 */
	private int fromType;
	/**
	 * Read once from the intent and passed unchanged to WXPayEntryActivity.
	 */
	private double balance;
	@BindView(R.id.layout_empty)
	LinearLayout layout_empty;
	private TextView qppz_help ,qppz_helptxt;
	/**
	 * Row position of the tapped pack; it is sent as the pack argument to paypack or payvideopack
	 * and is used to look up that pack's money.
	 */
	private int index;

	/**
	 * Packs both extras that onCreate reads back, with defaults of 0 and 0D.
	 */
	public static Intent createIntent(Context context,int fromType,double balance){
		return new Intent(context, QPPZActivity.class)
				.putExtra(EXTRA_INTENT_FROM_TYPE,fromType)
				.putExtra(EXTRA_INTENT_BALANCE,balance);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qppz);
		// Binding must come after setContentView so that layout_empty can be found in the inflated
		// layout.
		ButterKnife.bind(this);
		fromType = getIntent().getIntExtra(EXTRA_INTENT_FROM_TYPE,0);
		balance = getIntent().getDoubleExtra(EXTRA_INTENT_BALANCE,0D);
		// Order matters: initData uses the views found in initView and starts the first getList,
		// so it must run after initView.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		// Stays visible until the first getList response calls hideLoadingView, whether that
		// response succeeds or fails.
		showLoadingView();
		xListView = findViewById(R.id.lvBaseList);
		qppz_helptxt = findViewById(R.id.qppz_helptxt);
		qppz_help = findViewById(R.id.qppz_help);
	}

	@Override
	public void initData() {
		// With fromType 0 the help text is hidden and the help button becomes an add button; with
		// 3 the help text stays and gets its message; any other value only sets the title.
		if (fromType == 0){
			qppz_helptxt.setVisibility(View.GONE);
			tvBaseTitle.setText("入棚拍照");
			qppz_help.setText("添加入棚");
			qppz_help.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.common_text_size_small_xxx));
		}else if (fromType == 3){
			tvBaseTitle.setText("网络探视");
			qppz_helptxt.setText("请先登录电脑上传清单，再通过手机逐羽拍视频");
		}else {
			tvBaseTitle.setText("清棚拍照");
		}
		// A pull-to-refresh reaches onRefresh and then getList; load-more is off because each
		// request returns the whole list and onLoadMore does nothing.
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
		getList();
	}

	@Override
	public void initEvent() {
		xListView.setXListViewListener(this);
		findViewById(R.id.ivTabRight, this);

		findViewById(R.id.qppz_help, this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTabRight:
				// Each pack-list callback dismisses this progress dialog first, so it closes on
				// failure paths too.
				showProgressDialog(R.string.loading);
				if (fromType == 3){
					getPackList2();
				}else {
					getPackList();
				}
				break;
			case R.id.qppz_help:
				// With fromType 0 an editor opens for a new title, and its result is handled under
				// REQUEST_TO_EDIT_TEXT_INFO2; the other types open a help page instead.
				if (fromType == 0){
					toActivity(BottomEditorActivity.createIntent(context, 215,  0,"照片名称","标题",context.getPackageName()),REQUEST_TO_EDIT_TEXT_INFO2, false);
				}else if (fromType == 3){
					toActivity(WebViewActivity.createIntent(context,"","https://help.example/h5/help/wshow.asp?id=1399"));
				}else {
					toActivity(WebViewActivity.createIntent(context,"","https://help.example/h5/help/wshow.asp?id=1306"));
				}

				break;
		}
	}

	/**
	 * Fetches photo packs. On error_code 200, oldnum is updated only when the response has that
	 * key, so otherwise the earlier count is kept. The data array is then shown through
	 * setPackInfo on the UI thread. Any other code shows the server reason.
	 */
	private void getPackList() {
		HttpRequest.getPicPackList(MasterApplication.getInstance().getCurrentUserId(),
				200, (code, arg1, arg2) -> {
					dismissProgressDialog();
					JSONObject jsonObject = JSONObject.parseObject(arg1);
					if (jsonObject == null) {
						showShortToast(R.string.get_failed);
						return;
					}
					errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
					// This local list shadows the field; the field is only replaced inside
					// setPackInfo.
					List<PicPack> picPacks = null;
					if (errorInfo.error_code == 200) {
						if (jsonObject.containsKey("oldnum")) {
							oldnum = jsonObject.getLongValue("oldnum");
						}
						picPacks = JSON.parseArray(jsonObject.getString("data"), PicPack.class);
						final List<PicPack> dataBeans = picPacks;
						runUiThread(() -> setPackInfo(dataBeans));
					} else {
						showShortToast(errorInfo.reason);
					}
				});
	}

	/**
	 * Same flow as getPackList, but it calls getVideoPackList and builds the dialog with
	 * setPackInfo2.
	 */
	private void getPackList2() {
		HttpRequest.getVideoPackList(MasterApplication.getInstance().getCurrentUserId(),
				200, (code, arg1, arg2) -> {
					dismissProgressDialog();
					JSONObject jsonObject = JSONObject.parseObject(arg1);
					if (jsonObject == null) {
						showShortToast(R.string.get_failed);
						return;
					}
					errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
					List<PicPack> picPacks = null;
					if (errorInfo.error_code == 200) {
						if (jsonObject.containsKey("oldnum")) {
							oldnum = jsonObject.getLongValue("oldnum");
						}
						picPacks = JSON.parseArray(jsonObject.getString("data"), PicPack.class);
						final List<PicPack> dataBeans = picPacks;
						runUiThread(() -> setPackInfo2(dataBeans));
					} else {
						showShortToast(errorInfo.reason);
					}
				});
	}

	/**
	 * Remaining count from the last pack-list response, shown in the dialog header; it is labelled
	 * 张 for photo packs and 羽 for video packs.
	 */
	private long oldnum = 0;

	@SuppressLint("SetTextI18n")
	private void setPackInfo(List<PicPack> picPacks) {
		// Reset so the tips section starts collapsed each time a dialog is built.
		isExpan = false;
		this.picPacks.clear();
		this.picPacks.addAll(picPacks);

		String[] picBags = new String[this.picPacks.size()];
		for (int i = 0; i < this.picPacks.size(); i++) {
			picBags[i] = this.picPacks.get(i).name + "\n金额：" + this.picPacks.get(i).money + "  图片数：" + this.picPacks.get(i).pic_num;
		}

		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.create();
		alertDialog.setTitle("购买套餐");
		alertDialog.setCanceledOnTouchOutside(true);
		// show() must come before window.setContentView: AlertDialog installs its own content when
		// it is first shown, and that would replace a layout set earlier.
		alertDialog.show();

		Window window2 = alertDialog.getWindow();

		window2.setContentView(R.layout.item_pack_singlechoice_layout);
		ImageView im = window2.findViewById(R.id.dialog_close);
		TextView balance = window2.findViewById(R.id.balance);
		ScrollView sv_text = window2.findViewById(R.id.scrollView);
		TextView tv_tips = window2.findViewById(R.id.tv_tips);
		LinearLayout layout_tips = window2.findViewById(R.id.layout_tips);
		ImageView img_tips = window2.findViewById(R.id.img_tips);
		im.setVisibility(View.VISIBLE);
		im.setOnClickListener(v -> alertDialog.dismiss());
		balance.setText("剩余："+oldnum + " 张");
		LinearLayout item_layout = window2.findViewById(R.id.item_layout);
		for (int i = 0; i < picBags.length; i++){
			View layout = layoutInflater.inflate(R.layout.item_pack_recycler_list,null);
			TextView name = layout.findViewById(R.id.item_name);
			TextView intro = layout.findViewById(R.id.item_intro);
			name.setText(this.picPacks.get(i).name);
			String introPrefix = "金额："+this.picPacks.get(i).money + "元  图片数：";
			String s = "";
			// An empty pic_num leaves the suffix empty. For example, "050" parses to "50张", while
			// " 50" or "abc" fails to parse and is shown as is.
			if (!TextUtils.isEmpty(this.picPacks.get(i).pic_num)){
				try {
					s = Integer.valueOf(this.picPacks.get(i).pic_num) + "张";
				} catch (Exception e) {
					e.printStackTrace();
					s = "" + this.picPacks.get(i).pic_num;
				}

			}
			intro.setText(introPrefix + s);
			// The loop variable is copied so that the click lambda captures a value that is
			// effectively final.
			int finalI = i;
			layout.setOnClickListener((v1) ->{
				index = finalI;
				// The answer arrives in onDialogClick with what set to BUY; the list dialog is
				// closed straight away, so index keeps the chosen row.
				new CustomDialog(QPPZActivity.this, "", "您确定购买吗？", true, BUY, this).show();
				alertDialog.dismiss();
			});
			item_layout.addView(layout);
		}

		// Toggles the tips between the full text and the header only. The scroll to the bottom is
		// posted so that it runs after the longer text is laid out.
		layout_tips.setOnClickListener(v -> {
			isExpan = !isExpan;
			if (isExpan) {
				tv_tips.setText("温馨提示：\n" +
						"1、图片套餐，仅适用于信息发布（批量上图）、入棚拍照（支持足环模式）、清棚拍照，信息单张上图、相册上图，仍保持原模式不变。 \n" +
						"2、鑫惠年度套餐，仅适用于入棚拍照（支持足环模式和鸽主模式）、清棚拍照、获奖鸽拍照，信息发布（批量上图）不适用，信息单张上图、相册上图，仍保持原模式不变。 \n" +
						"3、仅限购买客户使用，不可给其它客户使用，一旦发现给其它客户使用，网站有权作废，并不退还任何费用。 \n" +
						"4、此套餐一旦购买，不可退换、不可延期、不可暂停、不可转移。");
				img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_up));
				new Handler().post(()->sv_text. fullScroll(ScrollView.FOCUS_DOWN));
			} else {
				tv_tips.setText("温馨提示：");
				img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
			}
		});
	}

	/**
	 * Expanded state of the tips, shared by both dialog builders.
	 */
	private boolean isExpan = false;

	@SuppressLint("SetTextI18n")
	private void setPackInfo2(List<PicPack> data) {
		isExpan = false;
		picPacks.clear();
		picPacks.addAll(data);

		String[] picBags = new String[picPacks.size()];
		for (int i = 0; i < picPacks.size(); i++) {
			picBags[i] = picPacks.get(i).name + "\n金额：" + picPacks.get(i).money + "  视频数：" + picPacks.get(i).pic_num;
		}

		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.create();
		alertDialog.setTitle("购买套餐");
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();

		Window window2 = alertDialog.getWindow();

		window2.setContentView(R.layout.item_pack_singlechoice_layout);
		TextView balance = window2.findViewById(R.id.balance);
		ScrollView sv_text = window2.findViewById(R.id.scrollView);
		TextView tv_tips = window2.findViewById(R.id.tv_tips);
		LinearLayout layout_tips = window2.findViewById(R.id.layout_tips);
		ImageView img_tips = window2.findViewById(R.id.img_tips);
		balance.setText("剩余："+oldnum + " 羽");
		LinearLayout item_layout = window2.findViewById(R.id.item_layout);
		for (int i = 0; i < picBags.length; i++){
			View layout = layoutInflater.inflate(R.layout.item_pack_recycler_list,null);
			TextView name = layout.findViewById(R.id.item_name);
			TextView intro = layout.findViewById(R.id.item_intro);
			name.setText(picPacks.get(i).name);
			String introPrefix = "金额："+picPacks.get(i).money + "元  视频数：";
			String s = "";
			if (!TextUtils.isEmpty(picPacks.get(i).pic_num)){
				try {
					// For example, "12" becomes "12羽"; a value that won't parse is shown as is.
					s = Integer.parseInt(picPacks.get(i).pic_num) + "羽";
				} catch (Exception e) {
					e.printStackTrace();
					s = picPacks.get(i).pic_num + "";
				}

			}
			intro.setText(introPrefix + s);
			int finalI = i;
			layout.setOnClickListener((v1) ->{
				index = finalI;
				new CustomDialog(QPPZActivity.this, "", "您确定购买吗？", true, BUY, QPPZActivity.this).show();
				alertDialog.dismiss();
			});
			item_layout.addView(layout);
		}

		layout_tips.setOnClickListener(v -> {
			isExpan = !isExpan;
			if (isExpan) {
				tv_tips.setText("温馨提示：\n" +
						"视频套餐，仅适用于网络探视。");
				img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_up));
				new Handler().post(()->sv_text. fullScroll(ScrollView.FOCUS_DOWN));
			} else {
				tv_tips.setText("温馨提示：");
				img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
			}
		});
	}

	/**
	 * Hides the loading view on every response. Failure paths stop the refresh animation here, and
	 * the success path stops it inside setList on the UI thread.
	 */
	private void getList() {
		HttpRequest.getQPPZList(fromType,MasterApplication.getInstance().getCurrentUserId(),
				200, (code, arg1, arg2) -> {
					hideLoadingView();
					JSONObject r = JSONObject.parseObject(arg1);
					if (r == null) {
						showShortToast(R.string.get_failed);
						xListView.stopRefresh();
						return;
					}
					// This local shadows the field, so list loads leave the status that showDialog
					// reads unchanged.
					PictureError errorInfo = JSON.parseObject(r.toString(), PictureError.class);
					List<QPItem> qpItems = null;
					if (errorInfo.error_code == 200) {
						qpItems = JSON.parseArray(r.getString("data"), QPItem.class);

						final List<QPItem> dataBeans = qpItems;
						runUiThread(() -> setList(dataBeans));

					} else {
						showShortToast(errorInfo.reason);
						xListView.stopRefresh();
					}
				});
	}

	/**
	 * The adapter is created once and shares items. items is cleared before the empty check, so an
	 * empty or null response leaves the list empty and shows layout_empty.
	 */
	private void setList(List<QPItem> dataBeans) {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		if (adapter == null) {
			adapter = new QPItemAdapter(context, items, fromType);
			xListView.setAdapter(adapter);
		}

		items.clear();

		if (EmptyUtils.isObjectEmpty(dataBeans)) {
			xListView.setVisibility(View.GONE);
			layout_empty.setVisibility(View.VISIBLE);
			return;
		}
		else {
			xListView.setVisibility(View.VISIBLE);
			layout_empty.setVisibility(View.GONE);
		}
		items.addAll(dataBeans);
		adapter.refresh(items);
	}

	@Override
	public void onRefresh() {
		getList();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// The default of -1 means no position came back and nothing is sent. The item id is
			// read before the request, and the same position is used again in the callback.
			case REQUEST_TO_EDIT_TEXT_INFO:
				if (data != null) {
					String resultValue = data.getStringExtra("RESULT_VALUE");
					final int position = data.getIntExtra("RESULT_POSITION", -1);
					if (position == -1) {
						return;
					}

					long id = items.get(position).id;

					HttpRequest.qp_action(MasterApplication.getInstance().getCurrentUserId(),
					 id, "item_edit", 0,resultValue, 200, (code, arg1, arg2) -> {
						JSONObject r = JSONObject.parseObject(arg1);
						if (r == null) {
							showShortToast(R.string.get_failed);
							return;
						}
						errorInfo = JsonUtils.parseObject(arg1, PictureError.class);
						if (EmptyUtils.isObjectEmpty(errorInfo)) {
							return;
						}
							// On success only the local title changes and the adapter is notified,
							// with no reload; the reason toast is shown for every parsed outcome.
							if (errorInfo.error_code
							 == 200) {
								items.get(position).title = resultValue;
								adapter.notifyDataSetChanged();
							}
						showShortToast(errorInfo.reason);
					});
				}
				break;
			// RESULT_ITEM_ID 0 opens QPPhotoActivity with the extra true flag and 1 opens it
			// without; any other value, including the default -1, does nothing.
			case REQUEST_TO_LURU_OPTIONS:
				if (data != null) {
					final int itemPos = data.getIntExtra("RESULT_ITEM_POSITION", -1);
					int itemId = data.getIntExtra("RESULT_ITEM_ID", -1);
					switch (itemId) {
						case 0:
							toActivity(QPPhotoActivity.createIntent(context, items.get(itemPos).id, fromType, true));
							break;
						case 1:
							toActivity(QPPhotoActivity.createIntent(context,  items.get(itemPos).id, fromType));
							break;
					}
				}
				break;
			// A title that is blank after trimming is rejected before any request. A 200 response
			// reloads the whole list so that the new entry appears.
			case REQUEST_TO_EDIT_TEXT_INFO2:
				if (data != null) {
					String resultValue = data.getStringExtra("RESULT_VALUE");
					if (StringUtils.getTrimedString(resultValue).equals("")) {
						showShortToast("标题不能为空");
						return;
					}
					HttpRequest.rp_action(MasterApplication.getInstance().getCurrentUserId(),resultValue,
							200, (code, arg1, arg2) -> {
								JSONObject r = JSONObject.parseObject(arg1);
								if (r == null) {
									showShortToast(R.string.get_failed);
									return;
								}
								errorInfo = JsonUtils.parseObject(arg1, PictureError.class);
								if (EmptyUtils.isObjectEmpty(errorInfo)) {
									return;
								}
								if (errorInfo.error_code == 200) {
									getList();
								}
								showShortToast(errorInfo.reason);
							});
				}
				break;
		}
	}

	@Override
	public void onDialogClick(int what, boolean isOk) {
		switch (what) {
			case BUY:
				if (isOk) {
					showProgressDialog(R.string.loading);
					if (fromType == 3){
						HttpRequest.payvideopack(MasterApplication.getInstance().getCurrentUserId(),
								index, MasterApplication.getInstance().getCurrentUser().bindname,
								0,0, 200, (code, arg1, arg2) -> {
									JSONObject response = JSONObject.parseObject(arg1);
									dismissProgressDialog();
									if (response == null) {
										showShortToast(R.string.save_failed);
										return;
									}
									errorInfo =
											JSON.parseObject(response.toString(), PictureError.class);
									if (errorInfo.error_code == 10000) {
										toActivity(WXPayEntryActivity.createIntent(context,
												picPacks.get(index).money,
												balance,true,getClass().getName()));
									}
									showShortToast(errorInfo.reason);
								});
					}else {
						HttpRequest.paypack(MasterApplication.getInstance().getCurrentUserId(),
								index, MasterApplication.getInstance().getCurrentUser().bindname,
								200, (code, arg1, arg2) -> {
									JSONObject response = JSONObject.parseObject(arg1);
									dismissProgressDialog();
									if (response == null) {
										showShortToast(R.string.save_failed);
										return;
									}
									errorInfo =
											JSON.parseObject(response.toString(), PictureError.class);
									if (errorInfo.error_code == 10000) {
										toActivity(WXPayEntryActivity.createIntent(context,
												picPacks.get(index).money,
												balance,true,getClass().getName()));
									}
									showShortToast(errorInfo.reason);
								});
					}

				}
				break;
			// Confirming the dialog opened by showDialog goes straight to WXPayEntryActivity for
			// the pack at index.
			case ZHCZ:
				if (isOk) {
					toActivity(WXPayEntryActivity.createIntent(context,
							picPacks.get(index).money,balance,true,getClass().getName()));
				}
				break;
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
	void showDialog(String num){
		// Shows the last server reason as a ZHCZ confirmation; errorInfo must already be set.
		new CustomDialog(context, "", errorInfo.reason, true, ZHCZ, this).show();
	}

}
