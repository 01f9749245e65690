/*
 * Drives the home screen of an exhibition-hall account: it loads the hall's details from the
 * server, shows balance, points, expiry date, order counts and membership level, and opens every
 * management screen from three icon grids, a top menu and header buttons. Fields are filled when
 * the view is created, then the hall info is fetched again on every resume. That fetch stores the
 * result in `info`, updates the cached `LocalUser` and redraws the header through `setData2View`.
 * Most actions go through `checkExpire` first, which reads `info`. Renewal and upgrade run as a
 * chain of dialogs that share `dengji`, `dengjiold`, `realPay` and `rechargeEnable`, keyed by the
 * request-code constants, and end on the payment screen.
 */
package com.lorvavio.backstage.surface.exhibition.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.lorvavio.backstage.surface.auction.AuctionManageActivity;
import com.lorvavio.backstage.surface.authority.CertificationMainActivity;
import com.lorvavio.backstage.surface.business.activity.ComplainManageActivity;
import com.lorvavio.backstage.surface.business.activity.FullSaleListActivity;
import com.lorvavio.backstage.surface.business.activity.RefundManageActivity;
import com.lorvavio.backstage.surface.chitchat.ChitchatContext;
import com.lorvavio.backstage.surface.common.GridAdapter;
import com.lorvavio.backstage.surface.common.LeavingMangeActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.NoticeActivity;
import com.lorvavio.backstage.surface.common.PlatformActivity;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.common.adapter.PopAdapter;
import com.lorvavio.backstage.surface.exhibition.activity.BuyOnlineActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;
import com.lorvavio.backstage.surface.exhibition.activity.OrderManageActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ProductCategoryActivity;
import com.lorvavio.backstage.surface.exhibition.activity.PublishNewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.PublishSingleActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ZTActiveAreaActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ZTAppearanceSettingsActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ZTContestHistoryActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ZTDiscountActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ZTFrashSaleActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ZTNewsListActivity;
import com.lorvavio.backstage.surface.exhibition.event.OpenCertificationEvent;
import com.lorvavio.backstage.surface.exhibition.model.Promotion;
import com.lorvavio.backstage.surface.exhibition.surface.InformationActivity;
import com.lorvavio.backstage.surface.exhibition.surface.PartnerManagerActivity;
import com.lorvavio.backstage.surface.exhibition.surface.PricePigeonActivity;
import com.lorvavio.backstage.surface.gallery.GalleryCategoryActivity;
import com.lorvavio.backstage.surface.shelter.activity.BalanceActivity;
import com.lorvavio.backstage.surface.shelter.activity.ComplaintManagerActivity;
import com.lorvavio.backstage.surface.shelter.activity.FeedbackListActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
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
import com.dravavik.common.widget.CustomImageSpan;
import com.dravavik.gallery.utility.ScreenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the listener for its own dialogs: every `CustomDialog` built with `this` reports
 * back through `onDialogClick` with one of the request codes declared below.
 */
public class HomeFragment extends BaseAdviseHomeFragment implements View.OnClickListener, CustomDialog.OnDialogClickListener {
	protected static final String TAG="HomeFragment";
	/**
	 * Request codes that `onDialogClick` switches on, so each must stay distinct from the others.
	 */
	protected static final int SXTJ=0;
	protected static final int DSCZ=1;
	protected static final int TRYANGIN=2;
	protected static final int RENEW=3;
	protected static final int ZHCZ=4;
	protected static final int UPDATE=5;
	/**
	 * Static, so the last loaded point count and charge amount stay readable from other classes
	 * after this fragment is gone; `setData2View` overwrites both on every load.
	 */
	public static int point_num;
	public static int ch_money;
	
	/**
	 * The order matters: `initMorePopWindow` maps a clicked row to an action by its index, so
	 * inserting an entry shifts every action after it.
	 */
	private static final String[] TOP_NAMES = {"电脑版", "手机版", "更新主页", "实名认证", "扫一扫", "使用帮助", "退出登录"};
	private static final String[] SHARE_NAMES = { "分享链接", "分享海报" };
	/**
	 * Request code checked in `onActivityResult`, whose position numbering differs from
	 * `TOP_NAMES` (position 4 there is logout, not scan).
	 */
	private static final int REQUEST_TO_TOP_MENU = 30;
	
	/**
	 * Holds the parsed status of the most recent server reply; refresh, renew and upgrade
	 * callbacks all overwrite it.
	 */
	private PictureError errorInfo=null;
	private TextView tv_gpname,tv_fguser,tv_riqi,tv_sxtj,tv_onmoney,tv_point;
	private TextView txt1,txt2,txt3;
	/**
	 * Target level (`dengji`) and current level (`dengjiold`) for the renew/upgrade flow; set in
	 * `showXfsj` and read later by the network callbacks and payment parameters.
	 */
	private int dengji;
	private int dengjiold;
	private GridView gvManagertools,gvPlatformSerVer,gvManagertools3;
	/**
	 * Null until the first successful `getExhibitionInfo`; `checkExpire`, `checkExpire2` and the
	 * renew button all test for null and offer a retry dialog instead.
	 */
	private ShelterInfo info=null;
	private GridAdapter gridAdapter,gridServerAdapter ,gridAdapter3;
	private long ztid;
	private List<CustomEntry<String, String>> lists=new ArrayList<CustomEntry<String,String>>();
	private List<CustomEntry<String, String>> listsServer=new ArrayList<CustomEntry<String,String>>();
	private List<CustomEntry<String, String>> lists3=new ArrayList<CustomEntry<String,String>>();
	private LinearLayout llDdgl;
	private TextView tvDfh;
	private TextView tvTk;
	private TextView tvDdgl;
	private TextView tvTs;
	private ImageView commonHeaderBackTv;

	/**
	 * Amount passed to the payment screen; set from `cost1`/`cost2`/`cost3` in `showXfsj`, or from
	 * the server's `needmoney` in `getUpdateInfo`.
	 */
	private double realPay;
	private boolean rechargeEnable;// 续费充值是否可用
	private double balance;// 余额
	private TextView certification;
	private String name;
	private double spread=0;
	private ImageView ivTabRight;
	private ListView listView;
	private PopupWindow mPopWindow;
	/**
	 * Package name checked before opening the "鸽子库" and "鸽圈直播" deep links; if it is not installed,
	 * the app-market page for it is opened instead.
	 */
	private String packageName = "com.jl.sh1";

