/*
 * Shows the club's home screen: header, membership badge, balance, ad points, expiry date, and two
 * icon grids of management tools and platform services. onCreateView inflates and wires the views.
 * onResume then reloads the club record through getGpInfo, and setGpInfo draws it, sets the badge
 * counts and may prompt for renewal. The loaded record is kept in info, and checkExpire gates most
 * actions on it. Renewal and upgrade run in steps through shared fields: showXfsj picks the tiers,
 * getUpdateInfo prices an upgrade, a confirm dialog follows, and the order ends in renew_jlb and
 * the payment screen. onDialogClick routes every dialog that uses this fragment as its listener,
 * keyed by dialog id.
 */
package com.lorvavio.backstage.surface.clubhouse.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.surface.AdvertisePointerActivity;
import com.lorvavio.backstage.common.fragments.BaseAdviseHomeFragment;
import com.lorvavio.backstage.common.model.ADListBean;
import com.lorvavio.backstage.entity.CustomEntry;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.surface.association.activity.LeaveMsgMangeActivity;
import com.lorvavio.backstage.surface.association.adapter.GridAdapter;
import com.lorvavio.backstage.surface.auction.AuctionManageActivity;
import com.lorvavio.backstage.surface.authority.CertificationMainActivity;
import com.lorvavio.backstage.surface.chitchat.ChitchatContext;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.clubhouse.activity.ArticleManageActivity;
import com.lorvavio.backstage.surface.clubhouse.activity.ClubhouseNavigationActivity;
import com.lorvavio.backstage.surface.clubhouse.activity.MemberFeedbackActivity2;
import com.lorvavio.backstage.surface.clubhouse.activity.PublishActivity;
import com.lorvavio.backstage.surface.clubhouse.activity.SmsMsgActivity;
import com.lorvavio.backstage.surface.clubhouse.activity.UserInfo2Activity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.NoticeActivity;
import com.lorvavio.backstage.surface.common.PlatformActivity;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.common.adapter.PopAdapter;
import com.lorvavio.backstage.surface.exhibition.event.OpenCertificationEvent;
import com.lorvavio.backstage.surface.exhibition.model.Promotion;
import com.lorvavio.backstage.surface.gallery.GalleryCategoryActivity;
import com.lorvavio.backstage.surface.shelter.activity.BalanceActivity;
import com.lorvavio.backstage.surface.shelter.activity.ComplaintManagerActivity;
import com.lorvavio.backstage.surface.shelter.activity.FeedbackListActivity;
import com.lorvavio.backstage.surface.shelter.activity.GPAppearanceSettingsActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.lorvavio.backstage.utility.SecurePreferences;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.TimeUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.common.utility.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主页
 */

