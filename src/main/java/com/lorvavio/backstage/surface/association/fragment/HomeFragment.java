/*
 * Renders the association's home screen and routes every tool, menu, banner and dialog action to
 * its screen or request. On each resume, getGpInfo fetches the account through
 * HttpRequest.getXHInfo and caches it in info and balance. setGpInfo then draws name, level badge,
 * expiry, money, points and grid markers, and may force a logout or show a renewal reminder. Grid
 * taps, header buttons, ad banners (handler) and an EventBus event all pass through checkExpire,
 * which needs info loaded and not expired. Renewal and upgrades share dengjiold, dengji, need and
 * rechargeEnable: showXfsj sets them, getUpdateInfo and the RENEW/ZHCZ dialogs read them, and
 * renew_xh finishes the flow, opening the payment screen on code 10000.
 */
package com.lorvavio.backstage.surface.association.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import android.view.WindowManager;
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
import com.lorvavio.backstage.surface.association.activity.ArticleManageActivity;
import com.lorvavio.backstage.surface.association.activity.AssociationNavigationActivity;
import com.lorvavio.backstage.surface.association.activity.InformationPublishActivity;
import com.lorvavio.backstage.surface.association.activity.LeaveMsgMangeActivity;
import com.lorvavio.backstage.surface.association.activity.MemberFeedbackActivity2;
import com.lorvavio.backstage.surface.association.activity.SmsMsgActivity;
import com.lorvavio.backstage.surface.association.activity.UserMaterialActivity;
import com.lorvavio.backstage.surface.association.adapter.GridAdapter;
import com.lorvavio.backstage.surface.auction.AuctionManageActivity;
import com.lorvavio.backstage.surface.authority.CertificationMainActivity;
import com.lorvavio.backstage.surface.chitchat.ChitchatContext;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.utility.EmptyUtils;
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
 * 首页-协会信息
 */
