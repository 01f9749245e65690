/*
 * Runs a group SMS screen where the user composes one message, picks a contact group and sends it,
 * and can also buy SMS packages. Each time the screen resumes, it fetches the account's SMS info
 * on a worker thread. On success it shows the remaining count and attaches a watcher that
 * recalculates the billed message count and the characters left, allowing for the signature added
 * at send time. The recipient group and ready-made text come back from child screens through
 * onActivityResult. Sending and buying both pass through CustomDialog confirmations, which report
 * back through onDialogClick using the TCBJ, BUY and ZHCZ codes.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpSmsInfo;
import com.lorvavio.backstage.entity.PicPack;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.activity.SmsContactActivity;
import com.lorvavio.backstage.surface.shelter.activity.SmsDefaultActivity;
import com.lorvavio.backstage.surface.shelter.activity.SmsHistoryActivity;
import com.lorvavio.backstage.surface.shelter.activity.SmsRecordActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发短信
 */
@SuppressLint("InlinedApi")
public class SmsMsgActivity extends AbstractActivity implements View.OnClickListener, CustomDialog.OnDialogClickListener {
	private EditText edt_content; // 编辑短信内容
	private TextView tv_hint; // 字数提示
	private TextView tv_intro; // 短信条数
	private TextView smsmsg_recipients_name; // 收信人名称
	private TextView smsmsg_recipients_count; // 收信人数量
	private LinearLayout smsmsg_recipients_detail; // 收信人

	/**
	 * Holds the hint text last built by the watcher; it is rebuilt on every text change.
	 */
	private String numStr = "";
	/**
	 * Set only by the purchase response; showDialog and the ZHCZ branch read its reason and money,
	 * so they depend on a purchase response having arrived first.
	 */
	private PictureError errorInfo;
	/**
	 * Backs the purchase dialog rows; sel indexes into this list.
	 */
	private List<PicPack> picPacks = new ArrayList<>();
	private String[] TOP_NAMES = null;
	/**
	 * Shown as the balance in the purchase dialog; it keeps its previous value when a pack-list
	 * response has no "oldnum" key.
	 */
	private long oldnum = 0; // 剩余条数
	/**
	 * -1 means no group is chosen; checkParams blocks sending and finish skips the exit prompt
	 * only while it stays -1.
	 */
	private long groupid = -1; // 选择的群组id
	/**
	 * Index of the pack tapped in the purchase dialog, read later by the BUY and ZHCZ branches.
	 */
	private int sel;
	/**
	 * Codes handed to CustomDialog and passed back as the first argument of onDialogClick, which
	 * switches on them.
	 */
	protected static final int TCBJ = 0, BUY = 3, ZHCZ = 4;

	/**
	 * Request codes for child screens, matched in onActivityResult.
	 */
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
	public static  final  int REQUEST_TO_HISTORY = 102;

	public static Intent createIntent(Context context) {
		return new Intent(context, SmsMsgActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_group_send);
		View topLayout = findViewById(R.id.common_header_root);
		topLayout.setBackgroundResource(R.color.topbar_jlbbg);
		// initView must run first because initData and initEvent use the fields it fills.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		edt_content = (EditText) findViewById(R.id.smsmsg_content);
		tv_hint = (TextView) findViewById(R.id.smsmsg_hint);
		tv_intro = (TextView) findViewById(R.id.tv_intro);
		smsmsg_recipients_name = (TextView) findViewById(R.id.smsmsg_recipients_name);
		smsmsg_recipients_count = (TextView) findViewById(R.id.smsmsg_recipients_count);
		smsmsg_recipients_detail = (LinearLayout) findViewById(R.id.smsmsg_recipients_detail);
	}

