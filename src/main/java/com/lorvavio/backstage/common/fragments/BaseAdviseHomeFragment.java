/*
 * Shared home-screen fragment that shows notices, a banner, a pop-up ad dialog and a floating ad
 * image, and handles QR scanning. initAdviseView binds the views and asks HomeImpl for notices and
 * two ad lists; HomeImpl then calls back through the IHomeView methods here to fill and show or
 * hide each part. The floating image is driven by floatBean: it can only become visible once
 * setFloatAD(List) has stored a bean, and scrolling or closing the ad dialog toggles it. Scan
 * results come back through onActivityResult and lead to scan login, a server-sent event stream or
 * a web page.
 */
package com.lorvavio.backstage.common.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.common.impl.HomeImpl;
import com.lorvavio.backstage.common.model.ADListBean;
import com.lorvavio.backstage.common.model.NoticeListBean;
import com.lorvavio.backstage.common.view.IHomeView;
import com.lorvavio.backstage.common.view.ScanLoginActivity;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.sse.OkSse;
import com.lorvavio.backstage.sse.ServerSentEvent;
import com.lorvavio.backstage.surface.common.EasyCaptureActivity;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractFragment;
import com.lorvavio.backstage.utility.DialogUtils;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.stx.xhb.xbanner.XBanner;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Subclasses supply the layout that holds the ids bound in initAdviseView, and they decide through
 * handler what tapping any ad does.
 */
public abstract class BaseAdviseHomeFragment extends AbstractFragment implements IHomeView {
    public ViewFlipper viewFlipper;
    public LinearLayout layout_notice;
    public TextView tv_notice_title;
    public ScrollView scrollView;
    public XBanner banner;
    //悬浮广告图片
    public ImageView img_float_ad;
    /**
     * Float ad from the latest setFloatAD(List) call; while it is null, both showFloatAD overloads
     * do nothing.
     */
    public ADListBean.ListBean floatBean;

    /**
     * Created only in initAdviseView, so a subclass must call that method before the fragment is
     * destroyed, because onDestroy uses it.
     */
    public HomeImpl mImpl;
    public LinearLayout layout_menu;


    /**
     * Binds every view first, because the HomeImpl callbacks started at the end of this method
     * write into these fields.
     */
    public void initAdviseView() {
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        layout_notice = (LinearLayout) findViewById(R.id.layout_notice);
        tv_notice_title = (TextView) findViewById(R.id.tv_notice_title);
        scrollView = (ScrollView) findViewById(R.id.sv_gphome);
        banner = (XBanner) findViewById(R.id.banner);
        // Attaching this listener lets scrolling hide or show the floating ad image.
        scrollView.setOnTouchListener(new TouchListenerImpl());
        img_float_ad = (ImageView) findViewById(R.id.img_float_ad);

        // Request 0 loads the banner ads and request 2 loads the floating image; the notice count
        // is requested before either.
        mImpl = new HomeImpl(getActivity(), this);
        mImpl.getNoticeNum();
        mImpl.getAdList(0); //加载广告
        mImpl.getAdList(2); //加载悬浮图片
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the fragment's own teardown.
        mImpl.onDestroy();
    }