public class HomeFragment extends BaseAdviseHomeFragment implements View.OnClickListener,
        CustomDialog.OnDialogClickListener {

    /**
     * Bundle key under which createInstance stores the range value in the fragment's arguments.
     */
    public static final String ARGUMENT_RANGE = "ARGUMENT_RANGE";

    private TextView tv_gpname;
    /**
     * Level badge image; setGpInfo picks its drawable from info.typeid_no, with 0 and unknown
     * levels drawn transparent.
     */
    private ImageView tv_bflag;
    private TextView tv_onmoney;
    private TextView tv_point;
    private TextView tv_riqi;
    private TextView tv_sxtj;
    /**
     * Status of the most recent parsed server response, overwritten by every request callback, so
     * its reason text belongs to whichever request finished last.
     */
    private PictureError errorInfo = null;
    /**
     * Latest account data from a successful getXHInfo call; stays null until then, and
     * checkExpire, onClick and shareIndex refuse to act while it is null.
     */
    private ShelterInfo info = null;

    protected static final String TAG = "HomeFragment";
    /**
     * Dialog ids handed to CustomDialog and dispatched in onDialogClick; they must stay distinct
     * from each other and from EXIT, or two dialogs would share one handler branch.
     */
    protected static final int SXTJ = 0;
    protected static final int DSCZ = 1;
    protected static final int TRYANGIN = 2;
    protected static final int RENEW = 3;
    protected static final int ZHCZ = 4;
    /**
     * Static, so the last loaded info.ts_url outlives this fragment instance and stays readable
     * without a reference to it; setGpInfo overwrites it on every successful load.
     */
    public static String ts_url = "";

    private GridView gvManagertools;
    private GridView gvPlatformSerVer;
    private TextView commonHeaderTitleTv;
    private TextView commonHeaderBackTv;
    private ImageView commonHeaderOptionTv;
    /**
     * Adapter for the management grid; getManagerTools fills it, and setGpInfo marks its fourth
     * cell by index.
     */
    private GridAdapter gridAdapter;
    /**
     * Adapter for the platform-service grid; setGpInfo marks cell 1 and the notice click clears
     * cell 0, both by index.
     */
    private GridAdapter gridServerAdapter;
    /**
     * Result of the home-page update post, written on a pool thread and read on the main thread
     * when HANDLER_CODE_NOTICE arrives.
     */
    private ImError imError;
    private ListView listView;
    /**
     * Recreated by each openMorePopWindow call and dismissed by the menu listener after any
     * choice.
     */
    private PopupWindow mPopWindow;
    /**
     * Forwarded to the payment screen: showXfsj sets it true only for a plain renewal at level 1
     * to 3, and false for every upgrade path.
     */
    private boolean rechargeEnable;
    /**
     * Compared with the stored "NOTICEID" preference when the notice cell is tapped; a larger
     * value is saved and clears that cell's marker.
     */
    private long noticeid = 0L;

    /**
     * Factory that stores range in the arguments bundle, which Android restores when it recreates
     * the fragment, unlike a constructor parameter.
     */
    public static HomeFragment createInstance(int range) {
        HomeFragment fragment = new HomeFragment();
        Bundle b = new Bundle();
        b.putInt(HomeFragment.ARGUMENT_RANGE, range);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Order matters: setContentView must inflate the layout before initView's lookups, initView
     * must bind views before initData touches tv_gpname and the grids, and initEvent needs both
     * adapters filled. The EventBus registration here is undone in onDestroyView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_home_assocation);
        registerEventBus();
        initView();
        initData();
        initEvent();
        return view;
    }

    /**
     * Unregisters from EventBus so OpenCertificationEvent is no longer delivered to a fragment
     * whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeEventBus();
    }

    /**
     * Binds views and builds the dropdown menu content once; only the PopupWindow that shows it is
     * recreated on each open.
     */
    @Override
    public void initView() {
        LogUtils.i(TAG);
        tv_gpname = findViewById(R.id.gphome_name);
        tv_bflag = findViewById(R.id.gphome_bflag);
        tv_onmoney = findViewById(R.id.gphome_onmoney);
        tv_point = findViewById(R.id.gphome_point);
        tv_riqi = findViewById(R.id.gphome_riqi);
        tv_sxtj = findViewById(R.id.gphome_sxtj);
        commonHeaderBackTv = findViewById(R.id.tvTabLeft);
        commonHeaderOptionTv = findViewById(R.id.ivTabRight);
        commonHeaderTitleTv = findViewById(R.id.common_header_title_tv);
        gvManagertools = findViewById(R.id.gvBaseList);
        gvPlatformSerVer = findViewById(R.id.gvBaseList_platformserver);
        initAdviseView();
        initMorePopWindow(TOP_NAMES);
    }

    /**
     * Labels for shareIndex's ItemDialog; their order must match that dialog's position switch (0
     * link share, 1 poster).
     */
    private static final String shareNames[] = {"分享链接", "分享海报"};
    /**
     * Package queried by the "鸽圈直播" grid item and used as the market link id when that package is
     * missing.
     */
    private String packageName = "com.jl.sh1";
    /**
     * Menu labels whose order must match the position switch in initMorePopWindow; reordering them
     * runs a different action for the tapped label.
     */
    private static final String TOP_NAMES[] = {"电脑版", "h5版", "扫一扫", "退出登录", "更新主页"};
    /**
     * Request code checked in onActivityResult, where positions 0 to 2 map to PC page, H5 page and
     * the logout dialog.
     */
    private static final int REQUEST_TO_TOP_MENU = 30;
    private static final int EXIT = 31;
    /**
     * Message codes for mainHandler; only HANDLER_CODE_NOTICE carries work, sent after the
     * home-page update post finishes.
     */
    private static final int HANDLER_CODE_REFRESH = 8449;
    private static final int HANDLER_CODE_NOTICE = 8450;

    /**
     * Does nothing for a null or empty array, leaving layout_menu unset. Otherwise it inflates
     * layout_menu, fills its ListView with the labels and wires clicks by position.
     */
    private void initMorePopWindow(String[] names) {
        if (names != null && names.length > 0) {
            layout_menu = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu, null);
            listView = layout_menu.findViewById(R.id.listView);
            listView.setDivider(null);
            listView.setVerticalScrollBarEnabled(false);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                list.add(names[i]);
            }
            PopAdapter adapter = new PopAdapter(getActivity(), list);
            // The current user is read at click time, not when the menu is built, so the actions
            // use whatever user the application holds then.
            adapter.setOnViewClickListener((view, position) -> {
                LocalUser currentUser = MasterApplication.getInstance().getCurrentUser();
                switch (position) {
                    case 0:
                        gotoPC(currentUser);
                        break;
                    case 1:
                        gotoH5(currentUser);
                        break;
                    case 2:
                        scan(currentUser);
                        break;
                    case 3:
                        exit(currentUser);
                        break;
                    case 4:
                        showProgressDialog("正在更新主页...");
                        // The network post runs on a fresh cached thread pool to keep it off the
                        // main thread; its result travels back through imError and a
                        // HANDLER_CODE_NOTICE message, which dismisses the progress dialog shown
                        // just before.
                        Executors.newCachedThreadPool().execute(() -> {
                            imError = CommonConstant.comPostErrorInfo(
                                    "http://m.portal.example/androidapk/backstage/xh/uphome.asp?ad_id="
                                    + currentUser.id, null);
                            mainHandler.sendEmptyMessage(HANDLER_CODE_NOTICE);
                        });
                        break;
                }
                // Every choice closes the popup; mPopWindow is always set here, because the list
                // is only visible inside a window built by openMorePopWindow.
                mPopWindow.dismiss();
            });
            listView.setAdapter(adapter);
        }
    }

    /**
     * 打开下拉选项
     */
    private void openMorePopWindow() {
        // A new PopupWindow per open. Focusable plus outside-touchable with a non-null transparent
        // background lets a tap outside dismiss it. Width and offsets come from integer resources
        // in dp, converted to px by ViewUtils.dp2px.
        mPopWindow = new PopupWindow(getActivity());
        mPopWindow.setWidth(ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_width)));
        mPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWindow.setContentView(layout_menu);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchors below the right header icon with Gravity.END, shifted left by home_menu_offx dp
        // and down by home_menu_offy dp.
        PopupWindowCompat.showAsDropDown(mPopWindow, commonHeaderOptionTv,
                -ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_offx))
                , ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_offy)),
                Gravity.END);
    }

    /**
     * 打开电脑版
     */
    private void gotoPC(LocalUser currentUser) {
        // Opens the desktop page for the user's id in WebViewActivity, titled with the shop name;
        // onActivityResult builds the same URL for its position 0.
        String url = "http://pc.portal.example/default2.asp?xh_id=" + currentUser.id;
        toActivity(WebViewActivity.createIntent(context, currentUser.shopname, url, 3));
    }

    /**
     * 打开H5版
     */
    private void gotoH5(LocalUser currentUser) {
        // Same as gotoPC but with the H5 page, matching onActivityResult's position 1.
        toActivity(WebViewActivity.createIntent(context, currentUser.shopname,
                "https://h5.portal.example/user_xh.asp?id=" + currentUser.id, 3));
    }

    /**
     * Only asks for confirmation; the logout itself runs in onDialogClick's EXIT branch when the
     * user confirms.
     */
    private void exit(LocalUser currentUser) {
        new CustomDialog(context, "",
                "您确定退出登录吗？", true, EXIT, this).show();
    }

    /**
     * Caches the current user's name and id in gpname and gpid, which every later request uses. It
     * shows the loading dialog that getGpInfo's callback, started from onResume, later dismisses.
     * Both grids share one item layout.
     */
    @Override
    public void initData() {
        gpname = MasterApplication.getInstance().getCurrentUser().shopname;
        gpid = MasterApplication.getInstance().getCurrentUserId();
        tv_gpname.setText(gpname);

        showProgressDialog(R.string.loading);
        commonHeaderTitleTv.setText("鸽讯通各地协会管理平台");
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderBackTv.setBackgroundResource(R.mipmap.icon_back_white);
        commonHeaderBackTv.setOnClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);

        gridAdapter = new GridAdapter(context, R.layout.item_manager_grid_list);
        gvManagertools.setAdapter(gridAdapter);

        gridServerAdapter = new GridAdapter(context, R.layout.item_manager_grid_list);
        gvPlatformSerVer.setAdapter(gridServerAdapter);

        commonHeaderOptionTv.setOnClickListener(this);
        // Fills both grids; must follow adapter creation above, since it calls refresh on both
        // adapters.
        getManagerTools();
    }

    /**
     * Reloads account data on every resume, so returning from renewal, payment, certification or
     * settings screens shows fresh values. runThread keeps the request off the main thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        runThread("initData", () -> getGpInfo());
    }

    /**
     * Reused backing lists; getManagerTools clears them first, so calling it again never
     * duplicates cells.
     */
    private List<CustomEntry<Integer, String>> lists = new ArrayList();
    private List<CustomEntry<Integer, String>> listsServer = new ArrayList();

    /**
     * 获取功能列表
     */
    private void getManagerTools() {
        //管理操作
        Integer[] sImages_manage = {R.drawable.home_icon_fbxx, R.drawable.home_icon_xxgl, R.drawable.home_icon_lygl,
                R.drawable.home_icon_hyfk, R.drawable.home_icon_dxpf, R.drawable.home_icon_xcgl, R.drawable.home_icon_xhzl,
                R.drawable.home_icon_pmgl};
        // These exact strings are matched literally by the management-grid switch in initEvent; an
        // edited label silently stops responding.
        String[] sTexts_manage = {"发布信息", "信息管理", "留言评论", "会员反馈", "短信群发", "相册管理", "协会资料", "拍卖管理"};

        lists.clear();
        for (int i = 0; i < sImages_manage.length; i++) {
            // Raw CustomEntry; key holds the drawable resource id and value the label.
            CustomEntry entry = new CustomEntry<>();
            entry.key = sImages_manage[i];
            entry.value = sTexts_manage[i];
            lists.add(entry);
        }
        gridAdapter.refresh(lists);

        //平台服务
        Integer[] sImages_server = {R.drawable.home_icon_wztz, R.drawable.home_icon_khfk, R.drawable.home_icon_smrz,
                R.drawable.home_icon_ptts, R.drawable.icon_helper_green, R.drawable.icon_live, R.drawable.wgsz};
        // Position matters here: cell 0 ("网站通知") is cleared by the notice click, and cell 1
        // ("客户反馈") is marked from info.no in setGpInfo.
        String[] sTexts_server = {"网站通知", "客户反馈", "实名认证", "平台投诉", "使用帮助", "鸽圈直播", "外观设置"};

        listsServer.clear();
        for (int i = 0; i < sImages_server.length; i++) {
            CustomEntry entry = new CustomEntry<>();
            entry.key = sImages_server[i];
            entry.value = sTexts_server[i];
            listsServer.add(entry);
        }
        gridServerAdapter.refresh(listsServer);
    }

    /**
     * Target level chosen in showXfsj and sent with dengjiold to renew_xh and to the payment
     * parameters.
     */
    private int dengji;
    /**
     * Level the account had when showXfsj opened; decides which options are listed and how
     * positions map to actions.
     */
    private int dengjiold;
    private long gpid;
    private String gpname;
    /**
     * Parsed from info.onmoney on each successful load; passed to the payment and auction screens.
     */
    private double balance;

    /**
     * Asynchronous account fetch. A response that fastjson cannot turn into an object toasts
     * get_failed. Code 200 parses the nested "info", refreshes the cached user in the application
     * and in per-platform preferences, stores balance, and draws the screen. Code 202 logs out
     * fully. Every non-200 code toasts the server's reason.
     */
    private void getGpInfo() {
        HttpRequest.getXHInfo(gpid, MasterApplication.getInstance().getCurrentUser().name, 1,
                (requestCode, json, e) -> {
                    // Dismissed first so the loading dialog from initData, TRYANGIN or a refresh
                    // closes on every outcome, including failures.
                    dismissProgressDialog();
                    JSONObject object = JSONObject.parseObject(json);
                    if (null != object) {
                        // The whole response is read as PictureError just to get error_code and
                        // reason before the nested payload is parsed.
                        errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                        if (errorInfo.error_code == 200) {
                            info = JSON.parseObject(object.getJSONObject("info").toJSONString(),
                                    ShelterInfo.class);
                            //数据存到缓存
                            LocalUser user = MasterApplication.getInstance().getCurrentUser();
                            // The cached user takes the server's shop name and portrait and is
                            // marked logged in, so menus and share actions built later use the
                            // fresh values.
                            user.shopname = info.shopname;
                            user.photo = info.user_portrait;
                            user.setLogged(true);
                            MasterApplication.getInstance().saveCurrentUser(user);

                            MasterPreferencesUtils.getInstance(getActivity())
                                    .saveUserByPlatform(
                                            MasterPreferencesUtils.getInstance(getActivity()).getPlatform(),
                                            user);

                            // A non-numeric onmoney throws NumberFormatException here, before the
                            // screen is drawn.
                            balance = Double.parseDouble(info.onmoney);
                            // setGpInfo changes views and may start activities, so it is posted to
                            // the UI thread.
                            runUiThread(() -> setGpInfo(info));
                        } else {
                            if (errorInfo.error_code == 202) { //Token失效
                                // Same teardown as the EXIT dialog branch: application logout,
                                // chat logout, the stored platform-3 user marked logged out, then
                                // back to PlatformActivity with this activity finished.
                                MasterApplication.getInstance().logout();
                                //退出即时通讯
                                ChitchatContext.getInstance().logoutIm(true);
                                LocalUser user = MasterPreferencesUtils.getInstance(context).getUserByPlatform(3);
                                user.setLogged(false);
                                MasterPreferencesUtils.getInstance(context).saveUserByPlatform(3, user);
                                toActivity(PlatformActivity.createIntent(context, true));
                                getActivity().finish();
                            }
                            // Runs for 202 as well, so the reason is still shown after navigation
                            // starts.
                            showShortToast(errorInfo.reason);
                        }
                    } else {
                        showShortToast(R.string.get_failed);
                    }
                });
    }

    /**
     * 处理主页更新结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CODE_REFRESH:
                    if (msg.obj instanceof ShelterInfo) {
                        ShelterInfo data = (ShelterInfo) msg.obj;

                    }
                    break;
                case HANDLER_CODE_NOTICE:
                    dismissProgressDialog();
                    // comPostErrorInfo may leave imError null, in which case the dialog just
                    // closes with no toast.
                    if (imError != null) {
                        ToastTools.showCenterToast(imError.getReason());
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Kept so onActivityResult can close the share board after a share returns.
     */
    private ShareAction shareAction;

    /**
     * Forwards every result to UMShareAPI, which the share SDK needs for its callbacks, and closes
     * any open share board. It then handles results from the top-menu request, keyed by the
     * "RESULT_POSITION" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        if (!EmptyUtils.isObjectEmpty(shareAction)) {
            shareAction.close();
        }
        if (requestCode == REQUEST_TO_TOP_MENU) {// 从上方下拉菜单返回数据
            // A null Intent comes back when the launched screen finishes without setting a result;
            // nothing to do then.
            if (data == null) {
                return;
            }
            LocalUser currentUser = MasterApplication.getInstance().getCurrentUser();
            String url = null;
            // -1 is the default when the extra is absent, which falls through to the no-op default
            // branch.
            int resultPositon = data.getIntExtra("RESULT_POSITION", -1);
            switch (resultPositon) {
                case 0:
                    url = "http://pc.portal.example/default2.asp?xh_id=" + currentUser.id;
                    toActivity(WebViewActivity.createIntent(context, currentUser.shopname, url, 3));
                    break;
                case 1:
                    url = "https://h5.portal.example/user_xh.asp?id=" + currentUser.id;
                    toActivity(WebViewActivity.createIntent(context, currentUser.shopname, url, 3));
                    break;
                case 2:
                    new CustomDialog(context, "", "您确定退出登录吗？", true, EXIT, this).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Forces a logout when the password changed after the stored login time: a non-empty change
     * time with no stored time logs out at once. With both present, a change time even one second
     * after the stored time logs out. Both use "yyyy-MM-dd HH:mm:ss", and a parse failure only
     * prints the stack trace, so no logout happens. Drawing continues below even after logout.
     */
    @SuppressLint("SetTextI18n")
    private void setGpInfo(ShelterInfo info) {
        String time1 = info.last_pwdEditTime;// 密码最近一次修改时间
        String time2 = MasterApplication.getInstance().getCurrentUser().time;
        if (!StringUtils.getTrimedString(time1).equals("")) {
            if (StringUtils.getTrimedString(time2).equals("")) {
                MasterApplication.getInstance().logout();
                startActivity(PlatformActivity.createIntent(getActivity(), true));
                getActivity().finish();
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    if (format.parse(time1).after(format.parse(time2))) {
                        MasterApplication.getInstance().logout();
                        startActivity(PlatformActivity.createIntent(getActivity(), true));
                        getActivity().finish();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // 初始化 判断会员等级
        switch (info.typeid_no) {
            case 0:
                tv_bflag.setImageResource(R.color.transparent);
                break;
            case 1:
                tv_bflag.setImageResource(R.drawable.xh_vip1);
                break;
            case 2:
                tv_bflag.setImageResource(R.drawable.xh_vip2);
                break;
            case 3:
                tv_bflag.setImageResource(R.drawable.xh_vip3);
                break;
            default:
                tv_bflag.setImageResource(R.color.transparent);
                break;
        }
        tv_gpname.setText(info.shopname);
        // riqi may carry HTML markup, so it is flattened to plain text; the same flattening
        // happens before it is parsed as a date below.
        tv_riqi.setText(Html.fromHtml(info.riqi).toString());
        tv_onmoney.setText(info.onmoney + "元");
        tv_point.setText(info.point_no + "个");

        // Passes info.q_no to cell 3 of the management grid, the fourth entry built in
        // getManagerTools ("会员反馈").
        gridAdapter.setItemChecked(3, info.q_no);

        // Points and charge rate are saved so other screens can read them without this fragment;
        // each commit writes synchronously on the UI thread.
        SecurePreferences prefs = new SecurePreferences(context.getApplicationContext());
        prefs.edit().putInt("POINT_XH", info.point_no).commit();// 保存广告点
        prefs.edit().putInt("CHARGE_MONEY_XH", info.ch_money).commit();

        // Any positive info.no marks service cell 1; zero or negative clears it.
        if (0 < info.no) {
            gridServerAdapter.setItemChecked(1, 1);
        } else {
            gridServerAdapter.setItemChecked(1, 0);
        }

        ts_url = info.ts_url;// 保存协会意见投诉的接口地址

        // Expiry reminder: o is TimeUtils.differentDays between today's server date and the expiry
        // date, both as "yyyy-MM-dd". Only values 1 to 30 can prompt, so with o = 30 it may
        // prompt, while o = 31 or 0 never does. Parse errors are caught below and skip the
        // reminder silently.
        try {
            String riqi_now = info.riqi_now;// 当前时间
            String riqi = Html.fromHtml(info.riqi).toString();// 协会过期时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            int o = TimeUtils.differentDays(format.parse(riqi_now), format.parse(riqi));// 距离过期的天数

            if (0 < o && o <= 30) {
                SecurePreferences prefs2 = new SecurePreferences(context);
                // "REMINDED_XH" holds the server date of the last reminder, so the prompt shows at
                // most once per server date.
                String remindedDate = prefs2.getString("REMINDED_XH", "");// 获取已提醒的日期

                if (StringUtils.getTrimedString(remindedDate).equals("")) {// 如果从未提醒过
                    prefs2.edit().putString("REMINDED_XH", info.riqi_now).commit();// 保存当前提醒日期
                    // 对话框提醒续费
                    isshowXfsj();
                } else {// 如果已经提醒过
                    // When the stored date and today give 0 days between them, no dialog appears;
                    // a positive gap stores today and prompts again.
                    int va = TimeUtils.differentDays(format.parse(remindedDate), format.parse(riqi_now));// 上次提醒日期和当前提醒日期之间间隔的天数
                    if (0 < va) {
                        prefs2.edit().putString("REMINDED_XH", info.riqi_now).commit();// 保存当前提醒日期
                        isshowXfsj();
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes/no prompt with its own listener, so its id 0 never reaches onDialogClick; confirming
     * opens the tier picker.
     */
    private void isshowXfsj() {
        new CustomDialog(context, "", "您的协会即将到期，是否前往续费？", true, 0, (dialogId, confirmed) -> {
            if (confirmed) {
                showXfsj();
            }
        }).show();
    }

    /**
     * Amount handed to the payment screen as a string: showXfsj seeds it from the current tier's
     * cost, the renewal branch resets it from the option count, and getUpdateInfo replaces it with
     * the server's needmoney for upgrades.
     */
    private double need;

    /**
     * Lists tiers at or above the current level: levels 0 and 1 list three, level 2 lists two, and
     * level 3 lists one. At level 0 each position is shifted up by one, so the first entry means
     * "up one" instead of "renew". For example, at level 1 the second entry gives i = 1, dengji =
     * 2, getSpread(info.cost3) and then getUpdateInfo(2).
     */
    void showXfsj() {
        dengjiold = info.typeid_no;
        String[] zhl;
        switch (dengjiold) {
            case 0:
                need = info.cost1;
                zhl = new String[]{"普及型会员（" + info.cost2 + "元/年）", "标准型会员（" + info.cost3 + "元/年）", "高级型会员（" + info.cost4 + "元/年）"};
                break;
            case 1:
                need = info.cost2;
                zhl = new String[]{"普及型会员（" + info.cost2 + "元/年）", "标准型会员（" + info.cost3 + "元/年）", "高级型会员（" + info.cost4 + "元/年）"};
                break;
            case 2:
                need = info.cost3;
                zhl = new String[]{"标准型会员（" + info.cost3 + "元/年）", "高级型会员（" + info.cost4 + "元/年）"};
                break;
            case 3:
                need = info.cost4;
                zhl = new String[]{"高级型会员（" + info.cost4 + "元/年）"};
                break;
            default:
                zhl = null;
                break;
        }
        // Positions map to i = 0 renew, 1 up one, 2 up two and 3 up three; every upgrade goes
        // through getUpdateInfo and then the ZHCZ dialog, while a renewal at level 1 to 3 goes to
        // the RENEW dialog.
        new ItemDialog(context, zhl, "续费升级", 8213, (dialog, position, item) -> {
            int i;
            if (dengjiold == 0) {
                i = position + 1;
            } else
                i = position;
            switch (i) {
                case 0:// 续费当前等级
                    if (dengjiold == 3) {
                        getSpread(info.cost4);
                    } else if (dengjiold == 2) {
                        getSpread(info.cost3);
                    } else if (dengjiold == 1) {
                        getSpread(info.cost2);
                    } else if (dengjiold == 0) {
                        getSpread(info.cost1);
                    }
                    dengji = dengjiold;
                    // The option count identifies the current level: 3 entries means level 1
                    // (cost2), 2 means level 2 (cost3), and 1 means level 3 (cost4).
                    if (zhl.length == 1) {
                        need = info.cost4;
                    } else if (zhl.length == 2) {
                        need = info.cost3;
                    } else if (zhl.length == 3) {
                        need = info.cost2;
                    } else if (zhl.length == 4) {
                        need = info.cost1;
                    }
                    if (dengjiold == 0) {
                        dengji = dengjiold + 1;
                        rechargeEnable = false;
                        getUpdateInfo(dengji);
                    } else {
                        // Only a plain renewal lets the payment screen offer recharge; every other
                        // path sets it false.
                        rechargeEnable = true;
                        new CustomDialog(context, "", "您确定要续费吗？", true,
                                RENEW, this).show();
                    }
                    break;
                case 1:// 升一级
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
                case 2:// 升两级
                    if (dengjiold == 1) {
                        getSpread(info.cost4);
                    } else if (dengjiold == 0) {
                        getSpread(info.cost3);
                    }
                    dengji = dengjiold + 2;
                    rechargeEnable = false;
                    getUpdateInfo(dengji);
                    break;
                case 3:// 升三级
                    getSpread(info.cost4);
                    dengji = dengjiold + 3;
                    rechargeEnable = false;
                    getUpdateInfo(dengji);
                    break;
            }
        }).show();
    }

    /**
     * Asks the server what moving to the given level costs. On code 200 it stores needmoney in
     * need and opens the ZHCZ confirmation with the amount and description; confirming there runs
     * startPay.
     */
    private void getUpdateInfo(int dengji) {
        HttpRequest.getAssociationInfo(gpid, dengji, 35, (code, json, e) -> {
            JSONObject object = JSONObject.parseObject(json);
            dismissProgressDialog();
            if (null != object) {
                Promotion model = JSON.parseObject(object.toString(), Promotion.class);
                if (model.getError_code() == 200) {
                    String message = "您确定要升级吗？还需要支付金额：" + model.getData().getNeedmoney() + "元。" +
                            model.getData().getDesc();
                    // Overrides the locally derived need, so the payment screen charges the
                    // server's figure.
                    need = model.getData().getNeedmoney();
                    showDialog(message);
                } else {
                    showShortToast(errorInfo.reason);
                }
            } else {
                showShortToast(R.string.save_failed);
            }
        });
    }

    /**
     * The two-argument findViewById calls pass this as the click handler for the renew, balance,
     * points and share layouts; the name and refresh views are registered directly.
     */
    @Override
    public void initEvent() {
        findViewById(R.id.gphome_renew, this);
        tv_gpname.setOnClickListener(this);
        tv_sxtj.setOnClickListener(this);
        findViewById(R.id.gphome_onmoney_layout, this);
        findViewById(R.id.gphome_point_layout, this);
        findViewById(R.id.certification_layout, this);

        // Every management tool first needs loaded, unexpired info via checkExpire, and is chosen
        // by its label text, not its position.
        gvManagertools.setOnItemClickListener((parent, view, position, id) -> {
            CustomEntry item = (CustomEntry) parent.getItemAtPosition(position);
            if (null == item) {
                return;
            }

            if (!checkExpire()) {
                return;
            }
            switch ((String) item.value) {
                case "发布信息":
                    // Publishing is allowed when admbflag is 0, or when admbflag is 1 and bflag_no
                    // is 3; every other combination only toasts.
                    if (info.admbflag == 0
                            || (info.admbflag == 1 && info.bflag_no == 3)) {
                        toActivity(InformationPublishActivity.createIntent(context, info.lock,
                                info.typeid_no, info.xh, false));
                    } else {
                        showShortToast("请先提交实名认证备案资料待审核通过后再发布信息");
                    }
                    break;
                case "信息管理":
                    toActivity(ArticleManageActivity.createIntent(context));
                    break;
                case "协会资料":
                    toActivity(UserMaterialActivity.createIntent(context, 3));
                    break;
                case "短信群发":
                    toActivity(SmsMsgActivity.createIntent(context));
                    break;
                case "相册管理":
                    GalleryCategoryActivity.startCustomActivity(context);
                    break;
                case "拍卖管理":
                    // myManager checks bflag_no itself; info is non-null here because checkExpire
                    // passed.
                    myManager();
                    break;
                case "留言评论":
                    toActivity(LeaveMsgMangeActivity.createIntent(context, 3));
                    break;
                case "会员反馈":
                    toActivity(MemberFeedbackActivity2.createIntent(context));
                    break;
            }

        });

        // Same null and expiry gate as the management grid, then dispatch by label.
        gvPlatformSerVer.setOnItemClickListener((parent, view, position, id) -> {
            CustomEntry item = (CustomEntry) parent.getItemAtPosition(position);
            if (null == item) {
                return;
            }
            if (!checkExpire()) {
                return;
            }
            switch ((String) item.value) {
                case "实名认证":
                    toActivity(CertificationMainActivity.createIntent(context, info.bflag_no));
                    break;
                case "网站通知":
                    // 点切换tab颜色 去掉
                    SecurePreferences prefs = new SecurePreferences(context);
                    // Raising the stored "NOTICEID" to noticeid and clearing cell 0 removes the
                    // unread marker; the notice screen opens either way.
                    if (prefs.getLong("NOTICEID", 0) < noticeid) {
                        prefs.edit().putLong("NOTICEID", noticeid).commit();
                        gridServerAdapter.setItemChecked(0, 0);
                    }
                    toActivity(NoticeActivity.createIntent(getActivity()));
                    break;
                case "平台投诉":
                    toActivity(ComplaintManagerActivity.createIntent(context));
                    break;
                case "客户反馈":
                    toActivity(FeedbackListActivity.createIntent(context));
                    break;
                case "鸽圈直播":
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // which opens its market page below; when present, a custom-scheme link
                        // with the user's bindid is opened instead.
                        if (context.getPackageManager().getPackageInfo(packageName, 0).packageName.equals(packageName)){
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("chinapigeon://circlehome?media_tp=1&id=" + MasterApplication.getInstance().getCurrentUser().bindid));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Uri uri = Uri.parse("market://details?id=" + packageName);
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException anfe) {
                        ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                        anfe.printStackTrace();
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
                    toActivity(GPAppearanceSettingsActivity.createIntent(context, info.xh));
                    break;
                case "使用帮助":
                    // The help page opens in WebViewActivity titled with the tapped label.
                    toActivity(WebViewActivity.createIntent(context, (String) item.value,
                            "https://h5.portal.example/h5/help/list_shop.asp?cid=114", 3));
                    break;
            }
        });
    }

    /**
     * Gate used before most actions. With info still null it shows a TRYANGIN dialog, which
     * reloads on dismissal, and with info.expire == 1 it toasts. Callers return when it yields
     * false.
     */
    private boolean checkExpire() {
        if (info == null) {
            new CustomDialog(context, "", "获取协会信息失败，请重试！", false, TRYANGIN, this).show();
            return false;
        }
        if (info.expire == 1) {
            showShortToast("您的协会服务已到期，请先续费！");
            return false;
        }
        return true;
    }

    /**
     * Holds the last result of getSpread: a tier cost minus the current onmoney.
     */
    private double spread = 0d;

    /**
     * Header, info-card and refresh clicks, dispatched by view id. Renewal only needs info loaded,
     * not checkExpire, so an expired account can still reach the tier picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.certification_layout:// 商户分享链接
                shareIndex();
                break;
            case R.id.gphome_certification:// 实名认证
                certification();
                break;
            case R.id.gphome_renew:// 立即续费
                if (info == null) {
                    // Same retry dialog as checkExpire, so dismissing it reloads account info.
                    new CustomDialog(context, "", "获取公棚信息失败，请重试！", false, TRYANGIN, this).show();
                    return;
                }
                showXfsj();
                break;
            case R.id.gphome_onmoney_layout:// 余额
                toActivity(BalanceActivity.createIntent(context));
                break;
            case R.id.gphome_point_layout:// 广告点
                // Without info there are no point or charge values to pass, so the tap is ignored.
                if (info == null) {
                    return;
                }
                toActivity(AdvertisePointerActivity.createIntent(context, info.point_no, info.ch_money, 3));
                break;
            case R.id.gphome_sxtj:// 刷新
                if (!checkExpire()) {
                    return;
                }
                // Refresh costs 20 points, per the message; below 20 the insufficient-points
                // dialog (DSCZ) appears, otherwise refresh_xh runs and a 200 reply reloads the
                // account to show the new count.
                new CustomDialog(context).setMessage("刷新推荐后，您的协会名称将更新所属区域排序，本次刷新将扣除20个广告点，您确定刷新吗？")
                        .setOnNegativeClick((dialog, which) -> dialog.dismiss())
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            if (info.point_no < 20) {
                                showBalanceDialog();
                            } else {
                                showProgressDialog(R.string.loading);
                                HttpRequest.refresh_xh(gpid, "fg_brush", 200, (code, json, e) -> {
                                    dismissProgressDialog();
                                    JSONObject object = JSONObject.parseObject(json);
                                    if (null != object) {
                                        errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                                        if (errorInfo.error_code == 200) {
                                            runThread("initData", () -> getGpInfo());
                                        }
                                        showShortToast(errorInfo.reason);
                                    } else {
                                        showShortToast(R.string.save_failed);
                                    }
                                });
                            }
                        }).show();
                break;
            case R.id.tvTabLeft:
                // The back icon returns to PlatformActivity and finishes the host activity.
                toActivity(PlatformActivity.createIntent(context, true));
                getActivity().finish();
                break;
            case R.id.ivTabRight:
                openMorePopWindow();
                break;
        }
    }

    /**
     * Difference between a tier cost and the current balance; for example, cost 300 with onmoney
     * "120.5" gives 179.5. A non-numeric onmoney throws NumberFormatException.
     */
    private double getSpread(long f) {
        spread = f - Double.parseDouble(info.onmoney);
        return spread;
    }

    /**
     * Its DSCZ id routes confirmation to onDialogClick, which opens the point recharge screen.
     */
    private void showBalanceDialog() {
        new CustomDialog(context, "", "您的剩余点数不足，请先充点！", true, DSCZ, this).show();
    }

    /**
     * Central handler for every CustomDialog created with this as listener, keyed by the id given
     * at creation; dialogs built with their own listener never arrive here.
     */
    @Override
    public void onDialogClick(int dialogId, boolean confirmed) {
        switch (dialogId) {
            // Same points check and refresh request as the refresh button in onClick.
            case SXTJ:
                if (confirmed) {
                    if (info.point_no < 20) {
                        new CustomDialog(context, "", "您的剩余点数不足，请先充点！", true, DSCZ, this).show();
                    } else {
                        showProgressDialog(R.string.loading);
                        HttpRequest.refresh_xh(gpid, "fg_brush", 200, (code, json, e) -> {
                            dismissProgressDialog();
                            JSONObject object = JSONObject.parseObject(json);
                            if (null != object) {
                                errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                                if (errorInfo.error_code == 200) {
                                    runThread("initData", new Runnable() {

                                        @Override
                                        public void run() {
                                            getGpInfo();
                                        }
                                    });
                                }
                                showShortToast(errorInfo.reason);
                            } else {
                                showShortToast(R.string.save_failed);
                            }
                        });
                    }
                }
                break;
            case DSCZ:
                // Nothing to recharge without loaded info, since the recharge screen needs
                // point_no and ch_money.
                if (info == null) {
                    return;
                }
                if (confirmed) {
                    // 跳转至充值界面
                    toActivity(AdvertisePointerActivity.createIntent(getActivity(), info.point_no,
                            info.ch_money, 3));
                }
                break;
            // Runs whether or not the user confirmed, so either button reloads account info.
            case TRYANGIN:// 重新获取协会信息
                showProgressDialog(R.string.loading);
                runThread("initData", new Runnable() {

                    @Override
                    public void run() {
                        getGpInfo();
                    }
                });
                break;
            case RENEW:// 续费
                if (confirmed) {
                    showProgressDialog(R.string.loading);
                    // Sends the old and target levels. Code 10000, marked as insufficient balance,
                    // opens the payment screen; 200 toasts and reloads; any other code just toasts
                    // the reason.
                    HttpRequest.renew_xh(gpid, dengjiold, dengji,
                            200, (requestCode, json, e) -> {
                                JSONObject object = JSONObject.parseObject(json);
                                dismissProgressDialog();
                                if (null != object) {
                                    errorInfo = JSON.parseObject(object.toString(), PictureError.class);

                                    if (errorInfo.error_code == 10000) {// 余额不足
                                        // The payment parameters carry ad_id, dengji, a zxw_sign
                                        // computed with Md5Utils over gpid followed by a fixed
                                        // suffix, and act; the payment screen also gets need,
                                        // balance and rechargeEnable.
                                        String human = gpid + "";// 提交支付商户id
                                        String parameter;
                                        parameter = new StringBuilder()
                                                .append("ad_id").append("=")
                                                .append(human)
                                                .append("&")
                                                .append("dengji").append("=")
                                                .append(dengji)
                                                .append("&")
                                                .append("zxw_sign").append("=")
                                                .append(Md5Utils.getMd5(human
                                                        + "YOUR_SIGN_SALT"))
                                                .append("&")
                                                .append("act").append("=")
                                                .append("addservice")
                                                .toString();

                                        // 调起支付
                                        toActivity(WXPayEntryActivity.createIntent(context
                                                , "6"
                                                , "" + need
                                                , parameter
                                                , balance
                                                , rechargeEnable
                                                , this.getClass().getName()));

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
                                } else {
                                    showShortToast(R.string.save_failed);
                                }
                            });
                }
                break;
            // Reached only from the upgrade confirmation built by showDialog after getUpdateInfo
            // succeeds.
            case ZHCZ:// 确认升级支付
                if (confirmed) {
                    startPay();
                }
                break;
            case EXIT:
                // Full logout: application session, chat session, the stored platform-3 user
                // marked logged out, then PlatformActivity with the host finished.
                if (confirmed) {
                    MasterApplication.getInstance().logout();
                    //退出即时通讯
                    ChitchatContext.getInstance().logoutIm(true);
                    LocalUser user = MasterPreferencesUtils.getInstance(context).getUserByPlatform(3);
                    user.setLogged(false);
                    MasterPreferencesUtils.getInstance(context).saveUserByPlatform(3, user);
                    toActivity(PlatformActivity.createIntent(context, true));
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Wraps the upgrade message in a ZHCZ confirmation, so confirming leads to startPay.
     */
    private void showDialog(String string) {
        new CustomDialog(context, "", string, true, ZHCZ, this).show();
    }

    /**
     * Same renew_xh request and branching as the RENEW dialog, except that on code 10000 it toasts
     * the server's reason before opening the payment screen.
     */
    private void startPay() {
        showProgressDialog(R.string.loading);
        HttpRequest.renew_xh(gpid, dengjiold, dengji,
                200, new HttpManager.OnResponseListener() {

                    @Override
                    public void onResponse(int requestCode, String json, Exception e) {
                        JSONObject object = JSONObject.parseObject(json);
                        dismissProgressDialog();
                        if (null != object) {
                            errorInfo = JSON.parseObject(object.toString(), PictureError.class);

                            if (errorInfo.error_code == 10000) {// 余额不足
                                showShortToast(errorInfo.reason);
                                String human = gpid + "";// 提交支付商户id
                                String parameter;
                                parameter = new StringBuilder()
                                        .append("ad_id").append("=")
                                        .append(human)
                                        .append("&")
                                        .append("dengji").append("=")
                                        .append(dengji)
                                        .append("&")
                                        .append("zxw_sign").append("=")
                                        .append(Md5Utils.getMd5(human
                                                + "YOUR_SIGN_SALT"))
                                        .append("&")
                                        .append("act").append("=")
                                        .append("addservice")
                                        .toString();

                                // 调起支付
                                toActivity(WXPayEntryActivity.createIntent(context
                                        , "6"
                                        , "" + need
                                        , parameter
                                        , balance
                                        , rechargeEnable
                                        , this.getClass().getName()));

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
                        } else {
                            showShortToast(R.string.save_failed);
                        }
                    }

                });
    }

    /**
     * Needs loaded info for the thumbnail. Position 0 builds a web share of the H5 page with
     * title, thumbnail and description, limited to four targets, and keeps shareAction so
     * onActivityResult can close the board. Position 1 opens the poster picker for the user's id.
     */
    private void shareIndex() {
        if (info == null) {
            return;
        }
        new ItemDialog(context, shareNames, "分享协会主页", 0, (dialog, position, item) -> {
            LocalUser user;
            user = MasterApplication.getInstance().getCurrentUser();
            switch (position) {
                case 0:
                    UMImage photo = new UMImage(context, info.photo);
                    String url = "https://h5.portal.example/user_xh.asp?id=" + user.id;
                    UMWeb web = new UMWeb(url);
                    web.setTitle(user.shopname + "-鸽讯通各地协会");// 标题
                    web.setThumb(photo); // 缩略图
                    // 描述
                    web.setDescription("这是一个不错的协会，分享给你~");
                    shareAction = new ShareAction(context).withText("这是一个不错的协会，分享给你~")
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                                    SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                            .setCallback(HttpClientRequest.getUMShareListener(4, user.shopname, url));
                    shareAction.open(new ShareBoardConfig()
                            .setIndicatorVisibility(false));
                    break;
                case 1:
                    PosterCategoryActivity.startCustomActivity(context,
                            4,
                            "14",
                            null,
                            MasterApplication.getInstance().<LocalUser>getCurrentUser().id);
                    break;
            }

        }).show();
    }

    /**
     * Auction management opens only when bflag_no is 3. At 0 and every other value a dialog offers
     * to open certification; those dialogs use their own listeners, so their SXTJ id never reaches
     * onDialogClick.
     */
    private void myManager() {
        if (info.bflag_no == 0) { // 未提交资料
            new CustomDialog(context, "", "您还未提交实名认证资料", false, SXTJ,
                    new CustomDialog.OnDialogClickListener() {

                        @Override
                        public void onDialogClick(int dialogId, boolean confirmed) {
                            if (confirmed) {
                                toActivity(CertificationMainActivity.createIntent(
                                        context, info.bflag_no));
                            }
                        }
                    }).show();
        } else if (info.bflag_no == 3) { // 已通过实名认证
            // Passes the balance cached by the last successful load.
            toActivity(AuctionManageActivity.createIntent(context, balance));
        } else { // 未通过实名认证
            new CustomDialog(context, "", "您还未通过本平台的实名认证，请先提交实名认证资料", false,
                    SXTJ, new CustomDialog.OnDialogClickListener() {

                @Override
                public void onDialogClick(int dialogId, boolean confirmed) {
                    if (confirmed) {
                        toActivity(CertificationMainActivity.createIntent(
                                context, info.bflag_no));
                    }
                }
            }).show();
        }
    }

    /**
     * Ad banner taps. openflag 1 opens the banner's H5 URL; openflag 0 maps appcid 401 to 405 onto
     * in-app actions after checkExpire; any other openflag or appcid does nothing.
     */
    @Override
    public void handler(ADListBean.ListBean listBean) {
        int platType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        PlatformUtils.getRealType(platType);
        if (listBean.getOpenflag() == 1) {// openflag =1打开H5
            toActivity(WebViewActivity.createIntent(context, listBean.getTitle(),
                    listBean.getH5_url(), platType));
        } else if (listBean.getOpenflag() == 0) {// openflag =0打开本地App
            if (!checkExpire()) {
                return;
            }
            switch (listBean.getAppcid()) {
                case 401://拍卖管理
                    myManager();
                    break;
                case 402://动态
                    ((AssociationNavigationActivity) getActivity()).toDynamic();
                    break;
                case 403://分享主页
                    shareIndex();
                    break;
                case 404://短信群发
                    toActivity(SmsMsgActivity.createIntent(context));
                    break;
                case 405://外观设置
                    toActivity(GPAppearanceSettingsActivity.createIntent(context, info.xh));
                    break;
            }
        }
    }

    /**
     * Certification also requires loaded, unexpired info, because the screen takes info.bflag_no.
     */
    private void certification() {
        if (!checkExpire()) {
            return;
        }
        toActivity(CertificationMainActivity.createIntent(context, info.bflag_no));
    }

    /**
     * 收到打开实名认证事件后跳转实名认证
     */
    @Subscribe
    public void onEventMainThread(OpenCertificationEvent pe) {
        // With no threadMode given, EventBus delivers on the posting thread, so this event must be
        // posted from the main thread: certification shows dialogs and starts activities.
        LogUtils.i("onEventMainThread OpenCertificationEvent");
        certification();
    }

}
