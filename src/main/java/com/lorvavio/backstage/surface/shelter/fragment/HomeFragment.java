/*
 * Shows the home dashboard of a shelter (公棚) account: the header, name, balance, point count,
 * service dates and two tool grids that open other screens. Each onResume rebuilds the grid
 * entries and requests the shelter info. The request callback stores the result in `info`, updates
 * the cached LocalUser, and posts to mainHandler, which draws it through setData2View on the main
 * thread. Most tool clicks first pass checkExpire, which needs `info` loaded and not expired, and
 * then a permission check that compares the user's qx_list with the ids/ids2 arrays. Dialogs
 * report back through onDialogClick by index, and xfsj sets dengji/dengjiold before the renew
 * dialog (index 3) sends the request.
 */
package com.lorvavio.backstage.surface.shelter.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.surface.AdvertisePointerActivity;
import com.lorvavio.backstage.common.fragments.BaseAdviseHomeFragment;
import com.lorvavio.backstage.common.model.ADListBean;
import com.lorvavio.backstage.entity.CustomEntry;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.surface.association.activity.LeaveMsgMangeActivity;
import com.lorvavio.backstage.surface.auction.AuctionManageActivity;
import com.lorvavio.backstage.surface.authority.CertificationMainActivity;
import com.lorvavio.backstage.surface.chitchat.ChitchatContext;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.GridAdapter;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.NoticeActivity;
import com.lorvavio.backstage.surface.common.PlatformActivity;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.common.adapter.PopAdapter;
import com.lorvavio.backstage.surface.editor.view.HRichEditorActivity;
import com.lorvavio.backstage.surface.exhibition.event.OpenCertificationEvent;
import com.lorvavio.backstage.surface.gallery.GalleryCategoryActivity;
import com.lorvavio.backstage.surface.shelter.activity.BalanceActivity;
import com.lorvavio.backstage.surface.shelter.activity.ComplaintManagerActivity;
import com.lorvavio.backstage.surface.shelter.activity.FeedbackListActivity;
import com.lorvavio.backstage.surface.shelter.activity.GPAppearanceSettingsActivity;
import com.lorvavio.backstage.surface.shelter.activity.InformationManageActivity;
import com.lorvavio.backstage.surface.shelter.activity.MatchLineMangeActivity;
import com.lorvavio.backstage.surface.shelter.activity.MemberFeedbackActivity2;
import com.lorvavio.backstage.surface.shelter.activity.QPPZActivity;
import com.lorvavio.backstage.surface.shelter.activity.QPRupengPZActivity;
import com.lorvavio.backstage.surface.shelter.activity.RuleListActivity;
import com.lorvavio.backstage.surface.shelter.activity.ShelterInformationActivity;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;
import com.lorvavio.backstage.surface.shelter.activity.SmsGroupSendActivity;
import com.lorvavio.backstage.surface.shelter.activity.ThemeOptionActivity;
import com.lorvavio.backstage.surface.shelter.activity.WLTSActivity;
import com.lorvavio.backstage.surface.shelter.activity.WinningActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.lorvavio.backstage.utility.SecurePreferences;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.utility.EmptyUtils;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * 公棚 首页
 */