    @Override
    public void showNotice() {
        //这里表示有公告
        viewFlipper.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotice() {
        //这里表示没有公告
        viewFlipper.setVisibility(View.GONE);
    }

    /**
     * Fills the flipper with one inflated row per notice, then picks the display mode from the
     * count: more than one notice rotates in the flipper, and exactly one is shown in the fixed
     * layout_notice bar instead.
     */
    @Override
    public void getNoticeSuccess(List<NoticeListBean.ListBean> list) {
        //获取通知成功
        viewFlipper.removeAllViews();
        //得到平台类型
        final int platformType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        for (int i = 0; i < list.size(); i++) {
            final NoticeListBean.ListBean bean = list.get(i);
            View view = View.inflate(getActivity(), R.layout.layout_common_notice, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_notice_title);
            textView.setText(bean.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示通知内容
                    toActivity(WebViewActivity.createIntent(context, "通知详情", bean.getUrl(), platformType));
                }
            });
            viewFlipper.addView(view);
        }
        // An empty list leaves the flipper empty and both views' visibility unchanged.
        if (!ListUtils.isEmpty(list)) {
            if (list.size() > 1) {
                //多条公告时轮播显示
                viewFlipper.setVisibility(View.VISIBLE);
                // layout_notice may be absent from a subclass layout, so it is null-checked before
                // use.
                if (layout_notice != null)
                    layout_notice.setVisibility(View.GONE);
            } else {
                //只有一条公告时固定显示
                viewFlipper.setVisibility(View.GONE);
                if (layout_notice != null) {
                    layout_notice.setVisibility(View.VISIBLE);
                    // With one notice, the fixed bar gets its own copy of the title and the click
                    // target, and the flipper row built above stays hidden.
                    final NoticeListBean.ListBean bean = list.get(0);
                    tv_notice_title.setText(bean.getTitle());
                    layout_notice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toActivity(WebViewActivity.createIntent(context, "通知详情", bean.getUrl(), platformType));
                        }
                    });
                }
            }
        }
    }

    @Override
    public void showBananer(List<ADListBean.ListBean> list) {
        banner.setVisibility(View.VISIBLE);
        // The banner is made visible before its data and listeners are set.
        initBanner(list);
    }

    @Override
    public void hideBananer() {
        banner.setVisibility(View.GONE);
    }

    @Override
    public void setAD(List<ADListBean.ListBean> list) {
        // Only the first ad in the list is used for the pop-up dialog.
        if (list.get(0) != null) {
            setAD(list.get(0));

        }
    }

    @Override
    public void setFloatAD(List<ADListBean.ListBean> list) {
        // Stores the first item as floatBean, which enables showFloatAD; the image itself is left
        // hidden by setFloatAD(bean).
        if (list.get(0) != null) {
            setFloatAD(list.get(0));
            floatBean = list.get(0);
        }
    }

    @Override
    public void showFloatAD() {
        if (floatBean != null) {
            img_float_ad.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by the scroll listener; false hides the image and true shows it, but only once
     * floatBean has been set.
     */
    public void showFloatAD(boolean isShow) {
        if (floatBean != null) {
            if (isShow) {
                img_float_ad.setVisibility(View.VISIBLE);
            } else {
                img_float_ad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The click listener indexes the same list passed to setBannerData, so a banner position maps
     * straight to its ListBean.
     */
    private void initBanner(final List<ADListBean.ListBean> list) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                handler(list.get(position));
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The model is each element passed to setBannerData, so the cast matches the list
                // type.
                ADListBean.ListBean bean = (ADListBean.ListBean) model;
                ImageLoadUtil.load(getActivity(), bean.getImg1(), (ImageView) view, R.drawable.default_image);
            }
        });
        // Autoplay and the page indicator are turned on only when there are at least two ads; with
        // one ad, both are off, and with an empty list they are left as they were.
        if (!ListUtils.isEmpty(list)) {
            boolean flag = list.size() > 1;
            banner.setAutoPlayAble(flag);
            banner.setPointsIsVisible(flag);
        }
        banner.setBannerData(list);
    }

    /**
     * Loads the image while it is hidden; it appears later through showFloatAD, after the dialog
     * closes or on a downward scroll.
     */
    public void setFloatAD(final ADListBean.ListBean bean) {
        img_float_ad.setVisibility(View.GONE);
        ImageLoadUtil.load(getActivity(), bean.getImg1(), img_float_ad);
        img_float_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler(bean);
            }
        });
    }

    /**
     * Hides the floating image while the pop-up dialog is shown; each dialog action, including
     * cancel, ends by calling showFloatAD to bring it back.
     */
    public void setAD(final ADListBean.ListBean bean) {
        img_float_ad.setVisibility(View.GONE);
        View.OnClickListener adListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler(bean);
                BaseAdviseHomeFragment.this.showFloatAD();
            }
        };
        View.OnClickListener floatAdListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes to the stored float ad rather than the dialog ad, so this button acts on
                // whatever floatBean holds when it is tapped.
                handler(floatBean);
                BaseAdviseHomeFragment.this.showFloatAD();
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAdviseHomeFragment.this.showFloatAD();
            }
        };
        DialogUtils.showAD(getActivity(), bean, floatBean, cancelListener, adListener, floatAdListener);
    }

    /**
     * Called for taps on banner items, the floating image and both ad buttons in the dialog.
     */
    public abstract void handler(ADListBean.ListBean bean);

    /**
     * Adds a Parameter only when both the name and the value pass StringUtils.isNotEmpty with its
     * true flag.
     */
    public static void addExistParameter(List<Parameter> list, String name, Object val) {
        if (list == null)
            list = new ArrayList<>();
        if (StringUtils.isNotEmpty(name, true) && StringUtils.isNotEmpty(val, true)) {
            list.add(new Parameter(name, val));
        }
    }



    // 记录上次滚动的位置
    public int lastScrollY = 0;
    /**
     * Example: with lastScrollY at 0, a move to scrollY 120 hides the image and stores 120; a
     * later move to 80 shows it and stores 80; an equal value changes nothing.
     */
    private class TouchListenerImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) { // 滚动时
                // 当前滚动的距离
                int scrollY = view.getScrollY();
                if (scrollY > lastScrollY) { // 向上滚动
                    showFloatAD(false);
                    lastScrollY = scrollY;
                } else if (scrollY < lastScrollY) { // 向下滚动
                    showFloatAD(true);
                    lastScrollY = scrollY;
                }
            }
            // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
            // normally.
            return false;
        }
    }

    //扫描二维码的请求码
    public static final int REQUEST_TO_SCAN = 1008;

    /**
     * Asks for the camera permission at run time; if it is granted, the capture screen opens for a
     * result, and if not, a dialog offers to open this app's system settings page.
     */
    public void scan(LocalUser user) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        // 有相机权限时跳转到扫描二维码的页面
                        startActivityForResult(new Intent(getActivity(), EasyCaptureActivity.class), REQUEST_TO_SCAN);
                    } else {
                        CustomDialog customDialog = new CustomDialog(context, "温馨提示", "如果没有相机权限将不能使用该功能", true, "去设置", 1001, (integer, isLeft) -> {
                            // Only the left button opens the app details settings, which it finds
                            // through this app's package name.
                            if (isLeft) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                startActivity(intent);
                            }
                        });
                        customDialog.show();
                    }
                });

    }

    protected int getPlatformType() {
        // Read from preferences on every call, so the scan-login checks always use the current
        // platform.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    /**
     * If the package lookup throws NameNotFoundException, a market details intent is started
     * instead; if no activity can handle an intent, a toast is shown.
     */
    private void gotoPersonal() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.jl.sh1", 0);
            if (info.packageName.equals("com.jl.sh1")) {
                intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.jl.sh1");

            } else {
                //前往应用市场下载
                String packageName = "com.jl.sh1";
                Uri uri = Uri.parse("market://details?id=" + packageName);
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The plain ACTION_VIEW fallback starts only if some activity resolves it, so this
            // path does not throw a second time.
            if (intent.resolveActivity(context.getPackageManager()) != null) startActivity(intent);
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            //前往应用市场下载
            String packageName = "com.jl.sh1";
            Uri uri = Uri.parse("market://details?id=" + packageName);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Wrapped separately because this catch block sits outside the first try and a failed
            // launch here would not be caught.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                ToastTools.showNormalToast(context, "您的手机没有安装相关应用市场");
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode and the data are checked, but not the resultCode; a cancelled scan
        // usually returns null data and is ignored.
        if (requestCode == REQUEST_TO_SCAN && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(result)) {
                LogUtils.i("result:" + result);
                // Splits the result on '&' and keeps the value after the tp= and key= prefixes;
                // for example, "cmd=scanlogin&tp=3&key=ab12" gives tp "3" and key "ab12", and if a
                // prefix repeats, the last occurrence wins.
                String[] params = result.split("&");
                String tp = "";
                String key = "";
                for (int i = 0; i < params.length; i++) {
                    if (params[i].startsWith("tp=")) {
                        tp = params[i].substring(3, params[i].length());
                    }
                    if (params[i].startsWith("key=")) {
                        key = params[i].substring(4, params[i].length());
                    }
                }
                LogUtils.i("tp =" + tp);
                LogUtils.i("key:" + key);
                // Scan-login results are handled first, then results ending in /code_event, and
                // any other text is opened as a web page.
                if (result.contains("cmd=scanlogin")) { //扫码登录
                    if (!TextUtils.isEmpty(tp) && !TextUtils.isEmpty(key)) {
                        // Login proceeds only for these exact pairs of platform type and tp value:
                        // 0 with "3", 3 with "4", 4 with "5", 2 with "1", and 1 with "2"; any
                        // other pair shows a toast.
                        if (getPlatformType() == 0 && tp.equals("3")) {
                            gotoScanLogin(key);
                        } else if (getPlatformType() == 3 && tp.equals("4")) {
                            gotoScanLogin(key);
                        } else if (getPlatformType() == 4 && tp.equals("5")) {
                            gotoScanLogin(key);
                        } else if (getPlatformType() == 2 && tp.equals("1")) {
                            gotoScanLogin(key);

                        } else if (getPlatformType() == 1 && tp.equals("2")) {
                            gotoScanLogin(key);
                        } else {
                            showShortToast("无法获取信息");
                        }
                    } else if (!TextUtils.isEmpty(key)) {
                        //没有标识， 这里做一个容错处理
                        if (getPlatformType()==2) {
                            gotoScanLogin(key);
                        }else if(getPlatformType()==1) {
                            gotoScanLogin(key);
                        }else {
                            CustomDialog customDialog = new CustomDialog(context, "", "请用中信网个人版APP扫描二维码", true, 200, (integer, isLeft) -> {
                                if (isLeft) {
                                    gotoPersonal();
                                }
                            });
                            customDialog.show();
                        }
                    }

                }else if (result.endsWith("/code_event")){
                    //建立SSE连接
                    Request request = new Request.Builder()
                            .url(result)
                            .build();
                    // Opens a server-sent event stream on the scanned URL; every callback only
                    // logs, and none of them changes this fragment's state.
                    new OkSse().newServerSentEvent(request, new ServerSentEvent.Listener() {
                        @Override
                        public void onOpen(ServerSentEvent sse, Response response) {
                            Log.e("okSse onOpen", "000");
                        }

                        @Override
                        public void onMessage(ServerSentEvent sse, String id, String event, String message) {
                            Log.e("okSse onMessage", id+"event="+event+"message="+message);
                        }

                        @Override
                        public void onComment(ServerSentEvent sse, String comment) {
                            Log.e("okSse onComment", comment);
                        }

                        @Override
                        public boolean onRetryTime(ServerSentEvent sse, long milliseconds) {
                            return false;
                        }

                        @Override
                        public boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response) {
                            return false;
                        }

                        @Override
                        public void onClosed(ServerSentEvent sse) {

                        }

                        @Override
                        public Request onPreRetry(ServerSentEvent sse, Request originalRequest) {
                            return null;
                        }
                    });
                }else { //打开网页
                    // The web page opens with an empty title and the current platform type.
                    toActivity(WebViewActivity.createIntent(getActivity(), "", result, getPlatformType()));
                }

            } else {
                // An empty scan string falls through to this toast.
                showShortToast("无法获取信息");
            }
        }
    }

    private void gotoScanLogin(String key) {
        // The key from the QR code is passed to ScanLoginActivity as the "key" extra.
        Intent intent = new Intent(getActivity(), ScanLoginActivity.class);
        intent.putExtra("key", key);
        startActivity(intent);
    }
    /**
     * Shows the locked-account message only when lock_flag is 0; the listener is handed to the
     * dialog, and any other flag value does nothing.
     */
    public void accountLock(ShelterInfo info, View.OnClickListener listener){
        if (info.lock_flag==0) {
            DialogUtils.showPosMessage(getActivity(), "账号已被锁定，请重新登录",listener);
        }
    }

}
