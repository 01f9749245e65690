/*
 * Shows one web page in an embedded WebView under a themed header, taking the URL, title and
 * feature flags from intent extras and the platform value from stored preferences. onCreate reads
 * those inputs and colours the header, then calls initView, initData and initEvent in that order,
 * because initData uses the views that initView binds. initData sets up the WebView and decides
 * where each navigation goes: own pages load in place, pop-up windows open as new instances of
 * this activity, and one custom scheme is handed to an outside app. It can also plant a login
 * cookie before the first load. The overflow icon opens a menu activity, and onActivityResult
 * handles its answer by opening a share sheet or copying the URL.
 */
package com.lorvavio.backstage.surface.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShareInfo;
import com.lorvavio.backstage.surface.business.activity.GYDiscountSelectListActivity;
import com.lorvavio.backstage.surface.business.model.GYActiveHistoryBean;
import com.lorvavio.backstage.surface.exhibition.activity.ZTDiscountSelectProductActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.ProgressWebView;
import com.lorvavio.backstage.widget.TopMenuWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.utility.ToastTools;

/**
 * All fields are filled in onCreate from the intent and preferences before any view method runs,
 * so the view and click logic can rely on them.
 */
@SuppressWarnings("all")
public class WebViewActivity extends AbstractActivity implements View.OnClickListener {

    public static final String TAG = "WebViewActivity";