	@Override
	public void initData() {
		SpannableString span = new SpannableString("1、群发短信请在8:00-18:00发送，其他时间发送将延至该时间段。\n2、请勿使用测试、奖、奖金等文字。");
		// The true flag makes 12 a dip size, and the span covers the whole hint so all of it
		// appears at that size.
		span.setSpan(new AbsoluteSizeSpan(12, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		edt_content.setHint(new SpannedString(span));
	}

	@Override
	public void initEvent() {
		findViewById(R.id.smsmsg_buy).setOnClickListener(this);
		findViewById(R.id.smsmsg_recipients).setOnClickListener(this);
		findViewById(R.id.smsmsg_used).setOnClickListener(this);
		findViewById(R.id.smsmsg_history).setOnClickListener(this);
		findViewById(R.id.topbar_right).setOnClickListener(this);
		smsmsg_recipients_detail.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the counts refresh after returning from the payment or history
		// screens; the BUY success path also calls onResume directly for the same refresh.
		runThread("initData", new Runnable() {
			@Override
			public void run() {
				getGpMsgInfo();
			}
		});
	}

	private void getGpMsgInfo() {
		// Sends the bound name with 1. A null parse shows a failure toast, code 200 parses "data"
		// into GpSmsInfo for the UI thread, and any other code shows the reason and exits.
		HttpRequest.getJLBMsgInfo(MasterApplication.getInstance().getCurrentUser().bindname, 1,
				new HttpManager.OnResponseListener() {
					@Override
					public void onResponse(int what, String response, Exception exception) {
						dismissProgressDialog();
						JSONObject jsonObject = JSONObject.parseObject(response);
						if (jsonObject == null) {
							showShortToast(R.string.get_failed);
							return;
						}
						PictureError picData3 = JSON.parseObject(jsonObject.toString(), PictureError.class);
						if (picData3.error_code == 200) {
							final GpSmsInfo gpSmsInfo = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(),
									GpSmsInfo.class);
							// Passes the result to runUiThread so the views are changed there
							// rather than in the network callback.
							runUiThread(() -> {setGpMsgInfo(gpSmsInfo);});
						} else {
							showShortToast(picData3.reason);
							// This calls the overridden finish, so if a group or text is already
							// present, the exit confirmation appears instead of the screen
							// closing.
							finish();
						}
					}
				});
	}

	private void setGpMsgInfo(final GpSmsInfo gpSmsInfo) {
		tv_intro.setText(gpSmsInfo.MsgCount + "");
		// Every call adds another watcher to the same EditText.
		edt_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int num = s.length();
				int sms = 0;
				// Message limits are 69, 133 and 198 characters minus the signature length L. With
				// L=6, under 63 characters bills 1 message, 63–126 bills 2, 127–191 bills 3, and
				// anything longer bills 4.
				if (num < 69 - gpSmsInfo.cur_qm_oname.length()) {
					sms = 1;
				} else if (num >= 69 - gpSmsInfo.cur_qm_oname.length()
						&& num < 133 - gpSmsInfo.cur_qm_oname.length()) {
					sms = 2;
				} else if (num >= 133 - gpSmsInfo.cur_qm_oname.length()
						&& num < 198 - gpSmsInfo.cur_qm_oname.length()) {
					sms = 3;
				} else {
					sms = 4;
				}
				// The characters left are 218 - num - L, so for num=10 and L=6 the text reads
				// "…还可输入202个字…".
				numStr = "已输入" + num + "个字，按" + sms + "条短信计费，还可输入"
						+ (215 - num + 3 - gpSmsInfo.cur_qm_oname.length()) + "个字，发送时自动加入签名并计算字符：【"
						+ gpSmsInfo.cur_qm_oname + "】";
				SpannableString span = new SpannableString(numStr);
				// The spans highlight the changing parts by fixed offsets. This first span covers
				// the digits of num, which come after the 3-character "已输入".
				span.setSpan(new TextAppearanceSpan(SmsMsgActivity.this, R.style.text_micro_style2), 3,
						3 + (num + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Covers the single sms digit that follows the 4-character "个字，按". Because sms is
				// always between 1 and 4, a width of one character is always right.
				span.setSpan(new TextAppearanceSpan(SmsMsgActivity.this, R.style.text_micro_style2),
						4 + (num + "").length() + 3,
						5 + (num + "").length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Starts after the 10-character "条短信计费，还可输入" (18 + digits of num) and covers the
				// remaining count, including a minus sign if it is negative.
				span.setSpan(new TextAppearanceSpan(SmsMsgActivity.this, R.style.text_micro_style2),
						12 + (num + "").length() + 6, 12 + (num + "").length() + 6
								+ (215 - num + 3 - gpSmsInfo.cur_qm_oname.length() + "").length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Starts at "【", which comes after the 18-character phrase that follows the
				// remaining count, and runs to the end. For num=10 and L=6 the four spans are
				// [3,5), [9,10), [20,23) and [41,end).
				span.setSpan(new TextAppearanceSpan(SmsMsgActivity.this, R.style.text_micro_style2),
						12 + (num + "").length() + 24 + (215 - num + 3 - gpSmsInfo.cur_qm_oname.length() + "").length(),
						numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_hint.setText(span, TextView.BufferType.SPANNABLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a null check on data is done here; resultCode is not checked, so any returned data
		// is applied.
		switch (requestCode) {
			case REQUEST_TO_EDIT_TEXT_INFO:
				if (data != null) {
					smsmsg_recipients_detail.setVisibility(View.VISIBLE);
					// The -1 default keeps the "no group" state when the extra is missing, so
					// checkParams still blocks sending.
					groupid = data.getLongExtra("RESULT_ID", -1L);
					smsmsg_recipients_name.setText(data.getStringExtra("RESULT_NAME"));
					smsmsg_recipients_count.setText("共" + data.getIntExtra("RESULT_COUNT", 0) + "人");
				}
				break;
			case REQUEST_TO_HISTORY:
				if (data != null) {
					String text = data.getStringExtra("RESULT_NAME");
					edt_content.setText(text);
					// Moves the cursor to the end of the inserted text.
					edt_content.setSelection(edt_content.getText().length());
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbar_right: // 发送短信
			{
				if (checkParams()) {
					new CustomDialog(context, "", "您确定发送吗？", true, TCBJ, new CustomDialog.OnDialogClickListener() {
						@Override
						public void onDialogClick(final int which, boolean isConfirm) {
							if (isConfirm) {
								showProgressDialog(R.string.sending);
								// Sends the user id, the group, the trimmed text and 200.
								HttpRequest.jlbsendSms(
										MasterApplication.getInstance().getCurrentUserId(), groupid,
										edt_content.getText().toString().trim() + "", 200,
										new HttpManager.OnResponseListener() {
											@Override
											public void onResponse(int what, String response, Exception exception) {
												dismissProgressDialog();
												JSONObject jsonObject = JSONObject.parseObject(response);
												if (jsonObject == null) {
													showShortToast(R.string.get_failed);
													return;
												}
												PictureError picData3 = JSON.parseObject(jsonObject.toString(),
														PictureError.class);
												if (picData3.error_code == 200) {
													// Clearing the text and groupid makes finish close
													// without a prompt afterwards.
													edt_content.setText("");
													groupid = -1;
													smsmsg_recipients_detail.setVisibility(View.GONE);

													toActivity(SmsHistoryActivity.createIntent(context, "发送日志", 4));
												}
												// The server's reason is shown on both success and
												// failure.
												showShortToast(picData3.reason);
											}
										});
							}
						}
					}).show();
				}
			}
				break;
			case R.id.smsmsg_recipients: // 选择收件人
			// The picker button and the visible recipient row both reopen the contact picker.
			case R.id.smsmsg_recipients_detail:
				Intent intent = new Intent(context, SmsContactActivity.class);
				intent.putExtra("title", "选择联系人");
				startActivityForResult(intent, REQUEST_TO_EDIT_TEXT_INFO);
				break;
			case R.id.smsmsg_used: // 常用短信
				// Text picked on the common-messages screen returns through REQUEST_TO_HISTORY and
				// replaces the editor content.
				toActivity(SmsDefaultActivity.createIntent(context, "常用短信", 4), REQUEST_TO_HISTORY);
				break;
			case R.id.smsmsg_buy: // 购买套餐
				showProgressDialog(R.string.loading);
				getPackList();
				break;
			case R.id.smsmsg_history: // 发送日志
				toActivity(SmsHistoryActivity.createIntent(context, "发送日志", 4));
				break;
			default:
				break;
		}
	}

	/**
	 * Checks the group before the text; text that is only whitespace counts as empty.
	 */
	private boolean checkParams() {
		if (groupid == -1) {
			showShortToast("请选择群组");
			return false;
		}

		if (edt_content.getText().toString().trim().equals("")) {
			showShortToast("请输入短信内容");
			return false;
		}

		return true;
	}

	/**
	 * 套餐列表
	 */
	private void getPackList() {
		// Failure handling matches getGpMsgInfo, except that an error code here shows a toast
		// without closing the screen.
		HttpRequest.getjlbSmsPackList(MasterApplication.getInstance().getCurrentUserId(),
				MasterApplication.getInstance().getCurrentUser().bindname, 200, new HttpManager.OnResponseListener() {
					@Override
					public void onResponse(int what, String response, Exception exception) {
						dismissProgressDialog();
						JSONObject jsonObject = JSONObject.parseObject(response);
						if (jsonObject == null) {
							showShortToast(R.string.get_failed);
							return;
						}
						PictureError picData3 = JSON.parseObject(jsonObject.toString(), PictureError.class);
						if (picData3.error_code == 200) {
							if (jsonObject.containsKey("oldnum")) {
								oldnum = jsonObject.getLongValue("oldnum");
							}
							final List<PicPack> array = JSON.parseArray(jsonObject.getString("data"), PicPack.class);
							runUiThread(() -> {setPackInfo(array);});
						} else {
							showShortToast(picData3.reason);
						}
					}
				});
	}

	private void setPackInfo(List<PicPack> array) {
		// Replaces the previous pack list so that sel refers to this response's order.
		picPacks.clear();
		picPacks.addAll(array);
		// Each TOP_NAMES entry is formatted, but only the array's length is used, to drive the row
		// loop.
		TOP_NAMES = new String[picPacks.size()];
		for (int i = 0; i < picPacks.size(); i++) {
			TOP_NAMES[i] = picPacks.get(i).name + "\n" + "金额：" + picPacks.get(i).money + "  短信数："
					+ picPacks.get(i).pic_num;
		}
		final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
		mAlertDialog.setTitle("购买套餐");
		// The dialog is shown before the window content is set, so the custom layout replaces the
		// default AlertDialog body.
		mAlertDialog.show();
		Window win = mAlertDialog.getWindow();
		win.setContentView(R.layout.item_pack_singlechoice_layout);
		LinearLayout view_title = (LinearLayout) win.findViewById(R.id.pack_title);
		ImageView dialog_close = (ImageView) win.findViewById(R.id.dialog_close);
		view_title.setBackgroundResource(R.color.topbar_jlbbg);
		((TextView) win.findViewById(R.id.balance)).setText("剩余：" + oldnum + " 条");
		win.findViewById(R.id.layout_tips_layout).setVisibility(View.GONE);
		LinearLayout item_layout = (LinearLayout) win.findViewById(R.id.item_layout);
		dialog_close.setVisibility(View.VISIBLE);
		dialog_close.setOnClickListener(v -> {mAlertDialog.dismiss();});
		for (int i = 0; i < TOP_NAMES.length; i++) {
			View itemView = layoutInflater.inflate(R.layout.item_pack_recycler_list, null);
			TextView item_name = (TextView) itemView.findViewById(R.id.item_name);
			TextView item_intro = (TextView) itemView.findViewById(R.id.item_intro);
			item_name.setText(picPacks.get(i).name);
			item_intro.setText("金额：" + picPacks.get(i).money + "    短信数：" + picPacks.get(i).pic_num);
			final int index = i;
			itemView.setOnClickListener(v -> {
				// sel is recorded before the confirmation so the BUY branch knows which pack to
				// pay for.
				sel = index;
				new CustomDialog(SmsMsgActivity.this, "", "您确定购买吗？", true, BUY, SmsMsgActivity.this).show();
				mAlertDialog.dismiss();
			});
			item_layout.addView(itemView);
		}

		// A "充值记录" link is added after all the pack rows and opens the top-up history.
		TextView record = new TextView(SmsMsgActivity.this);
		record.setPadding(CommonTools.dp2px(context, 12), CommonTools.dp2px(context, 12),
				CommonTools.dp2px(context, 12), CommonTools.dp2px(context, 12));
		record.setTextColor(Color.parseColor("#666666"));
		record.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		record.setGravity(Gravity.RIGHT);
		record.setText("充值记录");
		record.setOnClickListener(v -> {toActivity(SmsRecordActivity.createIntent(context, "充值记录", 4));});

		item_layout.addView(record);
	}

	@Override
	public void onDialogClick(int requestCode, boolean cancel) {
		// The second argument gates each action the same way isConfirm does in the send dialog.
		switch (requestCode) {
			case TCBJ:
				if (cancel) {
					// Calls super.finish directly to skip the overridden check that would show the
					// prompt again.
					super.finish();
				}
				break;
			case BUY:
				if (cancel) {
					showProgressDialog(R.string.loading);
					// Submits the chosen pack's money and message count along with its index and
					// the bound name.
					HttpRequest.jlbsmspaypack(MasterApplication.getInstance().getCurrentUserId(),
							picPacks.get(sel).money, picPacks.get(sel).pic_num, sel,
							MasterApplication.getInstance().getCurrentUser().bindname,
							200, (what, url, exception) -> {
						JSONObject jsonObject = JSONObject.parseObject(url);
						dismissProgressDialog();
						if (jsonObject == null) {
							showShortToast(R.string.save_failed);
							return;
						}
						errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
						// Code 1 opens the ZHCZ prompt with the server's reason, code 200
						// refreshes the counts through onResume, and any other code shows the
						// reason.
						if (errorInfo.error_code == 1) {
							showDialog();
						} else if (errorInfo.error_code == 200) {
							onResume();
						} else {
							showShortToast(errorInfo.reason);
						}
					});
				}
				break;
			case ZHCZ:
				if (cancel) {
					long adId = MasterApplication.getInstance().getCurrentUserId();
					// Builds the query string the payment screen passes on, including an MD5
					// signature over the user id.
					final String param = "ad_id=" + adId + "&position=" + sel + "&zxw_sign="
							+ Md5Utils.getMd5(adId + "YOUR_SIGN_KEY") + "&cur_username="
							+ MasterApplication.getInstance().getCurrentUser().bindname + "&money="
							+ picPacks.get(sel).money + "&msgno=" + picPacks.get(sel).pic_num;
					// errorInfo.money comes from the last BUY response and is parsed to a double
					// here.
					toActivity(WXPayEntryActivity.createIntent(context, "34",
							picPacks.get(sel).money, // 物品金额
							param, Double.parseDouble(errorInfo.money), true,
							this.getClass().getName())); // 当前activity类名
				}
				break;
			default:
				break;
		}
	}

	void showDialog() {
		// Reuses the purchase response's reason as the prompt, and confirming it reaches the ZHCZ
		// branch.
		new CustomDialog(context, "", errorInfo.reason, true, ZHCZ, this).show();
	}

	@Override
	public void finish() {
		// The screen closes immediately only when no group is chosen and the trimmed text is
		// empty; otherwise confirming the prompt reaches the TCBJ branch.
		if (groupid == -1
				&& StringUtils.getTrimedString(edt_content).equals("")) {
			super.finish();
			return;
		}
		new CustomDialog(context, "", "您确定要退出吗？", true, TCBJ, this).show();
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
