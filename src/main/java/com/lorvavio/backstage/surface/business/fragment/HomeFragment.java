/*
 * Drives the shop owner's home screen: on every onResume it fetches the shop's ShelterInfo from
 * the server, fills the header (name, counters, credit badges, membership, avatar), and uses that
 * same loaded info to gate almost every shortcut, menu row and banner action. Three GridViews are
 * filled from parallel icon and label arrays, and their click handlers dispatch on the label text
 * rather than the position. Actions that change server state (refreshing the ranking, renewing or
 * upgrading the membership, topping up) go through CustomDialog confirmations whose integer codes
 * come back to onDialogClick, which then calls HttpRequest and either reloads the info or opens
 * WXPayEntryActivity. The renew flow keeps its state in nowRank, rankDes, realPay and
 * rechargeEnable, so the ItemDialog selection must run before the confirm dialog it leads to. The
 * static instance, expire and ispublish fields expose the latest state to other classes while the
 * view exists.
 */
package com.lorvavio.backstage.surface.business.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.lorvavio.backstage.surface.authority.CertificationGeyeMainActivity;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;
import com.lorvavio.backstage.surface.business.activity.BuyingActivity;
import com.lorvavio.backstage.surface.business.activity.CategoryManagerActivity;
import com.lorvavio.backstage.surface.business.activity.ComplainManageActivity;
import com.lorvavio.backstage.surface.business.activity.FreightActivity;
import com.lorvavio.backstage.surface.business.activity.FullSaleListActivity;
import com.lorvavio.backstage.surface.business.activity.GYActiveAreaActivity;
import com.lorvavio.backstage.surface.business.activity.GYBanjiaActivity;
import com.lorvavio.backstage.surface.business.activity.GYCouponListActivity;
import com.lorvavio.backstage.surface.business.activity.GYDiscountActivity;
import com.lorvavio.backstage.surface.business.activity.GYFrashSaleActivity;
import com.lorvavio.backstage.surface.business.activity.GYNewsListActivity;
import com.lorvavio.backstage.surface.business.activity.IntroduceActivity;
import com.lorvavio.backstage.surface.business.activity.OrderManageActivity;
import com.lorvavio.backstage.surface.business.activity.RefundManageActivity;
import com.lorvavio.backstage.surface.business.surface.CommentListActivity;
import com.lorvavio.backstage.surface.business.surface.PigeonManagerActivity;
import com.lorvavio.backstage.surface.business.surface.ReputationIndexActivity;
import com.lorvavio.backstage.surface.chitchat.ChitchatContext;
import com.lorvavio.backstage.surface.common.GridAdapter;
import com.lorvavio.backstage.surface.common.LeavingMangeActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.NoticeActivity;
import com.lorvavio.backstage.surface.common.PlatformActivity;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.common.adapter.PopAdapter;
import com.lorvavio.backstage.surface.exhibition.activity.WithdrawActivity;
import com.lorvavio.backstage.surface.exhibition.event.OpenCertificationEvent;
import com.lorvavio.backstage.surface.exhibition.model.Promotion;
import com.lorvavio.backstage.surface.gallery.GalleryPictureActivity;
import com.lorvavio.backstage.surface.shelter.activity.BalanceActivity;
import com.lorvavio.backstage.surface.shelter.activity.ComplaintManagerActivity;
import com.lorvavio.backstage.surface.shelter.activity.FeedbackListActivity;
import com.lorvavio.backstage.surface.shelter.activity.GPAppearanceSettingsActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.lorvavio.backstage.utility.SecurePreferences;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.ObservableScrollView;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.common.utility.ViewUtils;

import io.rong.imkit.RongIM;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * 鸽业首页
 */