    public static final String EXTRA_INTENT_URL = "EXTRA_INTENT_URL";//链接
    public static final String EXTRA_INTENT_XCPM = "EXTRA_INTENT_XCPM";//是否为查看网拍审核
    public static final String EXTRA_INTENT_TYPE = "EXTRA_INTENT_TYPE";
    /**
     * A value of 1 shows the self-service text button in the header. Any other value, including
     * the default 0, hides it unless the XCPM flag already claimed that button.
     */
    public static final String EXTRA_INTENT_TOWHAT = "EXTRA_INTENT_TOWHAT";
    /**
     * When true, and the URL's host belongs to the own domain, a login cookie is written for the
     * URL before the first load.
     */
    public static final String EXTRA_INTENT_COOKIE = "EXTRA_INTENT_COOKIE";
    /**
     * A non-null value makes the overflow icon visible on platforms 2 and 5. A non-empty value
     * also makes the share option build its card from intent extras instead of from cached or
     * fetched share data.
     */
    public static final String EXTRA_INTENT_PICTURE = "EXTRA_INTENT_PICTURE";
    public static final String EXTRA_INTENT_SHARE_CONTENT = "EXTRA_INTENT_SHARE_CONTENT";
    /**
     * Turns on the overflow icon, and causes EXTRA_INTENT_ID to be read for the share-info
     * request.
     */
    public static final String EXTRA_INTENT_SHARABLE = "EXTRA_INTENT_SHARABLE";
    public static final String EXTRA_INTENT_ID = "EXTRA_INTENT_ID";
    /**
     * Carries a Serializable DataBean. Its cjflag value decides whether the bottom submit button
     * is shown.
     */
    public static final String DATABEAN_JOIN = "databean_join";
    /**
     * Every overload stores the title under the literal key "EXTRA_INTENT_TITLE", which onCreate
     * reads back. The URL is normalised with StringUtils.getCorrectUrl, and a null or blank result
     * closes the screen at once.
     */
    public static Intent createIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra(EXTRA_INTENT_URL, url);
    }

    /**
     * suid is stored as a long under "suid". initData reads it back twice to build the checking
     * link and its MD5 signature.
     */
    public static Intent createIntent(Context context, String title, String url, boolean isXcpm, long suid) {
        return new Intent(context, WebViewActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra(EXTRA_INTENT_URL, url)
                .putExtra(EXTRA_INTENT_XCPM, isXcpm).putExtra("suid", suid);
    }

    /**
     * The bean is read back with getSerializableExtra, so it has to stay Serializable.
     */
    public static Intent createIntent(Context context, String title, String url, GYActiveHistoryBean.DataBean dataBean) {
        return new Intent(context, WebViewActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra(EXTRA_INTENT_URL, url)
                .putExtra(DATABEAN_JOIN, dataBean);
    }

    public static Intent createIntent(Context context, String title, String url, int type) {
        return new Intent(context, WebViewActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra(EXTRA_INTENT_URL, url).putExtra(EXTRA_INTENT_TYPE, type);
    }

    public static Intent createIntent(Context context, String title, String url, int type, int towhat) {
        return new Intent(context, WebViewActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra(EXTRA_INTENT_URL, url).putExtra(EXTRA_INTENT_TYPE, type).putExtra(EXTRA_INTENT_TOWHAT, towhat);
    }

    public static Intent createIntent(Context context, String title, String url, int type, boolean hasCookie) {
        return new Intent(context, WebViewActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra(EXTRA_INTENT_URL, url).putExtra(EXTRA_INTENT_TYPE, type).putExtra(EXTRA_INTENT_COOKIE, hasCookie);
    }

    public static Intent createIntent(Context context, String title, String url, String pic, int type, String shareContent) {
        return new Intent(context, WebViewActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra(EXTRA_INTENT_URL, url).putExtra(EXTRA_INTENT_PICTURE, pic).putExtra(EXTRA_INTENT_TYPE, type).putExtra(EXTRA_INTENT_SHARE_CONTENT, shareContent);
    }

    public static Intent createIntent(Context context, String title, String url, boolean enable, long id, int platformType) {
        return new Intent(context, WebViewActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra(EXTRA_INTENT_URL, url).putExtra(EXTRA_INTENT_SHARABLE, enable).putExtra(EXTRA_INTENT_ID, id).putExtra("platformType", platformType);
    }

    /**
     * The order matters: the menu returns the tapped index as RESULT_POSITION, and
     * onActivityResult treats 0 as share and 1 as copy link.
     */
    private static final String[] TOP_NAMES = {"分享", "复制链接"};
    /**
     * Has to differ from REQUEST_TO_EDIT_TEXT_WINDOW (1) so the two results are told apart in
     * onActivityResult.
     */
    private static final int REQUEST_TO_TOP_MENU = 30;

    /***
     * 请求文本输入
     */
    protected final static int REQUEST_TO_EDIT_TEXT_WINDOW = 1;
    /**
     * Bound to the back icon, even though it is typed as an ImageView. Both header icons route
     * their clicks to onClick.
     */
    private ImageView commonHeaderBackTv;
    private ImageView commonHeaderOptionIv;
    private TextView common_header_option_tv;
    private TextView commonHeaderTitleTv;
    /**
     * Stays null if onCreate exits early, and is set to null again in onDestroy.
     */
    private ProgressWebView webView;
    private ProgressBar progressBar;
    private Button btn_submit;
    private int iid;
    private String title;
    private boolean shareEnable = false;
    private boolean isXcpm = false;
    /**
     * Defaults to -1 when the extra is missing. It is only read when sharing is enabled, so
     * otherwise it stays 0 when sent to getShareInfo.
     */
    private long id;
    private String imageUrl;


    /**
     * Holds the normalised starting URL. It is used for the first load, the cookie, the share link
     * and the clipboard, and it is never updated as the page navigates, so "copy link" always
     * copies the starting address.
     */
    private String url;
    /**
     * Holds the stored platform value. 2 and 5 share the white header style, and 0 to 5 each
     * select their own registration page and header colour.
     */
    private int platformType;
    private boolean parseUrl;
    private int towhat = 0;

    /**
     * Builds a fresh listener for each share. Each outcome shows a toast made of the platform
     * enum's text plus a success, failure or cancel phrase, and the start event does nothing.
     */
    private UMShareListener getUMShareListener() {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
               showShortToast(platform + " 分享成功啦");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                showShortToast(platform + " 分享失败啦");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                showShortToast(platform + " 分享取消啦");
            }
        };
    }

    /**
     * Binds the header, the progress bar and the WebView. It needs the layout set in onCreate.
     * Platforms 2 and 5 get a black back icon so it stands out against the white header that
     * onCreate applies for them.
     */
    @Override
    public void initView() {
         commonHeaderBackTv = (ImageView) findViewById(R.id.common_header_back_iv);
         commonHeaderOptionIv = (ImageView) findViewById(R.id.common_header_option_iv);
         commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
         common_header_option_tv = (TextView) findViewById(R.id.common_header_option_tv);
         progressBar = (ProgressBar) findViewById(R.id.web_progressBar_pb);
         webView = (ProgressWebView) findViewById(R.id.web_webView_wv);
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderOptionIv.setImageResource(R.drawable.icon_more_white);
        if (platformType == 2 || platformType == 5) {
            commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
        }
    }

    /**
     * Configures header buttons, the submit button, the WebView settings and clients, and the
     * optional cookie, then loads the URL. The user agent has to be set before loadUrl so that it
     * applies to the first request.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initData() {
        // The share icon is shown only when the sharable flag is set. id is read only on this
        // branch.
        if (shareEnable) {
            commonHeaderOptionIv.setVisibility(View.VISIBLE);
            id = getIntent().getLongExtra(EXTRA_INTENT_ID, -1);
        } else {
            commonHeaderOptionIv.setVisibility(View.GONE);
        }
        // The XCPM flag takes priority over towhat for the text button. The checking page opens in
        // a new WebViewActivity through the three-argument createIntent, so that screen carries
        // neither flag. The link sends the uid together with an MD5 of suid joined to a fixed
        // suffix.
        if (isXcpm) {
            common_header_option_tv.setVisibility(View.VISIBLE);
            common_header_option_tv.setText("网拍核对");
            //跳转网页审核
            common_header_option_tv.setOnClickListener(v -> toActivity(createIntent(context, "网拍核对", "http://gdhz.shopadmin.example/app/bussiness/pm_result.asp?uid=" + getIntent().getExtras().getLong("suid") + "&zxw_sign=" +
                    Md5Utils.getMd5(getIntent().getExtras().getLong("suid") + "SIGN_SALT_PLACEHOLDER"))));
        } else {
            // Only reached when XCPM is off. towhat 1 turns the text button into a self-service
            // entry, and any other value hides it.
            if (towhat == 1) {
                common_header_option_tv.setVisibility(View.VISIBLE);
                common_header_option_tv.setText("自助开通");
                common_header_option_tv.setOnClickListener(view -> {
                    String posUrl = "";
                    // Picks the registration page for the current platform, with 2 and 5 sharing
                    // one page. A value outside 0 to 5 leaves posUrl as the empty string.
                    switch (platformType) {
                        case 0:
                            posUrl = "http://gdgp.shopadmin.example/reg_applay_h5.asp";
                            break;
                        case 1:
                            posUrl = "https://h5.shopadmin.example/d_main/shop_applay.asp";
                            break;
                        case 2:
                        case 5:
                            posUrl = "https://h5.shopadmin.example/d_main/company_applay.asp";
                            break;
                        case 3:
                            posUrl = "http://gdxh.shopadmin.example/reg_applay_h5.asp";
                            break;
                        case 4:
                            posUrl = "http://jlb.shopadmin.example/reg_applay_h5.asp";
                            break;
                    }
                    // 跳转新网页开通
                    Uri uri = Uri.parse(posUrl);
                    // The page opens with ACTION_VIEW in an outside browser, not in this WebView.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                });
            } else common_header_option_tv.setVisibility(View.GONE);
        }
        // Runs after the shareEnable check, so on platforms 2 and 5 a picture extra can show the
        // overflow icon even when the sharable flag is off. The black icon matches the white
        // header.
        if (platformType == 2 || platformType == 5) {
            if (getIntent().getStringExtra(EXTRA_INTENT_PICTURE) != null) {
                commonHeaderOptionIv.setVisibility(View.VISIBLE);
            }
            commonHeaderOptionIv.setImageResource(R.drawable.icon_more_black);
        }
        if (getIntent() != null) {
            GYActiveHistoryBean.DataBean dataBean = (GYActiveHistoryBean.DataBean) getIntent().getSerializableExtra(DATABEAN_JOIN);
            // The button appears only when cjflag is 1. Platform 1 opens
            // ZTDiscountSelectProductActivity and platform 2 opens GYDiscountSelectListActivity,
            // both with the same bean.
            if (dataBean != null && dataBean.getCjflag() == 1) {
                btn_submit.setVisibility(View.VISIBLE);
                if (getPlatformType() == 1) {
                    btn_submit.setOnClickListener(v -> getActivity().startActivity(ZTDiscountSelectProductActivity.createIntent(getActivity(), "GYActiveJoin", dataBean)));
                } else if (getPlatformType() == 2) {
                    btn_submit.setOnClickListener(v -> getActivity().startActivity(GYDiscountSelectListActivity.createIntent(getActivity(), "GYActiveJoin", dataBean)));
                }
            }
        }
        // JavaScript and DOM storage are on so that script-driven pages work. Zoom works by pinch
        // only, because the on-screen controls are hidden.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With multiple windows supported, window.open and target=_blank links call onCreateWindow
        // below instead of loading in place.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No-cache mode, together with deleting WebView.db and clearing history and form data,
        // makes each opening start from a fresh state.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (this.getDatabasePath("WebView.db").exists()) {
            this.deleteDatabase("WebView.db");  //删除WebView.db
        }
        webView.clearHistory();
        webView.clearFormData();
        this.getCacheDir().delete();  //删除缓存
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, https pages may load http subresources. Older versions keep the
            // WebView default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // An initial scale of 1 combined with the wide viewport starts the page at the smallest
        // scale instead of the default.
        webView.setInitialScale(1);
        webView.setWebChromeClient(new ProgressWebView.WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Creates a throwaway WebView that is never shown. Its client catches the first
                // URL the pop-up tries to load and opens it as a new WebViewActivity with an empty
                // title, so the new screen's header shows the app name.
                WebView newWebView = new WebView(context);
                // Create dynamically a new view
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                newWebView.setWebChromeClient(new ProgressWebView.WebChromeClient());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (context != null) {
                            toActivity(createIntent(context, "", url));
                        }
                        return true;
                    }
                });
                transport.setWebView(newWebView);
                // Sending the message hands the new WebView back to the page that asked for it.
                // Returning true confirms that a window was created.
                resultMsg.sendToTarget();
                return true;
            }
        });
        // 设置URL关联
        webView.setWebViewClient(new WebViewClient() {
            // Returning true means this code handled the navigation, usually by loading the URL
            // itself. Returning false lets the WebView load it as usual.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                com.lorvavio.backstage.utility.Log.e("shouldOverrideUrlLoading", url);
                // Any scheme other than http or https. Only the custom chinapigeon scheme gets
                // special handling; every other scheme, and every failure path, ends at return
                // false.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        if (url.startsWith("chinapigeon://")) {
                            // getPackageInfo throws NameNotFoundException when the package is not
                            // installed. That sends control to the catch block that opens the
                            // store listing instead.
                            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.jl.sh1", 0);
                            Intent intent = null;
                            if (packageInfo.packageName.equals("com.jl.sh1")) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } else {
                                Uri uri = Uri.parse("market://details?id=" + "com.jl.sh1");
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                            // Once an outside app or the store takes over, this screen finishes,
                            // so going back does not return to a half-loaded page.
                            startActivity(intent);
                            finish();
                            return true;
                        }
                    } catch (ActivityNotFoundException e) {
                        // No activity accepted the intent. After the toast, a plain ACTION_VIEW
                        // for the original URL is tried, but only if some activity resolves it.
                        ToastTools.showNormalToast(context, "您的手机没有安装Android应用市场");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                        e.printStackTrace();
                    } catch (PackageManager.NameNotFoundException e) {
                        // The package is missing, so its store listing is opened. If no store app
                        // can handle the market URI, a toast is shown instead.
                        Uri uri = Uri.parse("market://details?id=" + "com.jl.sh1");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            ToastTools.showNormalToast(context, "您的手机没有安装Android应用市场");
                        }
                        e.printStackTrace();
                    }
                    return false;
                } else if (!url.contains("shopadmin.example")) {
                    // For URLs that do not contain the own domain string, the agent is reset to a
                    // fresh WebView's default, which drops the app marker added for own pages.
                    WebView wv = new WebView(getApplicationContext());
                    String userAgent = wv.getSettings().getUserAgentString();
                    webView.getSettings().setUserAgentString(userAgent);
                } else {
                    // The test is a substring test on the whole URL, unlike isOwnHost, so the
                    // domain appearing in a path or query also counts. Such URLs get the default
                    // agent with ";appname=chinapigeon_sjb" appended.
                    WebView wv = new WebView(getApplicationContext());
                    String userAgent = wv.getSettings().getUserAgentString();
                    String newUserAgent = userAgent + ";appname=chinapigeon_sjb";

                    webView.getSettings().setUserAgentString(newUserAgent);
                }
                // The URL is loaded here and true is returned, so that the agent just set applies
                // to this navigation.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar shows while a page loads and is hidden in onPageFinished, so it tracks
                // whatever page is current.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Both conditions must hold: the cookie extra is true, and the host passes the exact-host
        // check in isOwnHost.
        if (getIntent().getBooleanExtra(EXTRA_INTENT_COOKIE, false) && isOwnHost(url)) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Every stored cookie is cleared first, so only the session written below remains.
            cookieManager.removeAllCookie();
            // For example, with bindname "abc" and bindid 7 the value becomes
            // "JLzxw=uname=abc&uid=7&utype=1". utype is always 1.
            String cookie = "JLzxw=" + "uname="
                    + MasterApplication.getInstance().getCurrentUser().bindname + "&uid="
                    + MasterApplication.getInstance().getCurrentUser().bindid + "&utype=" + "1";
            cookieManager.setCookie(url, cookie);
            // Flushes the cookie store through the legacy CookieSyncManager created just above.
            CookieSyncManager.getInstance().sync();
        }
        // Applies the same agent rule as shouldOverrideUrlLoading to the first load.
        if (!url.contains("shopadmin.example")) {
            WebView wv = new WebView(getApplicationContext());
            String userAgent = wv.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(userAgent);
        } else {
            WebView wv = new WebView(getApplicationContext());
            String userAgent = wv.getSettings().getUserAgentString();
            String newUserAgent = userAgent + ";appname=chinapigeon_sjb";
            webView.getSettings().setUserAgentString(newUserAgent);
        }
        webView.loadUrl(url);

    }

    private static boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("shopadmin.example") || host.endsWith(".shopadmin.example");
    }

    /**
     * Wires both header icons to onClick. An empty or missing title falls back to the
     * app_name_normal string.
     */
    @Override
    public void initEvent() {
        commonHeaderBackTv.setOnClickListener(this);
        commonHeaderOptionIv.setOnClickListener(this);

        commonHeaderTitleTv.setText(EmptyUtils.isObjectEmpty(title) ? getActivity().getResources().getString(R.string.app_name_normal) : title);
    }

    /**
     * The overflow icon opens TopMenuWindow for a result, which is handled under
     * REQUEST_TO_TOP_MENU. The back icon goes through onBackPressed, so it walks back through the
     * page history first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_option_iv) {
            toActivity(TopMenuWindow.createIntent(getActivity(), TOP_NAMES), REQUEST_TO_TOP_MENU, false);
        } else if (v.getId() == R.id.common_header_back_iv) {
            onBackPressed();
        }
    }


    /**
     * Steps back through the WebView's history while it can. Only when there is no history left
     * does the screen close.
     */
    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Set after the first successful server fetch, so later share taps reuse it without a network
     * call. It lives only as long as this activity.
     */
    private ShareInfo shareInfo;

    @Override
    public void onActivityResult(int requestId, int resultId, Intent data) {
        super.onActivityResult(requestId, resultId, data);

        // Every result goes to the share SDK before the RESULT_OK filter, so its own results reach
        // it whatever their result code.
        UMShareAPI.get(this).onActivityResult(requestId, resultId, data);
        if (resultId != Activity.RESULT_OK) {
            return;
        }
        switch (requestId) {
            case REQUEST_TO_EDIT_TEXT_WINDOW:
                if (data != null) {
                    // The returned text is normalised the same way as the starting URL, then
                    // loaded in place.
                    webView.loadUrl(StringUtils.getCorrectUrl(data.getStringExtra("RESULT_VALUE")));
                }
                break;
            case REQUEST_TO_TOP_MENU:
                if (data != null) {
                    // A missing position defaults to -1, which matches no case and does nothing.
                    switch (data.getIntExtra("RESULT_POSITION", -1)) {
                        case 0:
                            // There are three sources, in this order: the picture and
                            // share-content extras, then the cached shareInfo, then a server
                            // request.
                            if (!EmptyUtils.isObjectEmpty(getIntent().getStringExtra(EXTRA_INTENT_PICTURE))) {
                                UMImage image = new UMImage(context, getIntent().getStringExtra(EXTRA_INTENT_PICTURE));
                                UMWeb web = new UMWeb(url);
                                // The card's title is the current user's shop name, and its link
                                // is the starting URL, not the page now shown.
                                web.setTitle(MasterApplication.getInstance().getCurrentUser().shopname);
                                web.setThumb(image);
                                web.setDescription(getIntent().getStringExtra(EXTRA_INTENT_SHARE_CONTENT));
                                new ShareAction(context)
                                        .withText(getIntent().getStringExtra(EXTRA_INTENT_SHARE_CONTENT))
                                        .withMedia(web)
                                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                        .setCallback(getUMShareListener())
                                        .open(new ShareBoardConfig()
                                                .setIndicatorVisibility(false));
                            } else {
                                if (shareInfo != null) {
                                    UMImage image = new UMImage(context, shareInfo.imgurl);
                                    UMWeb web = new UMWeb(shareInfo.url);
                                    web.setTitle(shareInfo.title);
                                    web.setThumb(image);
                                    web.setDescription(shareInfo.content);
                                    new ShareAction(context)
                                            .withText(shareInfo.content)
                                            .withMedia(web)
                                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                            .setCallback(getUMShareListener())
                                            .open(new ShareBoardConfig()
                                                    .setIndicatorVisibility(false));
                                } else {
                                    showProgressDialog(R.string.loading);
                                    // Maps the platform to the request type: 3 gives 2, 4 gives 3,
                                    // 2 gives 4, and every other value, including 0, 1 and 5,
                                    // gives 1.
                                    int type = 1;
                                    if (platformType == 3) {
                                        type = 2;
                                    } else if (platformType == 4) {
                                        type = 3;
                                    } else if (platformType == 2) {
                                        type = 4;
                                    }
                                    // The progress dialog is dismissed first, whatever the
                                    // outcome. A null parse of the result shows the get_failed
                                    // toast.
                                    HttpRequest.getShareInfo(id, type, 0, (code, result, throwable) -> {
                                        dismissProgressDialog();
                                        JSONObject jsonObject = JSONObject.parseObject(result);
                                        if (jsonObject == null) {
                                            showShortToast(R.string.get_failed);
                                            return;
                                        }
                                        PictureError pictureError = JSON.parseObject(jsonObject.toString(),
                                                PictureError.class);
                                        // Only error_code 200 counts as success. The "data" field
                                        // is then parsed into ShareInfo, cached, and used to open
                                        // the same four-target share board. Any other code shows
                                        // the server's reason text.
                                        if (pictureError.error_code == 200) {
                                            shareInfo = JSON.parseObject(jsonObject.getString("data"),
                                                    ShareInfo.class);
                                            UMImage image1 = new UMImage(context, shareInfo.imgurl);
                                            UMWeb web1 = new UMWeb(shareInfo.url);
                                            web1.setTitle(shareInfo.title);
                                            web1.setThumb(image1);
                                            web1.setDescription(shareInfo.content);
                                            new ShareAction(context)
                                                    .withText(shareInfo.content)
                                                    .withMedia(web1)
                                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                                    .setCallback(getUMShareListener())
                                                    .open(new ShareBoardConfig()
                                                            .setIndicatorVisibility(false));
                                        } else {
                                            showShortToast(pictureError.reason);
                                        }
                                    });
                                }
                            }
                            break;
                        case 1:
                            // Copies the starting URL as plain text with an empty label.
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("", url));
                            showShortToast("已复制到剪贴板");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Removes the whole window content, WebView included, before the normal finish. This also runs
     * on the early exit from onCreate.
     */
    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    /**
     * Reads every input before the view methods run, because initView and initData depend on
     * platformType, shareEnable, isXcpm, towhat and url.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        // Bound here, not in initView, because the theme switch below sets its background first.
        btn_submit = (Button) findViewById(R.id.btn_submit);
        url = StringUtils.getCorrectUrl(getIntent().getStringExtra(EXTRA_INTENT_URL));
        LogUtils.i(url);
        shareEnable = getIntent().getBooleanExtra(EXTRA_INTENT_SHARABLE, false);
        isXcpm = getIntent().getBooleanExtra(EXTRA_INTENT_XCPM, false);
        // The platformType field always comes from stored preferences. It drives the header
        // colours here and the branches in the view methods.
        platformType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        parseUrl = getIntent().getBooleanExtra("parseUrl", false);
        towhat = getIntent().getIntExtra(EXTRA_INTENT_TOWHAT, 0);
        iid = getIntent().getIntExtra("iid", 0);
        title = getIntent().getStringExtra("EXTRA_INTENT_TITLE");
        // With no usable URL, the screen finishes with null animations and returns before
        // initView. In that case webView stays null.
        if (!StringUtils.isNotEmpty(url, true)) {
            exitAnim = R.anim.null_anim;
            enterAnim = R.anim.null_anim;
            finish();
            return;
        }

        // Colours the header per platform. 2 and 5 switch to a white header with a light status
        // bar and dark text, and unknown values use the default bar colour.
        switch (platformType) {
            case 0: {
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            }

            case 1: {
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                btn_submit.setBackground(getResources().getDrawable(R.drawable.btn_zt_normal_shape99));
                break;
            }

            case 2:
            case 5: {
                btn_submit.setBackground(getResources().getDrawable(R.drawable.btn_gy_normal_shape99));
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                ((TextView) findViewById(R.id.common_header_option_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                break;
            }
            case 3: {
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            }

            case 4: {
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            }

            default: {
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            }
        }

        // This order is required: initData uses views from initView, and initEvent sets the title
        // after the data is ready.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        // The WebView resumes before super.onResume runs and pauses after super.onPause runs, so
        // it is active only while the activity is.
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * The null check covers the early exit in onCreate. Views are removed, hidden and destroyed
     * before the reference is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        webView = null;
    }

    /**
     * Returns the activity itself, for lambdas and helpers that need an Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
