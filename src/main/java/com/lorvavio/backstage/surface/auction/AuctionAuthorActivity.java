/*
 * Shows the three-level auction certification status for one platform type and lets the user
 * request the second and third levels. onCreate reads type and balance from the intent, then sets
 * the header color and hint text by type. Each onResume runs getPmInfo through runThread; it
 * stores the AuctionAuthority in info and renders it through setGpInfo. onClick sends the first
 * level to AuthorityActivity and gates the other two on info's fields. After confirmation it posts
 * the request, reloading on success or sending the user to the payment screen with the required
 * amount and the intent's balance.
 */
package com.lorvavio.backstage.surface.auction;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.AuthorityActivity;
import com.lorvavio.backstage.surface.exhibition.model.AuctionAuthority;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

/**
 * 拍卖认证
 */
@TargetApi(19)
public class AuctionAuthorActivity extends AbstractActivity implements View.OnClickListener,CustomDialog.OnDialogClickListener
{
	/**
	 * Callers supply the platform type, which selects colors, hint and request parameters, and the
	 * balance that is later passed to the payment screen.
	 */
	public static Intent createIntent(Context context, int type, double balance)
	{
		return new Intent(context, AuctionAuthorActivity.class).putExtra("balance", balance).putExtra("type", type);
	}

	private TextView authoryHint;
	/**
	 * Null until the first successful getPmInfo; taps on auction_2 and auction_3 do nothing while
	 * it is null.
	 */
	private AuctionAuthority info = null;
	private TextView isauth1, isauth2, isauth3;
	private ImageView isAuction;
	private TextView auction_des;
	private ImageView icon;
	private int type;
	private double balance;
	/**
	 * Dialog index that onDialogClick compares against.
	 */
	protected static final int TRYANGIN = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auction_authority);
		type = getIntent().getIntExtra("type", 0);
		balance = getIntent().getDoubleExtra("balance",balance);
		authoryHint = (TextView) findViewById(R.id.auction_author_hint);
		// Types 0, 1, 3 and 4 each set a header color and hint; any other type keeps the layout
		// defaults.
		switch (type)
		{
			case 0:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
				authoryHint.setText("提交公棚拍卖资料（必填）");
				break;
			case 1:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
				authoryHint.setText("提交展厅拍卖资料（必填）");
				break;
			case 3:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
				authoryHint.setText("提交协会拍卖资料（必填）");
				break;
			case 4:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
				authoryHint.setText("提交俱乐部拍卖资料（必填）");
				break;
			default:
				break;
		}
		initView();
		initData();
		initEvent();
		showLoadingView();
	}

	@Override
	public void initView()
	{
		isauth1 = (TextView) findViewById(R.id.isauth_1);
		isauth2 = (TextView) findViewById(R.id.isauth_2);
		isauth3 = (TextView) findViewById(R.id.isauth_3);
		isAuction = (ImageView) findViewById(R.id.auction_image);
		auction_des = (TextView) findViewById(R.id.auction_text);
		icon = (ImageView) findViewById(R.id.auction_icon);
	}

	@Override
	public void initData()
	{
		tvBaseTitle.setText("拍卖认证");
	}

	@Override
	public void initEvent()
	{
		findViewById(R.id.auction_1, this);
		findViewById(R.id.auction_2, this);
		findViewById(R.id.auction_3, this);
		findViewById(R.id.common_header_message_image, this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Running on every resume refreshes the status after returning from AuthorityActivity or
		// the payment screen.
		runThread("initData", () -> getPmInfo());
	}

	protected void getPmInfo()
	{
		// Maps type to account type: 3 to 4, 4 to 5, 0 to 3, and anything else, such as 1, to 2.
		int accttype = (type == 3 ? 4 : (type == 4 ? 5 : (type == 0 ? 3 : 2)));
		HttpRequest.getZTPMAuth(type, MasterApplication.getInstance().getCurrentUserId(), accttype, 1, (code, body, error) -> {
			// Both loading indicators close before the body is inspected, so they also go away on
			// failure.
			dismissProgressDialog();
			hideLoadingView();
			JSONObject object = JSONObject.parseObject(body);
			if (object == null)
			{
				showShortToast(R.string.get_failed);
			} else
			{
				PictureError pictureError = JSON.parseObject(object.toString(), PictureError.class);
				if (pictureError.error_code == 200)
				{
					// On 200 the "data" object becomes info and is rendered on the UI thread; any
					// other code only toasts the server's reason and keeps the previous info.
					info = JSON.parseObject(object.getJSONObject("data").toJSONString(), AuctionAuthority.class);
					runUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							setGpInfo(info);
						}
					});
				} else
				{
					showShortToast(pictureError.reason);
				}
			}
		});
	}

	private void setGpInfo(AuctionAuthority data)
	{
		// The headline reads as opened when either fgaudit or vipflag is 1; for example, fgaudit 0
		// with vipflag 1 still shows as opened.
		if (data.getFgaudit() == 1 || data.getVipflag() == 1)
		{
			auction_des.setText("已开通拍卖");
			icon.setImageResource(R.drawable.autherized_true);
			auction_des.setTextColor(Color.parseColor("#08C72B"));
			isAuction.setImageResource(R.drawable.autherized_autherized);
		} else
		{
			auction_des.setText("未开通拍卖");
			icon.setImageResource(R.drawable.autherized_false);
			isAuction.setImageResource(R.drawable.autherized_unautherized);
			auction_des.setTextColor(Color.parseColor("#333333"));
		}

		// fgaudit has three outcomes: 0 uncertified, 1 certified, any other value shown as not
		// passed, with all but 1 in grey.
		if (data.getFgaudit() == 0)
		{
			isauth1.setText("未认证");
			isauth1.setTextColor(Color.parseColor("#9E9E9E"));
		} else if (data.getFgaudit() == 1)
		{
			isauth1.setText("已认证");
			isauth1.setTextColor(Color.parseColor("#08C72B"));
		} else
		{
			isauth1.setText("认证未通过");
			isauth1.setTextColor(Color.parseColor("#9E9E9E"));
		}
		// Any positive fgflag counts as certified in the second row, while auction_3 requires
		// fgflag to be exactly 1.
		if (data.getFgflag() > 0)
		{
			isauth2.setTextColor(Color.parseColor("#08C72B"));
			isauth2.setText("已认证");
		} else
		{
			isauth2.setText("未认证");
			isauth2.setTextColor(Color.parseColor("#9E9E9E"));
		}
		if (data.getVipflag() == 1)
		{
			isauth3.setTextColor(Color.parseColor("#08C72B"));
			isauth3.setText("已认证");
		} else
		{
			isauth3.setTextColor(Color.parseColor("#9E9E9E"));
			isauth3.setText("未认证");
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.auction_1:
			{
				toActivity(AuthorityActivity.createIntent(context, type));
			}
				break;
			case R.id.auction_2:
			{
				if (null != info)
				{
					// A tap is ignored once fgflag is positive, and fgaudit must be 1 before the
					// 1000 deposit is offered.
					if (info.getFgflag() > 0)
						return;
					if (info.getFgaudit() != 1)
					{
						showShortToast("请先完成拍卖资质一级认证");
						return;
					}
					CustomDialog dialog = new CustomDialog(context, "", "您确定要开通卖方拍卖保证金1000元认证吗?",true,0, (index, confirm) -> {
						if (confirm)
						{
							showProgressDialog(R.string.adding);
							HttpRequest.getZTPMAuth2(type, MasterApplication.getInstance().getCurrentUserId(), MasterApplication.getInstance().getCurrentUser().bindname, 1, (code, body, error) -> {
								dismissProgressDialog();
								JSONObject object = JsonUtils.parseObject(body, JSONObject.class);
								if (object == null)
								{
									showShortToast(R.string.add_failed);
								} else
								{
									PictureError pictureError = JSON.parseObject(object.toString(), PictureError.class);
									if (pictureError.error_code == 200)
									{
										getPmInfo();
									} else
									{
										// On a refusal the server's reason appears in a dialog
										// whose positive button opens the payment screen for 1000,
										// with the intent's balance and this class's name.
										new CustomDialog(getActivity()).setTitle("温馨提示").setMessage(pictureError.reason).setOnNegativeClick((dlg, which) -> dlg.dismiss()).setOnPositiveClick((dlg, which) -> {
											toActivity(WXPayEntryActivity.createIntent(context, String.valueOf(1000), balance, true, getClass().getName()));
										}).show();
									}
								}
							});
						}
					});
					dialog.show();
				}
			}
				break;
			case R.id.auction_3:
			{
				// Gates in order: info loaded and vipflag not 1, then fgaudit 1, then vipflag or
				// fgflag 1, each failure returning before the dialog; for example, fgaudit 1 with
				// fgflag 0 toasts the level-two prompt.
				if (null == info || info.getVipflag() == 1)
					return;
				if (info.getFgaudit() != 1)
				{
					showShortToast("请先完成拍卖资质一级认证");
					return;
				}
				if (info.getVipflag() == 1 || info.getFgflag() == 1)
				{
				} else
				{
					showShortToast("请先完成拍卖资质二级认证");
					return;
				}
				if (info.getVipflag() == 1)
					return;
				CustomDialog dialog = new CustomDialog(context, "", "您确定要开通卖方拍卖保证金三级9000元认证吗?",true,0, (index, confirm) -> {
					if (confirm)
					{
						showProgressDialog(R.string.adding);
						HttpRequest.getZTPMAuth3(type, MasterApplication.getInstance().getCurrentUserId(), MasterApplication.getInstance().getCurrentUser().bindname, 1, (code, body, error) -> {
							dismissProgressDialog();
							JSONObject object = JSONObject.parseObject(body);
							if (object == null)
							{
								showShortToast(R.string.add_failed);
							} else
							{
								PictureError pictureError = JSON.parseObject(object.toString(), PictureError.class);
								if (pictureError.error_code == 200)
								{
									getPmInfo();
								} else
								{
									showShortToast(pictureError.reason);
									// Unlike level two, a refusal toasts the reason and opens the
									// 9000 payment screen at once, without a dialog.
									toActivity(WXPayEntryActivity.createIntent(context, String.valueOf(9000), balance, true, getClass().getName()));
								}
							}
						});
					}
				});
				dialog.show();
			}
				break;
			case R.id.common_header_message_image:
				// The header message icon shares onForwardClick with the base header.
				onForwardClick(v);
				break;
		}
	}

	@Override
	public void onForwardClick(View v)
	{
		super.onForwardClick(v);
		// Opens the help page in WebViewActivity, passing type along.
		toActivity(WebViewActivity.createIntent(context, "帮助", "https://m.vendor.example/H5/help/list_pgwshop.asp", type));
	}

	@Override
	public void onDialogClick(int index, boolean confirm) {
		if (index == TRYANGIN){
			showProgressDialog(R.string.loading);
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