public class HomeFragment extends BaseAdviseHomeFragment implements
        View.OnClickListener, CustomDialog.OnDialogClickListener {

	protected static final String TAG = "HomeFragment";
	private ImageView tv_bflag;
	private TextView tv_gpname;
	private TextView tv_onmoney;
	private TextView tv_point;
	private TextView tv_riqi;
	private TextView tv_sxtj;
	/**
	 * Holds the status part of the last parsed server reply. getGpInfo, the refresh calls and the
	 * renew calls all overwrite it.
	 */
	private PictureError errorInfo = null;
	/**
	 * Holds the club record from the last successful getGpInfo. It stays null until then, which is
	 * why checkExpire and the click handlers test it before use.
	 */
	private ShelterInfo info = null;
	private GridView gvManagertools;
	private GridView gvPlatformSerVer;
	private GridAdapter gridAdapter;
	private GridAdapter gridServerAdapter;
	/**
	 * Backs the management grid. Each entry pairs a drawable id (key) with a label (value), and
	 * the click handlers dispatch on the label text.
	 */
	private List<CustomEntry<Integer, String>> lists = new ArrayList<>();
	private List<CustomEntry<Integer, String>> listsServer = new ArrayList<>();
	private TextView commonHeaderBackTv;
	private ImageView commonHeaderOptionTv;
	private TextView commonHeaderTitleTv;
	protected static final int SXTJ = 0;
	protected static final int DSCZ = 1;
	protected static final int TRYANGIN = 2;
	protected static final int RENEW = 3;
	protected static final int ZHCZ = 4;
	/**
	 * Request code for menu results read in onActivityResult, whose positions are keyed through
	 * the RESULT_POSITION extra.
	 */
	private static final int REQUEST_TO_TOP_MENU = 30;
	public static final String ARGUMENT_RANGE = "ARGUMENT_RANGE";
	private static final int EXIT = 31;
	/**
	 * Popup menu labels; the listener in initMorePopWindow maps them by index, so reordering this
	 * array changes which action each row runs.
	 */
	private static final String[] TOP_NAMES = { "电脑版", "h5版", "扫一扫", "退出登录", "更新主页" };

	/**
	 * True only for a same-tier renewal chosen in showXfsj and false for any upgrade; it is passed
	 * to the payment screen.
	 */
	private boolean rechargeEnable;
	/**
	 * Club balance parsed from info.onmoney on each successful load; it is passed to the payment
	 * and auction screens.
	 */
	private double balance;
	/**
	 * Amount to charge. showXfsj sets it from the tier prices, and getUpdateInfo overwrites it
	 * with the server-quoted amount for upgrades.
	 */
	private double realPay;
	/**
	 * Target tier sent to renew_jlb, while dengjiold below is the current tier. Both are set in
	 * showXfsj before the confirm dialogs with ids 3 or 4 can fire.
	 */
	private int dengji;
	private int dengjiold;
	private String gpname;
	private long gpid;
	/**
	 * Compared with the NOTICEID value stored in SecurePreferences to decide whether the notice
	 * badge is cleared when notices are opened.
	 */
	private long noticeid = 0L;
	/**
	 * Static copy of info.ts_url, refreshed on every setGpInfo.
	 */
	public static String ts_url = "";
	private ImError imError;
	private ListView listView;
	private PopupWindow mPopWindow;
	/**
	 * Message code the background home-update task sends once its request has finished.
	 */
	private static final int HANDLER_CODE_NOTICE = 0x2102;

	/**
	 * This no-argument Handler binds to the Looper of the thread that creates the fragment. That
	 * lets the worker thread in the popup menu hand its result back for the dialog dismissal and
	 * the toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// imError is written on the worker thread before sendEmptyMessage, so it is already
			// set when this case runs. A null result only dismisses the progress dialog.
			switch (msg.what) {
			case HANDLER_CODE_NOTICE:
				dismissProgressDialog();
				if (imError != null)
					ToastTools.showCenterToast(imError.getReason());
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	/**
	 * Stores range in the argument bundle under ARGUMENT_RANGE, so it survives the framework
	 * recreating the fragment.
	 */
	public static HomeFragment createInstance(int range) {
		HomeFragment fm = new HomeFragment();
		Bundle argument = new Bundle();
		argument.putInt(ARGUMENT_RANGE, range);
		fm.setArguments(argument);

		return fm;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class provides setContentView, findViewById and the view returned below. The
		// setup steps that follow rely on the layout already being set.
		super.onCreateView(inflater, container, savedInstanceState);
		
		setContentView(R.layout.fragment_home_assocation);
		
		// Registration is paired with removeEventBus in onDestroyView, so OpenCertificationEvent
		// is only delivered while the view exists.
		registerEventBus();

		initView();
		initData();
		initEvent();

		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregisters the event bus so a destroyed view never receives certification events.
		super.onDestroyView();
		
		removeEventBus();
	}

	@Override
	public void initView() {
		LogUtils.i(TAG);
		tv_gpname = (TextView) findViewById(R.id.gphome_name);
		tv_bflag = (ImageView) findViewById(R.id.gphome_bflag);
		tv_onmoney = (TextView) findViewById(R.id.gphome_onmoney);
		tv_point = (TextView) findViewById(R.id.gphome_point);
		tv_riqi = (TextView) findViewById(R.id.gphome_riqi);
		tv_sxtj = (TextView) findViewById(R.id.gphome_sxtj);
		tv_sxtj.setBackgroundResource(R.drawable.btn_jlb_selector);

		commonHeaderBackTv = (TextView) findViewById(R.id.tvTabLeft);
		commonHeaderOptionTv = (ImageView) findViewById(R.id.ivTabRight);
		commonHeaderTitleTv = ((TextView) findViewById(R.id.common_header_title_tv));

		gvManagertools = (GridView) findViewById(R.id.gvBaseList);
		gvPlatformSerVer = (GridView) findViewById(R.id.gvBaseList_platformserver);
		
		initAdviseView();
		// The menu content is built once here. openMorePopWindow only wraps the existing
		// layout_menu in a new PopupWindow each time the header icon is tapped.
		initMorePopWindow(TOP_NAMES);
	}

	private static final String[] SHARE_NAMES = { "分享链接", "分享海报"};
	private void initMorePopWindow(String[] names) {
		// An empty or null label array leaves layout_menu unbuilt, so openMorePopWindow must not
		// be reached in that case.
		if (names == null || names.length <= 0) return;

		// Inflated with no parent because a PopupWindow hosts it later, and openMorePopWindow
		// needs this field set before it runs.
		layout_menu = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu, null);
		listView = (ListView) layout_menu.findViewById(R.id.listView);
		listView.setDivider(null);
		listView.setVerticalScrollBarEnabled(false);
		
		ArrayList<String> pops = new ArrayList<String>();
		for (int i = 0, len = names.length; i < len; i++) {
			pops.add(names[i]);
		}

		PopAdapter adapter = new PopAdapter(getActivity(), pops);
		// The row position picks the action: 0 opens the desktop site, 1 the mobile site, 2 scan,
		// 3 the logout confirm, and 4 asks the server to update the club home page. The current
		// user is read at tap time, so a later login is picked up.
		adapter.setOnViewClickListener((view, pos) -> {
			LocalUser user = MasterApplication.getInstance().getCurrentUser();
			switch (pos) {
				case 0: gotoPC(user); break;
				case 1: gotoH5(user); break;
				case 2: scan(user); break;
				case 3: exit(user); break;
				case 4:
					showProgressDialog("正在更新主页...");
					// The update request runs off the main thread. Its result goes into imError,
					// and the message brings control back to mainHandler, which dismisses the
					// progress dialog and shows the server reason.
					Executors.newCachedThreadPool().execute(() -> {
						String urlSlf = "http://m.clubsite.example/androidapk/backstage/jlb/uphome.asp?ad_id=" + user.id;
						imError = CommonConstant.comPostErrorInfo(urlSlf, null);
						mainHandler.sendEmptyMessage(HANDLER_CODE_NOTICE);
					});
					break;
			}

			// Closes the window that openMorePopWindow opened; mPopWindow is only assigned there,
			// and the rows can only be tapped after it has run.
			mPopWindow.dismiss();
		});
		listView.setAdapter(adapter);
	}

	/**
	 * Creates a fresh focusable PopupWindow each time and anchors it under the right header icon,
	 * so taps outside close it.
	 */
	private void openMorePopWindow() {
		mPopWindow = new PopupWindow(getActivity());
		// The width comes from an integer resource in dp, converted to pixels. The height wraps
		// the list content.
		mPopWindow.setWidth(ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_width)));
		mPopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopWindow.setContentView(layout_menu);
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The negative x offset shifts the window back from the anchor's end edge, and Gravity.END
		// aligns it to that edge. Both offsets are dp resources.
		PopupWindowCompat.showAsDropDown(mPopWindow, commonHeaderOptionTv,
				-ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_offx)),
				ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_offy)),
				Gravity.END);
	}

	/**
	 * Opens the desktop page for the current user id in the in-app web view, passing platform
	 * value 4.
	 */
	private void gotoPC(LocalUser user) {
		String url = "http://jlb.clubsite.example/default2.asp?jlb_id=" + user.id;
		toActivity(WebViewActivity.createIntent(context, user.shopname, url, 4));
	}

	private void gotoH5(LocalUser user) {
		toActivity(WebViewActivity.createIntent(context, user.shopname,
				"https://h5.clubsite.example/user_jlb.asp?id=" + user.id, 4));
	}

	private void exit(LocalUser user) {
		new CustomDialog(context, "", "您确定退出登录吗？", true, EXIT, this).show();
	}

	/**
	 * Fills the header and name from the cached user and sets up the two grid adapters. The
	 * progress dialog shown here stays up until the getGpInfo reply started from onResume
	 * dismisses it.
	 */
	@Override
	public void initData() {
		gpname = MasterApplication.getInstance().getCurrentUser().shopname;
		gpid = MasterApplication.getInstance().getCurrentUserId();
		tv_gpname.setText(gpname);

		showProgressDialog(R.string.loading);

		commonHeaderTitleTv.setText("示例网各地俱乐部管理平台");
		commonHeaderBackTv.setVisibility(View.VISIBLE);
		commonHeaderBackTv.setBackgroundResource(R.mipmap.icon_back_white);
		
		commonHeaderBackTv.setOnClickListener(this);
		commonHeaderOptionTv.setOnClickListener(this);

		// Both grids share one item layout. Their contents are supplied by getManagerTools.
		gridAdapter = new GridAdapter(context, R.layout.item_manager_grid_list);
		gvManagertools.setAdapter(gridAdapter);

		gridServerAdapter = new GridAdapter(context, R.layout.item_manager_grid_list);
		gvPlatformSerVer.setAdapter(gridServerAdapter);

		// Fills the grids with their fixed entries. The server record only adds badge counts
		// later, in setGpInfo.
		getManagerTools();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads the club record on every resume. Returning from payment, settings or
		// certification screens therefore always shows fresh balance, points and tier.
		runThread("initData", this::getGpInfo);
	}

	private void getManagerTools() {
		// The icon array and the label array are parallel by index. The loop walks the icon array
		// and reads the label at the same index, so both must keep the same length and order.
		Integer[] managerIds = { R.drawable.club_icon_fbxx,
				R.drawable.club_icon_xxgl, R.drawable.club_icon_lygl,
				R.drawable.club_icon_hyfk, R.drawable.club_icon_dxqf,
				R.drawable.club_icon_xcgl, R.drawable.club_icon_glbzl,
				R.drawable.club_icon_pmgl };
		String[] manageNames = { "发布信息", "信息管理", "留言评论", "会员反馈", "短信群发",
				"相册管理", "俱乐部资料", "拍卖管理" };
		
		// Appends to lists, so the grid shows whatever the list holds after all prior calls, not
		// only this batch.
		for (int i = 0; i < managerIds.length; i++) {
			CustomEntry<Integer, String> entry = new CustomEntry<Integer, String>();
			entry.key = managerIds[i];
			entry.value = manageNames[i];
			lists.add(entry);
		}

		gridAdapter.refresh(lists);

		Integer[] platformIds = { R.drawable.club_icon_wztz,
				R.drawable.club_icon_khfk, R.drawable.club_icon_smrz,
				R.drawable.club_icon_ptts, R.drawable.icon_helper_green,
				R.drawable.icon_live, R.drawable.wgsz };
		String[] platformNames = { "网站通知", "客户反馈", "实名认证", "平台投诉",
				"使用帮助", "鸽圈直播", "外观设置" };
		
		for (int i = 0; i < platformIds.length; i++) {
			CustomEntry<Integer, String> entry = new CustomEntry<Integer, String>();
			entry.key = platformIds[i];
			entry.value = platformNames[i];
			listsServer.add(entry);
		}

		gridServerAdapter.refresh(listsServer);
	}

	/**
	 * Fetches the club record for gpid with the user's name. The reply is one of three kinds: 200
	 * stores and shows the data, 202 is a token failure that forces a logout, and any other code
	 * shows the server reason.
	 */
	private void getGpInfo() {
		LocalUser user = MasterApplication.getInstance().getCurrentUser();
		HttpRequest.getJLBInfo(gpid, user.name, 1, (code, response, e) -> {
			dismissProgressDialog();

			// A reply that does not parse as a JSON object, including an empty one, is reported as
			// a load failure and leaves info unchanged.
			JSONObject json = JSONObject.parseObject(response);
			if (json == null) {
				showShortToast(R.string.get_failed);
			} else {
				errorInfo = JSON.parseObject(json.toString(), PictureError.class);
				
				// The status fields are read first. The nested info object is parsed only on
				// success, so info keeps its earlier value on any error.
				if (errorInfo.error_code == 200) {
					info = JSON.parseObject(json.getJSONObject("info").toJSONString(), ShelterInfo.class);

					LocalUser user1 = MasterApplication.getInstance().getCurrentUser();
					user1.photo = info.user_portrait;
					user1.shopname = info.shopname;
					user1.setLogged(true);
					MasterApplication.getInstance().saveCurrentUser(user1);
					// The refreshed user is saved twice: as the app's current user, and under the
					// platform slot recorded in preferences, so the next launch sees the same name
					// and photo.
					int loginType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
					MasterPreferencesUtils.getInstance(getActivity()).saveUserByPlatform(loginType, user1);
					
					// onmoney arrives as a string. A value that is not numeric throws here, before
					// setGpInfo runs.
					balance = Double.parseDouble(info.onmoney);
					
					// View updates are handed to runUiThread, since this callback is not assumed
					// to run on the UI thread.
					runUiThread(() -> setGpInfo(info));
				} else if(errorInfo.error_code == 202){//token验证错误
					MasterApplication.getInstance().logout();
					ChitchatContext.getInstance().logoutIm(true);
					LocalUser userInfo = MasterPreferencesUtils.getInstance(context).getUserByPlatform(4);
					userInfo.setLogged(false);
					MasterPreferencesUtils.getInstance(context).saveUserByPlatform(4, userInfo);
					toActivity(PlatformActivity.createIntent(context, true));
					getActivity().finish();
					showShortToast(errorInfo.reason);
				}else{
					showShortToast(errorInfo.reason);
				}
			}
		});
	}

	/**
	 * Checks for a password change, draws the record into the header and caches point counts. It
	 * sets the grid badges and may show the renewal reminder.
	 */
	@SuppressLint("SetTextI18n")
	private void setGpInfo(ShelterInfo info) {
		String pwd = info.last_pwdEditTime;
		LocalUser user = MasterApplication.getInstance().getCurrentUser();
		String pwdTime = user.time;
		
		// A non-empty last_pwdEditTime means the server recorded a password change. The session is
		// ended when the local login time is missing or earlier than that change.
		if (!StringUtils.getTrimedString(pwd).equals("")) {//pwd是密码更改时间
			if (StringUtils.getTrimedString(pwdTime).equals("")) {
				MasterApplication.getInstance().logout();// 密码已修改
				startActivity(PlatformActivity.createIntent(getActivity(), true));
				getActivity().finish();
			} else {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				try {
					// For example, a change at 2000-01-02 10:00:00 against a login at 2000-01-01
					// 09:00:00 is later, so the user is logged out. Unparseable times are only
					// logged and keep the session.
					if (f.parse(pwd).after(f.parse(pwdTime))) {
						MasterApplication.getInstance().logout();// 密码已修改
						startActivity(PlatformActivity.createIntent(getActivity(), true));
						getActivity().finish();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		// Tiers 1 to 3 get their own badge. Tier 0 and any unknown value show a transparent image.
		switch (info.typeid_no) {
			case 0:
				tv_bflag.setImageResource(R.color.transparent);
				break;
			case 1:
				tv_bflag.setImageResource(R.drawable.jlb_vip1);
				break;
			case 2:
				tv_bflag.setImageResource(R.drawable.jlb_vip2);
				break;
			case 3:
				tv_bflag.setImageResource(R.drawable.jlb_vip3);
				break;
			default:
				tv_bflag.setImageResource(R.color.transparent);
				break;
		}
		
		tv_gpname.setText(info.shopname);
		// riqi comes as HTML, so it is rendered to plain text before display. The same plain text
		// is parsed again below as the expiry date.
		tv_riqi.setText(Html.fromHtml(info.riqi).toString());
		tv_onmoney.setText(info.onmoney + "元");
		tv_point.setText(info.point_no + "个");
		
		// Caches the ad point count and the charge money under fixed keys. Each put is committed
		// on its own.
		SecurePreferences mPreferences = new SecurePreferences(context.getApplicationContext());
		mPreferences.edit().putInt("POINT_JLB", info.point_no).commit();
		mPreferences.edit().putInt("CHARGE_MONEY_JLB", info.ch_money).commit();

		// Index 1 of the service grid is the customer feedback entry; it is flagged when info.no
		// is positive and cleared otherwise.
		if (info.no > 0) {
			gridServerAdapter.setItemChecked(1, 1);
		} else {
			gridServerAdapter.setItemChecked(1, 0);
		}

		// Index 3 of the management grid is the member feedback entry, and its badge takes the
		// server count q_no as-is.
		gridAdapter.setItemChecked(3, info.q_no);
		
		ts_url = info.ts_url;

		try {
			String riqi = Html.fromHtml(info.riqi).toString();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			String riqiNow = info.riqi_now;
			
			// Both dates use yyyy-MM-dd. The gap is computed from the server's today (riqi_now) to
			// the expiry date, so the device clock plays no part.
			int toffsetDay = TimeUtils.differentDays(f.parse(riqiNow), f.parse(riqi));
			// Reminds only when expiry is 1 to 30 days away, and at most once per server day.
			// REMINDED_JLB holds the date of the last reminder.
			if (toffsetDay > 0 && toffsetDay <= 30) {
				SecurePreferences secure = new SecurePreferences(context);
				String remindTime = secure.getString("REMINDED_JLB", "");
				// First reminder ever: stores today and shows the prompt.
				if (StringUtils.getTrimedString(remindTime).equals("")) {
					 secure.edit().putString("REMINDED_JLB", info.riqi_now).commit();
					 isshowXfsj();
				} else {
					// Reminds again only when today is later than the stored reminder date. For
					// example, stored 2000-01-01 and today 2000-01-02 gives 1, so the prompt shows
					// and today is stored.
					toffsetDay = TimeUtils.differentDays(f.parse(remindTime), f.parse(riqiNow));
					if (toffsetDay > 0) {
						secure.edit().putString("REMINDED_JLB", info.riqi_now).commit();
						isshowXfsj();
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The confirm answer alone opens the tier picker; this dialog has its own listener, so its id
	 * 0 never reaches onDialogClick.
	 */
	private void isshowXfsj() {
		new CustomDialog(context, "", "您的俱乐部即将到期，是否前往续费？", true, 0, new CustomDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(int dialogId, boolean confirmed) {
				if (confirmed) {
					showXfsj();
				}
			}
		}).show();
	}

	/**
	 * Builds the tier picker from the current tier. Each label shows a yearly price, and only the
	 * same or higher tiers are offered.
	 */
	private void showXfsj() {
		dengjiold = info.typeid_no;
		
		String[] titles;
		// Tiers 0 and 1 both list cost2, cost3 and cost4; tier 2 lists cost3 and cost4; tier 3
		// lists only cost4. Row 0 is therefore the lowest tier offered.
		switch (dengjiold) {
		case 0:
			titles = new String[] { "普及型会员（" + info.cost2 + "元/年）",
					"标准型会员（" + info.cost3 + "元/年）",
					"高级型会员（" + info.cost4 + "元/年）"};
			break;
		case 1:
			titles = new String[] { "普及型会员（" + info.cost2 + "元/年）",
					"标准型会员（" + info.cost3 + "元/年）",
					"高级型会员（" + info.cost4 + "元/年）" };
			break;
		case 2:
			titles = new String[] { "标准型会员（" + info.cost3 + "元/年）",
					"高级型会员（" + info.cost4 + "元/年）" };
			break;
		case 3:
			titles = new String[] { "高级型会员（" + info.cost4 + "元/年）" };
			break;
		default:
			titles = null;
			break;
		}
		// The label count is read again in the item listener to work out which price row 0 stands
		// for.
		final String[] finalStrings = titles;
		new ItemDialog(context, finalStrings, "续费升级", 8211, new ItemDialog.OnDialogItemClickListener() {
			@Override
			public void onDialogItemClick(int dialogId, int pos, String title) {
				// Each row sets realPay, dengji and rechargeEnable before a later dialog reads
				// them. A renewal goes to confirm dialog 3, while an upgrade is priced first by
				// getUpdateInfo and then confirmed in dialog 4.
				switch (pos) {
				case 0:
					if (dengjiold == 3) {
						getSpread(info.cost4);
					} else if (dengjiold == 2) {
						getSpread(info.cost3);
					} else if (dengjiold == 1) {
						getSpread(info.cost2);
					} else if (dengjiold == 0) {
						getSpread(info.cost1);
					}
					// Row 0 means keeping the current tier, except for tier 0, which is moved up
					// to tier 1 below.
					dengji = dengjiold;
					
					// The price follows the number of rows offered. For example, tier 2 sees two
					// rows, so row 0 charges cost3; tier 3 sees one row and pays cost4.
					if (finalStrings.length == 1) {
						realPay = info.cost4;
					} else if (finalStrings.length == 2) {
						realPay = info.cost3;
					} else if (finalStrings.length == 3) {
						realPay = info.cost2;
					} else if (finalStrings.length == 4) {
						realPay = info.cost1;
					}
					
					// Tier 0 has no renewable paid plan in this list, so row 0 becomes an upgrade
					// to tier 1 with recharge off. Every other tier renews through confirm dialog
					// 3 with recharge on.
					if (dengjiold == 0) {
						dengji = dengjiold + 1;
						rechargeEnable = false;
						getUpdateInfo(dengji);
					} else {
						rechargeEnable = true;
						new CustomDialog(context, "", "您确定要续费吗？", true, 3, HomeFragment.this).show();
					}
					break;
				// Row 1 is one tier above the current one, for example tier 1 to tier 2 at cost3.
				// The amount actually charged is the server quote from getUpdateInfo.
				case 1:
					if (dengjiold == 2) {
						getSpread(info.cost4);
					} else if (dengjiold == 1) {
						getSpread(info.cost3);
					} else if (dengjiold == 0) {
						getSpread(info.cost2);
					}
					dengji = dengjiold + 1;
					rechargeEnable = false;
					getUpdateInfo(dengji);
					break;
				// Row 2 is two tiers up, so it is reached only from tiers 0 and 1.
				case 2:
					if (dengjiold == 1) {
						getSpread(info.cost4);
					} else if (dengjiold == 0) {
						getSpread(info.cost3);
					}
					dengji = dengjiold + 2;
					rechargeEnable = false;
					getUpdateInfo(dengji);
					break;
				// Row 3 is handled as three tiers up at cost4.
				case 3:
					getSpread(info.cost4);
					dengji = dengjiold + 3;
					
					rechargeEnable = false;
					getUpdateInfo(dengji);
					break;
				}
			}
		}).show();
	}

	/**
	 * Sets the top bar colour and attaches this fragment as the click listener for the header
	 * rows. It also installs the two grid item listeners, which dispatch on the tapped entry's
	 * label.
	 */
	@Override
	public void initEvent() {
		findViewById(R.id.mainTabTopbar).setBackgroundColor(getResources().getColor(R.color.topbar_jlbbg));
		findViewById(R.id.gphome_renew, this);
		tv_gpname.setOnClickListener(this);
		tv_sxtj.setOnClickListener(this);
		
		findViewById(R.id.gphome_onmoney_layout, this);
		findViewById(R.id.gphome_point_layout, this);
		findViewById(R.id.certification_layout, this);
		
		// Every management action first needs a loaded, unexpired record via checkExpire; after
		// that, info is non-null in the cases below.
		gvManagertools.setOnItemClickListener((parent, view, position, id) -> {
			CustomEntry<Integer, String> entry = (CustomEntry<Integer, String>) parent.getItemAtPosition(position);
			
			if (entry == null) return;
			if (!checkExpire()) return;
			
			// The switch matches the label strings from getManagerTools, so a renamed label must
			// be changed in both places.
			switch (entry.value) {
                case "发布信息":
                    // Publishing is allowed when admbflag is 0, or when it is 1 and bflag_no is 3.
                    // Otherwise the user is sent to certification with the current bflag_no.
                    if (info.admbflag == 0 || (info.admbflag == 1 && info.bflag_no == 3)) {
                        toActivity(PublishActivity.createIntent(context, info.lock, info.typeid_no, info.jlb, false));
                    } else {
                        showShortToast("请先提交实名认证备案资料待审核通过后再发布信息");
                        
                        toActivity(CertificationMainActivity.createIntent(context, info.bflag_no));
                    }
                    
                    break;
                case "信息管理":
                    toActivity(ArticleManageActivity.createIntent(context));
                    break;
                case "留言评论":
                    toActivity(LeaveMsgMangeActivity.createIntent(context, 4));
                    break;
                case "会员反馈":
                    toActivity(MemberFeedbackActivity2.createIntent(context));
                    break;
                case "相册管理":
                    GalleryCategoryActivity.startCustomActivity(context);
                    break;
                case "俱乐部资料":
                    toActivity(UserInfo2Activity.createIntent(context, 4));
                    break;
                case "短信群发":
                    toActivity(SmsMsgActivity.createIntent(context));
                    break;
                case "拍卖管理":
                    myManager();
                    break;
                default:
                    break;
            }
		});

	   // Same gate and same label-based dispatch as the management grid, using the labels from the
	   // second half of getManagerTools.
	   gvPlatformSerVer.setOnItemClickListener((parent, view, position, id) -> {
		   CustomEntry<Integer, String> entry = (CustomEntry<Integer, String>) parent.getItemAtPosition(position);
		   
		   if (entry == null) return;
		   if (!checkExpire()) return;
		   switch (entry.value) {
               case "外观设置":
                   toActivity(GPAppearanceSettingsActivity.createIntent(context, info.jlb));
                   break;
               case "网站通知":
                   // Stores noticeid and clears the badge on index 0 only when the stored id is
                   // lower. Notices always open.
                   if (new SecurePreferences(context).getLong("NOTICEID", 0L) < noticeid) {
                       new SecurePreferences(context).edit().putLong("NOTICEID", noticeid).commit();
                       gridServerAdapter.setItemChecked(0, 0);
                   }
                   
                   toActivity(NoticeActivity.createIntent(getActivity()));
                   break;
               case "实名认证":
                   toActivity(CertificationMainActivity.createIntent(context, info.bflag_no));
                   break;
               case "鸽圈直播":   //进入鸽圈
                   // Opens the companion app through its own link scheme with the current user's
                   // bindid, or falls back to its store page.
                   try {
                       PackageManager packageManager = context.getPackageManager();
                       // This local info is the installed package record, not the club record
                       // field. A missing package throws NameNotFoundException instead of
                       // returning.
                       PackageInfo info = packageManager.getPackageInfo("com.jl.sh1", 0);
                       if (info.packageName.equals("com.jl.sh1")) {
                           Uri content_url = Uri.parse("chinapigeon://circlehome?media_tp=1&id=" + MasterApplication.getInstance().getCurrentUser().bindid);
                           intent = new Intent("android.intent.action.VIEW", content_url);
                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                           startActivity(intent);
                       } else {
                           Uri content_url = Uri.parse("market://details?id=" + "com.jl.sh1");
                           intent = new Intent("android.intent.action.VIEW", content_url);
                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                           startActivity(intent);
                       }
                   } catch (ActivityNotFoundException e) {
                       // Reached when no activity handles the link or store intent. It tells the
                       // user and then tries a bare VIEW intent, ignoring failure.
                       ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
                       intent = new Intent("android.intent.action.VIEW");
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                       try {
                           startActivity(intent);
                       } catch (ActivityNotFoundException ignored) {
                       }
                       e.printStackTrace();
                   } catch (PackageManager.NameNotFoundException e) {
                       Uri content_url = Uri.parse("market://details?id=" + "com.jl.sh1");
                       intent = new Intent("android.intent.action.VIEW", content_url);
                       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                       try {
                           startActivity(intent);
                       } catch (ActivityNotFoundException e1) {
                           ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
                       }
                       e.printStackTrace();
                   }
                   break;
               case "平台投诉":
                   toActivity(ComplaintManagerActivity.createIntent(context));
                   break;
               case "客户反馈":
                   toActivity(FeedbackListActivity.createIntent(context));
                   break;
               case "使用帮助":
                   toActivity(WebViewActivity.createIntent(context, entry.value, "https://h5.clubsite.example/h5/help/list_shop.asp?cid=119", 4));
                   break;
           }
        });
    }

	//判断是否到期
	private boolean checkExpire() {
		// Returns true only when a record is loaded and not expired. A missing record shows dialog
		// 2, whose button reloads the record whatever was chosen, and expire == 1 shows a toast.
		if (info == null) {
			new CustomDialog(context, "", "获取俱乐部信息失败，请重试！", false, 2, this).show();
			return false;
		}
		if (info.expire == 1) {
			showShortToast("您的俱乐部服务已到期，请先续费！");
			return false;
		}
		return true;
	}

	/**
	 * Routes taps from the header, the renew button and the balance, points and share rows. The
	 * refresh button first asks for confirmation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gphome_certification://实名认证
			certification();
			break;
		case R.id.ivTabRight:
			openMorePopWindow();
			break;
		// Renewal needs the loaded record, because showXfsj reads the current tier and prices from
		// info.
		case R.id.gphome_renew: //升级
			if (info == null) {
				new CustomDialog(context, "", "获取俱乐部信息失败，请重试！", false, 2, this).show();
				return;
			}
			showXfsj();
			break;
		case R.id.certification_layout:
			shareIndex();
			break;
		case R.id.gphome_onmoney_layout: //充值
			toActivity(BalanceActivity.createIntent(context));
			break;
		case R.id.gphome_point_layout:
			if (info == null) return;
			
			toActivity(AdvertisePointerActivity.createIntent(context, info.point_no, info.ch_money, 4));
			break;
		// Refreshing the ranking costs 20 ad points. Below 20 the recharge prompt (dialog 1) opens
		// instead, and a success reply reloads the record so the new point count shows.
		case R.id.gphome_sxtj:
			if (!checkExpire()) return;
			
			new CustomDialog(context)
				.setMessage("刷新推荐后，您的俱乐部名称将更新所属区域排序，本次刷新将扣除20个广告点，您确定刷新吗?")
				.setOnNegativeClick((dialog, which) -> dialog.dismiss())
				.setOnPositiveClick((dialog, which) -> {
				dialog.dismiss();
				// Uses the point count from the last load. The server decides the actual
				// deduction.
				if (info.point_no < 20) {
					showBalanceDialog();
				} else {
					showProgressDialog(R.string.loading);
					HttpRequest.refresh_jlb(gpid, "fg_brush", 200, (code, response, e) -> {
						dismissProgressDialog();
						JSONObject json = JSONObject.parseObject(response);
						if (json == null) {
							showShortToast(R.string.save_failed);
						} else {
							errorInfo = JSON.parseObject(json.toString(), PictureError.class);
							if (errorInfo.error_code == 200) {
								runThread("initData", new Runnable() {
									@Override
									public void run() {
										getGpInfo();
									}
								});
							}
							showShortToast(errorInfo.reason);
						}
					});
				}
			}).show();
			break;
		// Going back returns to the platform chooser and closes the host activity instead of
		// popping the stack.
		case R.id.tvTabLeft:
			toActivity(PlatformActivity.createIntent(context, true));
			getActivity().finish();
		}
	}

	/**
	 * Dialog id 1 routes the confirm to the ad points screen in onDialogClick.
	 */
	private void showBalanceDialog() {
		new CustomDialog(context, "", "您的剩余点数不足，请先充点！", true, 1, this).show();
	}

	/**
	 * Asks the server what an upgrade to tier grid costs. On success it replaces realPay with the
	 * quoted needmoney and opens confirm dialog 4, which runs startPay.
	 */
	private void getUpdateInfo(int grid) {
		HttpRequest.getClubInfo(gpid, grid, 35, (code, response, e) -> {
			JSONObject json = JSONObject.parseObject(response);
			dismissProgressDialog();
			
			if (json == null) {
				showShortToast(R.string.save_failed);
			} else {
				// 处理解析结果
				Promotion promotion = JSON.parseObject(json.toString(), Promotion.class);
				// Only code 200 carries a quote. For example, needmoney 300 gives the message
				// "need to pay 300 yuan" followed by the server's description.
				if (promotion.getError_code() == 200) {
					String message = "您确定要升级吗？还需要支付金额："
							+ promotion.getData().getNeedmoney() + "元。"
							+ promotion.getData().getDesc();
					// The quoted amount replaces the list price chosen in showXfsj, so the payment
					// screen charges the server figure.
					realPay = promotion.getData().getNeedmoney();
					showDialog(message);
				} else {
					showShortToast(errorInfo.reason);
				}
			}
		});
	}

	/**
	 * Last computed gap between a tier price and the current balance.
	 */
	private double spread = 0;

	/**
	 * Subtracts the balance parsed from info.onmoney from the price. For example, cost 600 with
	 * onmoney "150.5" gives 449.5; a negative result means the balance covers the price.
	 */
	private double getSpread(long cost) {
		spread = cost - Double.parseDouble(info.onmoney);
		return spread;
	}

	/**
	 * Handles positions returned under REQUEST_TO_TOP_MENU. Here 2 means logout, while in the
	 * popup menu logout is 3.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only this request code with a result intent is handled; a missing extra gives -1, which
		// does nothing.
		if (requestCode == REQUEST_TO_TOP_MENU && data != null) {
			int code = data.getIntExtra("RESULT_POSITION", -1);
			
			LocalUser user = MasterApplication.getInstance().getCurrentUser();
			switch (code) {
				case 0: {//pc
					String url = "http://jlb.clubsite.example/default2.asp?jlb_id=" + user.id;
					toActivity(WebViewActivity.createIntent(context, user.shopname, url, 4));
					break;
				}
				case 1: {//h5
					toActivity(WebViewActivity.createIntent(context, user.shopname,
							"https://h5.clubsite.example/user_jlb.asp?id=" + user.id, 4));
					break;
				}
				case 2://退出
					new CustomDialog(context, "", "您确定退出登录吗？", true, EXIT, this).show();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Single listener for every dialog built with this fragment. dialogId picks the step, and most
	 * cases act only on a confirm.
	 */
	@Override
	public void onDialogClick(int dialogId, boolean confirmed) {
		switch (dialogId) {
			// Same flow as the refresh button in onClick, for dialogs created with id 0 and this
			// listener.
			case 0://刷新推荐
				if (confirmed) {
					if (info.point_no < 20) {
						new CustomDialog(context, "", "您的剩余点数不足，请先充点！", true, 1, this).show();
					} else {
						showProgressDialog(R.string.loading);
						HttpRequest.refresh_jlb(gpid, "fg_brush", 200, new HttpManager.OnResponseListener() {
							@Override
							public void onResponse(int code, String response, Exception e) {
								dismissProgressDialog();
								JSONObject json = JSONObject.parseObject(response);
								if (json == null) {
									showShortToast(R.string.save_failed);
								} else {
									errorInfo = JSON.parseObject(json.toString(), PictureError.class);
									if (errorInfo.error_code == 200) {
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
			// Confirming the low-points prompt opens the ad points screen with the current point
			// count and charge money.
			case 1://充值
				if (info == null) return;
				
				if (confirmed) {
					toActivity(AdvertisePointerActivity.createIntent(getActivity(), info.point_no, info.ch_money, 4));
				}
				break;
			// The retry prompt from checkExpire. The record is reloaded whether or not the user
			// confirmed.
			case 2: //提示对话框确定后
				showProgressDialog(R.string.loading);
				runThread("initData", new Runnable() {
					@Override
					public void run() {
						getGpInfo();
					}
				});
				break;
			// Confirms a same-tier renewal using dengjiold, dengji, realPay and rechargeEnable,
			// all set by showXfsj.
			case 3://续约
				if (confirmed) {
					showProgressDialog(R.string.loading);
					HttpRequest.renew_jlb(gpid, dengjiold, dengji, 200, new HttpManager.OnResponseListener() {
						@Override
						public void onResponse(int code, String response, Exception e) {
							JSONObject json = JSONObject.parseObject(response);
							dismissProgressDialog();
							if (json == null) {
								showShortToast(R.string.save_failed);
							} else {
								// 处理解析结果
								errorInfo = JSON.parseObject(json.toString(), PictureError.class);
								// 10000 means payment is needed and 200 means the server finished
								// the change itself; any other code only shows the reason.
								if (errorInfo.error_code == 10000) {
									// Extra payment parameters: club id, target tier, an MD5
									// signature over the club id joined with a fixed suffix, and
									// the action name.
									String addtion = "ad_id=" + gpid + "&dengji=" + dengji
											+ "&zxw_sign=" + Md5Utils.getMd5(gpid + "SIGN_SALT_PLACEHOLDER")
											+ "&act=addservice";
									
									// The payment screen gets order type "7", the amount as a
									// string, the current balance, the recharge flag and this
									// class's name.
									toActivity(WXPayEntryActivity.createIntent(context, "7", String.valueOf(realPay),
											addtion, balance, rechargeEnable, getClass().getName()));
								} else if (errorInfo.error_code == 200) {
									// No payment needed, so the record is reloaded to show the new
									// tier and expiry.
									showShortToast(errorInfo.reason);
									runThread("initData", new Runnable() {
										@Override
										public void run() {
											getGpInfo();
										}
									});
								} else {
									showShortToast(errorInfo.reason);
								}
							}
						}
					});
				}
				break;
			// Confirming the quoted upgrade price from getUpdateInfo starts startPay.
			case 4:
				if (confirmed) {
					startPay();
				}
				break;
			// Logout ends the app and messaging sessions and clears the logged flag in platform
			// slot 4. It then returns to the platform chooser.
			case EXIT:
				if (confirmed) {
					MasterApplication.getInstance().logout();
					// logout im
					ChitchatContext.getInstance().logoutIm(true);
					LocalUser user = MasterPreferencesUtils.getInstance(context).getUserByPlatform(4);
					user.setLogged(false);
					MasterPreferencesUtils.getInstance(context).saveUserByPlatform(4, user);
					
					toActivity(PlatformActivity.createIntent(context, true));
					getActivity().finish();
				}
				break;
		}
	}

	/**
	 * Id 4 routes the confirm to startPay.
	 */
	private void showDialog(String message) {
		new CustomDialog(context, "", message, true, 4, this).show();
	}

	/**
	 * Submits the upgrade with dengjiold and dengji. Reply handling matches the renewal in dialog
	 * 3, except that the reason is also shown before a 10000 reply opens payment.
	 */
	private void startPay() {
		showProgressDialog(R.string.loading);
		HttpRequest.renew_jlb(gpid, dengjiold, dengji, 200, new HttpManager.OnResponseListener() {
			@Override
			public void onResponse(int code, String response, Exception e) {
				JSONObject json = JSONObject.parseObject(response);
				dismissProgressDialog();
				if (json == null) {
					showShortToast(R.string.save_failed);
				} else {
					// 处理解析结果
					errorInfo = JSON.parseObject(json.toString(), PictureError.class);
					// Payment is required, so realPay (the server quote) and rechargeEnable (false
					// for upgrades) go to the payment screen.
					if (errorInfo.error_code == 10000) {
						showShortToast(errorInfo.reason);
						String addtion = "ad_id=" + gpid + "&dengji=" + dengji
								+ "&zxw_sign=" + Md5Utils.getMd5(gpid + "SIGN_SALT_PLACEHOLDER")
								+ "&act=addservice";
						
						toActivity(WXPayEntryActivity.createIntent(context, "7", String.valueOf(realPay),
								addtion, balance, rechargeEnable, getClass().getName()));
					} else if (errorInfo.error_code == 200) {
						showShortToast(errorInfo.reason);
						runThread("initData", new Runnable() {
							@Override
							public void run() {
								getGpInfo();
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
	 * 分享俱乐部主页
	 */
	private void shareIndex() {
		// Sharing needs the loaded record for the portrait thumbnail.
		if (info == null) return;
		
		new ItemDialog(context, SHARE_NAMES, "分享俱乐部主页", 0, new ItemDialog.OnDialogItemClickListener() {
			@Override
			public void onDialogItemClick(int dialogId, int position, String name) {
				LocalUser user = MasterApplication.getInstance().getCurrentUser();

				// Position 0 shares the mobile home link, titled with the shop name and using the
				// portrait as thumbnail, to four targets; position 1 opens the poster picker for
				// this user.
				switch (position) {
					case 0: {
						// The thumbnail is built from the portrait value in the loaded record.
						UMImage image = new UMImage(context, info.user_portrait);
						String url = "https://h5.clubsite.example/user_jlb.asp?id=" + user.id;
						UMWeb web = new UMWeb(url);
						web.setTitle(MasterApplication.getInstance().getCurrentUser().shopname);
						web.setThumb(image);
						web.setDescription("这是一个不错的俱乐部，分享给你~");
						
						new ShareAction(context).withText("这是一个不错的俱乐部，分享给你~")
								.withMedia(web).setDisplayList(
								SHARE_MEDIA.WEIXIN,
								SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
								SHARE_MEDIA.QZONE)
								.setCallback(HttpClientRequest.getUMShareListener(4, user.shopname, url))
								.open(new ShareBoardConfig().setIndicatorVisibility(false));
						break;
					}
					case 1:
						LocalUser user1 = MasterApplication.getInstance().getCurrentUser();
						PosterCategoryActivity.startCustomActivity(context, 5, "16", null, user1.id);
						break;
				}
			}
		}).show();
	}

	/**
	 * 我要管理
	 */
	private void myManager() {
		// With no certification (bflag_no 0), a prompt offers to open certification; its id 0 has
		// its own listener, so it does not reach onDialogClick.
		if (info.bflag_no == 0) {
			new CustomDialog(context, "", "您还未提交实名认证资料", false, 0, new CustomDialog.OnDialogClickListener() {
				public void onDialogClick(int dialogId, boolean confirmed) {
					if (confirmed) {
						toActivity(CertificationMainActivity.createIntent(context, info.bflag_no));
					}
				}
			}).show();
		} else if (info.admbflag == 0 || (info.admbflag == 1 && info.bflag_no == 3)) {
			// Same certification rule as publishing; the auction screen gets the balance from the
			// last load.
			toActivity(AuctionManageActivity.createIntent(context, balance));
		} else {
			showShortToast("请完成实名认证再操作！");
		}
	}

	/**
	 * Handles a tap on an ad entry. Openflag 1 opens its web page; openflag 0 runs an in-app
	 * action picked by appcid 501 to 505, each behind checkExpire.
	 */
	@Override
	public void handler(ADListBean.ListBean datas) {
		int loginType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
		PlatformUtils.getRealType(loginType);

		// Any other openflag value does nothing.
		if (datas.getOpenflag() == 1) {
			toActivity(WebViewActivity.createIntent(context, datas.getTitle(), datas.getH5_url(), loginType));
		} else if (datas.getOpenflag() == 0) {
			// In-app actions read info, so the loaded and unexpired record is required first.
			if (!checkExpire()) return;
			
			if (datas.getAppcid() == 501) {
				myManager();
			} else if (datas.getAppcid() == 502) {
				// Appcid 502 casts the host to ClubhouseNavigationActivity, so this fragment must
				// be hosted there for that entry.
				ClubhouseNavigationActivity ca = (ClubhouseNavigationActivity) getActivity();
				ca.toDynamic();
			} else if (datas.getAppcid() == 503) {    //分享名片
				shareIndex();
			} else if (datas.getAppcid() == 504) {
				toActivity(SmsMsgActivity.createIntent(context));
			} else  if (datas.getAppcid() == 505) {
				toActivity(GPAppearanceSettingsActivity.createIntent(context, info.jlb));
			}
		}
	}

	/**
	 * Opens certification with the current bflag_no, behind the same load and expiry gate as the
	 * grids.
	 */
	private void certification() {
		if (!checkExpire()) return;
		
		toActivity(CertificationMainActivity.createIntent(context, info.bflag_no));
	}

	/**
	 * Delivered while the view is registered between onCreateView and onDestroyView. It opens
	 * certification under the same rules as a direct tap.
	 */
	@Subscribe
	public void onEventMainThread(OpenCertificationEvent event) {
		LogUtils.i("onEventMainThread OpenCertificationEvent");
		
		certification();
	}
}