	public static HomeFragment createInstance() {
		return new HomeFragment();
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class inflates nothing here; `setContentView` must run before `initView`,
		// because every `findViewById` call relies on `view` being set.
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_home_exhibition);
		initView();
		initData();
		initEvent();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregisters from the event bus that `initView` registered on, so `onEventMainThread`
		// stops firing once the view is gone.
		super.onDestroyView();
		removeEventBus();
	}
	@Override
	public void initView() {
		
		// Registered here, before any view lookup, so an `OpenCertificationEvent` can open
		// certification while the view exists.
		registerEventBus();

		LogUtils.i(TAG);
		tv_gpname=(TextView) findViewById(R.id.gphome_name);
		tv_fguser=(TextView) findViewById(R.id.gphome_fguser);
		tv_onmoney=(TextView) findViewById(R.id.gphome_onmoney);
		tv_point=(TextView) findViewById(R.id.gphome_point);
		tv_riqi=(TextView) findViewById(R.id.gphome_riqi);
		tv_sxtj=(TextView) findViewById(R.id.gphome_sxtj);
		gvManagertools=(GridView) findViewById(R.id.gvBaseList);
		gvPlatformSerVer=(GridView) findViewById(R.id.gvBaseList_platformserver);
		gvManagertools3=(GridView) findViewById(R.id.gvBaseList3);
		txt1=(TextView) findViewById(R.id.gphome_txt1);
		txt2=(TextView) findViewById(R.id.gphome_txt2);
		txt3=(TextView)findViewById(R.id.gphome_txt3);
		certification=(TextView) findViewById(R.id.certification);
		llDdgl=(LinearLayout) findViewById(R.id.zthome_ddgl_layout);
		tvDfh=(TextView) findViewById(R.id.zthome_dfh);
		ivTabRight = (ImageView) findViewById(R.id.ivTabRight);// 更多
		tvTk=(TextView) findViewById(R.id.zthome_tk);
		tvTs=(TextView) findViewById(R.id.zthome_ts);
		tvDdgl=(TextView) findViewById(R.id.zthome_ddgl);
		commonHeaderBackTv= (ImageView) findViewById(R.id.tvTabLeft);
		
		initAdviseView(); // 初始化宣传条

		// Builds the menu content once; `openMorePopWindow` wraps it in a new `PopupWindow` on
		// each tap of the more-button.
		initMorePopWindow(TOP_NAMES);// 更多
	}

	private void initMorePopWindow(String[] names) {
		// A null or empty list leaves `layout_menu` unset, and a later `openMorePopWindow` would
		// have no content to show.
		if (names == null || names.length <= 0) {
			return;
		}
		layout_menu = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu, null);
		listView = (ListView) layout_menu.findViewById(R.id.listView);
		listView.setDivider(null);
		listView.setVerticalScrollBarEnabled(false);
		ArrayList<String> data = new ArrayList<String>();
		for (int j = 0; j < names.length; j++) {
			data.add(names[j]);
		}
		PopAdapter adapter = new PopAdapter(getActivity(), data);
		adapter.setOnViewClickListener(new PopAdapter.OnViewClickListener() {

			@Override
			public void OnItemClick(View v, int position) {
				// Reads the current user at click time, not at build time, so a user refreshed by
				// `getExhibitionInfo` is the one used.
				LocalUser user = MasterApplication.getInstance().getCurrentUser();
				switch (position) {
				case 0: // 电脑版
					gotoPC(user);
					break;
				case 1: // 手机版
					gotoH5(user);
					break;
				case 2: // 更新主页
					updateIndex(user);
					break;
				case 3: // 实名认证
					cer(user);
					break;
				case 4: // 扫一扫
					scan(user);
					break;
				case 5: // 使用帮助
					toActivity(WebViewActivity.createIntent(context, "使用帮助", "https://h5.pigeonhall.example/h5/help/list_shop.asp?cid=129",
							1));
					break;
				case 6: // 退出登录
					exit(user);
					break;
				default:
					break;
				}
				// Closes the popup after any row, including unknown positions; `mPopWindow` is set
				// because this row could only be tapped inside a popup that `openMorePopWindow`
				// created.
				mPopWindow.dismiss();
			}

		});
		listView.setAdapter(adapter);
	}

	private void openMorePopWindow() {
		mPopWindow = new PopupWindow(getActivity());
		// Width and offsets come from integer resources in dp and are converted to pixels; the
		// negative x offset shifts the menu left so it lines up under the right-hand icon when
		// anchored with `Gravity.END`.
		mPopWindow.setWidth(ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_width)));
		mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWindow.setContentView(layout_menu);
		// Focusable plus outside-touchable with a transparent background lets a tap outside or the
		// back key dismiss the menu.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		PopupWindowCompat.showAsDropDown(mPopWindow, ivTabRight,
				-ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_offx)),
				ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_offy)), Gravity.END);
	}

	private void gotoPC(LocalUser user) {
		String shopURL = "http://www.pigeonhall.example/shop/default.asp?shop_id=" + user.id;
		toActivity(WebViewActivity.createIntent(context, user.shopname, shopURL, 1));
	}

	private void gotoH5(LocalUser user) {
		toActivity(WebViewActivity.createIntent(context, user.shopname,
				"https://h5.pigeonhall.example/user_zt.asp?id=" + user.id, 1));
	}

	private void exit(LocalUser user) {
		// On confirm, logs out of the app and the chat session, saves the user with the logged
		// flag cleared under platform 1, opens the platform chooser and finishes the host
		// activity.
		new CustomDialog(context).setMessage("您确定退出登录吗？").setOnPositiveClick((dialog, which) -> {
			MasterApplication.getInstance().logout();
			ChitchatContext.getInstance().logoutIm(true);
			user.setLogged(false);
			MasterPreferencesUtils.getInstance(context).saveUserByPlatform(1, user);
			toActivity(PlatformActivity.createIntent(context, true));
			getActivity().finish();
		}).show();
	}

	private void updateIndex(LocalUser user) {
		showProgressDialog("更新中...");
		// Asks the server to rebuild the hall's home page; a reply that cannot be parsed closes
		// the progress dialog silently, otherwise the server's `reason` text is shown whatever the
		// code.
		HttpRequest.ztuphome(MasterApplication.getInstance().getCurrentUserId(), 200, (requestCode, jsonObject, exception) -> {
			dismissProgressDialog();
			JSONObject object = JSONObject.parseObject(jsonObject);
			if (object == null) {
				return;
			}
			PictureError infoError = JsonUtils.parseObject(jsonObject, PictureError.class);
			if (infoError == null) {
				return;
			}
			showShortToast(infoError.reason);
		});
	}

	private void cer(LocalUser user) {
		certification();
	}

	@Override
	public void initData() {
		// The `certification` view is relabelled as the share button; `onClick` routes its id to
		// `shareIndex`.
		certification.setText("分享");

		txt1.setText("在线购买");
		txt2.setText("展品管理");
		txt3.setText("平台管理");
		tv_sxtj.setText("推荐");
		findViewById(R.id.mainTabTopbar).setBackgroundResource(R.color.common_color_blue_dark);

		certification.setVisibility(View.VISIBLE);
		name = MasterApplication.getInstance().getCurrentUser().shopname;
		ztid = MasterApplication.getInstance().getCurrentUserId();
		// The progress dialog is dismissed in the `getExhibitionInfo` callback, which `onResume`
		// triggers after this method returns.
		showProgressDialog(R.string.loading);
		gridAdapter = new GridAdapter(context, R.layout.item_manager_grid_list);
		gvManagertools.setAdapter(gridAdapter);
		// The `true` flag is given only to the second and third grids; the first grid's keys are
		// image URLs while theirs are drawable ids turned into strings.
		gridServerAdapter = new GridAdapter(context, R.layout.item_manager_grid_list, true);
		gvPlatformSerVer.setAdapter(gridServerAdapter);
		gridAdapter3 = new GridAdapter(context, R.layout.item_manager_grid_list, true);
		gvManagertools3.setAdapter(gridAdapter3);
		commonHeaderBackTv.setVisibility(View.VISIBLE);
		commonHeaderBackTv.setOnClickListener(this);
		getManagerTools();
		getManagerTools3();
	}

	@Override
	public void onResume() {
		// Re-fetches the hall info on every resume, so balances, counts and the password check
		// stay current after returning from any child screen.
		super.onResume();
		// 发起网络请求 获取展厅信息
		runThread("initData", this::getExhibitionInfo);
	}

	private void getManagerTools3() {
		// Keys are drawable resource ids stored as strings, matched by index to `names`; clicks
		// are handled by the name in `entry.value`, so names must match the cases in `initEvent`.
		int images[] = { R.drawable.gyhome_yhcq, R.drawable.gyhome_xsqg,
				R.drawable.gyhome_hdq, R.drawable.gyhome_mjs };
		String names[] = { "优惠促销", "限时抢购", "活动区", "满就送" };
		for (int i = 0; i < images.length; i++) {
			CustomEntry<String, String> entry = new CustomEntry<>();
			entry.key = String.valueOf(images[i]);
			entry.value = names[i];
			lists3.add(entry);
		}
		gridAdapter3.refresh(lists3);
	}

	private void getManagerTools() {
		String images[] ={"http://img.pigeonhall.example/zxwgif/sjapp/zt/ztsj_icon01.png",
				 "http://img.pigeonhall.example/zxwgif/sjapp/zt/ztsj_icon02.png",
				 "http://img.pigeonhall.example/zxwgif/sjapp/zt/ztsj_icon03.png",
				 "http://img.pigeonhall.example/zxwgif/sjapp/zt/ztsj_icon04.png"};
		// Screens 720 px wide or narrower get the smaller icon set; both arrays have four URLs
		// lined up by index with `names`.
		if(ScreenUtils.getScreenWidth(getActivity()) <= 720){
			images = new String[]{"http://img.pigeonhall.example/zxwgif/sjapp/zt_720/zticon01.png",
					 "http://img.pigeonhall.example/zxwgif/sjapp/zt_720/zticon02.png",
					 "http://img.pigeonhall.example/zxwgif/sjapp/zt_720/zticon03.png",
					 "http://img.pigeonhall.example/zxwgif/sjapp/zt_720/zticon04.png"};
		}
		String names[] = { "发布展品", "管理展品","定价鸽", "配对管理"};
		for (int i = 0; i < images.length; i++) {
			CustomEntry<String, String> entry = new CustomEntry<>();
			  entry.key = images[i];
			  entry.value = names[i];
			  lists.add(entry);
		}
		gridAdapter.refresh(lists);

		// Index order matters: `setData2View` marks position 1 ("留言管理") and position 7 ("平台投诉")
		// with red dots by index, so reordering these arrays moves the dots.
		int iconimages[] = {R.drawable.zticon06, R.drawable.zticon07,R.drawable.zticon08, R.drawable.zticon09,R.drawable.zticon10,R.drawable.zticon11,R.drawable.zticon12,R.drawable.gpicon12,
				R.drawable.ic_zt_gzk_60,R.drawable.ic_zt_wg_60,R.drawable.ic_zt_xw_60,R.drawable.gpicon16};
		String iconnames[] = { "拍卖管理", "留言管理","财务管理","展厅简介", "历年赛绩", "相册管理","客户反馈","平台投诉","鸽子库","外观设置","新闻管理","鸽圈直播"};
		for (int i = 0; i < iconimages.length; i++) {
			CustomEntry<String, String> entry = new CustomEntry<>();
			entry.key = String.valueOf(iconimages[i]);
			entry.value = iconnames[i];
			listsServer.add(entry);
		}
		gridServerAdapter.refresh(listsServer);
	}

	private void getExhibitionInfo() {
		/**
		 * 处理返回的数据
		 */
		HttpRequest.getZTInfo(ztid, 1, (requestCode, jsonObject, exception) -> {
			// Runs as the reply callback; the parsed status goes into `errorInfo` and, on code
			// 200, the "info" object becomes `info`.
			dismissProgressDialog();
			JSONObject re = JSONObject.parseObject(jsonObject);
			if (null == re) {
				showShortToast(R.string.get_failed);
				return;
			}
			errorInfo = JSON.parseObject(re.toString(), PictureError.class);// 获取错误信息
			if (errorInfo.error_code == 200) {
				info = JSON.parseObject(re.getJSONObject("info").toJSONString(), ShelterInfo.class);// 获得展厅详细信息
				
				// Copies name, photo and level into the cached user and saves it both in the
				// application and in preferences for the current platform, so other screens see
				// the fresh values.
				LocalUser user = MasterApplication.getInstance().getCurrentUser();
				user.shopname = info.shopname;
				user.photo = info.photo;
				user.setDengji(info.gptype);
				user.setLogged(true);
				MasterApplication.getInstance().saveCurrentUser(user);// 保存展厅名称和图片信息
				MasterPreferencesUtils.getInstance(getActivity()).saveUserByPlatform(
						MasterPreferencesUtils.getInstance(getActivity()).getPlatform(), user);

				// View updates are posted to the UI thread because this callback is reached from
				// the `runThread` started in `onResume`.
				runUiThread(() -> setData2View(info));
			} else {
				showShortToast(errorInfo.reason);
			}
		});
	}

	@SuppressLint("SetTextI18n")
	private void setData2View(ShelterInfo info) {
		String last_pwdEditTime=info.last_pwdEditTime;
		String time=MasterApplication.getInstance().getCurrentUser().time;
		// 密码在本次登录后被修改过时，退出登录
		if (!StringUtils.getTrimedString(last_pwdEditTime).equals("")) {
			// When the server reports a password change: if no local login time is stored, the
			// user is logged out right away; otherwise both times are parsed as "yyyy-MM-dd
			// HH:mm:ss" and a change later than the login time logs out too. A parse failure is
			// only printed, and the screen keeps loading.
			if (StringUtils.getTrimedString(time).equals("")) {
				MasterApplication.getInstance().logout();
				startActivity(PlatformActivity.createIntent(getActivity(), true));
				getActivity().finish();
			}else {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					Date date1 = simpleDateFormat.parse(last_pwdEditTime);
					Date date2 = simpleDateFormat.parse(time);
					if (date1.after(date2)) {
						MasterApplication.getInstance().logout();
						startActivity(PlatformActivity.createIntent(getActivity(), true));
						getActivity().finish();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		tv_gpname.setText(info.shopname);
		// `riqi` and `fg_user` may contain HTML markup, so they go through `Html.fromHtml`; the
		// expiry date is shown as plain text.
		String str_date = Html.fromHtml(info.riqi).toString();
		tv_riqi.setText(str_date);// 到期日期
		tv_fguser.setText(Html.fromHtml(info.fg_user));
		tv_onmoney.setText(info.flag_buy);
		// `flag_no` 2 shows the online-purchase label as a red badge with 12 dp horizontal
		// padding; any other value resets background, colour and padding, so a redraw clears an
		// earlier badge.
		if (info.flag_no == 2) {
			tv_onmoney.setBackgroundResource(R.drawable.bg_red);
			tv_onmoney.setTextColor(Color.parseColor("#ee3b3b"));
			tv_onmoney.setPadding(CommonTools.dp2px(getActivity(), 12),0, CommonTools.dp2px(getActivity(), 12), 0);
		}else {
			tv_onmoney.setBackground(null);
			tv_onmoney.setTextColor(Color.parseColor("#101010"));
			tv_onmoney.setPadding(0, 0, 0, 0);
		}
		// Throws `NumberFormatException` if `onmoney` is not numeric.
		balance = Double.parseDouble(info.onmoney);// 获取余额
		// The order-summary row (pending shipment, refunds, complaints) is visible only when
		// `flag_no` is 1.
		if (info.flag_no == 1) {
			llDdgl.setVisibility(View.VISIBLE);
		} else {
			llDdgl.setVisibility(View.GONE);
		}
		tvDfh.setText(String.valueOf(info.dj_yfk));//待发货数量
		tvTk.setText(String.valueOf(info.tk_all));//退款申请数量
		tvTs.setText(String.valueOf(info.ts_all));//投诉维权数量
		point_num = info.point_no;// 点数个数
		tv_point.setText(info.point_no + "");
		ch_money = info.ch_money;
		// Point count and charge amount are also written to `SecurePreferences`, so they can be
		// read without this fragment's static fields.
		SecurePreferences preferences = new SecurePreferences(context.getApplicationContext());
		preferences.edit().putInt("POINT_ZT", info.point_no).commit();
		preferences.edit().putInt("CHARGE_MONEY_GP", info.ch_money).commit();

		/**
		 * 提示红点（在平台管理中设置）
		 */
		if (info.no > 0) {
			// Position 7 is "平台投诉" in the server grid; any positive `no` turns its red dot on.
			gridServerAdapter.setItemChecked(7, 1);
		} else {
			gridServerAdapter.setItemChecked(7, 0);
		}
		// Message dot: if new-message time `lytime` is non-empty, the dot shows when no viewing
		// time was ever saved or when `TimeUtils.getBetween` finds the gap to the saved
		// `LIUYAN_ZT` positive; opening "留言管理" saves `lytime`, which clears it. Throws if `lytime`
		// is null.
		if (!info.lytime.equals("")) {// 有新留言时比较上次查看留言的时间
			if (preferences.getString("LIUYAN_ZT", "").equals("")) {
				gridServerAdapter.setItemChecked(1, 1);
			} else if (TimeUtils.getBetween(null, info.lytime, preferences.getString("LIUYAN_ZT", "")) > 0) {
				gridServerAdapter.setItemChecked(1, 1);
			} else {
				gridServerAdapter.setItemChecked(1, 0);
			}
		} else {
			gridServerAdapter.setItemChecked(1, 0);
		}

		// 到期提醒
		try {
			// Expiry reminder: `interval` is the day count from server date `riqi_now` to expiry
			// `riqi`. Only 1–30 days ahead triggers it. The first time, it stores `riqi_now` as
			// `REMINDED` and prompts. After that, with more than 5 days left it prompts again once
			// the last reminder is over 4 days old; e.g. 10 days left and last reminder 3 days ago
			// gives no dialog, 5 days ago gives one. With 5 days or fewer it prompts once per new
			// day.
			String riqi = Html.fromHtml(info.riqi).toString();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String riqi_now = info.riqi_now;
			Date today = simpleDateFormat.parse(riqi_now);// 获取当前服务器系统时间
			Date xfrq = simpleDateFormat.parse(riqi);
			int interval = TimeUtils.differentDays(today, xfrq);// 计算时间差值
			if (interval > 0 && interval <= 30) {// 到期前30天内提醒，
				SecurePreferences preferences2 = new SecurePreferences(context);
				String lastime = preferences2.getString("REMINDED", "");
				if (StringUtils.getTrimedString(lastime).equals("")) {
					preferences2.edit().putString("REMINDED", info.riqi_now).commit();
					isshowXfsj();// 提示续费
				} else {
					Date last = simpleDateFormat.parse(lastime);
					int interval1 = TimeUtils.differentDays(last, today);
					if (interval > 5) {
						if (interval1 > 4) {
							preferences2.edit().putString("REMINDED", info.riqi_now).commit();
							isshowXfsj();// 由于没有续费，一段时间后再次弹出提示框
						}
					} else {
						if (interval1 > 0) {
							preferences2.edit().putString("REMINDED", info.riqi_now).commit();
							isshowXfsj();// 由于没有续费，每天提醒
						}
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		/**
		 * 显示展厅等级
		 */
		int img = -1;
		// Level badge: 0 shows a transparent placeholder, 1 and 2 their own badges, and any other
		// value, including 3 and above, shares the third badge.
		switch (info.gptype) {
		case 0:
			img = R.color.transparent;
			break;
		case 1:
			img = R.drawable.zt_vip1;
			break;
		case 2:
			img = R.drawable.zt_vip2;
			break;
		default:
			img = R.drawable.zt_vip3;
			break;
		}
		Drawable drawable = getResources().getDrawable(img);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		CustomImageSpan imageSpan = new CustomImageSpan(context, img, CustomImageSpan.ALIGN_FONTCENTER);
		// A trailing space is appended and the image span covers only that last character; e.g.
		// name "ABC" gives "ABC " with length 4 and the span over 3..4, so the badge follows the
		// name.
		String content = MasterApplication.getInstance().getCurrentUser().shopname + " ";
		int startCount = content.length();
		SpannableString spannableString = new SpannableString(content);
		spannableString.setSpan(imageSpan, startCount - 1, startCount, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_gpname.setText(spannableString);
	}

	private double getSpread(long money) {
		spread = money - Double.parseDouble("0");
		return spread;
	}

	private void isshowXfsj() {
		// `CustomDialog` with request code 0 and a lambda listener; a positive answer opens the
		// renew/upgrade choices in `showXfsj`.
		new CustomDialog(context, "", "您的展厅即将到期，是否前往续费？", true, 0, (dialog1, isPositive) -> {
			if (isPositive) {
				showXfsj();
			}
		}).show();
	}

	@Override
	public void initEvent() {
	    // The two-argument `findViewById` comes from the base class and is used here to attach
	    // `this` as click listener; `onClick` dispatches by view id.
	    findViewById(R.id.llnewnotice, this);//最新通知
		findViewById(R.id.gphome_renew,this);//会员续费
		tv_gpname.setOnClickListener(this);//展厅名称
		tv_sxtj.setOnClickListener(this);//刷新排序
		findViewById(R.id.gphome_onmoney_layout,this);
		findViewById(R.id.gphome_point_layout,this);//可用点数
		certification.setOnClickListener(this);//右上角的“分享”
		findViewById(R.id.ivTabRight,this);// 更多
	    tvDdgl.setOnClickListener(this);//等待发货处的查看订单管理
	    findViewById(R.id.zthome_dfh_layout, this);//等待发货数量布局
	    findViewById(R.id.zthome_tk_layout, this);//等待退款数量布局
	    findViewById(R.id.zthome_ts_layout, this);//等待投诉数量布局
		gvManagertools.setOnItemClickListener((parent,view,position,id)->{
			Object adapter = parent.getItemAtPosition(position);
			if(null == adapter){
				return;
			}
			// The grid items are `CustomEntry` objects put there by `getManagerTools`; dispatch is
			// by display name, so the names here and in the building code must match exactly.
			CustomEntry<String, String> entry= (CustomEntry<String, String>) adapter;//发布展品等
			if(!checkExpire()){
				return;
			}
			
			switch (entry.value) {
			case "发布展品":
				toActivity(PublishNewActivity.createIntent(context));
				break;
			case "管理展品":
				toActivity(ProductCategoryActivity.createIntent(context));
				break;
			case "定价鸽":
				PricePigeonActivity.startCustomActivity(context);
				break;
			case "配对管理":
				PartnerManagerActivity.startCustomActivity(context);
				break;
			}
		});
	
	  gvPlatformSerVer.setOnItemClickListener((parent,view,position,id)->{
		  Object adapter=  parent.getItemAtPosition(position);
		  if(null == adapter){
			  return;
		  }
		  CustomEntry<String,String> entry=(CustomEntry<String, String>) adapter;//拍卖管理等
		  // Auction management skips the general check because `checkExpire` would block level-0
		  // halls; it uses `checkExpire2` below, which checks only for missing info and expiry.
		  if(!entry.value.equals("拍卖管理")){//不是拍卖管理才检查
			  if(!checkExpire()){
				  return;
			  }
		  }
		  
		 switch (entry.value) {
		 
		case "商城订单":
			showShortToast("开发中，敬请期待。");
			break;
		case "拍卖管理":
			if (checkExpire2()) {
				auctionManage();
			}
			break;
		case "留言管理":
			// Saves the latest message time before opening the message screen and clears dot 1 at
			// once, so the dot stays off until the server reports a newer `lytime`.
			SecurePreferences preferences = new SecurePreferences(context);
			preferences.edit().putString("LIUYAN_ZT", info.lytime).commit();
			gridServerAdapter.setItemChecked(1, 0);
			toActivity(LeavingMangeActivity.createIntent(context, 1));
			break;
		case "财务管理":
			toActivity(BalanceActivity.createIntent(context));
			break;
		case "展厅简介":
			InformationActivity.startCustomActivity(context);
			break;
		case "历年赛绩":
			toActivity(ZTContestHistoryActivity.createIntent(context));
			break;
		case "相册管理":
			GalleryCategoryActivity.startCustomActivity(context);
			break;
		case "客户反馈":
			toActivity(FeedbackListActivity.createIntent(context));
			break;
		case "平台投诉":
			toActivity(ComplaintManagerActivity.createIntent(context));
			break;
		case "鸽子库":
			try {
				// `getPackageInfo` throws `NameNotFoundException` when the package is absent,
				// which leads to the market page in the second catch; the `equals` check passes
				// whenever the call returns.
				if (context.getPackageManager().getPackageInfo(packageName, 0).packageName.equals(packageName)) {
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse("chinapigeon://gzkhome"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					startActivity(intent);
					return;
				}
				Uri uri = Uri.parse("market://details?id=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No activity could handle the intent; the fallback builds a bare `ACTION_VIEW`
				// intent and starts it only if `resolveActivity` finds a handler, so a second
				// crash cannot happen.
				ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				if (intent.resolveActivity(context.getPackageManager()) != null) startActivity(intent);
				e.printStackTrace();
			} catch (PackageManager.NameNotFoundException e) {
				Uri uri = Uri.parse("market://details?id=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
				}
				e.printStackTrace();
			}
			break;
		case "外观设置":
			toActivity(ZTAppearanceSettingsActivity.createIntent(context));
			break;
		case "新闻管理":
			toActivity(ZTNewsListActivity.createIntent(context));
			break;
		case "鸽圈直播":
			try {
				if (context.getPackageManager().getPackageInfo(packageName, 0).packageName.equals(packageName)) {
					// Same install check as "鸽子库", but the deep link carries the current user's
					// `bindid` and uses `FLAG_ACTIVITY_CLEAR_TOP`.
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse("chinapigeon://circlehome?media_tp=1&id="+MasterApplication.getInstance().getCurrentUser().bindid));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return;
				}
				Uri uri = Uri.parse("market://details?id=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				if (intent.resolveActivity(context.getPackageManager()) != null) startActivity(intent);
				e.printStackTrace();
			} catch (PackageManager.NameNotFoundException e) {
				Uri uri = Uri.parse("market://details?id=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
				}
				e.printStackTrace();
			}
			break;
		}
	  });
	
	  gvManagertools3.setOnItemClickListener((parent,view,position,id)->{//优惠促销等
          Object adapter=parent.getItemAtPosition(position);
          if(null==adapter){
              return;
          }
          // Unlike the other grids, the expiry check runs before the cast, but the outcome is the
          // same: nothing opens for a missing, expired or live-only hall.
          if(!checkExpire()){
              return;
          }
          CustomEntry<String, String> entry=(CustomEntry<String, String>) adapter;
          switch (entry.value) {
          case "优惠促销":
              toActivity(ZTDiscountActivity.createIntent(context));
              break;
          case "限时抢购":
              toActivity(ZTFrashSaleActivity.createIntent(context));
              break;
          case "活动区":
              toActivity(ZTActiveAreaActivity.createIntent(context));
              break;
          case "满就送":
              // Passes the purchase label's current text, not the numeric `balance` field, so
              // before the first load it is whatever the layout holds.
              String balance = tv_onmoney.getText().toString();
              toActivity(FullSaleListActivity.createIntent(context, balance));
              break;
          }
      });
	}
	
	
	private void auctionManage() {// 拍卖管理
		// Level 0 goes straight to auction management. Level 1 gets an upgrade prompt that opens
		// `showXfsj` with the current level as both old and new. Level 2 and up needs
		// certification: with `bflag_no` 0 nothing has been submitted; `admbflag` 0, or 1 with
		// `bflag_no` 3, lets the user in; every other pair sends them to certification.
		if (info.gptype == 0) {
			toActivity(AuctionManageActivity.createIntent(context, balance));
		} else {
			if(info.gptype < 2){
				new CustomDialog(context)//非中级会员
						.setTitle("温馨提示").setMessage("您目前展厅为标准会员级别，需要先升级展厅级别后才能申请开通拍卖功能！")
						.setOnPositiveClick((dialog, which) -> {
							dengjiold = info.fg_user_no;
							dengji = dengjiold;
							showXfsj();
						}).show();
				return;
			}
			if(info.bflag_no==0){
				new CustomDialog(context).setTitle("温馨提示").setMessage("您还未提交实名认证资料")
					.setOnPositiveClick((dialog, which) -> toActivity(CertificationMainActivity.createIntent(context, info.bflag_no)))
					.show();
			}else if(info.admbflag==0||(info.admbflag==1&&info.bflag_no==3)){
				toActivity(AuctionManageActivity.createIntent(context, balance));
			}else {
				new CustomDialog(context).setTitle("温馨提示").setMessage("您还未实名认证，请先完成实名认证后再操作！")
				.setOnPositiveClick((dialog, which) -> toActivity(CertificationMainActivity.createIntent(context, info.bflag_no)))
				.show();
			}
		}
	}
	
	private boolean checkExpire2() {
		// A null `info` shows a retry dialog coded `TRYANGIN`, whose handler reloads the hall info
		// whether or not the user confirms.
		if (info == null) {
			new CustomDialog(context, "", "获取展厅信息失败，请重试！", false, TRYANGIN, this).show();
			return false;
		}
		if (info.expire == 1) {
			showShortToast("您的展厅服务已到期，请先续费！");
			return false;
		}
		return true;
	}
	
	/**
	 * Shared guard for most actions: `false` when info is missing (retry dialog), when the service
	 * has expired (`expire` 1), or when `fg_user_no` is 0, which the message calls a live-only
	 * hall.
	 */
	private boolean checkExpire() {
		if (info == null) {
			new CustomDialog(context, "", "获取展厅信息失败，请重试！", false, TRYANGIN, this).show();
			return false;
		}
		if (info.expire == 1) {
			showShortToast("您的展厅服务已到期，请先续费！");
			return false;
		}else if(info.fg_user_no == 0){
			showShortToast("您的展厅为直播展厅，如需使用其他功能，需要升级展厅平台！");
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.certification:
		case R.id.gphome_certification:
			shareIndex();
			break;
		case R.id.gphome_name:
			String shopURL = "http://www.pigeonhall.example/shop/default.asp?shop_id="+ MasterApplication.getInstance().getCurrentUserId();
			toActivity(WebViewActivity.createIntent(context, MasterApplication.getInstance().getCurrentUser().shopname, shopURL, 1));
			break;
		case R.id.gphome_onmoney_layout:
			if(!checkExpire()){
				return;
			}
			toActivity(BuyOnlineActivity.createIntent(context));
			break;
		case R.id.gphome_point_layout:
			if(!checkExpire()){
				return;
			}
			toActivity(AdvertisePointerActivity.createIntent(context,info.point_no,info.ch_money,1));
			break;
		case R.id.gphome_renew:
			// Renewal needs `info` for prices and the current level; both level fields start at
			// `fg_user_no` before the choice dialog sets the target.
			if(info==null){
				new CustomDialog(context, "", "获取展厅信息失败，请重试！", false, TRYANGIN, this).show();
				return;
			}
			dengjiold = info.fg_user_no;
			dengji = dengjiold;
			showXfsj();
			break;
		case R.id.gphome_sxtj:
			if (!checkExpire()) {
				return;
			}
			// Refreshing the ranking costs 20 points; the point count is checked locally before
			// calling the server, and with fewer than 20 the recharge dialog (`DSCZ`) opens
			// instead.
			new CustomDialog(context).setMessage("本次刷新将更新您的展厅所属区域排序，将扣除20个广告点，您确定刷新吗？")
					.setOnNegativeClick((dialog, which) -> dialog.dismiss()).setOnPositiveClick((dialog, which) -> {
						dialog.dismiss();
						if (info.point_no < 20) {
							showBalanceDialog();
						} else {
							showProgressDialog(R.string.loading);
							HttpRequest.refresh_zt(ztid, "upshop", MasterApplication.getInstance().getCurrentUser()
									.name, 200, (requestCode, jsonObject, exception) -> {
								dismissProgressDialog();
								JSONObject re = JSONObject.parseObject(jsonObject);
								if (null == re) {
									showShortToast(R.string.save_failed);
									return;
								}
								errorInfo = JSON.parseObject(re.toString(), PictureError.class);// 获取错误信息
								showShortToast(errorInfo.reason);
							});
						}
					}).show();
			break;
		case R.id.ivTabRight:// 更多
			openMorePopWindow();
			break;
		case R.id.llnewnotice://最新通知
			if(!checkExpire()){
				return;
			}
			toActivity(NoticeActivity.createIntent(getActivity()));
			break;
		// The left header icon returns to the platform chooser and finishes the host activity
		// instead of popping back.
		case R.id.tvTabLeft:
			toActivity(PlatformActivity.createIntent(context, true));
			getActivity().finish();
			break;
		case R.id.zthome_ddgl:
			// The int passed to `OrderManageActivity` picks the starting view: 0 for the whole
			// order list, 2 for pending shipment.
			toActivity(OrderManageActivity.createIntent(context, 0));
			break;
		case R.id.zthome_dfh_layout:
			toActivity(OrderManageActivity.createIntent(context, 2));
			break;
		case R.id.zthome_tk_layout:
			toActivity(RefundManageActivity.createIntent(context, 1, 1));
			break;
		case R.id.zthome_ts_layout:
			toActivity(ComplainManageActivity.createIntent(context, 1,1));
			break;
		}
	}

	private void shareIndex() {
		// Sharing needs the loaded photo and hall id, so a tap before the first successful load
		// does nothing.
		if (info == null) {
			return;
		}
		new ItemDialog(context, SHARE_NAMES, "分享展厅主页", 0, (dlg, pos, content) -> {
			switch (pos) {// 分享链接 分享海报
				case 0: {
					// Builds a web share with the hall's photo as thumbnail, the mobile home-page
					// URL and the hall name in the title, offered on four share targets; the
					// listener from `HttpClientRequest` receives the name and URL.
					UMImage image = new UMImage(context, info.photo);
					String url = "https://h5.pigeonhall.example/user_zt.asp?id=" + ztid;
					UMWeb web = new UMWeb(url);
					web.setTitle(name+"-鸽友汇铭鸽展厅");
					web.setThumb(image);
					web.setDescription("发现一个不错的铭鸽展厅平台，分享给你");
					new ShareAction(context).withText("发现一个不错的铭鸽展厅平台，分享给你")
							.withMedia(web)
							.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
									SHARE_MEDIA.QZONE)
							.setCallback(HttpClientRequest.getUMShareListener(1, name, url))
							.open(new ShareBoardConfig().setIndicatorVisibility(false));
					break;
				}
				case 1: {
					// 生成海报
					PosterCategoryActivity.startCustomActivity(context, 1, "10", null,
							MasterApplication.getInstance().getCurrentUser().id);
					break;
				}
			}
		}).show();
	}

	private void showBalanceDialog() {
		// Uses request code `DSCZ`, so a positive answer opens the point-recharge screen through
		// `onDialogClick`.
		new CustomDialog(context, "", "您的剩余点数不足，请先充点！", true, DSCZ, this).show();
	}


	@Override
	public void onDialogClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		case SXTJ:
			if (isPositive) {
				// Same 20-point rule and refresh request as the inline handler in `onClick`; a
				// reply that cannot be parsed shows the save-failed text, otherwise the server's
				// `reason`.
				if(info.point_no<20){
					new CustomDialog(context, "", "您的剩余点数不足，请先充点！", true, DSCZ, this).show();
				}else{
					showProgressDialog(R.string.loading);
					HttpRequest.refresh_zt(ztid, "upshop",
							MasterApplication.getInstance().getCurrentUser().name, 200, (code, jsonObject, exception) -> {
								dismissProgressDialog();
								JSONObject re = JSONObject.parseObject(jsonObject);
								if (null == re) {
									showShortToast(R.string.save_failed);
									return;
								}
								errorInfo = JSON.parseObject(re.toString(), PictureError.class);// 获取错误信息
								showShortToast(errorInfo.reason);
							});
				}
			}
			break;
		case DSCZ:
			// Recharging needs the current points and charge amount from `info`, so nothing
			// happens if it never loaded.
			if (null == info) {
				return;
			}
			if (isPositive) {
				toActivity(AdvertisePointerActivity.createIntent(getActivity(), info.point_no, info.ch_money));
			}
			break;
		case TRYANGIN:
			showProgressDialog(R.string.loading);
			runThread("initData", () -> getExhibitionInfo());
			break;
		case RENEW:
			if (isPositive) {
				showProgressDialog(R.string.loading);
				// Renewal at the same level: server code 10000 means payment is needed and opens
				// the payment screen with `realPay`; code 200 means it is done and the hall info
				// is reloaded; anything else shows the server's reason.
				HttpRequest.renew_zt(ztid, dengjiold, dengji, 200, new HttpManager.OnResponseListener() {
					@Override
					public void onResponse(int errorCode, String jsonObject, Exception exception) {
						JSONObject re = JSONObject.parseObject(jsonObject);
						dismissProgressDialog();
						if (null == re) {
							showShortToast(R.string.save_failed);
							return;
						}
						errorInfo = JSON.parseObject(re.toString(), PictureError.class);// 获取错误信息
						if (errorInfo.error_code == 10000) {
							// `paramUp` differs from `param` only by `&sj=1`, chosen when the
							// target level is above the current one; the signature is the MD5 of
							// the hall id joined to the fixed key text.
							String param = "ad_id=" + ztid + "&dengji=" + dengji + "&zxw_sign=" + Md5Utils.getMd5(ztid + "YOUR_SIGN_KEY") + "&act=addservice&dengjiold=" + dengjiold;
							String paramUp = "ad_id=" + ztid + "&dengji=" + dengji + "&zxw_sign=" + Md5Utils.getMd5(ztid + "YOUR_SIGN_KEY") + "&sj=1&act=addservice&dengjiold=" + dengjiold;
							toActivity(WXPayEntryActivity.createIntent(context, "11", String.valueOf(realPay), (dengji > dengjiold) ? paramUp : param, balance, rechargeEnable, getClass().getName()));
						} else if (errorInfo.error_code == 200) {
							showShortToast(errorInfo.reason);
							runThread("initData", () -> getExhibitionInfo());
						} else {
							showShortToast(errorInfo.reason);
						}
					}
				});
			}
			break;
		case ZHCZ:
			if(isPositive){
				String param = "ad_id=" + ztid + "&dengji=" + dengji + "&zxw_sign=" + Md5Utils.getMd5(ztid + "YOUR_SIGN_KEY") + "&act=addservice&dengjiold=" + dengjiold;
				String paramUp = "ad_id=" + ztid + "&dengji=" + dengji + "&zxw_sign=" + Md5Utils.getMd5(ztid + "YOUR_SIGN_KEY") + "&sj=1&act=addservice&dengjiold=" + dengjiold;
				toActivity(WXPayEntryActivity.createIntent(context, "11", String.valueOf(realPay), (dengji > dengjiold) ? paramUp : param, balance, rechargeEnable, getClass().getName()));
			}
			break;
		case UPDATE:
			// Confirming the upgrade-price dialog from `getUpdateInfo` sends the upgrade request
			// in `startPay`.
			if(isPositive){
				startPay();
			}
			break;
		default:
			break;
		}
	}

	private void showDialog(String message) {
		String param = "ad_id=" + ztid + "&dengji=" + dengji + "&zxw_sign=" + Md5Utils.getMd5(ztid + "YOUR_SIGN_KEY") + "&act=addservice&dengjiold=" + dengjiold;
		String paramUp = "ad_id=" + ztid + "&dengji=" + dengji + "&zxw_sign=" + Md5Utils.getMd5(ztid + "YOUR_SIGN_KEY") + "&sj=1&act=addservice&dengjiold=" + dengjiold;
		toActivity(WXPayEntryActivity.createIntent(context, "11", String.valueOf(realPay), (dengji > dengjiold) ? paramUp : param, balance, rechargeEnable, getClass().getName()));
	}

	void showXfsj() {
		String[] arrays = null;
		// Options depend on the current level: levels 0 and 1 see all three tiers, 2 sees the top
		// two, 3 only the top one. Any other level leaves `arrays` null.
		switch (info.fg_user_no) {
		case 0:
		case 1:
			arrays = new String[]{ "标准会员（" + info.cost1 + "元/年）","高级会员（" + info.cost2+ "元/年）", "金牌会员（" + info.cost3+ "元/年）"};
			break;
		case 2:
			arrays = new String[]{ "高级会员（" + info.cost2+ "元/年）", "金牌会员（" + info.cost3+ "元/年）"};
			break;
		case 3:
			arrays = new String[]{ "金牌会员（" + info.cost3+ "元/年）"};
			break;
		}
		final String[] array=arrays;
		new ItemDialog(context).setItems(arrays).setTitle("续费升级").setOnItemClickListener((parent, view, position, id) -> {
			dengjiold = info.fg_user_no;
			// Positions are relative to the shown list. Position 0 keeps the current level, except
			// level 0, which becomes 1; its price is picked by list length (3 items → `cost1`, 2 →
			// `cost2`, 1 → `cost3`). E.g. at level 2, position 0 gives `dengji` 2 equal to
			// `dengjiold`, so it is a renewal at `cost2`. Positions 1 and 2 upgrade by one or two
			// levels (from level 0: to 2 or 3).
			switch (position) {
			case 0:
				dengji = (dengjiold == 0 ? dengjiold + 1 : dengjiold);
				rechargeEnable = true;
				if(array.length==1){
					realPay = info.cost3;// 扣费
				}else if(array.length==2){
					realPay = info.cost2;
				}else if(array.length==3){
					realPay = info.cost1;
				}
				// Same level means a plain renewal confirmed through `RENEW`; a higher level asks
				// the server for the upgrade price first.
				if(dengji == dengjiold){
					new CustomDialog(context).setMessage("您确定要续费吗？")
						.setRequestCode(RENEW)
						.setOnDialogClickListener(this)
						.show();
				}else{
					getUpdateInfo(dengji);
				}
				break;
			case 1:
				// `realPay` is not set here; `getUpdateInfo` replaces it with the server's
				// `needmoney` before the upgrade is confirmed.
				dengji = (dengjiold == 0 ? dengjiold + 2 : dengjiold + 1);
				rechargeEnable = false;
				getUpdateInfo(dengji);
				break;
			case 2:
				dengji = (dengjiold == 0 ? dengjiold + 3 : dengjiold + 2);
				rechargeEnable = false;
				realPay = info.cost3;// 扣费
				getUpdateInfo(dengji);
				break;
			default:
				break;
			}
		}).show();
	}

	private void getUpdateInfo(int cost) {
		// The argument is the target level, despite its name; the reply's `needmoney` becomes
		// `realPay` and the confirm dialog uses request code `UPDATE`.
		HttpRequest.getDisplayInfo(ztid, cost, 33, (code, jsonObject, exception) -> {

			JSONObject re = JSONObject.parseObject(jsonObject);
			dismissProgressDialog();
			if (null == re) {
				showShortToast(R.string.save_failed);
				return;
			}
			Promotion pro = JSON.parseObject(re.toString(), Promotion.class);

			if (pro.getError_code() == 200) {
				String message = "";
				// Target level 1 or lower from a non-zero level counts as renewal and shows the
				// short message; otherwise the message gives the amount and the server's
				// description.
				if(cost<=1&&dengjiold!=0){
					message="您确定要续费吗？";
				}else{
					message="您确定要升级吗？还需要支付金额：" + pro.getData().getNeedmoney()  + "元。"  + pro.getData().getDesc();
				}
                realPay = pro.getData().getNeedmoney();
				new CustomDialog(context).setMessage(message)
					.setRequestCode(UPDATE)
					.setOnDialogClickListener(this)
					.show();
			} else {
				showShortToast(errorInfo.reason);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LocalUser user = MasterApplication.getInstance().getCurrentUser();
		// Handles rows returned through `RESULT_POSITION` under `REQUEST_TO_TOP_MENU`; a missing
		// extra yields -1 and hits `default`. The actions repeat the popup menu's, but here
		// position 4 is logout.
		if (REQUEST_TO_TOP_MENU == requestCode && null != data) {
			int position = data.getIntExtra("RESULT_POSITION", -1);
			switch (position) {
			case 0: // 电脑版
				String shopURL = "http://www.pigeonhall.example/shop/default.asp?shop_id=" + user.id;
				toActivity(WebViewActivity.createIntent(context, user.shopname, shopURL, 1));
				break;
			case 1: // 手机版
				toActivity(WebViewActivity.createIntent(context, user.shopname, "https://h5.pigeonhall.example/user_zt.asp?id=" + user.id, 1));
				break;
			case 2: // 更新主页
				showProgressDialog("更新中...");
				HttpRequest.ztuphome(MasterApplication.getInstance().getCurrentUserId(), 200, (code, jsonObject, exception) -> {
					dismissProgressDialog();
					JSONObject re = JSONObject.parseObject(jsonObject);
					if (null == re) {
						return;
					}
					PictureError infoError = JsonUtils.parseObject(jsonObject, PictureError.class);
					
					if(infoError == null){
						return;
					}
					showShortToast(infoError.reason);
				});
				break;
			case 3: // 实名认证
				certification();
				break;
			case 4: // 退出登录
				new CustomDialog(context).setMessage("您确定退出登录吗？").setOnPositiveClick((dialog, which) -> {
					MasterApplication.getInstance().logout();
					ChitchatContext.getInstance().logoutIm(true);
					user.setLogged(false);
					MasterPreferencesUtils.getInstance(context).saveUserByPlatform(1, user);
					toActivity(PlatformActivity.createIntent(context, true));
					getActivity().finish();
				}).show();
				break;
			default:
				break;
			}
		}
	}

	private void certification() {
		// Certification opens only for a loaded, unexpired, non-live-only hall, and passes the
		// current certification state `bflag_no`.
		if(!checkExpire()){
			return;
		}
		toActivity(CertificationMainActivity.createIntent(context, info.bflag_no));
	}

	private void startPay() {
		showProgressDialog(R.string.loading);
		// Upgrade request from `dengjiold` to `dengji`; 10000 shows the reason and opens payment
		// with the `&sj=1` parameters when the level rises, 200 reloads hall info, other codes
		// show the reason.
		HttpRequest.update_zt(ztid, dengjiold, dengji, 200, new HttpManager.OnResponseListener() {
			@Override
			public void onResponse(int errorCode, String jsonObject, Exception exception) {
				JSONObject re = JSONObject.parseObject(jsonObject);
				dismissProgressDialog();
				if (null == re) {
					showShortToast(R.string.save_failed);
					return;
				}
				errorInfo = JSON.parseObject(re.toString(), PictureError.class);// 获取错误信息
				if (errorInfo.error_code == 10000) {
					showShortToast(errorInfo.reason);
					String param = "ad_id=" + ztid + "&dengji=" + dengji + "&zxw_sign=" + Md5Utils.getMd5(ztid + "YOUR_SIGN_KEY") + "&act=addservice&dengjiold=" + dengjiold;
					String paramUp = "ad_id=" + ztid + "&dengji=" + dengji + "&zxw_sign=" + Md5Utils.getMd5(ztid + "YOUR_SIGN_KEY") + "&sj=1&act=addservice&dengjiold=" + dengjiold;
					toActivity(WXPayEntryActivity.createIntent(context, "11", String.valueOf(realPay), (dengji > dengjiold) ? paramUp : param, balance, rechargeEnable, getClass().getName()));
				} else if (errorInfo.error_code == 200) {
					showShortToast(errorInfo.reason);
					runThread("initData", () -> getExhibitionInfo());
				} else {
					showShortToast(errorInfo.reason);
				}
			}
		});
	}

	@Override
	public void handler(ADListBean.ListBean bean) {
		// Callback for a tapped promotion banner: `openflag` 1 opens its `h5_url` in the web view
		// with the current platform type; 0 routes by `appcid` to an in-app screen, after the
		// expiry check.
		int type = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
		PlatformUtils.getRealType(type);
		if (bean.getOpenflag() == 1) {// 链接
			toActivity(WebViewActivity.createIntent(context, bean.getTitle(), bean.getH5_url(), type));
		} else if (bean.getOpenflag() == 0) {// 开放资源
			if (!checkExpire()) {
				return;
			}
			switch (bean.getAppcid()) {
			case 101:
				toActivity(PublishSingleActivity.createIntent(context));
				break;
			case 102:
				PartnerManagerActivity.startCustomActivity(context);
				break;
			case 103:
				auctionManage();
				break;
			case 104:
				toActivity(ZTContestHistoryActivity.createIntent(context));
				break;
			// Assumes the host is `ExhibitionNavigationActivity`; any other host throws
			// `ClassCastException` on this cast.
			case 105:
				((ExhibitionNavigationActivity) getActivity()).toDynamic();
				break;
			case 106:
				shareIndex();
				break;
			case 107:
				toActivity(ZTActiveAreaActivity.createIntent(context));
				break;
			case 108:
				toActivity(ZTAppearanceSettingsActivity.createIntent(context));
				break;
			case 109:
				toActivity(ZTDiscountActivity.createIntent(context));
				break;
			case 110:
				toActivity(ZTFrashSaleActivity.createIntent(context));
				break;
			case 111:
				// Like the "满就送" grid item, this passes the purchase label's text as the balance.
				String balance = tv_onmoney.getText().toString();
				toActivity(FullSaleListActivity.createIntent(context, balance));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 打开实名认证
	 * 
	 * @param event
	 */
	@Subscribe
	public void onEventMainThread(OpenCertificationEvent event) {
		// Called through the event bus registered in `initView` whenever an
		// `OpenCertificationEvent` is posted; it applies the same expiry check as the menu entry.
		LogUtils.i("" + "onEventMainThread OpenCertificationEvent");
		certification();
	}
	
}
