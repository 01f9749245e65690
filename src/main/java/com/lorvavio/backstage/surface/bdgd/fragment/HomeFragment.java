/*
 * Shows a shop owner's home dashboard. Every onResume fetches the shop record on a worker thread.
 * setData2View then copies it into the header, the order, refund and complaint counters, the
 * credit badges, saved preferences and several static fields, and it can force a logout after a
 * password change. Three tool grids, the overflow menu, ad items and header views all open other
 * screens, mostly behind checkExpire, which needs the loaded record in info and an unexpired
 * service. Renewal and upgrade keep the user's choice in nowRank, rankDes, realPay and
 * rechargeEnable. They finish through onDialogClick, renew_gy and, when the server asks for
 * payment, the payment activity.
 */
package com.lorvavio.backstage.surface.bdgd.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.lorvavio.backstage.surface.bdgd.DeliveryPlanActivity;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for three things: view clicks, CustomDialog results and scroll changes
 * of ObservableScrollView. Each callback reads and writes the same fragment fields, so a change to
 * one flow can affect the others.
 */
public class HomeFragment extends BaseAdviseHomeFragment implements
        View.OnClickListener, CustomDialog.OnDialogClickListener, ObservableScrollView.ScrollViewListener {
    /**
     * Points at the fragment whose view currently exists. It is set at the end of onCreateView and
     * cleared in onDestroyView, so it is null whenever no view is attached.
     */
    public static HomeFragment instance;
    /**
     * Bundle key under which createInstance stores its index argument.
     */
    public static final String ARGUMENT_RANGE = "ARGUMENT_RANGE";
    /**
     * Shop coordinates copied from the last successful load. The delivery-settings tile treats
     * either value being 0 as no location set, so both stay 0 until setData2View has run once.
     */
    public static double earth_lat = 0;
    public static double earth_lng = 0;
    /**
     * Copy of the loaded record's expire flag for other code; checkExpire reads expire on info
     * directly rather than this copy.
     */
    public static int expire = 0;
    /**
     * True when admbflag is 0, or when admbflag is 1 and bflag_no is 3. The product and catalog
     * tiles apply the same test. It starts true before any data arrives.
     */
    public static boolean ispublish = true;
    /**
     * Request code for the EXIT case of onDialogClick, which does nothing when that code comes
     * back.
     */
    private static final int EXIT = 31;
    protected static final String TAG = "HomeFragment";

    /**
     * Dialog request codes. Each CustomDialog built with this fragment as listener hands its code
     * back to onDialogClick, so the values must stay distinct from each other and from EXIT.
     * checkExpire and the SXTJ branch pass the literals 2 and 1, which match TRYANGIN and DSCZ.
     */
    protected static final int SXTJ = 0;// 刷新推荐
    protected static final int DSCZ = 1;// 点数充值
    protected static final int TRYANGIN = 2;// 重试
    protected static final int RENEW = 3;// 续费升级
    protected static final int ZHCZ = 4;// 帐户充值

    /**
     * Overwritten by every refresh and renewal response; only error_code and reason are read from
     * it.
     */
    private PictureError errorInfo = null;// 基本返回解释
    /**
     * Null until the first successful getBusinessInfo, then replaced on each resume. checkExpire
     * and most click paths depend on it being loaded.
     */
    private ShelterInfo info = null;

    private View layoutHead;
    private ObservableScrollView scrollView;
    private LinearLayout layout_top;
    private TextView tv_gpname;
    private TextView tv_fguser;
    private TextView tv_onmoney;
    private TextView tv_point;
    private TextView tv_riqi;
    /**
     * The only view bound by ButterKnife, so it is valid only after the bind call in onCreateView;
     * every other view comes from findViewById in initView.
     */
    @BindView(R.id.gyhome_ddnum1)
    TextView tvDfk;
    private TextView tv_ddnum;
    private TextView tv_tknum;
    private TextView tv_tsnum;

    private TextView tv_xyzs;
    private GridView gvManagertools;
    private GridView gvManagertools2;
    private GridView gvManagertools3;
    /**
     * Tile lists for the three grids. Each key holds a drawable resource id as a decimal string,
     * and each value holds the label text that the grid click handlers switch on.
     */
    private List<CustomEntry<String, String>> lists = new ArrayList<CustomEntry<String, String>>();
    private List<CustomEntry<String, String>> lists2 = new ArrayList<CustomEntry<String, String>>();
    private List<CustomEntry<String, String>> lists3 = new ArrayList<CustomEntry<String, String>>();

    private GridAdapter gridAdapter;
    private GridAdapter gridAdapter2;
    private GridAdapter gridAdapter3;
    private LinearLayout gyd_creditnum;
    /**
     * Current user's shop id. initData reads it, and it is sent with every request and used in the
     * payment signature.
     */
    private long gpid;
    private String gpname;
    private RelativeLayout relativeLayout;
    private ImageView topbar_right;
    private ImageView topbar_right2;
    private PopupWindow mPopWindow;
    private ListView listView;
    private ImageView img_saoma;
    private ImageView common_header_back_iv2;
    private ImageView gyhome_header;
    private ImageView gy_weikaitong;
    private View statusBarView;

    private View statusBarView2;
    private ImageView commonHeaderBackIv;
    private ImageView ivRz;
    /**
     * Measured height of layout_top, set once by initHead's layout listener. It is the scroll
     * distance over which the overlay header fades in.
     */
    private int height;
    /**
     * Request code checked in onActivityResult for a position returned from a top-menu screen.
     */
    private static final int REQUEST_TO_TOP_MENU = 30;
    /**
     * Labels for the overflow popup. The adapter position of each label drives the switch in
     * initMorePopWindow: 0 desktop page, 1 mobile page, 2 share, 3 certification, 4 scan, 5
     * logout. Reordering the labels changes which action runs.
     */
    private static final String[] TOP_NAMES = {"电脑版", "h5版", "分享店铺", "实名认证",
            "扫一扫", "退出登录",};

    /**
     * Amount passed to the payment activity as text. It is the tier cost for a plain renewal, or
     * needmoney from getUpdateInfo for an upgrade.
     */
    private double realPay;
    /**
     * Balance parsed from the record's onmoney on each load and passed to the payment activity.
     */
    private double balance;// 余额
    /**
     * c_powerid captured when a tier is picked; renew_gy receives it as the current level.
     */
    private int nowRank;// 获取当前等级
    /**
     * Last difference computed by getSpread between a tier cost and the balance.
     */
    private double spread;
    /**
     * Target level. renew_gy receives it, and it is written as dengji into the payment parameters.
     */
    private int rankDes;
    /**
     * True only for the plain-renewal choice, index 0. Every upgrade choice sets it to false
     * before the payment activity receives it.
     */
    private boolean rechargeEnable; // 是否已余额充值
    // 设置默认背景图片
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.geye_nopicture2) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.geye_nopicture2)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.geye_nopicture2) // 设置图片加载/解码过程中错误时候显示的图片
            .resetViewBeforeLoading(false)  // default 设置图片在下载前是否重置，复位
            .cacheInMemory(true) // default 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // default 设置下载的图片是否缓存在SD卡中
            .considerExifParams(false) // default 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.ARGB_8888) // default 设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())
            .handler(new Handler())
            .build(); // 创建配置过得DisplayImageOption对象;

    /**
     * Creates the fragment and stores the index under ARGUMENT_RANGE in its arguments bundle, so
     * the value stays with the fragment when the framework recreates it.
     */
    public static HomeFragment createInstance(int index) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_RANGE, index);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * The order matters. The layout must be set and bound before initView looks up views. initView
     * must run before initData and initEvent, because both use the views it stores. The shop
     * record itself is loaded later, by onResume.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_home_bdgd);
        ButterKnife.bind(this, view);
        // Registered here to pair with removeEventBus in onDestroyView, so OpenCertificationEvent
        // reaches this fragment only while its views exist.
        registerEventBus();
        initView();
        initData();
        initEvent();
        instance = this;
        return view;
    }

    /**
     * Clears the static instance and unregisters from the event bus, so no event or static caller
     * reaches views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        removeEventBus();
    }

    /**
     * Looks up and stores views, sizes the header bar to 45dp plus the status bar height, wires
     * the header clicks, arms the fading header through initHead and builds the overflow menu
     * content once. The popup window itself is built anew each time it opens.
     */
    @Override
    public void initView() {
        LogUtils.i(TAG);
        scrollView = (ObservableScrollView) findViewById(R.id.sv_gphome);
        tv_gpname = (TextView) findViewById(R.id.gphome_name);
        ImageView bflag = (ImageView) findViewById(R.id.gphome_bflag);
        tv_fguser = (TextView) findViewById(R.id.gphome_fguser);
        tv_onmoney = (TextView) findViewById(R.id.gphome_onmoney);
        //点数
        tv_point = (TextView) findViewById(R.id.gphome_point);
        tv_riqi = (TextView) findViewById(R.id.gphome_riqi);

        topbar_right = (ImageView) findViewById(R.id.topbar_right);
        ivRz = (ImageView) findViewById(R.id.gyhome_isrz);
        gvManagertools = (GridView) findViewById(R.id.gvBaseList);
        gvManagertools2 = (GridView) findViewById(R.id.gvBaseList2);
        gvManagertools3 = (GridView) findViewById(R.id.gvBaseList3);
        // A transparent selector removes the default press highlight from the grid cells.
        gvManagertools.setSelector(new ColorDrawable(0));
        gvManagertools2.setSelector(new ColorDrawable(0));
        gvManagertools3.setSelector(new ColorDrawable(0));
        //订单数
        tv_ddnum = (TextView) findViewById(R.id.gyhome_ddnum);
        //退款数
        tv_tknum = (TextView) findViewById(R.id.gyhome_tknum);
        //投诉数
        tv_tsnum = (TextView) findViewById(R.id.gyhome_tsnum);
        //信用指数
        tv_xyzs = (TextView) findViewById(R.id.gyhome_xxzsnum);
        gyd_creditnum = (LinearLayout) findViewById(R.id.shop_creditnum);
        //头像
        gyhome_header = (ImageView) findViewById(R.id.gyhome_header);
        gy_weikaitong = (ImageView) findViewById(R.id.gy_weikaitong);
        common_header_back_iv2 = (ImageView) findViewById(R.id.common_header_back_iv2);

        //扫描
        img_saoma = (ImageView) findViewById(R.id.img_saoma);

        //返回
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);

        topbar_right2 = (ImageView) findViewById(R.id.topbar_right2);
        relativeLayout = (RelativeLayout) findViewById(R.id.common_header_root);

        statusBarView = findViewById(R.id.statusBarView);
        statusBarView2 = findViewById(R.id.statusBarView2);

        layoutHead = findViewById(R.id.view_head);

        layout_top = (LinearLayout) findViewById(R.id.layout_top);

        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderBackIv.setOnClickListener(this);
        img_saoma.setOnClickListener(this);
        layoutHead.setOnClickListener(this);
        int statusBarHeight = getStatusBarHeight();
        // Example: at a density where 45dp is 135px and the status bar is 72px, the header root
        // becomes 207px tall, so the bar content sits just below the status bar.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.dp2px(getActivity(), 45) + statusBarHeight);
        relativeLayout.setLayoutParams(linearLayoutParams);
        // These heights are written into the existing layout params before the view's first layout
        // pass, and that pass picks them up.
        statusBarView.getLayoutParams().height = statusBarHeight;//平台那一行也需要占满顶部和顶部的状态栏一样高
        statusBarView2.getLayoutParams().height = statusBarHeight;//平台那一行也需要占满顶部和顶部的状态栏一样高
        initHead();
        // Starts at the top so that the scroll position matches the header alpha of 0 set in
        // initHead.
        scrollView.scrollTo(0, 0);
        initAdviseView();

        // Builds only the menu list and its click mapping; openMorePopWindow later wraps that view
        // in a new PopupWindow.
        initMorePopWindow(TOP_NAMES);

    }

    /**
     * Shows the stored shop name before the server reply arrives, creates one adapter per grid
     * from the same item layout and loads the fixed tile lists. gpid must be set here, because
     * getBusinessInfo sends it when onResume runs afterwards.
     */
    @Override
    public void initData() {
        gpname = MasterApplication.getInstance().getCurrentUser().shopname;
        gpid = MasterApplication.getInstance().getCurrentUserId();
        tv_gpname.setText(gpname);
        showProgressDialog(R.string.loading);
        gridAdapter = new GridAdapter(context, R.layout.item_manager_grid_list2,
                true);
        gvManagertools.setAdapter(gridAdapter);
        gridAdapter2 = new GridAdapter(context, R.layout.item_manager_grid_list2,
                true);
        gvManagertools2.setAdapter(gridAdapter2);
        gridAdapter3 = new GridAdapter(context, R.layout.item_manager_grid_list2,
                true);
        gvManagertools3.setAdapter(gridAdapter3);

        // The certification badge goes to onClick, which ignores taps until info has loaded.
        ivRz.setOnClickListener(this);
        getManagerTools();
        getManagerTools2();
        getManagerTools3();
    }

    /**
     * Reloads the shop record every time the fragment returns to the foreground, so changes made
     * in the renewal, payment or certification screens appear without extra wiring.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBusinessInfo();
    }


    /**
     * Builds the first grid from two parallel arrays. The loop runs over imgs, so texts must be at
     * least as long. Each label must match a case string in the first grid's click handler
     * exactly, or tapping it does nothing.
     */
    private void getManagerTools() {
        int[] imgs = new int[]{
                R.drawable.gdhome_spgl,
                R.drawable.gyhome_mlgl,
                R.drawable.gdhome_pssz,
                R.drawable.gyhome_ddgl,
                R.drawable.gyhome_cwgl,
                R.drawable.gyhome_mdxx,
                R.drawable.gyhome_txgl,
                R.drawable.gdhome_khpj};
        String[] texts = new String[]{"商品管理", "目录管理", "配送设置",
                "订单管理", "我的财务", "门店信息", "提现管理", "客户评价"};
        CustomEntry<String, String> entry;
        for (int i = 0; i < imgs.length; i++) {
            entry = new CustomEntry<String, String>();
            entry.key = String.valueOf(imgs[i]);
            entry.value = texts[i];
            lists.add(entry);
        }
        // refresh hands the adapter the whole accumulated list.
        gridAdapter.refresh(lists);
    }

    /**
     * Same construction for the second grid; its labels are matched in the second click handler.
     */
    private void getManagerTools2() {
        int[] imgs = new int[]{
                R.drawable.gyhome_smgl,
                R.drawable.gyhome_bzgl,
                R.drawable.gyhome_fkgl,
                R.drawable.gyhome_ptts};
        String[] texts = new String[]{"实名认证", "使用帮助", "客户反馈", "平台投诉"};
        CustomEntry<String, String> entry;
        for (int i = 0; i < imgs.length; i++) {
            entry = new CustomEntry<String, String>();
            entry.key = String.valueOf(imgs[i]);
            entry.value = texts[i];
            lists2.add(entry);
        }
        gridAdapter2.refresh(lists2);
    }

    /**
     * Same construction for the third grid; its two labels are matched in the third click handler.
     */
    private void getManagerTools3() {
        int[] imgs = new int[]{
                R.drawable.gyhome_yhqhb,
                R.drawable.gyhome_mjs,
        };
        String[] texts = new String[]{"优惠券红包", "满就送"};
        CustomEntry<String, String> entry;
        for (int i = 0; i < imgs.length; i++) {
            entry = new CustomEntry<String, String>();
            entry.key = String.valueOf(imgs[i]);
            entry.value = texts[i];
            lists3.add(entry);
        }
        gridAdapter3.refresh(lists3);
    }

    /**
     * Sends the info request on the shared thread pool and moves the reply to the UI thread before
     * touching any view. A reply that does not parse, or that parses to an empty error object,
     * shows the generic failure toast. error_code 200 replaces info and refreshes the screen; any
     * other code shows the server's reason.
     */
    private void getBusinessInfo() {
        showProgressDialog("正在加载，请稍后");
        ThreadManager.getThreadPollProxy().execute(() -> HttpRequest.getBdgdInfo(gpid, 1,
                (requestCode, resultJson, error) -> runUiThread(() -> {
                    dismissProgressDialog();
                    JSONObject json = JSONObject.parseObject(resultJson);
                    if (json == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    PictureError error1 = JSON.parseObject(json.toString(),
                            PictureError.class);
                    // EmptyUtils decides whether the parsed error object counts as empty; an empty
                    // one is treated like an unparsed reply.
                    if (!EmptyUtils.isObjectEmpty(error1)) {
                        if (error1.error_code == 200) {
                            // The record sits under the user key of the reply, not at its top
                            // level.
                            info = JSON.parseObject(json.getJSONObject("user").toJSONString(), ShelterInfo.class);
                            // Double.parseDouble throws NumberFormatException for a non-numeric
                            // onmoney, so the server must send a plain number such as "250.50".
                            balance = Double.parseDouble(info.onmoney);
                            setData2View(info);

                        } else {
                            showShortToast(error1.reason);
                        }
                    } else {
                        showShortToast(R.string.get_failed);
                    }
                })));
    }

    /**
     * Does nothing until the record has loaded; after that it opens the buying screen with the
     * whole record.
     */
    public void toBuy() {
        if (info == null) return;
        toActivity(BuyingActivity.createIntent(context, info));
    }

    /**
     * Applies one loaded record. It publishes coordinates and flags to the static fields, saves
     * the name, photo and level into the stored user for platform 5, and forces a logout when the
     * password changed after this login. It then fills every counter, label, image and preference
     * that depends on the record.
     */
    @SuppressLint("SetTextI18n")
    private void setData2View(ShelterInfo shelterInfo) {
        earth_lat = shelterInfo.earth_lat;
        earth_lng = shelterInfo.earth_lng;
        expire = shelterInfo.expire;
        //  设置鸿业是否发布 发布条件:营业执照认证和个人认证
        ispublish = shelterInfo.admbflag == 0 ||
                (shelterInfo.admbflag == 1 && shelterInfo.bflag_no == 3);

        //密码修改时间
        String last_pwdEditTime = shelterInfo.last_pwdEditTime;
        //自己登录时间
        String loginTime = MasterApplication.getInstance().getCurrentUser().time;
        // 保存鸽业基本信息
        LocalUser user = MasterPreferencesUtils.getInstance(getActivity())
                .getUserByPlatform(5);
        // Rewrites only the shop name, photo and level on the stored platform-5 user and saves it
        // back under the same platform.
        user.shopname = shelterInfo.shopname;
        user.setPhoto(shelterInfo.photo);
        user.setDengji(info.c_powerid);
        MasterPreferencesUtils.getInstance(getActivity()).saveUserByPlatform(5, user);

        // A blank password-change time means no check. If a change time exists but the login time
        // is blank, logout is forced at once. Otherwise both strings are parsed as yyyy-MM-dd
        // HH:mm:ss, and logout happens only when the change time is strictly later, for example
        // one second after login. A ParseException is only printed, so unparseable times never
        // force a logout.
        if (!StringUtils.getTrimedString(last_pwdEditTime).equals("")) {
            if (StringUtils.getTrimedString(loginTime).equals("")) {
                MasterApplication.getInstance().logout();
                startActivity(PlatformActivity.createIntent(getActivity(), true));
                getActivity().finish();
            } else {
                // SimpleDateFormat here uses the default time zone for both values, so only their
                // relative order matters.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    if (formatter.parse(last_pwdEditTime).after(formatter.parse(loginTime))) {
                        //登录时间小于修改密码时间，强制退出登录
                        MasterApplication.getInstance().logout();
                        startActivity(PlatformActivity.createIntent(getActivity(), true));
                        getActivity().finish();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        tv_gpname.setText(shelterInfo.shopname);
        // Each counter is one string: the number, a newline, then the label. Example: dj_dfk 12
        // gives a two-character number. The style1 span covers indexes 0 to 2 (style3 when the
        // count is 0 or less), and style2 covers index 2 to the end, including the newline.
        SpannableString tvDfkSpna = new SpannableString(shelterInfo.dj_dfk+"\n待付款");
        if (shelterInfo.dj_dfk > 0)
            tvDfkSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style1), 0,String.valueOf(shelterInfo.dj_dfk).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        else
            tvDfkSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style3), 0,String.valueOf(shelterInfo.dj_dfk).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDfkSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style2), String.valueOf(shelterInfo.dj_dfk).length(), tvDfkSpna.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDfk.setText(tvDfkSpna, TextView.BufferType.SPANNABLE);

        // Same number-then-label pattern for dj_yfk, shown in tv_ddnum.
        SpannableString tvDzfSpna = new SpannableString(shelterInfo.dj_yfk+"\n待发货");
        if (shelterInfo.dj_yfk > 0) {
            tvDzfSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style1), 0, String.valueOf(shelterInfo.dj_yfk).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            tvDzfSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style3), 0, String.valueOf(shelterInfo.dj_yfk).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvDzfSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style2), String.valueOf(shelterInfo.dj_yfk).length(), tvDzfSpna.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_ddnum.setText(tvDzfSpna, TextView.BufferType.SPANNABLE);

        // Same pattern for the refund total tk_all.
        SpannableString tvDftkSpna = new SpannableString(shelterInfo.tk_all+"\n退款");
        if (shelterInfo.tk_all > 0) {
            tvDftkSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style1), 0, String.valueOf(shelterInfo.tk_all).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            tvDftkSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style3), 0, String.valueOf(shelterInfo.tk_all).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvDftkSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style2), String.valueOf(shelterInfo.tk_all).length(), tvDftkSpna.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tknum.setText(tvDftkSpna, TextView.BufferType.SPANNABLE);

        // Same pattern for the complaint total ts_all.
        SpannableString tvDftsSpna = new SpannableString(shelterInfo.ts_all+"\n投诉");
        if (shelterInfo.ts_all > 0) {
            tvDftsSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style1), 0, String.valueOf(shelterInfo.ts_all).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            tvDftsSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style3), 0, String.valueOf(shelterInfo.ts_all).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvDftsSpna.setSpan(new TextAppearanceSpan(getActivity(), R.style.gdhome_style2), String.valueOf(shelterInfo.ts_all).length(), tvDftsSpna.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tsnum.setText(tvDftsSpna, TextView.BufferType.SPANNABLE);

        tv_xyzs.setText("信用指数：" + shelterInfo.credit_count);
        // The credit badges are rebuilt from credit_count_des; setCreditNum holds the code-to-icon
        // table.
        setCreditNum(shelterInfo.credit_count_des, getActivity());
        // 头像
        ImageLoader.getInstance().displayImage(shelterInfo.photo, gyhome_header, options);
        // c_closedate and mebertype are parsed as HTML, so the server may send markup in them.
        tv_riqi.setText(Html.fromHtml(shelterInfo.c_closedate));
        // 等级
        tv_fguser.setText(Html.fromHtml(shelterInfo.mebertype));

        // fg_sell_flag 2 shows the not-opened marker. The buy-enable preference set at the end of
        // this method is true only when the flag is 1, so any other value disables it.
        if (shelterInfo.fg_sell_flag == 2) {
            gy_weikaitong.setVisibility(View.VISIBLE);
        } else {
            gy_weikaitong.setVisibility(View.GONE);
        }
        // The money row shows the server's text fg_sell_des; the third grid later reads this same
        // text back.
        tv_onmoney.setText(shelterInfo.fg_sell_des);
        tv_point.setText(shelterInfo.point_no + "个");
        // Stores the point count and ch_money for other screens; each put is committed
        // synchronously through its own editor.
        SecurePreferences sp = new SecurePreferences(context.getApplicationContext());
        sp.edit().putInt("POINT_GY", shelterInfo.point_no).commit();
        sp.edit().putInt("CHARGE_MONEY_GY", shelterInfo.ch_money)
                .commit();

        // bflag is a string here and is compared with "3". Other paths parse the same field with
        // Integer.parseInt, so it must stay a numeric string.
        if (shelterInfo.bflag.equals("3")) {
            ivRz.setImageResource(R.drawable.gyhome_yrz);
        } else {
            ivRz.setImageResource(R.drawable.gyhome_wrz);
        }
        //根据fg_sell_flag值判断是上架还是下架
        MasterPreferencesUtils.getInstance(context).setBuyEnable(shelterInfo.fg_sell_flag == 1);
    }

    /**
     * ButterKnife-bound handler for the pending-payment counter. It opens order management with 1,
     * while the pending-shipment counter in onClick passes 2 and the grid tile passes 0.
     */
    @OnClick(R.id.gyhome_ddlayout1)
    void onClick2(View v) {
        switch (v.getId()) {
            case R.id.gyhome_ddlayout1:
                toActivity(OrderManageActivity.createIntent(context, 1));
                break;

            default:
                break;
        }
    }

    /**
     * Attaches click handling. Header views go to onClick. Each grid gets a listener that fetches
     * the tapped entry, stops when the entry is null or checkExpire fails, then dispatches on the
     * label text.
     */
    @Override
    public void initEvent() {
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

        gvManagertools.setOnItemClickListener((parent, view, position, id) -> {
            CustomEntry<String, String> entry = (CustomEntry<String, String>) parent
                    .getItemAtPosition(position);
            if (entry == null) {
                return;
            }
            if (!checkExpire()) {
                return;
            }
            String value = entry.value;
            Intent intent = null;
            switch (value) {
                case "商品管理":
                    // The product and catalog tools need admbflag 0, or admbflag 1 with bflag_no
                    // 3, the same rule as ispublish. Otherwise a dialog offers the certification
                    // screen. Its argument is Integer.parseInt(info.bflag), which throws
                    // NumberFormatException for a non-numeric value.
                    if (info.admbflag == 0 ||
                            (info.admbflag == 1 && info.bflag_no == 3)) {
                        //个人认证 营业执照认证
                        PigeonManagerActivity.startCustomActivity(context, 0, 0);
                    } else {
                        new CustomDialog(context)
                                .setTitle("温馨提示")
                                .setMessage("您还未实名认证，请先完成实名认证后再操作！")
                                .setOnPositiveClick((di, which) -> toActivity(
                                        CertificationGeyeMainActivity.createIntent(context,
                                                Integer.parseInt(info.bflag))
                                ))
                                .show();
                    }
                    break;
                case "产品管理":
                    if (info.admbflag == 0 ||
                            (info.admbflag == 1 && info.bflag_no == 3)) {
                        //个人认证 营业执照认证
                        PigeonManagerActivity.startCustomActivity(context, 0, 0);
                    } else {
                        new CustomDialog(context)
                                .setTitle("温馨提示")
                                .setMessage("您还未实名认证，请先完成实名认证后再操作！")
                                .setOnPositiveClick((di, which) -> toActivity(
                                        CertificationGeyeMainActivity.createIntent(context,
                                                Integer.parseInt(info.bflag))
                                ))
                                .show();
                    }
                    break;
                case "目录管理":
                    // Same certification gate as the product tool, leading to the catalog screen
                    // instead.
                    if (info.admbflag == 0 ||
                            (info.admbflag == 1 && info.bflag_no == 3)) {
                        //个人认证 营业执照认证
                        toActivity(CategoryManagerActivity.createIntent(context));
                    } else {
                        new CustomDialog(context)
                                .setTitle("温馨提示")
                                .setMessage("您还未实名认证，请先完成实名认证后再操作！")
                                .setOnPositiveClick((di, which) -> toActivity(
                                        CertificationGeyeMainActivity.createIntent(context,
                                                Integer.parseInt(info.bflag))
                                ))
                                .show();
                    }
                    break;
                case "门店信息":
                    toActivity(IntroduceActivity.createIntent(context));
                    break;
                case "外观设置":
                    intent = GPAppearanceSettingsActivity.createIntent(context, "");
                    toActivity(intent);
                    break;
                case "评论管理":
                    intent = CommentListActivity.createIntent(context);
                    toActivity(intent);
                    break;
                case "运费模板":
                    intent = FreightActivity.createIntent(context);
                    toActivity(intent);
                    break;
                case "客户评价":
                    ReputationIndexActivity.startCustomActivity(context);
                    break;
                case "留言管理":
                    intent = LeavingMangeActivity.createIntent(context, 2);
                    toActivity(intent);
                    break;
                case "我的财务":
                    intent = BalanceActivity.createIntent(context);
                    toActivity(intent);
                    break;
                case "订单管理":
                    intent = OrderManageActivity.createIntent(context, 0);
                    toActivity(intent);
                    break;
                case "提现管理":
                    intent = WithdrawActivity.createIntent(context, 2, true);
                    toActivity(intent);
                    break;
                case "鸽业相册":
                    intent = GalleryPictureActivity.createIntent(context,
                            "鸽业相册", 0, 2);
                    // This is the only tile here that uses the two-argument toActivity, passing
                    // false.
                    toActivity(intent, false);
                    break;
                case "配送设置":
                    // Reads the static coordinates from the last load. If either equals 0, for
                    // example for a shop whose latitude was never set, the user gets a toast and
                    // no screen opens.
                    if (earth_lat == 0 || earth_lng == 0) {
                        showShortToast("请先设置店铺所在位置");
                        break;
                    }
                    // Passes the record's delivery start and end values on to the plan screen.
                    intent = DeliveryPlanActivity.createIntent(context, info.ps_start, info.ps_end);
                    toActivity(intent);
                    break;
                case "鸽业新闻":
                    intent = GYNewsListActivity.createIntent(context);
                    toActivity(intent);
                    break;
                case "发起直播":
		    try {

                            // getPackageInfo throws NameNotFoundException when the fixed package
                            // named here is not installed, and that branch opens its store page
                            // instead. If no app can open the store link either, the
                            // ActivityNotFoundException is caught and only a toast is shown.
                            PackageManager packageManager = context.getPackageManager();
                            PackageInfo packageInfo = packageManager.getPackageInfo("com.jl.sh1", 0);
                            if (packageInfo.packageName.equals("com.jl.sh1")) {
                                // The deep link carries the current user's bindid as its id
                                // parameter.
                                Uri uri = Uri.parse("chinapigeon://circlehome?media_tp=1&id="+MasterApplication.getInstance().getCurrentUser().bindid);
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(intent);

                            } else {
                                Uri uri = Uri.parse("market://details?id=" + "com.jl.sh1");
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(intent);
                            }
                        } catch (ActivityNotFoundException anfe) {
                            ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            // Starts the bare view intent only when resolveActivity finds a
                            // handler, so startActivity is skipped when nothing resolves.
                            if (intent.resolveActivity(context.getPackageManager()) != null) startActivity(intent);
                            anfe.printStackTrace();
                        } catch (PackageManager.NameNotFoundException e) {
                            Uri uri = Uri.parse("market://details?id=" + "com.jl.sh1");
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            try {
                                startActivity(intent2);
                            } catch (ActivityNotFoundException anfe) {
                                ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
                            }
                            e.printStackTrace();
                       }
                    break;
                default:
                    break;
            }
        });
        gvManagertools2.setOnItemClickListener((parent, view, position, id) -> {
            CustomEntry<String, String> entry = (CustomEntry<String, String>) parent.getItemAtPosition(position);
            if (entry == null) {
                return;
            }
            if (!checkExpire()) {
                return;
            }
            String value = entry.value;
            switch (value) {
                // The certification screen takes Integer.parseInt(info.bflag). info is non-null
                // here because checkExpire has already passed.
                case "实名认证":
                    if (!checkExpire()) {
                        return;
                    }
                    toActivity(CertificationGeyeMainActivity.createIntent(context,
                            Integer.parseInt(info.bflag)));
                    break;
                case "使用帮助":
                    // The help page opens in the in-app web view; the trailing 5 is passed through
                    // to WebViewActivity unchanged.
                    String str = "https://h5.shop.example/h5/help/list_shop.asp?cid=101";
                    toActivity(WebViewActivity.createIntent(context, "使用帮助", str, 5));
                    break;
                case "客服":
                    if (817966 == MasterApplication.getInstance().getCurrentUser().bindid) {
                        ToastTools.showCenterToast(getActivity(), "不能和自己聊天！");
                        return;
                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startPrivateChat(getActivity(), String.valueOf
                            (817966), "平台客服");
                    break;
                case "客户反馈":
                    toActivity(FeedbackListActivity.createIntent(context));
                    break;
                case "平台投诉":
                    toActivity(ComplaintManagerActivity.createIntent(context));
                    break;
                default:
                    break;
            }
        });
        gvManagertools3.setOnItemClickListener((parent, view, position, id) -> {
            CustomEntry<String, String> entry = (CustomEntry<String, String>) parent.getItemAtPosition(position);
            Intent intent = null;
            if (entry == null) {
                return;
            }
            if (!checkExpire()) {
                return;
            }
            String value = entry.value;
            switch (value) {
                case "优惠促销":
                    intent = GYDiscountActivity.createIntent(context);
                    toActivity(intent);
                    break;
                case "限时抢购":
                    intent = GYFrashSaleActivity.createIntent(context);
                    toActivity(intent);

                    break;
                case "优惠券红包":
                    intent = GYCouponListActivity.createIntent(context);
                    toActivity(intent);
                    break;
                case "满就送":
                    // Passes whatever tv_onmoney currently shows, which setData2View sets from
                    // fg_sell_des.
                    String money = tv_onmoney.getText().toString();
                    toActivity(FullSaleListActivity.createIntent(context, money));
                    break;
                case "活动区":
                    intent = GYActiveAreaActivity.createIntent(context);
                    toActivity(intent);
                    break;
                case "半价":
                    intent = GYBanjiaActivity.createIntent(context);
                    toActivity(intent);
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Gate used before most actions. With no record loaded, it shows a dialog with request code 2
     * (TRYANGIN), whose callback reloads the record. With expire equal to 1, it shows a renewal
     * toast. It returns true only when info is loaded and expire is not 1.
     */
    private boolean checkExpire() {
        if (info == null) {
            new CustomDialog(context, "",
                    "获取鸽业信息失败，请重试！", false, 2, this)
                    .show();
            return false;
        }
        // Only the value 1 counts as expired; 0 or any other value lets the action through.
        if (info.expire == 1) {
            showShortToast("您的鸽业服务已到期，请先续费！");
            return false;
        }
        return true;
    }

    /**
     * Single dispatcher for header and layout clicks, keyed by view id. Every branch that reads
     * info either checks it for null or calls checkExpire first, except the two back buttons and
     * the simple navigation cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back buttons return to the platform chooser and finish the host activity, and
            // this fragment goes with it.
            case R.id.common_header_back_iv:
                toActivity(PlatformActivity.createIntent(context, true));
                getActivity().finish();
                break;
            case R.id.common_header_back_iv2:
                toActivity(PlatformActivity.createIntent(context, true));
                getActivity().finish();
                break;
            case R.id.gphome_certification:
                certification();
                break;
            case R.id.img_saoma:
                scan(MasterApplication.getInstance().getCurrentUser());
                break;
            case R.id.topbar_right:
                openMorePopWindow();
                break;
            case R.id.topbar_right2:
                openMorePopWindow();
                break;

            case R.id.gyhome_isrz://实名认证
                if (info == null) {
                    return;
                }
                // This path passes bflag_no, while the grid and menu paths pass
                // Integer.parseInt(bflag).
                toActivity(CertificationGeyeMainActivity.createIntent(context, info.bflag_no));
                break;
            case R.id.gphome_name:
                // Opens the shop's desktop page, built from the current user id and titled with
                // the shop name.
                toActivity(WebViewActivity.createIntent(context, MasterApplication.getInstance().getCurrentUser().shopname, "http://www.shop.example/company/skin/1/index.asp?id=" + MasterApplication.getInstance().getCurrentUserId(), 2));
                break;
            case R.id.gphome_onmoney_layout:
                toBuy();
                break;
            case R.id.gphome_point_layout:
                if (info == null) {
                    return;
                }
                toActivity(AdvertisePointerActivity.createIntent(context, info.point_no,
                        info.ch_money, 2));
                break;
            // A refresh costs 20 points. After confirmation, a point_no below 20 opens the
            // recharge prompt (request code DSCZ). 20 or more sends refresh_gy, and error_code 200
            // reloads the record so the new point count shows. Example: 19 points prompts a
            // recharge; 20 sends the request.
            case R.id.gphome_sxtj_layout:
                if (!checkExpire()) {
                    return;
                }
                // 如果点数不足20提示充点
                new CustomDialog(context)
                        .setMessage("本次刷新将更新您的鸽业所属区域排序，将扣除20个广告点，您确定刷新吗?")
                        .setOnNegativeClick((di, which) -> di.dismiss())
                        .setOnPositiveClick((di, which) -> {
                            di.dismiss();
                            // Uses point_no from the record loaded before the dialog opened, not a
                            // fresh count.
                            if (info.point_no < 20) {
                                // 提示充值
                                showBalanceDialog();
                            } else {
                                showProgressDialog(R.string.loading);
                                // The server's reason is shown on every reply that parses, whether
                                // it succeeded or not.
                                HttpRequest.refresh_gy(gpid, "upcom", 200, (requestCode, resultJson, error) -> {
                                    dismissProgressDialog();
                                    JSONObject json = JSONObject.parseObject(resultJson);
                                    if (json == null) {
                                        showShortToast(R.string.save_failed);
                                        return;
                                    }
                                    errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                                    if (errorInfo.error_code == 200) {
                                        runUiThread(this::getBusinessInfo);
                                    }
                                    showShortToast(errorInfo.reason);
                                });
                            }
                        }).show();
                break;
            // Renewal and upgrade. With no record loaded, the same retry dialog as in checkExpire
            // appears.
            case R.id.gy_home_renew_layout:
                if (info == null) {
                    new CustomDialog(context, "", "获取鸽业信息失败，请重试！", false, 2, this).show();
                    return;
                }
                String[] arrays = null;
                // The offered list starts at the current tier c_powerid and runs up to the top
                // tier, so its length is 5 minus c_powerid. Example: c_powerid 2 lists cost3,
                // cost4 and cost5 and presets realPay to cost3. A c_powerid outside 0 to 4 leaves
                // arrays null.
                switch (info.c_powerid) {
                    case 0:
                        realPay = info.cost1;
                        arrays = new String[]{"入门型（" + info.cost1 + "元/年）",
                                "标准型（" + info.cost2 + "元/年）",
                                "加强型（" + info.cost3 + "元/年）",
                                "高级型（" + info.cost4 + "元/年）",
                                "VIP贵宾型（" + info.cost5 + "元/年）"};
                        break;
                    case 1:
                        realPay = info.cost2;
                        arrays = new String[]{"标准型（" + info.cost2 + "元/年）",
                                "加强型（" + info.cost3 + "元/年）",
                                "高级型（" + info.cost4 + "元/年）",
                                "VIP贵宾型（" + info.cost5 + "元/年）"};
                        break;
                    case 2:
                        realPay = info.cost3;
                        arrays = new String[]{"加强型（" + info.cost3 + "元/年）",
                                "高级型（" + info.cost4 + "元/年）",
                                "VIP贵宾型（" + info.cost5 + "元/年）"};
                        break;
                    case 3:
                        realPay = info.cost4;
                        arrays = new String[]{"高级型（" + info.cost4 + "元/年）",
                                "VIP贵宾型（" + info.cost5 + "元/年）"};
                        break;
                    case 4:
                        realPay = info.cost5;
                        arrays = new String[]{"VIP贵宾型（" + info.cost5 + "元/年）"};
                        break;
                    default:
                        break;
                }
                final String[] arrays1 = arrays;
                // The chosen index is the number of tiers above the current one. nowRank is
                // captured here so that renew_gy reports the level the list was built from.
                new ItemDialog(context, arrays, "续费升级", 8212, (requestCode, index, title) -> {
                    nowRank = info.c_powerid;// 获取当前等级
                    switch (index) {
                        // Index 0 renews the current tier. rankDes stays equal to nowRank, and
                        // realPay is the current tier's cost, picked by list length (length 3
                        // means cost3). Recharge is enabled, and a RENEW confirmation goes back to
                        // onDialogClick.
                        case 0:
                            // 获取差价
                            if (nowRank == 4) {
                                getSpread(info.cost5);
                            } else if (nowRank == 3) {
                                getSpread(info.cost4);
                            } else if (nowRank == 2) {
                                getSpread(info.cost3);
                            } else if (nowRank == 1) {
                                getSpread(info.cost2);
                            } else if (nowRank == 0) {
                                getSpread(info.cost1);
                            }
                            rankDes = nowRank;// 希望续费的等级
                            // The list length identifies the current tier, because each c_powerid
                            // case above builds a list of 5 minus c_powerid entries.
                            if (arrays1.length == 1) {
                                realPay = info.cost5;
                            } else if (arrays1.length == 2) {
                                realPay = info.cost4;
                            } else if (arrays1.length == 3) {
                                realPay = info.cost3;
                            } else if (arrays1.length == 4) {
                                realPay = info.cost2;
                            } else if (arrays1.length == 5) {
                                realPay = info.cost1;
                            }
                            rechargeEnable = true;
                            new CustomDialog(context,
                                    "", "您确定要续费吗？",
                                    true, RENEW, this).show();
                            break;
                        // Upgrade choices set rankDes to nowRank plus index plus 1 and fetch the
                        // amount through getUpdateInfo. That ends in a ZHCZ confirmation and
                        // startPay. Example: nowRank 1 with index 1 gives rankDes 3.
                        case 1:
                            // 获取差价
                            if (nowRank == 3) {
                                getSpread(info.cost4);
                            } else if (nowRank == 2) {
                                getSpread(info.cost3);
                            } else if (nowRank == 1) {
                                getSpread(info.cost2);
                            } else if (nowRank == 0) {
                                getSpread(info.cost1);
                            }
                            rankDes = nowRank + 2;// 希望续费的等级
                            rechargeEnable = false;
                            getUpdateInfo(rankDes);
                            break;
                        // Example: nowRank 0 with index 2 gives rankDes 3; getSpread receives
                        // cost2 on this path.
                        case 2:
                            // 获取差价
                            if (nowRank == 2) {
                                getSpread(info.cost4);
                            } else if (nowRank == 1) {
                                getSpread(info.cost3);
                            } else if (nowRank == 0) {
                                getSpread(info.cost2);
                            }
                            rankDes = nowRank + 3;// 希望续费的等级
                            rechargeEnable = false;
                            getUpdateInfo(rankDes);
                            break;
                        // Index 3 is offered only for nowRank 0 or 1, which give rankDes 4 or 5.
                        case 3:
                            // 获取差价
                            if (nowRank == 1) {
                                getSpread(info.cost4);
                            } else if (nowRank == 0) {
                                getSpread(info.cost3);
                            }
                            rankDes = nowRank + 4;// 希望续费的等级
                            rechargeEnable = false;
                            getUpdateInfo(rankDes);
                            break;
                        // Index 4 is offered only when nowRank is 0, so rankDes becomes 5 here.
                        case 4:
                            // 获取差价
                            getSpread(info.cost4);
                            rankDes = nowRank + 5;// 希望续费的等级
                            rechargeEnable = false;
                            getUpdateInfo(rankDes);
                            break;
                        default:
                            break;
                    }
                }).show();
                break;
            case R.id.shop_credit_layout:
                ReputationIndexActivity.startCustomActivity(context);
                break;
            case R.id.gyhome_ddlayout:
                toActivity(OrderManageActivity.createIntent(context, 2));
                break;
            case R.id.gyhome_edit:
                toActivity(IntroduceActivity.createIntent(context));
                break;
            case R.id.gyhome_header:
                toActivity(IntroduceActivity.createIntent(context));
                break;
            case R.id.gyhome_tklayout:
                toActivity(RefundManageActivity.createIntent(context, 1, 2));
                break;
            case R.id.gyhome_tslayout:
                toActivity(ComplainManageActivity.createIntent(context, 1, 2));
                break;
            // shareIndex itself ignores the tap until the record has loaded.
            case R.id.gyhome_share://分享主页
                shareIndex();
                break;
            // The notice screen is behind the same expiry gate as the tool grids.
            case R.id.llnewnotice://公告
                if (!checkExpire()) {
                    return;
                }
                Intent intent3 = NoticeActivity.createIntent(getActivity());
                toActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh popup around the menu view prepared by initMorePopWindow each time it opens.
     * Being focusable and outside-touchable with a transparent background lets a touch outside
     * dismiss it. Width and offsets come from integer resources given in dp.
     */
    private void openMorePopWindow() {
        mPopWindow = new PopupWindow(getActivity());
        mPopWindow.setWidth(ViewUtils.dp2px(getActivity(),
                getResources().getInteger(R.integer.home_menu_width)));
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setContentView(layout_menu);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        int offX = ViewUtils.dp2px(getActivity(),
                getResources().getInteger(R.integer.home_menu_offx));
        int offY = ViewUtils.dp2px(getActivity(),
                getResources().getInteger(R.integer.home_menu_offy));
        // Both top-bar buttons anchor the popup under topbar_right2, shifted left by offX and down
        // by offY and aligned to the end edge.
        PopupWindowCompat.showAsDropDown(mPopWindow, topbar_right2, -offX, offY, Gravity.END);
    }

    /**
     * Inflates the menu list once and maps a tapped position to an action on the current user. It
     * returns early for a null or empty label array.
     */
    private void initMorePopWindow(String[] names) {
        if (names == null || names.length <= 0) {
            return;
        }
        // The inflated view is kept in layout_menu, which openMorePopWindow reuses as the popup
        // content on every open.
        layout_menu = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_menu, null);
        listView = (ListView) layout_menu.findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        final ArrayList<String> data = new ArrayList<String>();
        for (int index = 0; index < names.length; ++index) {
            data.add(names[index]);
        }
        PopAdapter adapter = new PopAdapter(getActivity(), data);
        adapter.setOnViewClickListener(new PopAdapter.OnViewClickListener() {
            @Override
            public void OnItemClick(View itemView, int position) {
                LocalUser user = MasterApplication.getInstance().getCurrentUser();
                switch (position) {
                    case 0:
                        gotoPC(user);
                        break;
                    case 1:
                        gotoH5(user);
                        break;
                    case 2:
                        share(user);
                        break;
                    case 3: //跳转到认证
                        if (!checkExpire()) {
                            return;
                        }
                        Intent intent = CertificationGeyeMainActivity.createIntent(context,
                                Integer.parseInt(info.bflag));
                        toActivity(intent);
                        break;
                    case 4:
                        scan(user);
                        break;
                    case 5:
                        exit(user);
                        break;
                    default:
                        break;
                }
                // The popup is dismissed after every tap, except when the certification choice
                // fails checkExpire, because that case returns before reaching this line.
                mPopWindow.dismiss();
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Prompts for a point recharge with code DSCZ; a positive answer opens the advertising-points
     * screen from onDialogClick.
     */
    private void showBalanceDialog() {
        new CustomDialog(context, "", "您的剩余点数不足，请先充点！",
                true, DSCZ, this).show();
    }

    /**
     * Asks the server what an upgrade to level premeber costs, with request code 34. On error_code
     * 200 it stores needmoney as realPay and shows a ZHCZ confirmation. Any other code shows the
     * reason, parsed as PictureError.
     */
    private void getUpdateInfo(int premeber) {
        HttpRequest.getBusinessInfo(gpid, premeber, 34, new HttpManager.OnResponseListener() {

            @Override
            public void onResponse(int rquestCode, String resultJson,
                                   Exception error) {
                JSONObject json = JSONObject.parseObject(resultJson);
                dismissProgressDialog();
                if (json == null) {
                    showShortToast(R.string.save_failed);
                    return;
                }
                // This local Promotion named info shadows the ShelterInfo field for the rest of
                // the callback.
                Promotion info = JSON
                        .parseObject(json.toString(), Promotion.class);
                if (info.getError_code() == 200) {
                    String text;
                    // Levels of 1 or below get the plain renewal text. Higher levels quote
                    // needmoney and the server's description, for example an amount of 300
                    // followed by that text.
                    if (premeber <= 1) {
                        text = "您确定要续费吗？";
                    } else {
                        text = "您确定要升级吗？还需要支付金额："
                                + info.getData().getNeedmoney() + "元。"
                                + info.getData().getDesc();
                    }
                    realPay = info.getData().getNeedmoney();
                    showDialog(text);
                } else {
                    showShortToast(JSON.parseObject(json.toString(), PictureError.class).reason);
                }
            }
        });
    }


    /**
     * 计算目标费用与当前余额的差价
     *
     * @param premember 目标等级的费用
     */
    private double getSpread(long premember) {
        // Example: a cost of 600 with onmoney "250.5" stores 349.5 in spread. A balance above the
        // cost gives a negative value.
        spread = premember - Double.parseDouble(info.onmoney);
        return spread;
    }

    /**
     * Receives every CustomDialog built with this fragment as listener and routes by request code.
     * Most branches act only on the positive button.
     */
    @Override
    public void onDialogClick(int requestCode, boolean isPositive) {
        switch (requestCode) {
            case SXTJ:// 刷新推荐
                if (!isPositive) {
                    return;
                }
                // Same 20-point threshold as the refresh tile; the literal 1 passed here is DSCZ,
                // so the prompt comes back to the next case.
                if (info.point_no < 20) {
                    // 提示充值
                    new CustomDialog(context, "", "您的剩余点数不足，请先充点！",
                            true, 1, this).show();
                    return;
                }
                showProgressDialog(R.string.loading);
                HttpRequest.refresh_gy(gpid, "upcom",
                        200, new HttpManager.OnResponseListener() {
                            @Override
                            public void onResponse(int rquestCode,
                                                   String resultJson, Exception error) {
                                dismissProgressDialog();
                                JSONObject json = JSONObject
                                        .parseObject(resultJson);
                                if (json == null) {
                                    showShortToast(R.string.save_failed);
                                    return;
                                }
                                errorInfo = JSON.parseObject(json.toString(),
                                        PictureError.class);
                                if (errorInfo.error_code == 200) {
                                    getActivity().runOnUiThread(
                                            () -> getBusinessInfo());
                                }
                                showShortToast(errorInfo.reason);
                            }
                        });
                break;
            case DSCZ:// 点数充值
                if (!isPositive) {
                    return;
                }
                if (info == null) {
                    return;
                }
                // Opens the points screen with the current point count and ch_money. The onClick
                // path to the same screen adds a third argument, 2.
                toActivity(AdvertisePointerActivity.createIntent(getActivity(),
                        info.point_no, info.ch_money));
                break;
            // Reloads the record on either button, because isPositive is not checked in this case.
            case TRYANGIN:// 重新获取鸽业信息
                showProgressDialog(R.string.loading);
                getActivity().runOnUiThread(this::getBusinessInfo);
                break;
            case RENEW: // 续费升级
                if (!isPositive) {
                    return;
                }
                showProgressDialog(R.string.loading);
                // Sends the renewal with nowRank as the current level and rankDes as the target.
                // error_code 10000 means payment is needed. 200 means the balance covered it, and
                // the record is reloaded. Any other code shows the reason.
                HttpRequest.renew_gy(gpid, nowRank, rankDes,
                        200,
                        new HttpManager.OnResponseListener() {

                            @Override
                            public void onResponse(int rquestCode,
                                                   String resultJson, Exception error) {
                                JSONObject json = JSONObject
                                        .parseObject(resultJson);
                                dismissProgressDialog();
                                if (json == null) {
                                    showShortToast(R.string.save_failed);
                                    return;
                                }
                                Log.e("resultJson", resultJson);
                                errorInfo = JSON.parseObject(json.toString(),
                                        PictureError.class);
                                if (errorInfo.error_code == 10000) { // 微信充值
                                    // The payment parameters are the shop id, the target level, an
                                    // MD5 signature of gpid followed by a fixed suffix, and
                                    // act=addservice. The payment activity also gets realPay as
                                    // text, the balance, rechargeEnable and this class name.
                                    String params = "ad_id=" + gpid + "&dengji="
                                            + rankDes + "&zxw_sign="
                                            + Md5Utils.getMd5(gpid + "YOUR_SIGN_SALT")
                                            + "&act=addservice";
                                    toActivity(WXPayEntryActivity.createIntent(context, "12",
                                            String.valueOf(realPay), params, balance, rechargeEnable,
                                            getClass().getName()));
                                } else if (errorInfo.error_code == 200) {// 余额续费升级成功
                                    showShortToast(errorInfo.reason);
                                    getActivity().runOnUiThread(
                                            () -> getBusinessInfo());
                                } else {
                                    showShortToast(errorInfo.reason);
                                }
                            }
                        });
                break;
            case ZHCZ:
                if (isPositive) {
                    // A positive answer to the upgrade-amount confirmation from getUpdateInfo
                    // starts the renewal request.
                    startPay();
                }
                break;
            case EXIT:
                break;
            default:
                break;
        }
    }

    /**
     * Handles screens started for a result; only REQUEST_TO_TOP_MENU is acted on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result intent that EmptyUtils judges empty ends handling here, so screens that return
        // no data do nothing.
        if (EmptyUtils.isObjectEmpty(data)) {
            return;
        }

        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        if (requestCode == REQUEST_TO_TOP_MENU) {
            // Positions map as 0 desktop page, 1 mobile page, 2 share, 3 logout. A missing extra
            // gives -1, which falls to default.
            int position = data.getIntExtra("RESULT_POSITION", -1);
            switch (position) {
                case 0:
                    gotoPC(user);
                    break;
                case 1:
                    gotoH5(user);
                    break;
                case 2:
                    share(user);
                    break;
                case 3:
                    exit(user);
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Opens the shop's desktop page in the in-app web view, keyed by the given user's id; the
     * trailing 2 is passed through to WebViewActivity.
     */
    private void gotoPC(LocalUser user) {
        String url;

        url = "http://www.shop.example/company/skin/1/index.asp?id=" + user.id;

        Intent intent = WebViewActivity.createIntent(context, user.shopname, url, 2);
        toActivity(intent);
    }

    /**
     * Same as gotoPC, but for the shop's mobile page.
     */
    private void gotoH5(LocalUser user) {

        String url = "https://h5.shop.example/user_gy.asp?id=" + user.id;
        Intent intent = WebViewActivity.createIntent(context, user.shopname, url, 2);
        toActivity(intent);
    }

    /**
     * After confirmation, calls ChitchatContext.logoutIm(true), marks the stored platform-5 user
     * as not logged in and finishes the host activity. Nothing happens if the dialog is declined.
     */
    private void exit(final LocalUser user) {
        new CustomDialog(context)
                .setMessage("您确定退出登录吗？")
                .setOnPositiveClick((di, which) -> {
                    di.dismiss();
                    ChitchatContext.getInstance().logoutIm(true);
                    // The flag is changed on the passed-in user and then saved. Other fields of
                    // that user object are written back unchanged.
                    user.setLogged(false);
                    MasterPreferencesUtils.getInstance(context).saveUserByPlatform(5, user);
                    getActivity().finish();
                }).show();

    }

    /**
     * Offers the share choices from HttpClientRequest.SHARE_NAMES. Index 0 opens the share board
     * with a web card for the shop's mobile page. Index 1 opens the poster screen for the current
     * user.
     */
    private void share(final LocalUser user) {
        new ItemDialog(context, HttpClientRequest.SHARE_NAMES, "分享鸽业主页", 0,
                new ItemDialog.OnDialogItemClickListener() {

                    @Override
                    public void onDialogItemClick(int requestCode, int index,
                                                  String title) {
                        // Re-reads the current user; this local shadows the method's user
                        // parameter.
                        LocalUser user = MasterApplication.getInstance().getCurrentUser();
                        switch (index) {
                            case 0:
                                // With no record loaded, the thumbnail source is an empty string.
                                UMImage image = new UMImage(context, info == null ? "" : info.photo);
                                String url = "https://h5.shop.example/user_gy.asp?id=" + user.id;
                                UMWeb web = new UMWeb(url);
                                web.setTitle(user.shopname);
                                web.setThumb(image);
                                web.setDescription("掐指一算，这个店铺有你喜欢的商品~");
                                new ShareAction(context)
                                        .withText("掐指一算，这个店铺有你喜欢的商品~")
                                        .withMedia(web)
                                        .setDisplayList(SHARE_MEDIA.WEIXIN,
                                                SHARE_MEDIA.WEIXIN_CIRCLE,
                                                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                        .setCallback(HttpClientRequest
                                                .getUMShareListener(2,
                                                        user.shopname, url))
                                        .open(new ShareBoardConfig()
                                                .setIndicatorVisibility(false));
                                break;
                            case 1:
                                LocalUser currentUser = MasterApplication.getInstance().getCurrentUser();
                                PosterCategoryActivity.startCustomActivity(context,
                                        2, "12", null, currentUser.id);
                                break;
                        }
                    }
                }).show();
    }


    /**
     * Confirmation whose positive answer reaches startPay through onDialogClick with code ZHCZ.
     */
    private void showDialog(String text) {
        new CustomDialog(context, "", text, true, ZHCZ, this)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the old badges, then adds icons for the credit code. s0 gives one grade0 icon; s1 to
     * s3 give one to three grade1_4; s4 to s8 give one to five grade5_8; s9 to s11 give one to
     * three grade9_12; s12 gives one grade12. Example: "s6" adds three grade5_8 icons. Any other
     * code leaves the row empty.
     */
    private void setCreditNum(String creditString, Context context) {
        gyd_creditnum.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each icon gets a 2dp right margin; one params object is shared by all the icons.
        layoutParams.setMargins(0, 0, CommonTools.dp2px(getActivity(), 2), 0);
        if (creditString.equals("s0")) {
            for (int i = 0; i < 1; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade0);
                gyd_creditnum.addView(image);
            }

        } else if (creditString.equals("s1")) {
            for (int i = 0; i < 1; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade1_4);
                gyd_creditnum.addView(image);
            }

        } else if (creditString.equals("s2")) {
            for (int i = 0; i < 2; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade1_4);
                gyd_creditnum.addView(image);
            }

        } else if (creditString.equals("s3")) {
            for (int i = 0; i < 3; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade1_4);
                gyd_creditnum.addView(image);
            }

        } else if (creditString.equals("s4")) {
            for (int i = 0; i < 1; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade5_8);
                gyd_creditnum.addView(image);
            }
        } else if (creditString.equals("s5")) {
            for (int i = 0; i < 2; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade5_8);
                gyd_creditnum.addView(image);
            }
        } else if (creditString.equals("s6")) {
            for (int i = 0; i < 3; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade5_8);
                gyd_creditnum.addView(image);
            }
        } else if (creditString.equals("s7")) {
            for (int i = 0; i < 4; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade5_8);
                gyd_creditnum.addView(image);
            }
        } else if (creditString.equals("s8")) {
            for (int i = 0; i < 5; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade5_8);
                gyd_creditnum.addView(image);
            }
        } else if (creditString.equals("s9")) {
            for (int i = 0; i < 1; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade9_12);
                gyd_creditnum.addView(image);
            }
        } else if (creditString.equals("s10")) {
            for (int i = 0; i < 2; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade9_12);
                gyd_creditnum.addView(image);
            }
        } else if (creditString.equals("s11")) {
            for (int i = 0; i < 3; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade9_12);
                gyd_creditnum.addView(image);
            }
        } else if (creditString.equals("s12")) {
            for (int i = 0; i < 1; i++) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.geye_grade12);
                gyd_creditnum.addView(image);
            }
        }
    }

    /**
     * Opens the payment activity directly with the same signed parameter string as the RENEW path,
     * without sending a renewal request first.
     */
    private void charge() {
        String params = "ad_id=" + gpid + "&dengji=" + rankDes + "&zxw_sign="
                + Md5Utils.getMd5(gpid + "YOUR_SIGN_SALT") + "&act=addservice";
        toActivity(WXPayEntryActivity.createIntent(context, "12",
                String.valueOf(realPay), params, balance, rechargeEnable,
                getClass().getName()));
    }

    /**
     * Sends the renewal for the upgrade path. The target sent is rankDes when it equals c_powerid,
     * and rankDes minus 1 otherwise. Example: nowRank 1 with index 1 gives rankDes 3 and temp 2.
     */
    private void startPay() {
        int temp = rankDes;// 希望续费的等级
        if (rankDes == info.c_powerid) {
            temp = rankDes;
        } else {
            temp = rankDes - 1;
        }
        // The payment parameters below still carry rankDes, not temp. The reply is handled as in
        // the RENEW branch.
        HttpRequest.renew_gy(gpid, nowRank, temp, 200,
                new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int rquestCode, String resultJson,
                                           Exception error) {
                        JSONObject json = JSONObject.parseObject(resultJson);
                        dismissProgressDialog();
                        if (json == null) {
                            showShortToast(R.string.save_failed);
                            return;
                        }
                        Log.e("resultJson", resultJson);
                        errorInfo = JSON.parseObject(json.toString(),
                                PictureError.class);
                        // Unlike the RENEW branch, a 10000 reply here also shows its reason before
                        // the payment screen opens.
                        if (errorInfo.error_code == 10000) { // 微信充值
                            showShortToast(errorInfo.reason);
                            String params = "ad_id=" + gpid + "&dengji="
                                    + rankDes + "&zxw_sign="
                                    + Md5Utils.getMd5(gpid + "YOUR_SIGN_SALT")
                                    + "&act=addservice";
                            toActivity(WXPayEntryActivity.createIntent(context, "12",
                                    String.valueOf(realPay), params, balance, rechargeEnable,
                                    getClass().getName()));
                        } else if (errorInfo.error_code == 200) {// 余额续费升级成功
                            showShortToast(errorInfo.reason);
                            getActivity().runOnUiThread(
                                    () -> getBusinessInfo());
                        } else {
                            showShortToast(errorInfo.reason);
                        }
                    }
                });
    }

    /**
     * Hides the overlay header and waits for the first layout pass to learn layout_top's height.
     * The scroll listener is attached only after that, so onScrollChanged always sees a measured
     * height.
     */
    private void initHead() {
        layoutHead.setAlpha(0f);
        //小于某个值, 将上面的布局隐藏,
        //大于某个值, 显示上面的布局
        //从0-height之间,根据总的距离来分配透明度0-255
        //1. 当前滑动的距离 / 总的距离 = 当前透明度 / 最大的透明度
        ViewTreeObserver vto = layout_top.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so that the height is read once, not on every later
                // layout.
                layout_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = layout_top.getHeight();
                scrollView.setScrollViewListener(HomeFragment.this);
            }
        });
    }

    /**
     * Alpha is y divided by height, because the 255 factors cancel. Above 0.5 it snaps to fully
     * opaque. Example: a height of 400 gives 0.25 at y 100 and 1 at y 250. Positions beyond height
     * leave the alpha as last set.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= height) {
            float value = y;
            float scale = 255f / height;
            float alph = scale * value;
            float f = (alph / 255);
            Log.i("TAG", "value--->" + f);
            if (f > 0.5) {
                layoutHead.setAlpha(1);
            } else {
                layoutHead.setAlpha(f);
            }
        }
    }

    /**
     * Same share choices as share, but the method does nothing until the record has loaded.
     */
    private void shareIndex() {
        if (info == null) {
            return;
        }
        new ItemDialog(context, HttpClientRequest.SHARE_NAMES, "分享鸽业主页", 0,
                (requestCode, index, title) -> {
                    LocalUser user = MasterApplication.getInstance().getCurrentUser();
                    switch (index) {
                        case 0:
                            UMImage image = new UMImage(context,
                                    info == null ? "" : info.photo);
                            String url = "https://h5.shop.example/user_gy.asp?id=" + user.id;
                            UMWeb web = new UMWeb(url);
                            web.setTitle(user.shopname);
                            web.setThumb(image);
                            web.setDescription("掐指一算，这个店铺有你喜欢的商品~");
                            new ShareAction(context)
                                    .withText("掐指一算，这个店铺有你喜欢的商品~")
                                    .withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN,
                                            SHARE_MEDIA.WEIXIN_CIRCLE,
                                            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                    .setCallback(
                                            HttpClientRequest.getUMShareListener(
                                                    2, user.shopname, url))
                                    .open(new ShareBoardConfig()
                                            .setIndicatorVisibility(false));
                            break;
                        case 1:
                            LocalUser currentUser = MasterApplication.getInstance()
                                    .getCurrentUser();
                            PosterCategoryActivity.startCustomActivity(context,
                                    2, "12", null, currentUser.id);
                            break;
                    }
                }).show();
    }

    /**
     * Runs an ad item. openflag 1 opens its h5_url in the web view under the stored platform.
     * openflag 0 checks expiry, then opens the screen for its appcid, 201 to 209. Other flags and
     * codes do nothing.
     */
    @Override
    public void handler(ADListBean.ListBean listBean) {
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        PlatformUtils.getRealType(platform);
        if (listBean.getOpenflag() == 1) { //h5
            toActivity(WebViewActivity.createIntent(context, listBean.getTitle(), listBean.getH5_url(), platform));
        } else if (listBean.getOpenflag() == 0) {//功能
            if (!checkExpire()) {
                return;
            }

            Intent intent = null;
            switch (listBean.getAppcid()) {
                case 201://优惠券
                    intent = GYCouponListActivity.createIntent(context);
                    toActivity(intent);
                    break;
                // Assumes the host is a BusinessNavigationActivity; hosting this fragment anywhere
                // else makes this cast throw ClassCastException.
                case 202://动态
                    ((BusinessNavigationActivity) getActivity()).toDynamic();
                    break;
                case 203://分享
                    shareIndex();
                    break;
                case 204://活动区
                    intent = GYActiveAreaActivity.createIntent(context);
                    toActivity(intent);
                    break;
                case 205://外观设置
                    intent = GPAppearanceSettingsActivity.createIntent(context, "");
                    toActivity(intent);
                    break;
                case 206://优惠促销
                    intent = GYDiscountActivity.createIntent(context);
                    toActivity(intent);
                    break;
                case 207://限时抢购
                    intent = GYFrashSaleActivity.createIntent(context);
                    toActivity(intent);

                    break;
                case 208://满就送
                    String money = tv_onmoney.getText().toString();
                    toActivity(FullSaleListActivity.createIntent(context, money));
                    break;
                case 209://半价
                    intent = GYBanjiaActivity.createIntent(context);
                    toActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives OpenCertificationEvent only between registerEventBus in onCreateView and
     * removeEventBus in onDestroyView, then runs the same gated jump as the certification button.
     */
    @Subscribe
    public void onEventMainThread(OpenCertificationEvent event) {
        LogUtils.i("onEventMainThread OpenCertificationEvent");
        certification();
    }

    /**
     * Requires a loaded, unexpired record and passes bflag_no to the certification screen.
     */
    private void certification() {
        if (!checkExpire()) {
            return;
        }
        toActivity(CertificationGeyeMainActivity.createIntent(context,
                info.bflag_no));
    }

}