public class HomeFragment extends BaseAdviseHomeFragment implements View.OnClickListener,
		CustomDialog.OnDialogClickListener{

	/**
	 * Bundle key under which createInstance stores the range int.
	 */
	public static final String ARGUMENT_RANGE = "ARGUMENT_RANGE";

	protected static final String TAG = "HomeFragment";
	
	/**
	 * Message code that makes mainHandler render a freshly loaded ShelterInfo; posting through the
	 * handler keeps view work on the handler's thread.
	 */
	private static final int HANDLER_CODE_REFRESH = 0x2101;//刷新

	/**
	 * Labels of the header "more" popup. The item listener in initMorePopWindow switches on the
	 * index, so this order must match its cases 0 to 4.
	 */
	private static final String[] TOP_NAMES = new String[] {"电脑版", "h5版", "扫一扫", "更新主页", "退出登录"};

	/**
	 * Bound by ButterKnife in onCreateView. The balance layout and the service-period layout are
	 * hidden for power 1 users in initData.
	 */
	@BindView(R.id.gpfuns_num) TextView gpfuns_num;
	@BindView(R.id.gphome_img) ImageView gphome_img;
	@BindView(R.id.yue_layout) LinearLayout ll_yue;
	@BindView(R.id.fwqx_layout) RelativeLayout rl_fwqx;
	
	private TextView tv_gpname,tv_onmoney, tv_point, tv_riqi,tv_sxtj;

	private ImageView commonHeaderBackIv;
	private ImageView commonHeaderOptionIv;
	private RelativeLayout commonHeaderRoot;
	private TextView commonHeaderTitleTv;

	/**
	 * Current user id, set in initData and sent with the info, refresh and renew requests.
	 */
	private long gpid;
	private String gpname;
	/**
	 * Parsed from info.onmoney in setData2View, passed to several tool screens, and added to the
	 * amount due in the renew payment flow.
	 */
	private double balance;
	/**
	 * Target level chosen in the xfsj item dialog. It is read together with dengjiold when dialog
	 * 3 sends the renew request, so both must be set before that dialog is confirmed.
	 */
	private int dengji;
	/**
	 * Level the shelter had when the renew item was picked, copied from info.fg_user_no.
	 */
	private int dengjiold;
	/**
	 * Last ShelterInfo from the server. It stays null until the first successful getShelterInfo,
	 * so every handler that reads it goes through checkExpire or a null check first.
	 */
	private ShelterInfo info = null;
	/**
	 * Kept so that onActivityResult can close the share board once the share target returns.
	 */
	private ShareAction shareAction;

	protected static final int SXTJ = 0x00;
	protected static final int DSCZ = 0x01;
	protected static final int TRYANGIN = 0X02;
	protected static final int RENEW = 0x03;

	/**
	 * 管理工具
	 */
	private GridView gvManagertools;
	/**
	 * 平台服务
	 */
	private GridView gvPlatformSerVer;


	private static final int REQUEST_TO_TOP_MENU = 0x1e;
	private static final int REQUEST_TO_XFSJ = 0x1f;

	/**
	 * managerAdapter backs the management grid and serviceAdapter the platform-service grid. Both
	 * are filled from the lists below in getManagerTools.
	 */
	private GridAdapter managerAdapter;
	private GridAdapter serviceAdapter;
	/**
	 * Rebuilt on every resume. getManagerTools clears these lists first, so repeated resumes never
	 * add duplicate entries.
	 */
	private List<CustomEntry<String, String>> managerTools = new ArrayList<CustomEntry<String, String>>();
	private List<CustomEntry<String, String>> serviceTools = new ArrayList<CustomEntry<String, String>>();
	/**
	 * Replaced by a new PopupWindow each time openMorePopWindow runs; the popup item listener
	 * dismisses whichever window is current.
	 */
	private PopupWindow mPopWindow;
	private ListView listView;
	/**
	 * Written by the background thread of the "更新主页" menu item and read by mainHandler on
	 * HANDLER_CODE_NOTICE. The message is sent only after the assignment, so the handler sees the
	 * new value.
	 */
	private ImError imError;

	/**
	 * Static copy of info.ts_url, refreshed in setData2View, so it can be read without a reference
	 * to this fragment.
	 */
	public static String ts_url = "";

	/**
	 * Puts range into the argument Bundle, which Android restores when it recreates the fragment,
	 * unlike constructor parameters.
	 */
	public static HomeFragment createInstance(int range) {
		HomeFragment fragment = new HomeFragment();
		Bundle mBundle = new Bundle();
		mBundle.putInt(ARGUMENT_RANGE, range);
		fragment.setArguments(mBundle);
		return fragment;
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the fragment. Both
	 * message codes touch views, so that thread has to be the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mainHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_CODE_REFRESH:
				// The instanceof test also rejects a null obj, so a bare HANDLER_CODE_REFRESH
				// message does nothing.
				if (msg.obj instanceof ShelterInfo) {
					ShelterInfo info = (ShelterInfo) msg.obj;
					setData2View(info);
				}
				break;
			// Ends the "更新主页" request: the progress dialog always closes, and the server's reason
			// is toasted only when imError was set.
			case HANDLER_CODE_NOTICE:
				dismissProgressDialog();
				if (imError != null) {
					ToastTools.showCenterToast(imError.getReason());
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		};
		
	};

	private static final int HANDLER_CODE_NOTICE = 0x2102;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters. The layout must be set before ButterKnife binds to `view`. initView must
		// fill the plain view fields that initData writes to. initEvent runs last because it
		// attaches listeners to those views.
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_home_shelter);
		ButterKnife.bind(this, view);
		// Registered here and removed in onDestroyView, so OpenCertificationEvent reaches this
		// fragment only while its view exists.
		registerEventBus();
		initView();
		initData();
		initEvent();
		return view;
	}

	@OnClick(R.id.gphome_img)
	void onclick2(View v){
		switch (v.getId()) {
			case R.id.gphome_img:
				// Taps on the portrait before the first info load are ignored, because the
				// appearance screen needs info.gp.
				if (info == null) {
					break;
				}
				toActivity(GPAppearanceSettingsActivity.createIntent(context, info.gp));
				break;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		removeEventBus();
	}

	@Override
	public void initView() {
		LogUtils.i(TAG);
		tv_gpname = (TextView) findViewById(R.id.gphome_name);
		// Held only locally; nothing else in this class keeps the level view.
		TextView tv_fguser = (TextView) findViewById(R.id.gphome_fguser);
		tv_onmoney = (TextView) findViewById(R.id.gphome_onmoney);
		tv_point = (TextView) findViewById(R.id.gphome_point);
		tv_riqi = (TextView) findViewById(R.id.gphome_riqi);
		tv_sxtj = (TextView) findViewById(R.id.gphome_sxtj);
		gvManagertools = (GridView) findViewById(R.id.gvBaseList);
		gvPlatformSerVer = (GridView) findViewById(R.id.gvBaseList_platformserver);
		commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
		commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
		commonHeaderOptionIv = (ImageView) findViewById(R.id.common_header_option_iv);
		commonHeaderRoot = (RelativeLayout) findViewById(R.id.common_header_root);

		initAdviseView();
		// Builds the popup content once per view. openMorePopWindow reuses layout_menu and only
		// creates the window around it.
		initMorePopWindow(TOP_NAMES);

	}

	/**
	 * 初始化PopWindow
	 * @param names
	 * @see #TOP_NAMES
	 */
	private void initMorePopWindow(String[] names) {
		// With no names the menu content is not built at all.
		if (names == null|| names.length <= 0) {
			return;
		}
		layout_menu = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.layout_menu, null);
		listView = (ListView) layout_menu.findViewById(R.id.listView);
		listView.setDivider(null);
		listView.setVerticalScrollBarEnabled(false);

		// Copies the array into the list that PopAdapter takes; list positions are the indices the
		// click listener switches on.
		ArrayList<String> arrayList = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			arrayList.add(names[i]);
		}

		PopAdapter adapter = new PopAdapter(getActivity(), arrayList);
		adapter.setOnViewClickListener((v, position) -> {
			// The user is read at click time, not when the menu is built, so it reflects profile
			// updates made later by getShelterInfo.
			LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
			switch (position) {
				case 0:// 电脑版
					gotoPC(localUser);
					break;
				case 1:// H5版
					gotoH5(localUser);
					break;
				case 2:// 扫一扫
					scan(localUser);
					break;
				case 3:// 更新主页
					showProgressDialog("正在更新主页...");
					// The network post runs off the main thread. Its result returns through
					// mainHandler, which closes the progress dialog and shows the reason.
					ExecutorService exec = Executors.newCachedThreadPool();
  	            exec.execute(() -> {
  	                imError = CommonConstant.comPostErrorInfo("http://m.pigeonsite.example/androidapk/backstage/gdgp/uphome.asp?ad_id=" + localUser.id, null);
  	                mainHandler.sendEmptyMessage(HANDLER_CODE_NOTICE);
  	            });
					break;
				case 4:// 退出登录
					exit(localUser);
					break;
			}
			// Runs after every item, including the ones that open a confirmation dialog, so the
			// popup never stays open behind it.
			mPopWindow.dismiss();

		});
		listView.setAdapter(adapter);
	}

	/**
	 * 打开PopWindow
	 */
	private void openMorePopWindow() {
		mPopWindow = new PopupWindow(getActivity());
		// Width and offsets come from integer resources in dp and are converted to pixels. The x
		// offset is negated to shift the popup left of the anchor when it is aligned with
		// Gravity.END.
		mPopWindow.setWidth(ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_width)));//dip
		mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWindow.setContentView(layout_menu);
		// Focusable plus outside-touchable, together with a non-null background drawable, lets a
		// tap outside the popup close it.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		PopupWindowCompat.showAsDropDown(mPopWindow, commonHeaderOptionIv,
				-ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_offx)),
				ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_offy)),
				Gravity.END);
	}
	
	@Override
	public void initData() {
		// Fills the header from the cached user so something shows before the server answers;
		// setData2View overwrites the name later.
		gpname = MasterApplication.getInstance().getCurrentUser().shopname;
		gpid = MasterApplication.getInstance().getCurrentUserId();
		tv_gpname.setText(gpname);

		// Power 1 users do not see balance or service period. The same power value is what turns
		// on the qx_list checks in checkQx/checkQx2.
		if(MasterApplication.getInstance().getCurrentUser().getPower()==1){
			rl_fwqx.setVisibility(View.GONE);
			ll_yue.setVisibility(View.GONE);
		}
		// Both grids get empty adapters here; their content arrives in getManagerTools on resume.
		managerAdapter = new GridAdapter(context, R.layout.item_manager_grid_list);
		gvManagertools.setAdapter(managerAdapter);
		serviceAdapter = new GridAdapter(context, R.layout.item_manager_grid_list, true);
		gvPlatformSerVer.setAdapter(serviceAdapter);
		commonHeaderBackIv.setVisibility(View.VISIBLE);
		commonHeaderTitleTv.setText("鸽友汇各地公棚管理平台");
		commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_green_dark));
		commonHeaderBackIv.setOnClickListener(this);
		commonHeaderOptionIv.setVisibility(View.VISIBLE);
		commonHeaderOptionIv.setImageResource(R.drawable.icon_more_white);
		// getDimension returns pixels as a float; the cast truncates, for example 12.75 becomes
		// 12.
		int padding = (int) getContext().getResources().getDimension(
				R.dimen.common_padding_normal);
		commonHeaderOptionIv.setPadding(padding,padding,padding,padding);
		commonHeaderOptionIv.setOnClickListener(this);
	}
	
	/**
	 * Runs each time the screen returns, so the grids and the shelter info reflect changes made in
	 * child screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getManagerTools();
		getShelterInfo();
	}
	
	private void getManagerTools() {
		// Clearing before refilling keeps each resume from appending a second copy of every tool.
		if (!EmptyUtils.isObjectEmpty(serviceTools)) {
			serviceTools.clear();
		}
		if (!EmptyUtils.isObjectEmpty(managerTools)) {
			managerTools.clear();
		}
		// Thirteen icon URLs paired by index with `names`. The two arrays must keep the same
		// length and order, or the loop below throws out of bounds or shows the wrong icon under a
		// label.
		String[] urls=new String[]{"http://img.pigeonsite.example/zxwgif/sjapp/gp/gpsj_icon01.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/gp/gpsj_icon02.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/gp/gpsj_icon03.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/gp/gpsj_icon04.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/gp/gpsj_icon05.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/gp/gpsj_icon07.png",
				"http://img1.pigeonsite.example/zxwgif/tb/gpsj_icon13.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/gp/gpsj_icon06.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/gp/hjgicon2.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/gp/gpsj_icon08.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/gp/gpsj_icon14.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/zt/ztsj_icon06.png",
				"http://img.pigeonsite.example/zxwgif/sjapp/zt/ztsj_icon11.png"};
		
		// A screen 720 px wide or narrower takes the smaller icon set; a 1080 px screen keeps the
		// first list.
		if(ScreenUtils.getScreenWidth(getActivity())<=720){
			urls=new String[]{"http://img.pigeonsite.example/zxwgif/sjapp/gp_720/gpicon01.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/gp_720/gpicon02.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/gp_720/gpicon03.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/gp_720/gpicon04.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/gp_720/gpicon05.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/gp_720/gpicon07.png",
					"http://img1.pigeonsite.example/zxwgif/tb/gpicon13.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/gp_720/gpicon06.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/gp_720/hjg_icon2.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/gp_720/gpicon08.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/gp_720/gpicon14.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/zt_720/zticon06.png",
					"http://img.pigeonsite.example/zxwgif/sjapp/zt_720/zticon11.png"};
		}
		
		// key holds the icon URL and value holds the label. The click listener dispatches on
		// value, so labels must match its case strings exactly.
		for (int i = 0; i < urls.length; i++) {
			CustomEntry <String, String> tool = new CustomEntry<>();
			tool.key = urls[i];
			tool.value = names[i];
			managerTools.add(tool);
		}
		managerAdapter.refresh(managerTools);
		// Eight local drawables paired by index with names2. Each key stores the resource id as a
		// decimal string.
		int[] icon=new int[]{
				R.drawable.gpicon09,
				R.drawable.gpicon10,
				R.drawable.gpicon11,
				R.drawable.gpicon12,
				R.drawable.gpicon15,
				R.drawable.gpicon16,
				R.drawable.ic_zt_wg_60,
				R.drawable.gpicon17
		};
		
		for (int i = 0; i < icon.length; i++) {
			CustomEntry <String, String> tool = new CustomEntry<>();
			tool.key = icon[i]+"";
			tool.value = names2[i];
			serviceTools.add(tool);
		}
		serviceAdapter.refresh(serviceTools);
	}
	
	/**
	 * 获取公棚信息
	 */
	private void getShelterInfo() {
		// Also checked again inside the callback, because the response can arrive after the
		// fragment has detached.
		if(getActivity() == null) {//没有附着在Activity上
			return;
		}
		// Posted to the UI thread so the progress dialog is shown correctly even when this runs
		// from a worker thread such as runThread.
		getActivity().runOnUiThread(() -> showProgressDialog(R.string.loading));
		// The callback does its view work only through runOnUiThread and mainHandler, so it works
		// on whatever thread it is delivered on.
		HttpRequest.getGPInfo(gpid, MasterApplication.getInstance().getCurrentUser().name, 1, (status, result, error) -> {
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(() -> dismissProgressDialog());
				// A result with no JSON object falls through to the get_failed toast.
				JSONObject json = JSONObject.parseObject(result);
				if (json != null) {
					PictureError pe = JSON.parseObject(json.toString(),PictureError.class);
					// Only error_code 200 parses the nested "info" object and updates the screen.
					if(pe.error_code == 200) {
						info = JSON.parseObject(json.getJSONObject("info").toJSONString(),
								ShelterInfo.class);
						// The host navigation activity keeps the customer-service id and name for
						// its own use.
						if (getActivity() instanceof ShelterNavigationActivity) {
							((ShelterNavigationActivity)getActivity()).kf_id = info.kf_uid;
							((ShelterNavigationActivity)getActivity()).kf_name = info.kf_uname;
						}
						// The cached user takes the server's shop name, photo and level. It is
						// saved as the current user and also under the current platform in
						// preferences.
						LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
						localUser.shopname = info.shopname;
						localUser.photo = info.photo;
						localUser.setDengji(info.fg_user_no);
						localUser.setLogged(true);
						MasterApplication.getInstance().saveCurrentUser(localUser);
						MasterPreferencesUtils.getInstance(getActivity()).saveUserByPlatform(
								MasterPreferencesUtils.getInstance(getActivity()).getPlatform(), localUser);

						// The view update goes through mainHandler rather than being applied here.
						Message msg = new Message();
						msg.what = HANDLER_CODE_REFRESH;
						msg.obj = info;
						mainHandler.sendMessage(msg);
					} else {
						// Code 202 clears the whole session: app logout, IM logout, the platform-0
						// user saved as logged out, then the platform chooser opens and the host
						// finishes. The reason is still toasted afterwards.
						if(pe.error_code == 202) { //失效：清理
							MasterApplication.getInstance().logout();
							ChitchatContext.getInstance().logoutIm(true);
							LocalUser localUser = MasterPreferencesUtils.getInstance(context).getUserByPlatform(0);
							localUser.setLogged(false);
							MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, localUser);
							toActivity(PlatformActivity.createIntent(context, true));
							getActivity().finish();
						}
						showShortToast(pe.reason);
					}
				} else {
					showShortToast(R.string.get_failed);
				}
		});
	}
	
	/**
	 * ShelterInfo -> view
	 * @param info
	 */
	@SuppressLint("SetTextI18n")
	private void setData2View(ShelterInfo info) {
		// A refresh message can arrive after detach, when context is null; in that case nothing is
		// drawn.
		if(context == null) {
			return;
		}
		// Forces a logout when the server holds a password-edit time and the local user has none,
		// or when the server time is later. For example, local 10:00:00 and server 10:05:00 on the
		// same day leads to logout.
		String timeOnServer = info.last_pwdEditTime;
		String timeOnLocal = MasterApplication.getInstance().getCurrentUser().time;
		Glide.with(context).load(info.user_portrait).into(gphome_img);
		gpfuns_num.setText(info.funsnum);
		if (!StringUtils.getTrimedString(timeOnServer).equals("")) {
			if (StringUtils.getTrimedString(timeOnLocal).equals("")) {
				MasterApplication.getInstance().logout();
				LocalUser localUser = MasterPreferencesUtils.getInstance(context).getUserByPlatform(0);
				localUser.setLogged(false);
				MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, localUser);
				startActivity(PlatformActivity.createIntent(getActivity(),true));
				getActivity().finish();
			} else {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// Both strings must match "yyyy-MM-dd HH:mm:ss". A parse failure is only printed
				// and leaves the user logged in.
				try {
					Date dt1 = formatter.parse(timeOnServer);
					Date dt2= formatter.parse(timeOnLocal);
					if (dt1.after(dt2)) {// 服务器时间在本地时间之后则清理用户表、并退出
						MasterApplication.getInstance().logout();
						LocalUser localUser = MasterPreferencesUtils.getInstance(context).getUserByPlatform(0);
						localUser.setLogged(false);
						MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, localUser);
						startActivity(PlatformActivity.createIntent(getActivity(),true));
						getActivity().finish();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		// gptype 1, 2 and 3 choose an icon; any other value keeps the transparent colour resource.
		int fg_icon = R.color.transparent;
		switch (info.gptype) {
		case 1:
			fg_icon = R.drawable.chun;
			break;
		case 2:
			fg_icon = R.drawable.qiu;
			break;
		case 3:
			fg_icon = R.drawable.chunqiu;
			break;
		}
		tv_gpname.setText(info.shopname);
		
		Drawable fg_icon_drawbelae = getResources().getDrawable(fg_icon);
		fg_icon_drawbelae.setBounds(0, 0, fg_icon_drawbelae.getIntrinsicWidth(), fg_icon_drawbelae.getIntrinsicHeight());
		CustomImageSpan fgicon_span=new CustomImageSpan(context, fg_icon, CustomImageSpan.ALIGN_FONTCENTER);
		// Three trailing spaces are added and the span replaces only the last one, so the icon
		// sits after a two-space gap. For example "AB" becomes "AB   " with length 5, and the span
		// covers index 4 to 5.
		String gpname=MasterApplication.getInstance().getCurrentUser().shopname+"   ";		
		int len=gpname.length();	 
		SpannableString gpSpan = new SpannableString(gpname);
		gpSpan.setSpan(fgicon_span, len-1, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_gpname.setText(gpSpan);
		
		// 隐藏掉"会员"两个字
		String riqi = Html.fromHtml(info.riqi).toString();
		String fg_user = Html.fromHtml(info.fg_user).toString();
		if(fg_user.contains("会员")) {
			fg_user = fg_user.replace("会员", "");
		}
		tv_riqi.setText(String.format("%s (%s)", riqi, fg_user));
		
		
		
		tv_onmoney.setText(info.onmoney + "元");
		// A non-numeric onmoney makes parseDouble throw NumberFormatException here.
		this.balance = Double.parseDouble(info.onmoney);
		tv_point.setText(info.point_no + "个");
		
		// Points and charge money are stored for other screens; each put is committed on its own.
		SecurePreferences securePreferences = new SecurePreferences(context.getApplicationContext());
		securePreferences.edit().putInt("POINT_GP", info.point_no).commit();
		securePreferences.edit().putInt("CHARGE_MONEY_GP", info.ch_money).commit();
		
		// Service item 1 gets 1 when info.no is positive and 0 otherwise. Management item 3 gets
		// the q_no count. Both values go to setItemChecked.
		if (info.no > 0) {
			serviceAdapter.setItemChecked(1, 1);
		} else {
			serviceAdapter.setItemChecked(1, 0);
		}
		int count = info.q_no;
		managerAdapter.setItemChecked(3, count);
		ts_url = info.ts_url;

	}

	@Override
	public void initEvent() {
		// These ids are all handled in onClick below.
		findViewById(R.id.llnewnotice, this);		
		findViewById(R.id.gphome_renew, this);
		tv_gpname.setOnClickListener(this);
		tv_sxtj.setOnClickListener(this);
		findViewById(R.id.gphome_onmoney_layout, this);
		findViewById(R.id.gphome_point_layout, this);
		commonHeaderOptionIv.setOnClickListener(this);
		findViewById(R.id.certification,this);

		// Checks run in a fixed order: a null entry, then expiry, then permission by position, and
		// only then dispatch by label.
		gvManagertools.setOnItemClickListener((parent, view, position, id) -> {
			CustomEntry<String, String> tool = (CustomEntry<String, String>) parent.getItemAtPosition(position);
					if (tool == null) {
						return;
					}
			if (!checkExpire()) return; // 检测是否到期
			// The position indexes `ids`, which lines up with `names` and with the order in which
			// the grid was filled.
			if (checkQx(position)) {
				showShortToast("您无权操作该功能");
				return;
			}
			switch (tool.value) {
				case "信息发布":
					// Publishing is allowed when admbflag is 0, or when admbflag is 1 and bflag_no
					// is 3. Otherwise a prompt to finish the real-name filing is shown. The
					// request code is 31.
					if (info.admbflag == 0 || (info.admbflag == 1 && info.bflag_no == 3)) {
						toActivity(HRichEditorActivity.createIntent(context, info.lock, info.fg_user_no,
								info.gp, false), 31);
					} else {
						showShortToast("请先提交实名认证备案资料待审核通过后再发布信息");
					}
					break;
				case "信息管理":
					toActivity(InformationManageActivity.createIntent(context));
					break;
				case "会员反馈":
					toActivity(MemberFeedbackActivity2.createIntent(context));
					break;
				case "留言评论":
					toActivity(LeaveMsgMangeActivity.createIntent(context, 0));
					break;
				case "赛线查询":
					toActivity(MatchLineMangeActivity.createIntent(context));
					break;
				case "公棚资料":
					toActivity(ShelterInformationActivity.createIntent(context, 0));
					break;
				case "相册管理":
					GalleryCategoryActivity.startCustomActivity(context);
					break;
				case "拍卖管理":

					// When bflag_no is 0, nothing has been submitted yet, so a dialog offers to
					// open the certification screen instead.
					if (info.bflag_no == 0) {
						new CustomDialog(context).setTitle("温馨提示")
								.setMessage("您还未提交实名认证资料").setOnPositiveClick((dialog, flag) -> {
									toActivity(CertificationMainActivity.createIntent(context, info.bflag_no));
								}).show();
					} else if (info.admbflag == 0 || (info.admbflag == 1 && info.bflag_no == 3)) {
						toActivity(AuctionManageActivity.createIntent(context, balance));
					} else {
						showShortToast("请完成实名认证再操作！");
					}
					break;
				case "APP模版":
					toActivity(ThemeOptionActivity.createIntent(context, info.user_cover, info.user_portrait));
					break;
				case "网络探视":
					toActivity(WLTSActivity.createIntent(context, balance));
					break;
				case "清棚拍照":
					toActivity(QPPZActivity.createIntent(context, 1, balance));
					break;
				case "入棚拍照":
					toActivity(QPRupengPZActivity.createIntent(context, balance));
					break;
				case "短信群发":
					toActivity(SmsGroupSendActivity.createIntent(context));
					break;
				case "获奖鸽":
					toActivity(WinningActivity.createIntent(context, balance));
					break;
				default:
					break;
			}
		});
		gvPlatformSerVer.setOnItemClickListener((parent, view, position, id) -> {
			CustomEntry<String, String> tool = (CustomEntry<String, String>) parent.getItemAtPosition(position);
					if (tool == null) {
						return;
					}
			if (!checkExpire()) return; // 检测是否到期
			if (checkQx2(position)) {
				showShortToast("您无权操作该功能");
				return;
			}
			switch (tool.value) {
				case "网站通知":
					// 更新已经读取过的服务器的msgid
					if (new SecurePreferences(context).getLong("NOTICEID", 0) < noticeid) {
						new SecurePreferences(context).edit().putLong("NOTICEID", noticeid).commit();
						serviceAdapter.setItemChecked(0, 0);
					}

					toActivity(NoticeActivity.createIntent(getActivity()));
					break;
				case "使用帮助":
					// 获取使用帮助的URL。
					toActivity(WebViewActivity.createIntent(context, tool.value,
							"https://h5.pigeonsite.example/h5/help/list_shop.asp?cid=108",0));
					break;
				case "鸽圈直播":
					// 跳转到鸽圈直播
					try {
						// This local shadows the field `info`. getPackageInfo throws
						// NameNotFoundException when the app is not installed, and that branch
						// opens the market page instead of the deep link.
						PackageInfo info = context.getPackageManager().getPackageInfo(
								"com.jl.sh1", 0);
						if (info.packageName.equals("com.jl.sh1")) {
							// The deep link carries the current user's bindid.
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("chinapigeon://circlehome?media_tp=1&id="+MasterApplication.getInstance().getCurrentUser().bindid));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {
							Uri uri = Uri.parse("market://details?id="
									+ "com.jl.sh1");
							intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							startActivity(intent);
						}
					} catch (ActivityNotFoundException anfe) {
						ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						if (intent.resolveActivity(context.getPackageManager()) != null) startActivity(intent);
						anfe.printStackTrace();
					} catch (PackageManager.NameNotFoundException e) {
						// Handles the not-installed case. If no market app can handle the link, a
						// toast is shown instead of a crash.
						Uri uri = Uri.parse("market://details?id="
								+ "com.jl.sh1");
						intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException anfe) {
							ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
						}
						e.printStackTrace();
					}
					break;
				case "外观设置":
					// Here `info` is the field again, because the shadowing local exists only
					// inside the try block above.
					toActivity(GPAppearanceSettingsActivity.createIntent(context, info.gp));
					break;
				case "客户反馈":
					toActivity(FeedbackListActivity.createIntent(context));
					break;
				case "实名认证":
					toActivity(CertificationMainActivity.createIntent(context, info.bflag_no));
					break;
				case "平台投诉":
					toActivity(ComplaintManagerActivity.createIntent(context));
					break;
				case "规程列表":
					toActivity(RuleListActivity.createIntent(context));
					break;
                default:
                    break;
			}
		});
	}
	
	/**
	 * 只检测 服务器list是否包含
	 * @param position
	 * @return
	 */
	private boolean checkQx2(int position) {
		// Only power 1 users are restricted. With a non-empty qx_list, the entry's ids2 value must
		// appear in the comma list. An empty list or an entry without an id is allowed. For
		// qx_list "66,12": position 0 ("66") is allowed, position 1 ("67") is refused, position 5
		// (no id) is allowed.
		LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
		if (localUser.getPower() == 1) {
			String qx_list = StringUtils.getTrimedString(localUser.getQx_list());
			if (!qx_list.equals("")) {
				String[] qx_lists = qx_list.split(",");
				String id = ids2[position];
				if (!id.equals("")) {
					for (String qx_id : qx_lists) {
						if (id.equals(qx_id)) {
							return false;
						}
					}
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Same rule as checkQx2, applied through `ids` to the management grid; true means refuse. It
     * also logs the user's power, name and list.
     */
    private boolean checkQx(int position) {
        LocalUser localUser= MasterApplication.getInstance().getCurrentUser();
        Log.e("chekQx", localUser.getPower()+"=="+localUser.name + "==" + localUser.getQx_list());
        if(localUser.getPower()==1){
            String qx_list = StringUtils.getTrimedString(localUser.getQx_list());
            if (!qx_list.equals("")) {
                String[] qx_lists = qx_list.split(",");
                String id = ids[position];
                if (!id.equals("")) {
                    for (String qx_id : qx_lists) {
                        if (id.equals(qx_id)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }

        return false;
    }

	/**
	 * Returns true only when info is loaded and not expired. A missing info opens dialog index 2,
	 * whose click reloads it; expire 1 shows a renew toast.
	 */
	private boolean checkExpire() {
		if(info == null) {
			new CustomDialog(context, "", "获取公棚信息失败，请重试！", false, 2, this).show();
			return false;
		}
		if(info.expire == 1) {
			showShortToast("您的公棚服务已到期，请先续费！");
			return false;
		}
		return true;
	}
	
	/**
	 * Order must match the icon URL arrays and `ids`, because all three are paired by position.
	 */
	private String[] names=new String[]{"信息发布","信息管理","留言评论","会员反馈",
			"赛线查询","入棚拍照","网络探视","清棚拍照","获奖鸽","短信群发","公棚资料","拍卖管理",
			"相册管理"
	};
	
	/**
	 * Permission ids matched by position to `names`.
	 */
	private String[] ids=new String[]{"1","2","8","43",
			"","20","31","21","32",
				"42","11","4","59"
	};
	/**
	 * Set in xfsj: true for a plain renewal and false for upgrades. It is passed on to the payment
	 * screen.
	 */
	private boolean rechargeEnable;
	/**
	 * Compared with the stored "NOTICEID" to decide whether the notice badge is cleared.
	 */
	private long noticeid=0;

	// 服务站
	private String[] names2=new String[]{"网站通知","客户反馈",
			"实名认证","平台投诉",
			"使用帮助","鸽圈直播",
			"外观设置","规程列表"
			};
	
	/**
	 * Permission ids matched by position to names2.
	 */
	private String[] ids2=new String[]{"66","67",
		"54","55",
			"63","","12","37"
			};

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The balance screen opens without an expiry or info check.
		case R.id.gphome_onmoney_layout:// 余额
			toActivity(BalanceActivity.createIntent(context));
			break;
		case R.id.gphome_point_layout:
			if (info == null)
				return;
			toActivity(AdvertisePointerActivity.createIntent(context, info.point_no, info.ch_money));
			break;
		case R.id.gphome_renew:// 续费升级
			xfsj();
			break;
		case R.id.certification:
			shareIndex();
			break;
		case R.id.llnewnotice:// 系统通知
			if (!checkExpire()) return; // 检测是否到期
			toActivity(NoticeActivity.createIntent(getActivity()));
			break;
		case R.id.gphome_sxtj: // 	刷新推荐
			if (!checkExpire()) return;
			// After confirmation, the refresh is sent only when at least 20 points remain. On
			// success, info is reloaded through runThread so that the point count updates.
			new CustomDialog(context).setMessage("刷新推荐后，您的公棚名称将更新所属区域排序，本次刷新将扣除20个广告点，您确定刷新吗？").setOnPositiveClick((dialog, flag) -> dialog.dismiss()).setOnPositiveClick((dialog, flag) -> {
                dialog.dismiss();
                // Below 20 points, the recharge dialog (index 1) appears instead of the request.
                if (info.point_no < 20) {
                    showBalanceDialog();
                } else {
                    showProgressDialog(R.string.loading);
                    HttpRequest.refresh(gpid, "fg_brush", 200, (status, result, error) -> {
                        dismissProgressDialog();
                        JSONObject json = JSONObject.parseObject(result);
                        if (json != null) {
                            PictureError pe = JSON.parseObject(json.toString(), PictureError.class);
                            if(pe.error_code == 200) {
                                runThread("initData", () -> {
                                    getShelterInfo();
                                });
                            }
                            showShortToast(pe.reason);
                        } else {
                            showShortToast(R.string.save_failed);
                        }
                    });

                }

            }).show();
			break;
		case R.id.common_header_option_iv: // 更多
			openMorePopWindow();
			break;
		case R.id.common_header_back_iv:
			// Back returns to the platform chooser and finishes the host activity rather than
			// popping this fragment.
			toActivity(PlatformActivity.createIntent(context, true));
			getActivity().finish();
			break;
        case R.id.gphome_certification:
            certification();
            break;
		case R.id.gphome_name:
			// Tapping the name opens the web version of this shelter in a WebView titled with the
			// shop name.
			toActivity(WebViewActivity.createIntent(context, MasterApplication.getInstance().getCurrentUser().shopname, "http://gdgp.pigeonsite.example/default2.asp?gp_id=" + MasterApplication.getInstance().getCurrentUserId()));
			break;
		default:
			break;
		}
	}

    /**
     * checkExpire guarantees info is non-null before bflag_no is read.
     */
    private void certification() {
        if (!checkExpire()) return;
        toActivity(CertificationMainActivity.createIntent(context, info.bflag_no));
    }

	/**
	 * 显示余额不足Dialog
	 */
	private void showBalanceDialog() {
		// Index 1 routes the answer to onDialogClick case 1.
		new CustomDialog(context, "", "您的剩余点数不足，请先充点！", true, 1, this).show();
	}
	
	/**
	 * index says which dialog answered: 1 recharge, 2 reload info, 3 renew. Only case 0 and case 3
	 * check `positive` before acting.
	 */
	@Override
	public void onDialogClick(int index, boolean positive) {
		switch (index) {
		case 0:
			if (positive) {
				// Checks the 20-point threshold again before the refresh request, in the same way
				// as the inline dialog in onClick.
				if(info.point_no < 20) {//点数不足
					showBalanceDialog();
					return;
				}
				//刷新推荐
				showProgressDialog(R.string.loading);
				HttpRequest.refresh(gpid, "fg_brush", 200, (status, result, error) -> {
					dismissProgressDialog();
					JSONObject json = JSONObject.parseObject(result);
					if (json != null) {
						PictureError pe = JSON.parseObject(json.toString(), PictureError.class);
						if(pe.error_code == 200) {
							getActivity().runOnUiThread(this::getShelterInfo);
						}
						showShortToast(pe.reason);
					} else {
						showShortToast(R.string.save_failed);
					}
				});

			}
			break;

		// info can be null here, because this dialog is also reachable before loading; in that
		// case nothing happens.
		case 1: // 充点Dialog
			if (info == null)
				return;
			if (positive) {
				toActivity(AdvertisePointerActivity.createIntent(getActivity(), info.point_no, info.ch_money));
			}
			break;

		case 2: // 重新获取公棚信息
			// Reloads whatever button was pressed; getShelterInfo opens its own progress dialog
			// too.
			showProgressDialog(R.string.loading);
			getShelterInfo();
			break;
		case 3: // 续费
			if (positive) {
				showProgressDialog(R.string.loading);
				// Sends the level held before and the target level. Both come from the xfsj item
				// dialog that opened this confirmation.
				HttpRequest.renew(gpid, dengjiold, dengji, 200,(status, result, error) -> {
					JSONObject json = JSONObject.parseObject(result);
					dismissProgressDialog();
					if(json != null) {
						PictureError pe = JSON.parseObject(json.toString(), PictureError.class);
						// On 10000 the payment screen opens with money plus balance as the amount.
						// For example money "300" and balance 50.5 give "350.5". The callback
						// query carries gpid, both levels and an MD5 sign built from gpid.
						if(pe.error_code == 10000) {
							showShortToast(pe.reason);
							String md5Arg = gpid + "YOUR_SIGN_SALT";
							String zxw_sign = Md5Utils.getMd5(md5Arg);
							String callback_url = "ad_id=" + gpid + "&dengji=" + dengji + "&zxw_sign=" + zxw_sign + "&act=addservice&dengjiold="
									+ dengjiold;
							toActivity(WXPayEntryActivity.createIntent(context, "8", String.valueOf(Double.parseDouble(pe.money)
									+ balance), callback_url, balance, rechargeEnable, getClass().getName()));
						} else if(pe.error_code == 200) {
							showShortToast(pe.reason);
							runThread("refresh", new Runnable() {
								@Override
								public void run() {
									getShelterInfo();
								}
							});
						} else {
							showShortToast(pe.reason);
						}
					} else {
						showShortToast(R.string.save_failed);
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK so its callbacks run, then closes any open share
		// board.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    	if (!EmptyUtils.isObjectEmpty(shareAction)){
			shareAction.close();
		}
		LocalUser user = MasterApplication.getInstance().getCurrentUser();
		// Here the result position means 0 web, 1 H5, 2 logout, which is a different numbering
		// from TOP_NAMES.
		if (requestCode == REQUEST_TO_TOP_MENU) {
			if (data != null) {
				int position = data.getIntExtra("RESULT_POSITION", -1);
								
				switch (position) {
				case 0:// 电脑版
					String url2 = "http://gdgp.pigeonsite.example/default2.asp?gp_id="+user.id;
					toActivity(WebViewActivity.createIntent(context, user.shopname, url2));
					break;
				case 1:// H5版
					toActivity(WebViewActivity.createIntent(context, user.shopname, "https://h5.pigeonsite.example/user_gp.asp?id="+user.id));
					break;
				case 2:// 退出登录
					new CustomDialog(context).setMessage("您确定退出登录吗？").setOnPositiveClick((dialog, flag) -> {
                        MasterApplication.getInstance().logout();
                        ChitchatContext.getInstance().logoutIm(true);
                        user.setLogged(false);
                        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);
                        toActivity(PlatformActivity.createIntent(context, true));
                        getActivity().finish();
                    }).show();
					break;
                default:
                    break;
				}
			}
		} else if (requestCode == REQUEST_TO_XFSJ) {
			// RESULT_OK from that request opens the renew chooser again.
			if (resultCode == Activity.RESULT_OK) {
				xfsj();
			}
		}
	}
	
	/**
	 * 续费升级
	 */
	private void xfsj() {
		if(info == null) {
			new CustomDialog(context, "", "获取公棚信息失败，请重试！", false, 2, this).show();
			return;
		}
		String[] items = null;
		// Only levels 0 to 3 build a list, and each list starts at the current level. Item
		// position p therefore means level fg_user_no + p: at level 1, picking "尊贵" (position 2)
		// gives dengji 3.
		switch (info.fg_user_no) {
		case 0:// 普通
			items = new String[] {"普通会员（"+info.cost1+"元/年）", "高级会员（"+info.cost2+"元/年）", "金牌会员（"+info.cost3+"元/年）", "尊贵会员（"+info.cost4+"元/年）" };
			break;
		case 1:// 高级
			items = new String[] { "高级会员（"+info.cost2+"元/年）", "金牌会员（"+info.cost3+"元/年）", "尊贵会员（"+info.cost4+"元/年）"};
			break;
		case 2:// 金牌
			items = new String[] { "金牌会员（"+info.cost3+"元/年）", "尊贵会员（"+info.cost4+"元/年）" };
			break;
		case 3:// 尊贵
			items = new String[] { "尊贵会员（"+info.cost4+"元/年）" };
			break;
		}
		new ItemDialog(context, items, "续费升级", 0x2012, (itemDialog, position, clickItem) -> {
			// Captured at click time, so the renew request uses the level the list was built from.
			dengjiold = info.fg_user_no;
			String message = null;
			switch (position) {
			case 0:// 普通
				// Position 0 keeps the current level, which makes it a plain renewal. The
				// confirmation text is generic rather than taken from the server.
				dengji = dengjiold;
				message = "您确定要续费吗？";
				new CustomDialog(context, "", message, true, 3, this).show();
				// Set right after show(), but the confirmation is answered later, so the flag is
				// ready when case 3 reads it.
				rechargeEnable = true;
				break;
			case 1:// 高级
				dengji = dengjiold + 1;
				// The upgrade text comes from server fields: zfje/sjsm for one level up,
				// zfje1/sjsm1 for two, zfje2/sjsm2 for three.
				message = info.zfje + "\n" + info.sjsm;
				new CustomDialog(context, "", message, true, 3, this).show();
				rechargeEnable = false;
				break;
			case 2:// 金牌
				dengji = dengjiold + 2;
				message = info.zfje1 + "\n" + info.sjsm1;
				new CustomDialog(context, "", message , true, 3, this).show();
				rechargeEnable = false;
				break;
			case 3:// 尊贵
				dengji = dengjiold + 3;
				message = info.zfje2 + "\n" + info.sjsm2;
				new CustomDialog(context, "", message, true, 3, this).show();
				rechargeEnable = false;
				break;
			default:
				break;
			}
		}).show();
		
	}

	/**
	 * 跳转到电脑版
	 * @param user
	 */
	private void gotoPC(LocalUser user){
		// Opens the web version in a WebView titled with the shop name.
		String url = "http://gdgp.pigeonsite.example/default2.asp?gp_id="+user.id;
		toActivity(WebViewActivity.createIntent(context, user.shopname, url));
	}

	/**
	 * 跳转到H5版
	 * @param user
	 */
	private void gotoH5(LocalUser user){
		// Opens the H5 page for this user id in a WebView.
		toActivity(WebViewActivity.createIntent(context, user.shopname, "https://h5.pigeonsite.example/user_gp.asp?id="+user.id));
	}

	/**
	 * 退出
	 * @param user
	 */
	private void exit(LocalUser user) {
		// Runs only after confirmation. It does the same session cleanup as the 202 path, then
		// returns to the platform chooser.
		new CustomDialog(context).setMessage("您确定退出登录吗？").setOnPositiveClick((dialog, flag) -> {
			MasterApplication.getInstance().logout();
			ChitchatContext.getInstance().logoutIm(true);
			user.setLogged(false);
			MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);
			toActivity(PlatformActivity.createIntent(context, true));
			getActivity().finish();
		}).show();
	}

	/**
	 * Order matches the position cases in shareIndex.
	 */
	private static final String[] SHARE_NAMES = new String[] {"分享链接", "分享海报"};

	/**
	 * 分享
	 */
	public void shareIndex() {
		// Nothing is shared before info loads, because the link share uses info.photo.
		if (info == null) {
			return;
		}
		ItemDialog itemDialog = new ItemDialog(context, SHARE_NAMES,
				"分享公棚主页", 0, (itemDialog1, position, clickItem) -> {
					LocalUser user = MasterApplication.getInstance().getCurrentUser();
					String number;
					switch (position) {
						case 0:
							// The link share shows the shelter photo as thumbnail and the user's
							// H5 page as target, offered on four targets. The listener gets type
							// 3, the shop name and the URL.
							UMImage image = new UMImage(context, info.photo);
							String url = "https://h5.pigeonsite.example/user_gp.asp?id=" + user.id;
							UMWeb web = new UMWeb(url);
							web.setTitle(user.shopname+"-鸽友汇各地公棚");
							web.setThumb(image);
							web.setDescription("这是一个不错的公棚，分享给你~");
							shareAction = new ShareAction(context).withText("这是一个不错的公棚，分享给你~")
									.withMedia(web)
									.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
											SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
									.setCallback(HttpClientRequest.getUMShareListener(3, user.shopname, url));
							shareAction.open(new ShareBoardConfig().setIndicatorVisibility(false));
							break;
						case 1:
							// The poster option opens the poster categories with 3, "9" and the
							// user id.
							number = "9";
							PosterCategoryActivity.startCustomActivity(context, 3, number,
									null, MasterApplication.getInstance().getCurrentUser().id);
							break;
						default:
							break;
					}
		});
		itemDialog.show();
	}
	
	/**
	 * Handles an ad item click. openflag 1 opens its H5 URL. openflag 0 maps appcid to a tool
	 * screen after the expiry check. Other openflag values do nothing.
	 */
	@Override
	public void handler(ADListBean.ListBean item) {
		MasterPreferencesUtils pUlils = MasterPreferencesUtils.getInstance(getActivity());
		int platform = pUlils.getPlatform();
		PlatformUtils.getRealType(platform);
		
		if(item.getOpenflag() == 1) {// H5
			toActivity(WebViewActivity.createIntent(context, item.getTitle(), item.getH5_url(), platform));
		} else if (item.getOpenflag() == 0) {// APP
			if (!checkExpire())
				return; // 检测是否到期
			switch (item.getAppcid()) {
			case 305:
				((ShelterNavigationActivity)getActivity()).toDynamic();//功能：动态发布，视频发布，开始直播
				break;
            case 301://入棚拍照
                toActivity(QPRupengPZActivity.createIntent(context, balance));
                break;
            case 302: // 清棚拍照
				toActivity(QPPZActivity.createIntent(context, 1, balance));
                break;
            case 303: // 网络探视
				toActivity(WLTSActivity.createIntent(context, balance));
                break;
			case 304:// 拍卖管理
				// Uses the same admbflag/bflag_no rule as the grid's auction entry, but without
				// the dialog for bflag_no 0.
				if (info.admbflag == 0 ||  (info.admbflag == 1 && info.bflag_no == 3)) {
					toActivity(AuctionManageActivity.createIntent(context, balance));
				} else {
					showShortToast("请完成实名认证再操作！");
				}
				break;
			case 307: // 短信群发
				toActivity(SmsGroupSendActivity.createIntent(context));
				break;
			case 308: // 外观设置
				toActivity(GPAppearanceSettingsActivity.createIntent(context, info.gp));
				break;
			case 309: // 规程列表
				toActivity(RuleListActivity.createIntent(context));
				break;
			case 306: // 分享
				shareIndex();
				break;
				default:
					break;
			}
		}
	}
	
	
	/**
	 * Delivered only while registered, between onCreateView and onDestroyView. It goes through
	 * certification(), so the expiry check still applies.
	 */
	@Subscribe
	public void onEventMainThread(OpenCertificationEvent event) {
		LogUtils.i("onEventMainThread OpenCertificationEvent");
		certification();
	}
	
	
}
