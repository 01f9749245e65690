/*
 * Screen for composing a bulk SMS to a chosen contact group, showing the remaining message balance
 * and selling SMS packs. A text watcher recomputes the billed message count and the remaining
 * characters on every edit. onResume fetches the balance off the UI thread and posts it back with
 * runUiThread. Recipients and reusable texts are picked through onActivityResult, which fills
 * groupid and the editor; sending needs both and resets them on success. Buying runs from
 * getPackList to a custom pack dialog, then to onDialogButtonClick, where the TCBJ, BUY and ZHCZ
 * codes share the sel and errorInfo fields to carry the choice and the server reply between
 * dialogs.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.GpSmsInfo;
import com.lorvavio.backstage.model.PicPack;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager.OnHttpResponseListener;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.AlertDialog.OnDialogButtonClickListener;
import zuo.biao.library.util.StringUtil;

@SuppressLint("InlinedApi")
public class SmsMsgActivity extends BaseActivity implements OnClickListener,OnDialogButtonClickListener{

	/**
	 * Request codes passed to AlertDialog so onDialogButtonClick can tell apart the exit
	 * confirmation, the purchase confirmation and the top-up prompt.
	 */
	protected static final int TCBJ = 0;
	protected static final int BUY = 3;
	protected static final int ZHCZ = 4;
	
	public static Intent createIntent(Context context) {
		return new Intent(context, SmsMsgActivity.class);
	}

	public Activity getActivity() {
		return this;
	}

	/**
	 * Request codes for the contact picker and the common-message picker; onActivityResult
	 * dispatches on them.
	 */
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
	public static final int REQUEST_TO_HISTORY = 102;

	// widget
	private EditText edt_content;
	private TextView tv_hint;
	private TextView tv_intro;

	/**
	 * Latest usage hint text; the span offsets in the watcher are measured against this string.
	 */
	private String numStr = "";

	/**
	 * Packs from the latest getPackList reply, replaced wholesale in setPackInfo and indexed by
	 * sel when buying.
	 */
	private List<PicPack> picPacks = new ArrayList<PicPack>();

	private String[] TOP_NAMES = null;
	/**
	 * Remaining SMS balance shown in the pack dialog; it keeps the previous value when a reply has
	 * no oldnum key.
	 */
	private long oldnum = 0;
	/**
	 * Holds the purchase reply so showDialog can read its reason after the callback returns.
	 */
	private ErrorInfo errorInfo;

	/**
	 * -1 means no recipient group is chosen; checkParams and finish test for this value, and a
	 * successful send resets it.
	 */
	private long groupid = -1;

	TextView smsmsg_recipients_name, smsmsg_recipients_count;
	LinearLayout smsmsg_recipients_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smsmsg);

		initView();
		initData();
		initEvent();
	}

	/**
	 * Index into picPacks of the pack tapped in the purchase dialog, read later by the BUY and
	 * ZHCZ branches.
	 */
	int sel;

	public void initView() {
		edt_content = findView(R.id.smsmsg_content);
		tv_hint = findView(R.id.smsmsg_hint);
		tv_intro = findView(R.id.tv_intro);

		smsmsg_recipients_name = findView(R.id.smsmsg_recipients_name);
		smsmsg_recipients_count = findView(R.id.smsmsg_recipients_count);
		smsmsg_recipients_detail = findView(R.id.smsmsg_recipients_detail);
	}

	public void initData() {
		SpannableString ss = new SpannableString(
				"1、群发短信请在8:00-18:00发送，其他时间发送将延至该时间段。\n2、请勿使用测试、奖、奖金等文字。");

		// 12 density-independent pixels across the whole hint, so both guideline lines render
		// small.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		edt_content.setHint(new SpannedString(ss));// 实例化SpannedString
	}

	public void initEvent() {
		findViewById(R.id.smsmsg_buy).setOnClickListener(this);
		findViewById(R.id.smsmsg_recipients).setOnClickListener(this);
		findViewById(R.id.smsmsg_used).setOnClickListener(this);
		findViewById(R.id.smsmsg_history).setOnClickListener(this);
		findViewById(R.id.topbar_right).setOnClickListener(this);
		smsmsg_recipients_detail.setOnClickListener(this);

		edt_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Billing tiers: under 66 characters is one message, 66–129 two, 130–194 three,
				// and 195 or more four, so num_sms is always a single digit.
				int num = s.length();
				int num_sms = 1;
				if (num < 66) {
					num_sms = 1;
				} else if (num >= 66 && num < 130) {
					num_sms = 2;
				} else if (num >= 130 && num < 195) {
					num_sms = 3;
				} else {
					num_sms = 4;
				}
				// The remaining count assumes a 215-character ceiling; past it the value goes
				// negative, and its minus sign is counted in the digit lengths used below.
				numStr = "已输入" + num + "个字，按" + num_sms + "条短信计费，还可输入"
						+ (215 - num) + "个字，发送时自动加入签名并计算字符：【示例平台】";
				// The four spans highlight, in order, the typed count, the message count, the
				// remaining count and the trailing signature; each offset adds the fixed text
				// lengths (3, 4, 10 and 18 characters) to the digit lengths. For num = 70: "70"
				// spans [3,5), "2" spans [9,10), "145" spans [20,23), and the signature runs from
				// 41 to the end.
				SpannableString shopnameText = new SpannableString(numStr);

				shopnameText.setSpan(
						new TextAppearanceSpan(SmsMsgActivity.this,
								R.style.text_micro_style2), 3, new StringBuilder(
								String.valueOf(num)).toString().length() + 3,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// A single character, which holds because num_sms never exceeds 4.
				shopnameText.setSpan(
						new TextAppearanceSpan(SmsMsgActivity.this,
								R.style.text_micro_style2),
						new StringBuilder(String.valueOf(num)).toString()
								.length() + 7,
						new StringBuilder(String.valueOf(num)).toString()
								.length() + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				shopnameText.setSpan(
						new TextAppearanceSpan(SmsMsgActivity.this,
								R.style.text_micro_style2),
						new StringBuilder(String.valueOf(num)).toString()
								.length() + 18,
						new StringBuilder(String.valueOf(num)).toString()
								.length()
								+ 18
								+ new StringBuilder(String.valueOf(215 - num))
										.toString().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				shopnameText.setSpan(
						new TextAppearanceSpan(SmsMsgActivity.this,
								R.style.text_micro_style2),
						new StringBuilder(String.valueOf(num)).toString()
								.length()
								+ 36
								+ new StringBuilder(String.valueOf(215 - num))
										.toString().length(), numStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_hint.setText(shopnameText, BufferType.SPANNABLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});
	}

	protected void onResume() {
		super.onResume();
		// Refetches the balance on every return to the screen, and also after a purchase, where
		// onResume is called directly; the request runs off the UI thread.
		runThread("initData", new Runnable() {

			@Override
			public void run() {
				getGpMsgInfo();
			}

		});
	}

	private void getGpMsgInfo() {
		// The user's bindname serves as the token for the balance request.
		final String token = BackStageApplication.getInstance_2().getCurrentUser()
				.bindname;
		HttpRequest.getGPMsgInfo(token, 1, new OnHttpResponseListener() {

			public void onHttpResponse(int requestCode, String resultJson,
					Exception e) {
				dismissProgressDialog();
				// A null parse result, such as from an empty reply, is reported as a failed fetch
				// and stops here.
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
					return;
				}
				final ErrorInfo errorInfo = JSON.parseObject(myObj.toString(),
						ErrorInfo.class);

				// 200 means success; only then is the data object parsed, and setGpMsgInfo is
				// posted to the UI thread because it updates a view.
				if (errorInfo.error_code == 200) {
					JSONObject sub_myObj = myObj.getJSONObject("data");
					final GpSmsInfo info = JSON.parseObject(
							sub_myObj.toJSONString(), GpSmsInfo.class);
					runUiThread(new Runnable() {

						public void run() {
							setGpMsgInfo(info);
						}
					});
				} else {
					showShortToast(errorInfo.reason);
				}
			}
		});
	}

	private void setGpMsgInfo(GpSmsInfo info) {
		// Shows the remaining message count; concatenating with an empty string turns the number
		// into text.
		tv_intro.setText(info.MsgCount + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; a non-null data Intent on its own counts as a result.
		switch (requestCode) {

		case REQUEST_TO_EDIT_TEXT_INFO:
			if (data != null) {
				smsmsg_recipients_detail.setVisibility(View.VISIBLE);
				// A missing RESULT_ID leaves groupid at -1, so sending stays blocked.
				groupid = data.getLongExtra("RESULT_ID", -1);
				smsmsg_recipients_name
						.setText(data.getStringExtra("RESULT_NAME"));
				smsmsg_recipients_count.setText("共"
						+ data.getIntExtra("RESULT_COUNT", 0) + "人");

			}
			break;
		case REQUEST_TO_HISTORY:
			if (data != null) {
				// The chosen common message replaces the editor text, which also re-runs the
				// length hint.
				edt_content.setText(data.getStringExtra("RESULT_NAME"));
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_right:
			// Nothing is sent unless checkParams passes and the user confirms.
			if (checkParams()) {
				new AlertDialog(context, "", "您确定发送吗？", true, 0,
						new OnDialogButtonClickListener() {

							@Override
							public void onDialogButtonClick(int requestCode,
									boolean isPositive) {
								if (isPositive) {
									showProgressDialog(R.string.sending);
									// Sends the current user id, the group id and the trimmed
									// content, with 200 as the request code.
									HttpRequest
											.sendSms(
													BackStageApplication
															.getInstance_2()
															.getCurrentUserId(),
													groupid,
													edt_content.getText()
															.toString().trim(),
													200,
													new OnHttpResponseListener() {

														@Override
														public void onHttpResponse(
																int requestCode,
																String resultJson,
																Exception e) {
															dismissProgressDialog();
															JSONObject myObj = JSONObject
																	.parseObject(resultJson);
															if (myObj == null) {
																showShortToast(R.string.get_failed);
																return;
															}
															ErrorInfo errorInfo = JSON
																	.parseObject(
																			myObj.toString(),
																			ErrorInfo.class);
															// On success the form returns to its empty state,
															// which also lets finish exit without a prompt, and
															// the send log opens; the server's reason is toasted
															// either way.
															if (errorInfo.error_code == 200) {
																edt_content
																		.setText("");
																groupid = -1;
																smsmsg_recipients_detail
																		.setVisibility(View.GONE);
																toActivity(SmsHistoryActivity
																		.createIntent(
																				context,
																				"发送日志"));
															}
															showShortToast(errorInfo.reason);
														}

													});

								}
							}
						}).show();
			}

			break;
		case R.id.smsmsg_buy:
			// The progress dialog is dismissed in the pack-list callback.
			showProgressDialog(R.string.loading);
			getPackList();
			break;
		case R.id.smsmsg_recipients:
		// Tapping the summary row reopens the picker so the group can be changed.
		case R.id.smsmsg_recipients_detail:
			toActivity(SmsContactActivity.createIntent(context, "选择联系人"),
					REQUEST_TO_EDIT_TEXT_INFO);

			break;
		case R.id.smsmsg_used:

			toActivity(
					SmsDefaultActivity.createIntent(context, "常用短信"),
					REQUEST_TO_HISTORY);

			break;
		case R.id.smsmsg_history:

			toActivity(SmsHistoryActivity.createIntent(context,
					"发送日志"));

			break;

		}
	}

	private boolean checkParams() {
		// The group is checked before the content, so only the first missing item is reported.
		if (groupid == -1) {
			showShortToast("请选择群组");
		} else if (edt_content.getText().toString().trim().equals("")) {
			showShortToast("请输入短信内容");
		} else {
			return true;
		}
		return false;
	}

	private void getPackList() {

		HttpRequest.getSmsPackList(BackStageApplication.getInstance_2()
				.getCurrentUserId(), BackStageApplication.getInstance_2()
				.getCurrentUser().bindname, 200, new OnHttpResponseListener() {

			@Override
			public void onHttpResponse(int requestCode, String resultJson,
					Exception e) {
				dismissProgressDialog();
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
					return;
				}
				ErrorInfo errorInfo = JSON.parseObject(myObj.toString(),
						ErrorInfo.class);
				if (errorInfo.error_code == 200) {
					// oldnum is optional in the reply; the data array becomes the pack list.
					if (myObj.containsKey("oldnum")) {
						oldnum = myObj.getLongValue("oldnum");
					}

					final List<PicPack> packs = JSON.parseArray(
							myObj.getString("data"), PicPack.class);
					runUiThread(new Runnable() {

						@Override
						public void run() {
							setPackInfo(packs);
						}

					});
				} else {

					showShortToast(errorInfo.reason);
				}
			}
		});

	}

	private void setPackInfo(List<PicPack> packs) {

		// Clearing first keeps the list indexes aligned with the rows built below, so sel maps to
		// the tapped row.
		picPacks.clear();
		picPacks.addAll(packs);

		TOP_NAMES = new String[picPacks.size()];
		for (int i = 0; i < picPacks.size(); i++) {

			TOP_NAMES[i] = picPacks.get(i).name
					+ "\n金额：" + picPacks.get(i).money + "  短信数："
					+ picPacks.get(i).pic_num;
		}

		final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(this).create();
		builder.setTitle("购买套餐");
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when it is first shown and would otherwise cover the custom one.
		builder.show();
		Window window = builder.getWindow();
		window.setContentView(R.layout.pack_singlechoice_item);
		TextView num = (TextView) window.findViewById(R.id.balance);
		num.setText("剩余：" + oldnum + " 条");
		LinearLayout item_layout = (LinearLayout) window
				.findViewById(R.id.item_layout);
		// One row per pack; a tap records its position, asks for confirmation with the BUY code
		// routed to onDialogButtonClick, and closes the pack list.
		for (int i = 0; i < TOP_NAMES.length; i++) {
			View view = (View) inflater.inflate(R.layout.pack_item, null);
			TextView name = (TextView) view.findViewById(R.id.item_name);
			TextView intro = (TextView) view.findViewById(R.id.item_intro);
			name.setText(picPacks.get(i).name);

			intro.setText("金额：" + picPacks.get(i).money + "    短信数："
					+ picPacks.get(i).pic_num);

			final int position = i;
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					sel = position;
					new AlertDialog(SmsMsgActivity.this, "", "您确定购买吗？",
							true, BUY, SmsMsgActivity.this).show();
					builder.dismiss();
				}

			});

			item_layout.addView(view);
		}
		// A right-aligned link after the pack rows opens the recharge history; its padding is 12dp
		// converted to pixels.
		TextView textView = new TextView(this);
		textView.setPadding(CommonTools.dp2px(context, 12),
				CommonTools.dp2px(context, 12), CommonTools.dp2px(context, 12),
				CommonTools.dp2px(context, 12));
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		textView.setGravity(Gravity.RIGHT);
		textView.setText("充值记录");
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				toActivity(SmsRecordActivity.createIntent(context, "充值记录"));

			}

		});
		item_layout.addView(textView);
	}

	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		case TCBJ:
			if (isPositive) {
				// super.finish bypasses the override below, which would otherwise show this prompt
				// again.
				super.finish();
			}
			break;
		case BUY:

			if (isPositive) {
				// Sends the chosen pack's money and message count, its index sel and the bindname.
				showProgressDialog(R.string.loading);
				HttpRequest
						.smspaypack(
								BackStageApplication.getInstance_2()
										.getCurrentUserId(),
								picPacks.get(sel).money,
								picPacks.get(sel).pic_num,
								sel,
								BackStageApplication.getInstance_2()
										.getCurrentUser().bindname,
								200,
								new OnHttpResponseListener() {

									@Override
									public void onHttpResponse(
											int requestCode, String resultJson,
											Exception e) {
										JSONObject myObj = JSONObject
												.parseObject(resultJson);
										dismissProgressDialog();
										if (myObj == null) {
											showShortToast(R.string.save_failed);
											return;
										}
										errorInfo = JSON.parseObject(
												myObj.toString(),
												ErrorInfo.class);
										// Code 1 opens the ZHCZ prompt built from the reply's
										// reason, whose confirmation leads to payment; 200
										// refreshes the balance through onResume.
										if (errorInfo.error_code == 1) {
											showDialog(errorInfo.reason);
										} else if (errorInfo.error_code == 200) {
											onResume();

										} else {
											showShortToast(errorInfo.reason);
										}
									}

								});

			}

			break;
		case ZHCZ:
			// Pays for the pack still selected by sel, passing its money to the payment screen.
			if (isPositive) {
				// 微信支付
				toActivity(WXPayEntryActivity.createIntent(context,
						picPacks.get(sel).money));
			}
			break;
		}

	}

	void showDialog(String title) {
		// The dialog text comes from the errorInfo field set by the purchase callback; ZHCZ routes
		// the answer back to onDialogButtonClick.
		new AlertDialog(context, "", errorInfo.reason, true, ZHCZ, this).show();
	}

	@Override
	public void finish() {
		// Leaves directly only when no group is chosen and the editor is blank; otherwise it asks
		// for confirmation with the TCBJ code.
		if (groupid == -1
				&& StringUtil.getTrimedString(edt_content).equals("")) {
			super.finish();
		} else {
			new AlertDialog(context, "", "您确定要退出吗？", true, TCBJ, this).show();
		}
	}
}