@SuppressWarnings("all")
public class HomeFragment extends BaseAdviseHomeFragment
        implements View.OnClickListener, CustomDialog.OnDialogClickListener, ObservableScrollView.ScrollViewListener {
    /**
     * Bundle key under which createInstance stores the range argument.
     */
    public static final String ARGUMENT_RANGE = "ARGUMENT_RANGE";

    /**
     * Request codes for CustomDialog confirmations: dialogs built with this class as listener
     * report back through onDialogClick, which switches on these values. The bare literals 1, 2, 3
     * and 4 passed to CustomDialog elsewhere in this class equal DSCZ, TRYANGIN, RENEW and ZHCZ.
     */
    protected static final int SXTJ = 0;

    protected static final int DSCZ = 1;

    protected static final int TRYANGIN = 2;

    protected static final int RENEW = 3;

    protected static final int ZHCZ = 4;

    protected static final String TAG = "HomeFragment";

    /**
     * Labels of the top-right popup menu. The row click handler in initMorePopWindow switches on
     * the index, so reordering this array changes which action each row runs.
     */
    private static final String[] TOP_NAMES = {"电脑版", "h5版", "分享店铺", "实名认证", "扫一扫", "退出登录"};
    /**
     * Request code checked in onActivityResult, where a RESULT_POSITION extra picks one of the
     * menu actions.
     */
    private static final int REQUEST_TO_TOP_MENU = 30;
    private static final int EXIT = 31;

    /**
     * Copied from the last loaded ShelterInfo in setData2View and kept static so other classes can
     * read it; it stays 0 until the first successful load.
     */
    public static int expire;

    /**
     * Assigned at the end of onCreateView and cleared in onDestroyView, so it is non-null only
     * while this fragment's view exists.
     */
    public static HomeFragment instance;
    /**
     * Starts true and is recomputed on every successful load using the same rule the product and
     * catalog tiles apply: admbflag 0, or admbflag 1 together with bflag_no 3.
     */
    public static boolean ispublish = true;
    private ObservableScrollView scrollView;
    private TextView tv_gpname;// 用户店铺名字
    /**
     * Holds the parsed status of the most recent refresh, renew or upgrade reply. getBusinessInfo
     * parses into its own local variable and never writes this field.
     */
    private PictureError errorInfo = null;
    /**
     * Read once in initData from the application's current user, and sent with every HttpRequest
     * call in this class.
     */
    private long gpid;// 用户id号
    private String gpname;// 店铺名称

    /**
     * Latest shop info from getBusinessInfo. It is null until the first successful reply, which is
     * why checkExpire and most click paths test it before reading it.
     */
    private ShelterInfo info = null;

    private TextView tv_fguser;// 会员类型
    private TextView tv_onmoney;// 服务购买
    private TextView tv_point;// 广告点
    private TextView tv_riqi;// 到期时间

    private ImageView img_saoma;
    private ImageView img_saoma2;

    private List<CustomEntry<String, String>> lists = new ArrayList<>();
    private List<CustomEntry<String, String>> lists2 = new ArrayList<>();
    private List<CustomEntry<String, String>> lists3 = new ArrayList<>();

    private GridView gvManagertools;
    private GridView gvManagertools2;
    private GridView gvManagertools3;

    private GridAdapter gridAdapter;
    private GridAdapter gridAdapter2;
    private GridAdapter gridAdapter3;

    private ImageView ivRz;// 显示认证状态
    private LinearLayout layout_top;
    private RelativeLayout relativeLayout;// 标题栏
    private ListView listView;// 菜单列表

    private View statusBarView, statusBarView2;

    private View layoutHead;// 顶部标题栏
    /**
     * Height of layout_top, measured once in initHead. onScrollChanged divides by it to fade the
     * header in.
     */
    private int height;

    private TextView tv_ddnum;// 鸽业订单数量
    private TextView tv_tknum;// 退款订单数量
    private TextView tv_tsnum;// 投诉订单数量
    private TextView tv_xyzs;// 信用指数

    private LinearLayout gyd_creditnum;// 信誉度显示的图片
    private ImageView gyhome_header;// 店铺头像
    private ImageView gy_weikaitong;// 未开通标签

    private ImageView common_header_back_iv2;
    private ImageView topbar_right;
    private ImageView topbar_right2;
    private ImageView common_header_back_iv;

    /**
     * Level chosen in the renew dialog: the current level for a renewal, or nowRank plus an offset
     * for an upgrade. It is sent to renew_gy and written into the payment parameter string.
     */
    private int rankDes;// 目标等级
    /**
     * Written by getSpread as a fee minus the available balance.
     */
    private double spread = 0;// 差价
    /**
     * Captured from info.c_powerid when an item in the renew dialog is picked.
     */
    private int nowRank;// 当前等级

    /**
     * Parsed from info.onmoney on each successful load and passed on to WXPayEntryActivity.
     */
    private double balance;// 用户可用余额;

    /**
     * A single options object serves the avatar load in setData2View. It caches in memory and on
     * disk, and uses the same placeholder while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions options =
            new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.geye_nopicture2)// 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.geye_nopicture2)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.geye_nopicture2)// 设置图片加载或解码过程中发生错误显示的图片
                    .resetViewBeforeLoading(false)// 设置图片在下载前是否重置，复位
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(false)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置图片以如何的编码方式显示
                    .bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
                    .displayer(new SimpleBitmapDisplayer())// 设置图片的显示方式
                    .handler(new Handler())
                    .build();// 构建完成

    // 充值相关
    private boolean rechargeEnable;// 充值要求

    /**
     * Amount handed to WXPayEntryActivity: the current level's yearly cost for a renewal, or the
     * server's needmoney for an upgrade.
     */
    private double realPay;// 应付金额

    /**
     * A new PopupWindow is created on every openMorePopWindow call and dismissed by the menu row
     * click handler.
     */
    private PopupWindow mPopWindow;

    public HomeFragment() {
    }

    /**
     * 创建一个实例
     * 
     * @return HomeFragment 实例
     */
    public static HomeFragment createInstance(int range) {
        // Only the range argument is stored here; the rest of the fragment's state comes from
        // MasterApplication and from the server.
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_RANGE, range);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // setContentView must run before initView, because initView and initData look up views on
        // that layout through findViewById.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_home_business);
        // Paired with removeEventBus in onDestroyView, so onEventMainThread receives events only
        // while the view exists.
        registerEventBus();
        initView();
        initData();
        initEvent();
        instance = this;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static reference is cleared before unregistering from the bus, so other classes
        // cannot reach a destroyed view through it.
        instance = null;
        removeEventBus();
    }

    @Override
    public void initView() {
        LogUtils.i(TAG);
        scrollView = (ObservableScrollView) findViewById(R.id.sv_gphome);
        tv_gpname = (TextView) findViewById(R.id.gphome_name);
        ImageView img_bflag = (ImageView) findViewById(R.id.gphome_bflag);
        tv_fguser = (TextView) findViewById(R.id.gphome_fguser);
        tv_onmoney = (TextView) findViewById(R.id.gphome_onmoney);
        tv_point = (TextView) findViewById(R.id.gphome_point);
        tv_riqi = (TextView) findViewById(R.id.gphome_riqi);
        topbar_right = (ImageView) findViewById(R.id.topbar_right);
        ivRz = (ImageView) findViewById(R.id.gyhome_isrz);
        gvManagertools = (GridView) findViewById(R.id.gvBaseList);
        gvManagertools2 = (GridView) findViewById(R.id.gvBaseList2);
        gvManagertools3 = (GridView) findViewById(R.id.gvBaseList3);
        // 设置item点击效果隐藏
        gvManagertools.setSelector(new ColorDrawable(0));
        gvManagertools2.setSelector(new ColorDrawable(0));
        gvManagertools3.setSelector(new ColorDrawable(0));

        tv_ddnum = (TextView) findViewById(R.id.gyhome_ddnum);
        tv_tknum = (TextView) findViewById(R.id.gyhome_tknum);
        tv_tsnum = (TextView) findViewById(R.id.gyhome_tsnum);
        tv_xyzs = (TextView) findViewById(R.id.gyhome_xxzsnum);
        gyd_creditnum = (LinearLayout) findViewById(R.id.shop_creditnum);
        gyhome_header = (ImageView) findViewById(R.id.gyhome_header);
        gy_weikaitong = (ImageView) findViewById(R.id.gy_weikaitong);
        common_header_back_iv2 = (ImageView) findViewById(R.id.common_header_back_iv2);
        img_saoma = (ImageView) findViewById(R.id.img_saoma);
        img_saoma2 = (ImageView) findViewById(R.id.img_saoma2);
        common_header_back_iv = (ImageView) findViewById(R.id.common_header_back_iv);
        topbar_right2 = (ImageView) findViewById(R.id.topbar_right2);



        relativeLayout = (RelativeLayout) findViewById(R.id.common_header_root);
        statusBarView = (View) findViewById(R.id.statusBarView);
        statusBarView2 = (View) findViewById(R.id.statusBarView2);
        layoutHead = (View) findViewById(R.id.view_head);
        layout_top = (LinearLayout) findViewById(R.id.layout_top);



        common_header_back_iv.setVisibility(View.VISIBLE);
        common_header_back_iv.setOnClickListener(this);
        img_saoma.setOnClickListener(this);
        img_saoma2.setOnClickListener(this);
        layoutHead.setOnClickListener(this);



        // This local height is the status-bar height and shadows the field of the same name that
        // onScrollChanged uses. The title bar's height becomes the status bar plus 45 dp.
        int height = getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height + CommonTools.dp2px(getActivity(), 45));
        relativeLayout.setLayoutParams(layoutParams);
        // Both status-bar spacer views get the same height, so the fading header and the scrolling
        // content both start below the system bar.
        statusBarView.getLayoutParams().height= height;
        statusBarView2.getLayoutParams().height= height;

        // initHead reads layoutHead, layout_top and scrollView, so it must run after those are
        // assigned above.
        initHead();

        scrollView.scrollTo(0, 0);//滑动问题
        initAdviseView();

        // Builds the menu content once here; openMorePopWindow only wraps this content in a new
        // PopupWindow each time it opens.
        initMorePopWindow(TOP_NAMES);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The name and id come from the locally stored current user, so the header shows a shop
        // name before the server answers.
        gpname = MasterApplication.getInstance().getCurrentUser().shopname;
        gpid = MasterApplication.getInstance().getCurrentUserId();
        tv_gpname.setText(gpname);
        showProgressDialog(R.string.loading);

        /*----------------------------加入首页常用功能GridView列表-----------------------------*/
        gridAdapter = new GridAdapter(context, R.layout.item_manager_grid_list2, true);
        // All three grids use the same item layout. Each adapter is fed by its own getManagerTools
        // method below.
        gvManagertools.setAdapter(gridAdapter);

        gridAdapter2 = new GridAdapter(context, R.layout.item_manager_grid_list2, true);
        gvManagertools2.setAdapter(gridAdapter2);
        gridAdapter3 = new GridAdapter(context, R.layout.item_manager_grid_list2, true);
        gvManagertools3.setAdapter(gridAdapter3);


        ivRz.setOnClickListener(this);


        // Each call appends entries to its own list field and then refreshes its adapter with that
        // list, so the grids show whatever those lists hold.
        getManagerTools();
        getManagerTools2();
        getManagerTools3();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shop info is reloaded every time the fragment resumes, so counters, points and
        // membership reflect changes made in the screens opened from here.
        getBusinessInfo();
    }

    /**
     * 获取管理工具栏目
     */
    private void getManagerTools() {
        // Icons and labels are parallel arrays and must keep the same length and order. The click
        // handler in initEvent matches on the label, not the position, so a renamed label also
        // needs its case changed.
        int[] imgs = {R.drawable.gyhome_ddgl, R.drawable.gyhome_cpgl, R.drawable.gyhome_mlgl, R.drawable.gyhome_lygl,
                R.drawable.gyhome_xcgl, R.drawable.gyhome_gyxw, R.drawable.gyhome_plgl, R.drawable.gyhome_cwgl,
                R.drawable.icon_live, R.drawable.gyhome_txgl, R.drawable.gyhome_wgsz, R.drawable.gyhome_yfsz};
        String[] names = {"订单管理", "产品管理", "目录管理", "留言管理",
                "鸽业相册", "鸽业新闻", "评论管理", "我的财务", "发起直播", "提现管理", "外观设置", "运费模板"};
        for (int i = 0; i < imgs.length; i++) {
            CustomEntry<String, String> entry = new CustomEntry<String, String>();
            // The drawable id is stored as a string key for GridAdapter to display; the value
            // holds the label used for dispatch.
            entry.key = String.valueOf(imgs[i]);
            entry.value = names[i];
            lists.add(entry);
        }
        gridAdapter.refresh(lists);
    }

    /**
     * 获取服务功能列表
     */
    private void getManagerTools2() {
        // Same pairing as in getManagerTools. The handler on gvManagertools2 switches on these
        // four labels.
        int[] imgs = {R.drawable.gyhome_kefu, R.drawable.gyhome_bzgl, R.drawable.gyhome_fkgl, R.drawable.gyhome_ptts};
        String[] names = {"客服", "使用帮助", "客户反馈", "平台投诉"};
        for (int i = 0; i < imgs.length; i++) {
            CustomEntry<String, String> entry = new CustomEntry<String, String>();
            entry.key = String.valueOf(imgs[i]);
            entry.value = names[i];
            lists2.add(entry);
        }
        gridAdapter2.refresh(lists2);
    }

    private void getManagerTools3() {
        // Promotion tiles, paired the same way. gvManagertools3's handler matches these six
        // labels.
        int[] imgs = {R.drawable.gyhome_yhcq, R.drawable.gyhome_xsqg, R.drawable.gyhome_yhqhb, R.drawable.gyhome_mjs, R.drawable.gyhome_hdq, R.drawable.gyhome_banjia};
        String[] names = {"优惠促销", "限时抢购", "优惠券红包", "满就送", "活动区", "半价"};
        for (int i = 0; i < imgs.length; i++) {
            CustomEntry<String, String> entry = new CustomEntry<String, String>();
            entry.key = String.valueOf(imgs[i]);
            entry.value = names[i];
            lists3.add(entry);
        }
        gridAdapter3.refresh(lists3);
    }

    /**
     * 获取鸽业信息
     */
    private void getBusinessInfo() {
        // This progress dialog is closed inside the UI-thread callback, whether or not the reply
        // parses.
        showProgressDialog("正在加载，请稍后");
        // 获取鸽业信息
        final LocalUser localUser = MasterPreferencesUtils.getInstance(context)
                .getUserByPlatform(2);
        // The request is issued from the thread pool, and its callback switches back through
        // runUiThread, so every view update below runs on the main thread.
        ThreadManager.getThreadPollProxy().execute(() -> {
            HttpRequest
                    .getGYInfo(gpid, localUser.name, 1, (resultCode, resultStr, ex) -> runUiThread(() -> {
                        dismissProgressDialog();
                        // response返回数据处理
                        JSONObject resultJson = JSONObject.parseObject(resultStr);
                        // A null parse result ends with a failure toast, and info keeps its
                        // previous value.
                        if (resultJson == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }

                        // This local shadows the errorInfo field, so a load never overwrites the
                        // status of a refresh or renew reply.
                        PictureError errorInfo = JSON.parseObject(resultJson.toString(), PictureError.class);
                        if (EmptyUtils.isObjectEmpty(errorInfo)) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        if (errorInfo.error_code == 200) {
                            // Only error_code 200 replaces info, and the shop data sits under the
                            // user key. onmoney must be numeric text, or parseDouble throws before
                            // the views are updated.
                            info = JSON.parseObject(resultJson.getJSONObject("user").toJSONString(), ShelterInfo.class);
                            balance = Double.parseDouble(info.onmoney);
                            setData2View(info);
                        } else {
                            showShortToast(errorInfo.reason);
                        }
                    }));
        });
    }

    /**
     * 跳转到购买活动
     */
    public void toBuy() {
        // Does nothing until info has loaded, because BuyingActivity is built from it.
        if (info == null) {
            return;
        }
        toActivity(BuyingActivity.createIntent(context,info));
    }

    /**
     * Pushes one ShelterInfo into the static fields, the stored user and every header view. It
     * runs only after info has been assigned this same object, which is why the level can be read
     * from info. It may also force a logout when the password changed after this login.
     */
    @SuppressLint("SetTextI18n")
    private void setData2View(ShelterInfo shelterInfo) {
        // Publishes the expiry flag and the publish permission through the static fields before
        // any view work.
        expire = shelterInfo.expire;
        ispublish = shelterInfo.admbflag == 0
                || (shelterInfo.admbflag == 1 && shelterInfo.bflag_no == 3);
        String last_pwdEditTime = shelterInfo.last_pwdEditTime;
        String time = MasterApplication.getInstance().getCurrentUser().time;

        // Writes the new shop name, photo and level back into the stored platform-2 user, so other
        // screens read current values.
        LocalUser currentUser = MasterPreferencesUtils.getInstance(getActivity()).getUserByPlatform(2);
        currentUser.shopname = shelterInfo.shopname;
        currentUser.setPhoto(shelterInfo.photo);
        currentUser.setDengji(info.c_powerid);
        MasterPreferencesUtils.getInstance(getActivity())
                .saveUserByPlatform(2, currentUser);
        // Forced logout: if the server reports a password change time and the stored login time is
        // blank, or if the change is later than the login (both parsed as yyyy-MM-dd HH:mm:ss),
        // the user is logged out and sent to PlatformActivity. For example, a change at 14:00
        // after a 09:00 login logs the user out. A ParseException only prints the trace, and the
        // screen stays.
        if (!StringUtils.getTrimedString(last_pwdEditTime).equals("")) {
            if (StringUtils.getTrimedString(time).equals("")) {
                MasterApplication.getInstance().logout();
                startActivity(PlatformActivity.createIntent(getActivity(),true));
                getActivity().finish();
            } else {
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    if (sDateFormat.parse(last_pwdEditTime)
                            .after(sDateFormat.parse(time))) {
                        MasterApplication.getInstance().logout();
                        startActivity(PlatformActivity.createIntent(getActivity(),true));
                        getActivity().finish();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        tv_gpname.setText(shelterInfo.shopname);
        // 加粗待发货订单数量
        SpannableString spannableString = new SpannableString(shelterInfo.dj_yfk + "\n" + "待发货");
        if (shelterInfo.dj_yfk > 0) {
            spannableString.setSpan(
                    new TextAppearanceSpan(getActivity(), R.style.gyhome_style1),
                    0,
                    ("" + shelterInfo.dj_yfk).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(
                    new TextAppearanceSpan(getActivity(), R.style.gyhome_style3),
                    0,
                    ("" + shelterInfo.dj_yfk).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(
                new TextAppearanceSpan(getActivity(), R.style.gyhome_style2),
                ("" + shelterInfo.dj_yfk).length(),
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_ddnum.setText(spannableString, TextView.BufferType.SPANNABLE);

        // 加粗处理方式
        SpannableString spannableString2 =
                new SpannableString(shelterInfo.tk_all + "\n" + "退款");
        // Same two-style layout for refunds, keyed on tk_all.
        if (shelterInfo.tk_all > 0) {
            spannableString2.setSpan(
                    new TextAppearanceSpan(getActivity(), R.style.gyhome_style1),
                    0,
                    ("" + shelterInfo.tk_all).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString2.setSpan(
                    new TextAppearanceSpan(getActivity(), R.style.gyhome_style3),
                    0,
                    ("" + shelterInfo.tk_all).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString2.setSpan(
                new TextAppearanceSpan(getActivity(), R.style.gyhome_style2),
                ("" + shelterInfo.tk_all).length(),
                spannableString2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tknum.setText(spannableString2, TextView.BufferType.SPANNABLE);

        // 加粗投诉方式
        SpannableString spannableString3 =
                new SpannableString(shelterInfo.ts_all + "\n" + "投诉");
        // Same two-style layout for complaints, keyed on ts_all.
        if (shelterInfo.ts_all > 0) {
            spannableString3.setSpan(
                    new TextAppearanceSpan(getActivity(), R.style.gyhome_style1),
                    0,
                    ("" + shelterInfo.ts_all).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString3.setSpan(
                    new TextAppearanceSpan(getActivity(), R.style.gyhome_style3),
                    0,
                    ("" + shelterInfo.ts_all).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString3.setSpan(
                new TextAppearanceSpan(getActivity(), R.style.gyhome_style2),
                ("" + shelterInfo.ts_all).length(),
                spannableString3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tsnum.setText(spannableString3, TextView.BufferType.SPANNABLE);
        // 信用度
        tv_xyzs.setText("信用指数：" + shelterInfo.credit_count);
        // Rebuilds the badge row from the credit_count_des code; setCreditNum holds the mapping.
        setCreditNum(shelterInfo.credit_count_des, getActivity());
        // 店铺头像
        ImageLoader.getInstance().displayImage(shelterInfo.photo, gyhome_header, options);
        // The expiry date and the membership type arrive as HTML and are rendered through
        // Html.fromHtml.
        tv_riqi.setText(Html.fromHtml(shelterInfo.c_closedate));// 过期时间
        // 会员类型
        tv_fguser.setText(Html.fromHtml(shelterInfo.mebertype));

        // fg_sell_flag 2 shows the not-opened tag, and further down only 1 enables buying. Any
        // other value neither shows the tag nor enables buying.
        if (shelterInfo.fg_sell_flag == 2) {
            // 未开通的标签
            gy_weikaitong.setVisibility(View.VISIBLE);
        } else {
            gy_weikaitong.setVisibility(View.GONE);
        }
        // 可宣传的区域
        tv_onmoney.setText(shelterInfo.fg_sell_des);
        // The point count and the charge amount are also saved to SecurePreferences under POINT_GY
        // and CHARGE_MONEY_GY. Each put uses its own edit and a synchronous commit.
        tv_point.setText(shelterInfo.point_no + "个");
        SecurePreferences sp = new SecurePreferences(context.getApplicationContext());
        sp.edit().putInt("POINT_GY", shelterInfo.point_no).commit();
        sp.edit().putInt("CHARGE_MONEY_GY", shelterInfo.ch_money).commit();
        // 认证状态
        if (shelterInfo.bflag.equals("3")) {
            ivRz.setImageResource(R.drawable.gyhome_yrz);
        } else {
            ivRz.setImageResource(R.drawable.gyhome_wrz);
        }
        MasterPreferencesUtils.getInstance(context)
                .setBuyEnable(shelterInfo.fg_sell_flag == 1);

    }

    @Override
    public void initEvent() {
        // Listeners are attached after initData, so every handler below can rely on the adapters
        // and their lists being filled.
        findViewById(R.id.gy_home_renew_layout).setOnClickListener(this);
        findViewById(R.id.gphome_sxtj_layout).setOnClickListener(this);
        tv_gpname.setOnClickListener(this);
        findViewById(R.id.gphome_onmoney_layout, this);
        findViewById(R.id.gphome_point_layout, this);
        findViewById(R.id.gyhome_header, this);
        findViewById(R.id.gyhome_edit, this);
        findViewById(R.id.gyhome_ddlayout, this);
        findViewById(R.id.gyhome_tklayout, this);
        findViewById(R.id.gyhome_tslayout, this);
        common_header_back_iv2.setOnClickListener(this);
        topbar_right.setOnClickListener(this);
        topbar_right2.setOnClickListener(this);
        findViewById(R.id.shop_credit_layout).setOnClickListener(this);
        findViewById(R.id.gyhome_share, this);

        // Every tile first passes checkExpire, so nothing opens while info is missing or the
        // service has expired (expire == 1). After that, dispatch goes by the label text from
        // getManagerTools.
        gvManagertools.setOnItemClickListener((parent, view, position, id) -> {
            CustomEntry<String, String> obj = (CustomEntry<String, String>) parent.getItemAtPosition(position);
            if (obj == null) {
                return;
            }
            if (!checkExpire()) {
                return;
            }
            switch (obj.value) {
                case "订单管理": {// 订单管理
                    toActivity(OrderManageActivity.createIntent(context, 0));
                }
                break;
                case "产品管理": {// 产品管理
                    // Product and catalog management need the same condition that sets ispublish.
                    // Otherwise a dialog offers the certification screen, passing bflag parsed as
                    // an int, which throws NumberFormatException if bflag is not numeric.
                    if (info.admbflag == 0
                            || (info.admbflag == 1 && info.bflag_no == 3)) {
                        PigeonManagerActivity.startCustomActivity(context, 0, 0);
                    } else {
                        new CustomDialog(context)
                                .setTitle("温馨提示")
                                .setMessage("您还未实名认证，请先完成实名认证后再操作！")
                                .setOnPositiveClick((dialog, which) -> {
                                    toActivity(CertificationGeyeMainActivity.createIntent(context, Integer.parseInt(info.bflag)));
                                })
                                .show();
                    }
                }
                break;
                case "目录管理": {
                    if (info.admbflag == 0
                            || (info.admbflag == 1 && info.bflag_no == 3)) {
                        toActivity(CategoryManagerActivity.createIntent(context));
                    } else {
                        new CustomDialog(context)
                                .setTitle("温馨提示")
                                .setMessage("您还未实名认证，请先完成实名认证后再操作！")
                                .setOnPositiveClick((dialog, which) -> {
                                    toActivity(CertificationGeyeMainActivity.createIntent(context, Integer.parseInt(info.bflag)));
                                })
                                .show();
                    }
                }
                break;
                case "留言管理": {
                    // 跳转到留言管理界面
                    toActivity(LeavingMangeActivity.createIntent(context, 2));
                    break;
                }
                case "我的财务": {
                        toActivity(BalanceActivity.createIntent(context));
                }
                break;
                case "外观设置": {
                    toActivity(GPAppearanceSettingsActivity.createIntent(context,  ""));
                }
                break;
                case "提现管理":
                    toActivity(WithdrawActivity.createIntent(context, 2, true));
                    break;
                case "鸽业相册": {// 鸽业相册
                    toActivity(GalleryPictureActivity.createIntent(context,
                            "鸽业相册", 0, 2), false);
                    break;
                }
                case "鸽业新闻":
                    toActivity(GYNewsListActivity.createIntent(context));
                    break;
                case "发起直播":
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.jl.sh1", 0);
                    if (packageInfo.packageName.equals("com.jl.sh1")) {// 已安装直播APP，直接打开
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("chinapigeon://circlehome?media_tp=1&id=" + MasterApplication.getInstance().getCurrentUser().bindid));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    } else {
                        Uri uri = Uri.parse("market://details?id=" + "com.jl.sh1");//跳转到应用市场下载APP
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {// 手机没有安装应用市场
                    ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
                    // Fallback after no handler was found: a bare ACTION_VIEW start, and its own
                    // failure is swallowed.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {//没有安装包名为com.jl.sh1的App
                    Uri uri = Uri.parse("market://details?id=" + "com.jl.sh1");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
                    }
                    e.printStackTrace();
                }
                break;
                case "评论管理": {
                    // 跳转到评论列表
                    toActivity(CommentListActivity.createIntent(context));
                    break;
                }
                case "运费模板": {
                    toActivity(FreightActivity.createIntent(context));
                    break;
                }
            }
        });
        // Service tiles go through the same expiry gate and label dispatch as the first grid.
        gvManagertools2.setOnItemClickListener((parent, view, position, id) -> {
            CustomEntry<String, String> obj = (CustomEntry<String, String>) parent.getItemAtPosition(position);
            if (obj == null) {
                return;
            }
            if (!checkExpire()) {
                return;
            }
            switch (obj.value) {
                case "客服" : // 客服
                    // The chat target is a fixed user id. If the current user's bindid equals it,
                    // a toast blocks chatting with oneself; otherwise a RongIM private chat opens
                    // with message-attached user info turned on.
                    if (817966 == MasterApplication.getInstance().getCurrentUser().bindid){
                        ToastTools.showCenterToast(getActivity(), "不能和自己聊天！");
                    } else {
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().startPrivateChat(getActivity(), "" + 817966, "鸽业平台客服");
                    }
                    break;
                case "客户反馈":
                    // 跳转到客户反馈
                    toActivity(FeedbackListActivity.createIntent(context));
                    break;
                case "平台投诉":
                    // 跳转到平台投诉
                    toActivity(ComplaintManagerActivity.createIntent(context));
                    break;
                case "使用帮助":

                    // Help opens a fixed help page in WebViewActivity, with the same trailing 2
                    // that the other web links here pass.
                    toActivity(WebViewActivity.createIntent(context, "使用帮助","https://h5.pigeon-shop.example/h5/help/list_shop.asp?cid=101",2));
                    break;
                default:
                    break;
            }
        });

        // Promotion tiles, also gated by checkExpire.
        gvManagertools3.setOnItemClickListener((parent, view, position, id) -> {
            CustomEntry<String, String> obj = (CustomEntry<String, String>) parent.getItemAtPosition(position);
            if (obj == null) {
                return;
            }
            if (!checkExpire()) {
                return;
            }
            switch (obj.value) {
                case "优惠促销":
                    //跳转到特惠促销界面
                    toActivity(GYDiscountActivity.createIntent(context));
                    break;
                case "限时抢购":
                    //跳转到限时抢购管理界面
                    toActivity(GYFrashSaleActivity.createIntent(context));
                    break;
                case "优惠券红包":
                    //跳转到优惠券红包界面
                    toActivity(GYCouponListActivity.createIntent(context));
                    break;
                case "满就送": { // 满就送
                    // FullSaleListActivity receives the text currently shown in tv_onmoney, which
                    // setData2View fills from fg_sell_des rather than from the balance.
                    String money = tv_onmoney.getText().toString();
                    toActivity(FullSaleListActivity.createIntent(context, money));
                    break;
                }
                case "活动区":
                    toActivity(GYActiveAreaActivity.createIntent(context));
                    break;
                case "半价":
                    toActivity(GYBanjiaActivity.createIntent(context));
                    break;
            }
        });
    }

    /**
     * 判断鸽业是否到期
     * 
     * @return 鸽业到期为false 其它为true
     */
    private boolean checkExpire() {
        // Gate for almost every action. A missing info shows a retry dialog with code 2
        // (TRYANGIN), whose handler in onDialogClick reloads. expire == 1 shows a renewal toast,
        // and any other expire value lets the action through.
        if (info == null) {
            new CustomDialog(context, "", "获取鸽业信息失败，请重试！", false, 2, this).show();
            return false;
        }
        if (info.expire == 1) {
            showShortToast("您的鸽业服务已到期，请先续费！");
            return false;
        }
        return true;
    }



    @Override
    public void onClick(View v) {
        // Routes header, counter and badge clicks by view id; grid tiles have their own handlers
        // in initEvent.
        switch (v.getId()) {
            // Both back icons leave for PlatformActivity and finish the host activity.
            // requireNonNull throws if the fragment is already detached.
            case R.id.common_header_back_iv:
                toActivity(PlatformActivity.createIntent(context, true));
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.common_header_back_iv2:
                toActivity(PlatformActivity.createIntent(context, true));
                Objects.requireNonNull(getActivity()).finish();
                break;
            // Goes through certification(), the same path the OpenCertificationEvent subscriber
            // uses.
            case R.id.gphome_certification:
                certification();
                break;
            // The shop name opens the shop's web home page, built from getCurrentUserId(), inside
            // WebViewActivity.
            case R.id.gphome_name:
                // 店铺名跳转到店铺主页
                toActivity(WebViewActivity.createIntent(context, MasterApplication.getInstance().getCurrentUser().shopname
                        , "http://www.pigeon-shop.example/company/skin/1/index.asp?id=" + MasterApplication.getInstance().getCurrentUserId()
                        ,2));
                break;
            case R.id.gphome_onmoney_layout:// 可宣传区域
                toBuy();
                break;
            // Needs info for the current point count and charge amount passed to the points
            // screen.
            case R.id.gphome_point_layout:// 进入广告点中转站
                if (info == null) {
                    return;
                }
                toActivity(AdvertisePointerActivity.createIntent(context, info.point_no, info.ch_money, 2));
                break;
            // A refresh costs 20 points. After the expiry gate and a confirmation, fewer than 20
            // points opens the top-up dialog (code 1, DSCZ); otherwise refresh_gy runs, and a 200
            // reply reloads info. The reason text is toasted for every parsed reply, success or
            // not.
            case R.id.gphome_sxtj_layout:// 刷新鸽业起到刷新排名的作用
                if (!checkExpire()) {
                    return;
                }
                new CustomDialog(context).setMessage("本次刷新将更新您的鸽业所属区域排序，将扣除20个广告点，您确定刷新吗?")
                        .setOnNegativeClick((dialog, which) -> {
                            dialog.dismiss();
                        }).setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    // 刷新鸽业列表地址位置
                    int point_no = info.point_no;// 发送请求
                    // The point count is read from info when the user confirms, not when the
                    // dialog was opened.
                    if (point_no < 20) {
                        showBalanceDialog();
                    } else {
                        showProgressDialog(R.string.loading);
                        HttpRequest.refresh_gy(gpid, "upcom", 200, (resultcode, response, ex) -> {
                            dismissProgressDialog();
                            // response返回数据处理
                            JSONObject resultJson = JSONObject.parseObject(response);
                            if (resultJson == null) {
                                showShortToast(R.string.save_failed);
                                return;
                            }

                            errorInfo = JSON.parseObject(resultJson.toString(),
                                    PictureError.class);

                            if (errorInfo.error_code == 200) {
                                runUiThread(() -> {
                                    getBusinessInfo();
                                });
                            }
                            showShortToast(errorInfo.reason);
                        });
                    }
                }).show();
                break;
            case R.id.gy_home_renew_layout: {// 鸽业续费

                // Renew or upgrade menu: the options start at the current level c_powerid (0..4)
                // and run up to VIP, so position 0 is always a renewal and each later position is
                // one more level up. realPay is preset to the current level's cost.
                if (info == null) {
                    new CustomDialog(context, "", "获取鸽业信息失败，请重试！", false, 2, this).show();
                    return;
                }

                final String[] items;
                // Example: c_powerid 2 lists cost3, cost4 and cost5, and realPay starts at cost3.
                // Levels outside 0..4 produce no item list.
                switch ((int) info.c_powerid) {// 按当前等级列出可续费、升级的选项
                    case 0: {
                        realPay = info.cost1;
                        items = new String[] {"入门型（" + info.cost1 + "元/年）",
                                "标准型（" + info.cost2 + "元/年）",
                                "加强型（" + info.cost3 + "元/年）",
                                "高级型（" + info.cost4 + "元/年）",
                                "VIP贵宾型（" + info.cost5 + "元/年）"};
                        break;
                    }
                    case 1: {
                        realPay = info.cost2;
                        items = new String[] {"标准型（" + info.cost2 + "元/年）",
                                "加强型（" + info.cost3 + "元/年）",
                                "高级型（" + info.cost4 + "元/年）",
                                "VIP贵宾型（" + info.cost5 + "元/年）"};
                        break;
                    }
                    case 2: {
                        realPay = info.cost3;
                        items = new String[] {"加强型（" + info.cost3 + "元/年）",
                                "高级型（" + info.cost4 + "元/年）",
                                "VIP贵宾型（" + info.cost5 + "元/年）"};
                        break;
                    }
                    case 3: {
                        realPay = info.cost4;
                        items = new String[] {"高级型（" + info.cost4 + "元/年）",
                                "VIP贵宾型（" + info.cost5 + "元/年）"};
                        break;
                    }
                    case 4: {
                        realPay = info.cost5;
                        items = new String[] {"VIP贵宾型（" + info.cost5 + "元/年）"};
                        break;
                    }
                    default:
                        items = null;
                        break;
                }

                new ItemDialog(context, items, "续费升级", 8212, (dialog, position, text) -> {
                    // nowRank is captured here and reused later by the RENEW request in
                    // onDialogClick and by startPay.
                    nowRank = (int) info.c_powerid;// 鸽业当前的等级
                    switch (position) {// 第一项为当前等级的续费，其余为升级
                        // Renewal: rankDes stays at the current level and rechargeEnable is set.
                        // The confirm dialog uses code 3, which onDialogClick handles as RENEW.
                        case 0: {
                            // getSpread only stores cost minus balance in spread; the amount
                            // actually paid comes from realPay.
                            if (nowRank == 4) {
                                getSpread(info.cost5);//计算差价
                            } else if (nowRank == 3) {
                                getSpread(info.cost4);//计算差价
                            } else if (nowRank == 2) {
                                getSpread(info.cost3);//计算差价
                            } else if (nowRank == 1) {
                                getSpread(info.cost2);//计算差价
                            } else if (nowRank == 0) {
                                getSpread(info.cost1);//计算差价
                            }
                            rankDes = nowRank;

                            // realPay is derived again from the list length, which encodes the
                            // current level: 5 items mean level 0 and cost1, and 1 item means
                            // level 4 and cost5.
                            if (items.length==1){
                                realPay = info.cost5;
                            }else if(items.length==2){
                                realPay = info.cost4;
                            }else if (items.length==3){
                                realPay = info.cost3;
                            }else if (items.length==4){
                                realPay = info.cost2;
                            }else if(items.length==5){
                                realPay = info.cost1;
                            }
                            rechargeEnable = true;
                            new CustomDialog(context, "", "您确定要续费吗？", true, 3, this).show();
                            break;
                        }
                        // First upgrade step: rankDes = nowRank + 2, rechargeEnable is cleared,
                        // and getUpdateInfo asks the server for the amount still due. For example,
                        // nowRank 1 choosing position 1 (the cost3 item) sets rankDes to 3.
                        case 1: {

                            if (nowRank == 3) {
                                getSpread(info.cost4);//计算差价
                            } else if (nowRank == 2) {
                                getSpread(info.cost3);//计算差价
                            } else if (nowRank == 1) {
                                getSpread(info.cost2);//计算差价
                            } else if (nowRank == 0) {
                                getSpread(info.cost1);//计算差价
                            }
                            rankDes = nowRank + 2;
                            rechargeEnable = false;
                            getUpdateInfo(rankDes);
                            break;
                        }
                        // Second upgrade position: rankDes = nowRank + 3, and spread comes from
                        // the cost of the matching listed level.
                        case 2: {
                            if (nowRank == 2) {
                                getSpread(info.cost4);//计算差价
                            } else if (nowRank == 1) {
                                getSpread(info.cost3);//计算差价
                            } else if (nowRank == 0) {
                                getSpread(info.cost2);//计算差价
                            }
                            rankDes = nowRank + 3;
                            rechargeEnable = false;
                            getUpdateInfo(rankDes);
                            break;
                        }
                        // Third upgrade position: rankDes = nowRank + 4; this position only exists
                        // at levels 0 and 1.
                        case 3: {
                            if (nowRank == 1) {
                                getSpread(info.cost4);//计算差价
                            } else if (nowRank == 0) {
                                getSpread(info.cost3);//计算差价
                            }
                            rankDes = nowRank + 4;
                            rechargeEnable = false;
                            getUpdateInfo(rankDes);
                            break;
                        }
                        // Position 4 only exists at level 0, where five items are listed, so
                        // rankDes becomes 5.
                        case 4: {
                            getSpread(info.cost4);//计算差价
                            rankDes = nowRank + 5;
                            rechargeEnable = false;
                            getUpdateInfo(rankDes);
                            break;
                        }
                    }
                }).show();
                break;
            }
            // Counter shortcuts open the order, refund and complaint lists with fixed filter
            // arguments.
            case R.id.gyhome_ddlayout://待发货订单
                toActivity(OrderManageActivity.createIntent(context, 2));
                break;
            case R.id.gyhome_edit://鸽业介绍
                toActivity(IntroduceActivity.createIntent(context));
                break;
            case R.id.gyhome_header://店铺头像
                toActivity(IntroduceActivity.createIntent(context));
                break;
            // The certification badge passes bflag_no, whereas the menu and product paths pass
            // bflag parsed to an int.
            case R.id.gyhome_isrz:
                if (info == null) {
                    return;
                }
                toActivity(CertificationGeyeMainActivity.createIntent(context, info.bflag_no));
                break;
            case R.id.gyhome_share://鸽业分享
                shareIndex();
                break;
            case R.id.gyhome_tklayout://退款订单
                toActivity(RefundManageActivity.createIntent(context, 1, 2));
                break;
            case R.id.gyhome_tslayout://处理投诉订单
                toActivity(ComplainManageActivity.createIntent(context, 1, 2));
                break;
            // Notices also pass the expiry gate before opening.
            case R.id.llnewnotice:
                if (!checkExpire()) {
                    return;
                }
                // 跳转到通知界面
                toActivity(NoticeActivity.createIntent(getActivity()));
                break;
            case R.id.shop_credit_layout:
                ReputationIndexActivity.startCustomActivity(context);
                break;
            // Both right-hand icons open the same menu, and it is always anchored to
            // topbar_right2.
            case R.id.topbar_right:
                openMorePopWindow();
                break;
            case R.id.topbar_right2:
                openMorePopWindow();
                break;
        }
    }

    /**
     * Each call wraps the shared layout_menu in a new PopupWindow. Being focusable and
     * outside-touchable with a transparent background lets a tap outside dismiss it. The width and
     * offsets come from integer resources in dp, with the x offset negated, and the window drops
     * below topbar_right2 aligned to its end.
     */
    private void openMorePopWindow() {
        mPopWindow = new PopupWindow(getActivity());
        mPopWindow.setWidth(
                ViewUtils.dp2px(getActivity(), getResources().getInteger(R.integer.home_menu_width)));
        mPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWindow.setContentView(layout_menu);
        // 外界点击 ,消失
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 显示在右上角按钮下方

        PopupWindowCompat.showAsDropDown(mPopWindow, topbar_right2,
                -ViewUtils.dp2px(getActivity(),
                        getResources().getInteger(R.integer.home_menu_offx)),
                ViewUtils.dp2px(getActivity(),
                        getResources().getInteger(R.integer.home_menu_offy)),
                Gravity.END);
    }

    /**
     * Builds the popup content once from the label array and wires each row to an action by index.
     */
    private void initMorePopWindow(String[] refs) {
        // Null or empty labels leave layout_menu unbuilt.
        if (null == refs || refs.length <= 0) {
            return;
        }

        // 加载popupWindow要弹出的布局
        layout_menu = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_menu, null);

        listView = (ListView) layout_menu.findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);

        ArrayList<String> refList = new ArrayList<>();
        for (int i = 0; i < refs.length; i++) {
            refList.add(refs[i]);
        }
        PopAdapter adapter = new PopAdapter(getActivity(), refList);
        adapter.setOnViewClickListener(new PopAdapter.OnViewClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Positions follow TOP_NAMES. The window is dismissed after any row, except when
                // the certification row returns early from checkExpire, which leaves it open.
                LocalUser user = MasterApplication.getInstance().getCurrentUser();
                switch (position) {
                    case 0: // 电脑版
                        gotoPC(user);
                        break;
                    case 1: // h5版
                        gotoH5(user);
                        break;
                    case 2: // 分享店铺
                        share(user);
                        break;
                    case 3: // 实名认证
                        if (!checkExpire()) {
                            return;
                        }
                        // bflag is parsed as an int here, so a non-numeric value throws
                        // NumberFormatException.
                        toActivity(CertificationGeyeMainActivity.createIntent(context, Integer.parseInt(info.bflag)));
                        break;
                    case 4: // 扫一扫
                        scan(user);
                        break;
                    case 5: // 退出登录
                        exit(user);
                        break;
                    default:
                        break;
                }
                mPopWindow.dismiss();
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * 点数不足提示
     */
    private void showBalanceDialog() {
        // Code 1 routes the confirm to DSCZ, which opens AdvertisePointerActivity with the current
        // points and charge amount.
        CustomDialog forcedBalanceDialog = new CustomDialog(context, "",
                "您的剩余点数不足，请先充点！",
                true, 1, this);
        forcedBalanceDialog.show();
    }

    /**
     * Asks the server what reaching the given rank costs. On 200, needmoney becomes realPay, and a
     * confirm dialog with code 4 (ZHCZ) follows, whose confirm runs startPay. A rank of 0 or 1
     * gets the plain renewal text, and higher ranks show the amount plus the server's desc. Other
     * codes toast the reason, parsed as PictureError.
     */
    private void getUpdateInfo(int rank) {
        HttpRequest.getBusinessInfo(gpid, rank, 34, (resultCode, resultStr, ex) -> {
            JSONObject resultJson = JSONObject.parseObject(resultStr);
            dismissProgressDialog();
            if (resultJson == null) {
                showShortToast(R.string.save_failed);
                return;
            }

            Promotion promotion = JSON.parseObject(resultJson.toString(), Promotion.class);
            if (promotion.getError_code() == 200) {
                String msg = rank <= 1 ? "您确定要续费吗？" : "您确定要升级吗？还需要支付金额：" + promotion.getData().getNeedmoney()
                        + "元。" + promotion.getData().getDesc();
                realPay = promotion.getData().getNeedmoney();
                showDialog(msg);
            } else {
                errorInfo = JSON.parseObject(resultJson.toString(), PictureError.class);
                showShortToast(errorInfo.reason);
            }

        });
    }

    /**
     * spread=费用与余额的差价
     * 
     * @param rankDes 所选等级的费用
     * @return spread 差价
     */
    private double getSpread(long rankDes) {
        // The parameter is a fee and shadows the rankDes field. Example: a fee of 300 with onmoney
        // "120.5" gives 179.5, and a negative result means the balance covers the fee. onmoney
        // must parse as a number.
        spread = rankDes - Double.parseDouble(info.onmoney);
        return spread;
    }

    /**
     * 对话框按钮回调
     */
    @Override
    public void onDialogClick(int requestCode, boolean isDialog) {
        // Handles confirmations from the CustomDialogs created with this listener. TRYANGIN
        // reloads whatever button was pressed, while the refresh, top-up, renew and pay codes act
        // only when isDialog is true.
        switch (requestCode) {
            case TRYANGIN:// 再试一次，请求服务器; 鸽业相关操作弹窗
                showProgressDialog(R.string.loading);
                // getBusinessInfo moves its request to the thread pool itself, so calling it on
                // the UI thread does not block.
                getActivity().runOnUiThread(this::getBusinessInfo);
                break;
            case SXTJ:// 刷新提交
                // Same flow as the refresh button: it needs at least 20 points, a 200 reply
                // reloads info, and every parsed reply toasts its reason.
                if (isDialog) {
                    // 刷新鸽业列表地址位置
                    int point_no = info.point_no;// 发送请求
                    if (point_no < 20) {
                        new CustomDialog(context, "", "您的剩余点数不足，请先充点！",
                                true, 1, this).show();
                    } else {
                        showProgressDialog(R.string.loading);
                        HttpRequest.refresh_gy(gpid, "upcom", 200,
                                new HttpManager.OnResponseListener() {

                                    @Override
                                    public void onResponse(int resultCode, String resultStr,
                                            Exception ex) {
                                        dismissProgressDialog();
                                        // response返回数据处理
                                        JSONObject resultJson = JSONObject.parseObject(resultStr);
                                        if (resultJson == null) {
                                            showShortToast(R.string.save_failed);
                                            return;
                                        }
                                        errorInfo = JSON.parseObject(resultJson.toString(),
                                                PictureError.class);

                                        if (errorInfo.error_code == 200) {
                                            getActivity().runOnUiThread(() -> {
                                                getBusinessInfo();
                                            });
                                        }
                                        showShortToast(errorInfo.reason);
                                    }
                                });

                    }
                }
                break;
            // Top-up needs info for the current point and charge values.
            case DSCZ:// 点数充值
                if (isDialog) {
                    if (info == null) {
                        return;
                    }
                    // 前往点数充值
                    toActivity(AdvertisePointerActivity.createIntent(getActivity(),
                            info.point_no,
                            info.ch_money));
                }
                break;
            // Renewal confirm: renew_gy receives the nowRank and rankDes captured in the item
            // dialog. Code 10000 opens WXPayEntryActivity with the literal "12", realPay, balance,
            // rechargeEnable, this class name and a signed parameter string. Code 200 means done
            // and reloads info; any other code toasts the reason.
            case RENEW: {// 续费鸽业

                if (isDialog) {
                    showProgressDialog(R.string.loading);
                    HttpRequest.renew_gy(gpid, nowRank, rankDes, 200, new HttpManager.OnResponseListener() {

                        @Override
                        public void onResponse(int resultCode, String resultStr, Exception ex) {
                            // response返回数据处理
                            JSONObject resultJson = JSONObject.parseObject(resultStr);
                            dismissProgressDialog();
                            if (resultJson == null) {
                                showShortToast(R.string.save_failed);
                                return;
                            }
                            Log.e("resultJson", resultStr);
                            errorInfo = JSON.parseObject(resultJson.toString(),
                                    PictureError.class);
                            if (errorInfo.error_code == 10000) {
                                // The sign is the MD5 of gpid followed by a fixed suffix. The same
                                // signing and parameter layout appear in charge() and startPay(),
                                // so a change here has to be made in all three.
                                String sign = Md5Utils.getMd5(
                                        gpid + "SIGN_SALT_PLACEHOLDER");
                                String params = "ad_id=" + gpid + "&dengji=" + rankDes
                                        + "&zxw_sign=" + sign + "&act=addservice";
                                toActivity(WXPayEntryActivity.createIntent(context, "12",
                                        String.valueOf(realPay), params, balance,
                                        rechargeEnable,
                                        getClass().getName()));
                            } else if (errorInfo.error_code == 200) {
                                showShortToast(errorInfo.reason);
                                getActivity().runOnUiThread(() -> {
                                    getBusinessInfo();
                                });

                            } else {
                                showShortToast(errorInfo.reason);
                            }
                        }
                    });
                }
                break;
            }

            // Confirm from the upgrade-amount dialog that getUpdateInfo opens.
            case ZHCZ:// 账户充值
                if (isDialog) {
                    startPay();

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored, so a cancelled screen does nothing.
        if (EmptyUtils.isObjectEmpty(data)) {
            return;
        }
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        switch (requestCode) {
            case REQUEST_TO_TOP_MENU:
                // RESULT_POSITION defaults to -1, which matches no case. This mapping uses 3 for
                // logout, unlike the popup menu, where 3 is certification and 5 is logout.
                int position = data.getIntExtra("RESULT_POSITION", -1);
                switch (position) {
                    case 0: // 电脑版
                        gotoPC(user);
                        break;
                    case 1: // h5版
                        gotoH5(user);
                        break;
                    case 2: // 分享店铺
                        share(user);
                        break;
                    case 3: // 退出登录
                        exit(user);
                        break;
                }
                break;
        }
    }

    /**
     * 跳到电脑版店铺页面
     * 
     * @param user 当前用户
     */
    private void gotoPC(LocalUser user) {
        // Both page links are built from the stored user's id field, while the shop-name click
        // uses getCurrentUserId().
        String link = "http://www.pigeon-shop.example/company/skin/1/index.asp?id=" + user.id;
        toActivity(WebViewActivity.createIntent(context, user.shopname, link,2));
    }

    private void gotoH5(LocalUser user) {
        String link = "https://h5.pigeon-shop.example/user_gy.asp?id=" + user.id;
        toActivity(WebViewActivity.createIntent(context, user.shopname, link,2));
    }

    /**
     * On confirm, the IM session is logged out, the stored platform-2 user is marked not logged in
     * and saved, and the host activity finishes. Unlike the forced-logout path in setData2View,
     * MasterApplication.logout is not called here.
     */
    private void exit(LocalUser user) {
        new CustomDialog(context)
                .setMessage("您确定退出登录吗？")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    ChitchatContext.getInstance().logoutIm(true);
                    user.setLogged(false);
                    MasterPreferencesUtils.getInstance(context).saveUserByPlatform
                            (2, user);
                    getActivity().finish();
                })
                .show();
    }

    /**
     * Position 0 shares the shop's H5 page with the avatar as thumbnail to the four platforms in
     * the display list. Position 1 opens poster categories for the current user. Inside the
     * callback, the user parameter is shadowed by a fresh read of the current user.
     */
    private void share(LocalUser user) {
        new ItemDialog(context, HttpClientRequest.SHARE_NAMES, "分享鸽业主页", 0, new ItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(int tag, int position, String text) {
                LocalUser user = MasterApplication.getInstance().getCurrentUser();
                switch (position) {
                    case 0: { // 分享链接
                        UMImage thumb = new UMImage(context, info == null ? "" : info.photo);
                        String link = "https://h5.pigeon-shop.example/user_gy.asp?id=" + user.id;
                        UMWeb web = new UMWeb(link);
                        web.setTitle(user.shopname);
                        web.setThumb(thumb);
                        web.setDescription("掐指一算，这个店铺有你喜欢的商品~");
                        new ShareAction(context)
                                .withText("掐指一算，这个店铺有你喜欢的商品~")
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                .setCallback(HttpClientRequest.getUMShareListener(2, user.shopname, link))
                                .open(new ShareBoardConfig().setIndicatorVisibility(false));
                        break;
                    }
                    case 1: { // 分享海报
                        PosterCategoryActivity.startCustomActivity(context, 2, "12", null,
                                MasterApplication.getInstance().getCurrentUser().id);
                        break;
                    }
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Code 4 routes the confirm to ZHCZ, which calls startPay.
     */
    private void showDialog(String msg) {
        CustomDialog dialog = new CustomDialog(context, "", msg, true, 4, this);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 转换类型为图片
     * 
     * @param creditNum 信用等级描述
     */
    private void setCreditNum(String creditNum, Context context) {
        // Old badges are cleared first, because this runs on every load. Codes map to a drawable
        // and a count: s0 is one grade0; s1 to s3 are one to three grade1_4; s4 to s8 are one to
        // five grade5_8; s9 to s11 are one to three grade9_12; s12 is one grade12. Any other code
        // leaves the row empty, and a null code throws NullPointerException at equals.
        gyd_creditnum.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // All icons share one params object with a 2 dp right margin as spacing.
        params.setMargins(0, 0, CommonTools.dp2px(getActivity(), 2), 0);
        if (creditNum.equals("s0")) {

            for (int i = 0; i < 1; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade0);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s1")) {

            for (int i = 0; i < 1; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade1_4);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s2")) {

            for (int i = 0; i < 2; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade1_4);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s3")) {

            for (int i = 0; i < 3; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade1_4);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s4")) {

            for (int i = 0; i < 1; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade5_8);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s5")) {

            for (int i = 0; i < 2; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade5_8);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s6")) {

            for (int i = 0; i < 3; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade5_8);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s7")) {

            for (int i = 0; i < 4; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade5_8);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s8")) {

            for (int i = 0; i < 5; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade5_8);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s9")) {

            for (int i = 0; i < 1; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade9_12);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s10")) {

            for (int i = 0; i < 2; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade9_12);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s11")) {

            for (int i = 0; i < 3; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade9_12);
                gyd_creditnum.addView(iv);
            }
        }else if (creditNum.equals("s12")) {

            for (int i = 0; i < 1; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(params);
                iv.setBackgroundResource(R.drawable.geye_grade12);
                gyd_creditnum.addView(iv);
            }
        }
    }

    /**
     * 前往充值界面
     */
    private void charge() {
        // Builds the same signed payment parameters as the renew success paths, from the current
        // rankDes, realPay, balance and rechargeEnable. Those fields must already have been set by
        // a renew-dialog selection.
        String sign = Md5Utils.getMd5(gpid + "SIGN_SALT_PLACEHOLDER");
        String params = "ad_id=" + gpid + "&dengji=" + rankDes + "&zxw_sign=" + sign
                + "&act=addservice";
        toActivity(WXPayEntryActivity.createIntent(context, "12", String.valueOf(realPay),
                params, balance, rechargeEnable,
                getClass().getName()));
    }

    /**
     * 开始充值续费
     */
    private void startPay() {

        // Example: a renewal at level 2 keeps rankDes 2, so entryRank is 2; an upgrade from level
        // 1 with rankDes 3 gives entryRank 2. The payment parameters below still carry rankDes
        // itself.
        int entryRank;// 提交的等级：续费时为当前等级，升级时为目标等级减一
        if (rankDes == info.c_powerid) {// 如果当前相同
            entryRank = rankDes;
        } else {
            entryRank = rankDes - 1;
        }
        // Reply handling mirrors the RENEW case in onDialogClick, with an extra reason toast
        // before payment opens on 10000.
        HttpRequest.renew_gy(gpid, nowRank, entryRank, 200, new HttpManager.OnResponseListener() {

            @Override
            public void onResponse(int resultCode, String resultStr, Exception ex) {
                // response返回数据处理
                JSONObject resultJson = JSONObject.parseObject(resultStr);
                dismissProgressDialog();
                if (resultJson == null) {
                    showShortToast(R.string.save_failed);
                    return;
                }
                Log.e("resultJson", resultStr);
                errorInfo = JSON.parseObject(resultJson.toString(), PictureError.class);
                if (errorInfo.error_code == 10000) {
                    showShortToast(errorInfo.reason);
                    String sign = Md5Utils.getMd5(
                            gpid + "SIGN_SALT_PLACEHOLDER");
                    String params = "ad_id=" + gpid + "&dengji=" + rankDes
                            + "&zxw_sign=" + sign + "&act=addservice";
                    toActivity(WXPayEntryActivity.createIntent(context, "12",
                            String.valueOf(realPay), params, balance,
                            rechargeEnable, getClass().getName()));
                } else if (errorInfo.error_code == 200) {
                    showShortToast(errorInfo.reason);
                    getActivity().runOnUiThread(() -> {
                        getBusinessInfo();
                    });
                } else {
                    showShortToast(errorInfo.reason);
                }
            }
        });
    }

    private void initHead() {
        // The header starts invisible. The scroll listener is attached only after the first layout
        // pass, so height is non-zero whenever onScrollChanged divides by it.
        layoutHead.setAlpha(0);//透明度
        ViewTreeObserver vto2 = layout_top.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed after the first call, so later layouts neither measure again nor
                // register the listener twice.
                layout_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取高度
                height = layout_top.getHeight();
                scrollView.setScrollViewListener(HomeFragment.this);
            }
        });

    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Alpha is y divided by height. For a height of 400, y = 100 gives 0.25, while y = 240
        // gives 0.6, which snaps to fully opaque. Once y passes height, the alpha is left at its
        // last value.
        if (y <= height) {
            float scale = y;
            float alpha = (255*scale / height)/255;
            Log.i("TAG", "value--->" + alpha);
            if (alpha>0.5){
                layoutHead.setAlpha(1);
            }else{
                layoutHead.setAlpha(alpha);
            }
        }
    }


    private void shareIndex() {
        // Unlike share(), this does nothing until info has loaded.
        if (info == null) {
            return;
        }
        new ItemDialog(context, HttpClientRequest.SHARE_NAMES, "分享鸽业主页", 0, (tag, position, text) -> {
                LocalUser user = MasterApplication.getInstance().getCurrentUser();
                switch (position) {
                    case 0: { // 分享链接
                        UMImage thumb = new UMImage(context, info == null ? "" : info.photo);
                        String link = "https://h5.pigeon-shop.example/user_gy.asp?id=" + user.id;
                        UMWeb web = new UMWeb(link);
                        web.setTitle(user.shopname);
                        web.setThumb(thumb);
                        web.setDescription("掐指一算，这个店铺有你喜欢的商品~");
                        new ShareAction(context)
                                .withText("掐指一算，这个店铺有你喜欢的商品~")
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                .setCallback(HttpClientRequest.getUMShareListener(2, user.shopname, link))
                                .open(new ShareBoardConfig().setIndicatorVisibility(false));
                        break;
                    }
                    case 1: { // 分享海报
                        PosterCategoryActivity.startCustomActivity(context, 2, "12", null,
                                MasterApplication.getInstance().getCurrentUser().id);
                        break;
                    }
                    default:
                        break;
                }
        }).show();
    }

    @Override
    public void handler(ADListBean.ListBean listbean) {
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        PlatformUtils.getRealType(platform);
        if (listbean.getOpenflag() == 1) {
            toActivity(WebViewActivity.createIntent(context, listbean.getTitle(), listbean.getH5_url(), platform));
        } else if (listbean.getOpenflag() == 0) {
            if (!checkExpire()) {
                return;
            }
            switch (listbean.getAppcid()) {
                case 201:
                    //跳转到优惠券列表
                    toActivity(GYCouponListActivity.createIntent(context));
                    break;
                case 202:
                    //跳转到鸽业动态
                    ((BusinessNavigationActivity) getActivity()).toDynamic();
                    break;
                case 203:
                    //分享
                    shareIndex();
                    break;
                case 204:
                    //活动区
                    toActivity(GYActiveAreaActivity.createIntent(context));
                    break;
                case 205:
                    //外观设置
                    toActivity(GPAppearanceSettingsActivity.createIntent(context,  ""));
                    break;
                case 206:
                    //特惠促销
                    toActivity(GYDiscountActivity.createIntent(context));
                    break;
                case 207:
                    //限时抢购
                    toActivity(GYFrashSaleActivity.createIntent(context));
                    break;
                case 208:
                    //满就送
                    String money = tv_onmoney.getText().toString();
                    toActivity(FullSaleListActivity.createIntent(context, money));
                    break;
                case 209:
                    //半价
                    toActivity(GYBanjiaActivity.createIntent(context));
                    break;
            }
        }
    }

    /**
     * Shared by the certification click and OpenCertificationEvent. After the expiry gate it
     * passes bflag_no.
     */
    private void certification() {
        if (!checkExpire()) {
            return;
        }
        toActivity(CertificationGeyeMainActivity.createIntent(context, info.bflag_no));
    }

    @Subscribe
    public void onEventMainThread(OpenCertificationEvent event) {
        LogUtils.i("onEventMainThread OpenCertificationEvent");
        certification();
    }
}
