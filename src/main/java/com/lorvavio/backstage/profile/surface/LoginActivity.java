/*
 * Shows a login screen whose logo, guide text and links depend on the platform number read from
 * MasterPreferencesUtils. The user signs in with a typed name and password, or through QQ or
 * WEIXIN authorization via UMShareAPI. A typed login runs login() on a ThreadManager pool thread,
 * which sends one HttpRequest login call chosen by platform. A third-party login passes through
 * two UMAuthListener steps, authorization and then a profile fetch, before calling
 * HttpRequest.login_zt_third. Every request reports to onResponse, which parses the JSON and
 * branches on the request code and the response's error_code; the fields user, passWord and rqCode
 * carry state from there into onActivityResult for logins that first need a phone-binding step.
 */
package com.lorvavio.backstage.profile.surface;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.association.activity.AssociationNavigationActivity;
import com.lorvavio.backstage.surface.association.activity.JoinXHActivity;
import com.lorvavio.backstage.surface.bdgd.BdgdNavigationActivity;
import com.lorvavio.backstage.surface.bdgd.BdgdNoPassActivity;
import com.lorvavio.backstage.surface.bdgd.BdgdOpeningOneActivity;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;
import com.lorvavio.backstage.surface.business.activity.GeyeOpeningActivity;
import com.lorvavio.backstage.surface.clubhouse.activity.ClubhouseNavigationActivity;
import com.lorvavio.backstage.surface.clubhouse.activity.JoinClubActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.PhoneLoginActivity;
import com.lorvavio.backstage.surface.common.PlatformActivity;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;
import com.lorvavio.backstage.surface.exhibition.activity.JoinZTActivity;
import com.lorvavio.backstage.surface.shelter.activity.JoinGPActivity;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravavik.common.entity.EventMessage;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.utility.ScreenUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import io.rong.imkit.RongIM;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

//登录界面
public class LoginActivity extends AbstractActivity implements View.OnClickListener,
        HttpManager.OnResponseListener {
    private EditText usernameEditor;// 用户名
    private EditText passwordEditor;//密码
    private Button loginButton;
    private ImageView commonHeaderBackTv;
    private TextView commonHeaderTitleTv;
    private TextView loginRegisterUser;
    private TextView loginForgotPassword;
    private ImageView loginLogoImage;
    private TextView loginRegisterGuide;
    /**
     * Request code from the most recent onResponse, kept so onActivityResult can save the deferred
     * user under the same platform key.
     */
    private int rqCode;
    private ImageView passwordVisible;
    /**
     * True while the password is masked; the visibility toggle in onClick flips it together with
     * the transformation method and icon.
     */
    private boolean showEnable = true;
    /**
     * Only these three views are bound by ButterKnife; every other view field is looked up by hand
     * in initView.
     */
    @BindView(R.id.ischoice_layout)
    LinearLayout ischoice_layout;
    @BindView(R.id.bo_ischoice)
    CheckBox bo_ischoice;
    @BindView(R.id.bo_agreen)
    TextView bo_agreen;

    /**
     * Builds the plain intent that opens this screen; it carries no extras, so the platform always
     * comes from MasterPreferencesUtils rather than from the caller.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * User parsed from a successful response; it stays in this field so onActivityResult can
     * persist it after the PhoneLoginActivity step.
     */
    private LocalUser user;
    /**
     * Avatar URL from the SDK data map, replaced by an empty string when the key is absent so
     * login_zt_third never receives null for it.
     */
    private String iconurl;
    /**
     * Password most recently used for a login, either read from the editor or generated by
     * getRandom for QQ and WEIXIN; onResponse copies it onto the saved user.
     */
    private String passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The status bar is made translucent first, then SystemBarTintManager paints a tint view
        // behind it with common_color_blue_dark, so the bar shows that color instead of the window
        // background.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.common_color_blue_dark);

        // 绑定ButterKnife
        ButterKnife.bind(this);
        // ButterKnife.bind above must run before initData, which writes to ischoice_layout and
        // bo_agreen; initView must also run before initData and initEvent, because both
        // dereference the fields it fills and would throw NullPointerException on null views.
        initView();
        initData();
        initEvent();
    }

    /**
     * Fills the hand-bound view fields with findViewById; none of these lookups are null-checked,
     * so every id must exist in activity_login.
     */
    @Override
    public void initView() {
        commonHeaderBackTv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        usernameEditor = (EditText) findViewById(R.id.login_username_editor);
        passwordEditor = (EditText) findViewById(R.id.login_password_editor);
        passwordVisible = (ImageView) findViewById(R.id.login_password_visible);
        loginButton = (Button) findViewById(R.id.login_login_button);
        loginRegisterGuide = (TextView) findViewById(R.id.login_register_guide);
        loginLogoImage = (ImageView) findViewById(R.id.login_logo_image);
        loginRegisterUser = (TextView) findViewById(R.id.login_register_user);
        loginForgotPassword = (TextView) findViewById(R.id.login_forgot_password);
    }

    /**
     * Gets the UMShareAPI instance here, before any click can reach LoginQQ or WXLogin, then
     * applies per-platform branding. Platforms 1, 2 and 5 reveal login_bottom; platforms 3, 4 and
     * every other value, including 0, change the bo_agreen text instead. Every branch hides
     * ischoice_layout, so the agreement row stays hidden unless something else shows it.
     */
    @Override
    public void initData() {
        mShareAPI = UMShareAPI.get(this);
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        if (platform == 1) {
            loginLogoImage.setImageResource(R.drawable.mgztlogin);
            loginRegisterGuide.setText("展厅加入指南");
            findViewById(R.id.login_bottom).setVisibility(View.VISIBLE);
            ischoice_layout.setVisibility(View.GONE);
        } else if (platform == 2) {
            loginLogoImage.setImageResource(R.drawable.gydqlogin);
            loginRegisterGuide.setText("鸽业加入指南");
            findViewById(R.id.login_bottom).setVisibility(View.VISIBLE);
            ischoice_layout.setVisibility(View.GONE);
        } else if (platform == 3) {
            loginLogoImage.setImageResource(R.drawable.gdxhlogin);
            loginRegisterGuide.setText("协会加入指南");
            ischoice_layout.setVisibility(View.GONE);
            bo_agreen.setText("示例网各地协会平台服务协议");
        } else if (platform == 4) {
            loginLogoImage.setImageResource(R.drawable.jlblogin);
            loginRegisterGuide.setText("俱乐部加入指南");
            ischoice_layout.setVisibility(View.GONE);
            bo_agreen.setText("示例网各地俱乐部平台服务协议");
        } else if (platform == 5) {
            loginLogoImage.setImageResource(R.drawable.bdgdlogin);
            loginRegisterGuide.setText("本地鸽店加入指南");
            findViewById(R.id.login_bottom).setVisibility(View.VISIBLE);
            ischoice_layout.setVisibility(View.GONE);
        } else {
            loginLogoImage.setImageResource(R.drawable.gdgplogin);
            loginRegisterGuide.setText("公棚加入指南");
            ischoice_layout.setVisibility(View.GONE);
            bo_agreen.setText("示例网各地公棚平台服务协议");
        }
    }

    /**
     * ButterKnife click handler for the agreement text. Platforms 3 and 4 each open their own
     * agreement page; every other platform value, including 1, 2 and 5, opens the shared privacy
     * page, with an empty title passed to WebViewActivity.
     */
    @OnClick({R.id.bo_agreen})
    void onClick2(View view) {
        int id = view.getId();
        if (id == R.id.bo_agreen) {
            int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
            if (platform == 3) {
                toActivity(WebViewActivity.createIntent(context, "", "https://h5.portal.example/H5/help/agreement.asp?id=451"));
            } else if (platform == 4) {
                toActivity(WebViewActivity.createIntent(context, "", "https://h5.portal.example/H5/help/agreement.asp?id=466"));
            } else {
                toActivity(WebViewActivity.createIntent(context, "", "https://h5.portal.example/H5/help/user_privacy.asp?id=1227"));
            }
        }
    }

    /**
     * Sends the header back button, password toggle, login, register, forgot-password, guide and
     * both third-party buttons to the single onClick below, which tells them apart by view id.
     */
    @Override
    public void initEvent() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("登录");
        passwordVisible.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        loginRegisterUser.setOnClickListener(this);
        loginForgotPassword.setOnClickListener(this);
        loginRegisterGuide.setOnClickListener(this);
        commonHeaderBackTv.setOnClickListener(this);
        findViewById(R.id.login_wx).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        // Pre-fills only the username from the LocalUser saved for the current platform; it is
        // skipped when no user or no name is stored, and the password editor is never pre-filled.
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        LocalUser localUser = MasterPreferencesUtils.getInstance(context).getUserByPlatform(platform);
        if (!EmptyUtils.isObjectEmpty(localUser) && !EmptyUtils.isObjectEmpty(localUser.getUsername())) {
            usernameEditor.setText(localUser.getUsername());
        }
    }

    /**
     * The platform is read again on each click, so the guide and forgot-password branches use the
     * current stored value rather than the one seen at creation.
     */
    @Override
    public void onClick(View v) {
        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
        switch (v.getId()) {
            // QQ flow: the client must be installed, then RxPermissions asks for three permissions
            // at once and emits one boolean that is true only when all of them are granted.
            case R.id.login_qq:
                if (isQQClientAvailable(getApplicationContext())) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    LoginQQ();
                                } else {
                                    // On denial a dialog offers to open this app's system details
                                    // page, built from a package URI with getPackageName(); the QQ
                                    // login is not retried on return, so the user must tap the
                                    // button again.
                                    new CustomDialog(context)
                                            .setTitle("温馨提示")
                                            .setMessage("如果没有存储和获取设备信息权限将不能使用该功能")
                                            .setPositiveText("去设置")
                                            .setOnPositiveClick((di, i) -> {
                                                di.dismiss();
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                                startActivity(intent);
                                            })
                                            .show();
                                }
                            });
                } else {
                    showShortToast("抱歉，您未安装QQ客户端，无法进行QQ登录");
                }
                break;
            // With showEnable true the password is currently masked; the first tap switches to
            // HideReturnsTransformationMethod to show plain text and the visible icon, and the
            // next tap restores masking.
            case R.id.login_password_visible:
                if (showEnable) {
                    showEnable = false;
                    passwordEditor.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible.setImageResource(R.drawable.icon_password_visible);
                } else {
                    showEnable = true;
                    passwordEditor.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible.setImageResource(R.drawable.icon_password_invisible);
                }
                break;
            case R.id.common_header_back_iv:
                onBackPressed();
                break;
            // Opens RegisterActivity without finishing, so back returns to this screen.
            case R.id.login_register_user:
                toActivity(RegisterActivity.createIntent(context));
                break;
            // Same flow as the QQ case, but checked against the WEIXIN client and ending in
            // WXLogin.
            case R.id.login_wx:
                if (isWeixinAvilible(getApplicationContext())) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    WXLogin();
                                } else {
                                    new CustomDialog(context)
                                            .setTitle("温馨提示")
                                            .setMessage("如果没有存储和获取设备信息权限将不能使用该功能")
                                            .setPositiveText("去设置")
                                            .setOnPositiveClick((di, i) -> {
                                                di.dismiss();
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                                startActivity(intent);
                                            })
                                            .show();
                                }
                            });
                } else {
                    showShortToast("抱歉，您未安装微信客户端，无法进行微信登录");
                }
                break;
            // Picks the guide title and page for the platform; platform 5 reuses the same page as
            // platform 2, and any value outside 1 to 5 gets the last branch. The platform and the
            // constant 1 are passed on to the five-argument WebViewActivity.createIntent.
            case R.id.login_register_guide:
                String id;
                String url;
                if (platform == 1) {
                    id = "展厅加入指南";
                    url = "https://www.portal.example/main/h5/zt.html";
                } else if (platform == 2) {
                    id = "鸽业加入指南";
                    url = "https://www.portal.example/main/h5/gy.html";
                } else if (platform == 3) {
                    id = "协会加入指南";
                    url = "https://h5.portal.example/main/h5/gdxh.html";
                } else if (platform == 4) {
                    id = "俱乐部加入指南";
                    url = "https://h5.portal.example/main/h5/jlb.html";
                } else if (platform == 5) {
                    id = "本地鸽店加入指南";
                    url = "https://www.portal.example/main/h5/gy.html";
                } else {
                    id = "公棚加入指南";
                    url = "https://www.portal.example/main/h5/gdgp.html";
                }
                toActivity(WebViewActivity.createIntent(context, id, url, platform, 1));
                break;
            case R.id.login_forgot_password:
                // ForgotActivity receives the platform so the reset flow matches the current login
                // target.
                ForgotActivity.startCustomActivity(context, platform);
                break;
            // Validates before any network work: an empty name or password shows a toast and
            // returns, so no progress dialog appears. Otherwise the dialog is shown and login runs
            // on a pool thread; onResponse is what dismisses it.
            case R.id.login_login_button:
                passWord = StringUtils.getString(passwordEditor.getText().toString());
                if (EmptyUtils.isObjectEmpty(EmptyUtils.getEditorText(usernameEditor, true)) || EmptyUtils.isObjectEmpty(passWord)) {
                    showShortToast("会员名或密码不能为空！");
                    return;
                }
                showProgressDialog(R.string.logging);
                ThreadManager.getThreadPollProxy().execute(this::login);
                break;
        }
    }

    /**
     * Stays null until initData runs, so LoginQQ, WXLogin and onActivityResult depend on initData
     * having run in onCreate.
     */
    private UMShareAPI mShareAPI = null;

    /**
     * Starts QQ authorization; the outcome is delivered to authListener, and the SDK gets its
     * result through the onActivityResult forwarding below.
     */
    public void LoginQQ() {
        mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
    }

    /**
     * Same as LoginQQ but for SHARE_MEDIA.WEIXIN, also reporting to authListener.
     */
    private void WXLogin() {
        mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * First step of a third-party login: once authorization completes, it asks the SDK for the
     * user's profile, whose result goes to authListener1.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null data map ends the flow with no message and no progress dialog.
            if (data != null) {
                iconurl = data.get("iconurl");
                if (iconurl == null) {
                    iconurl = "";
                }
                String uid = "";
                for (String key : data.keySet()) {
                    uid = uid + key + " : " + data.get(key) + "\n";
                }
                // The progress dialog shown here is dismissed only in onResponse, after
                // authListener1 has sent the server request.
                showProgressDialog(R.string.logging);
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, platform, authListener1);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The toast text joins the SHARE_MEDIA value with the throwable's message, so the user
            // sees which provider failed.
            Toast.makeText(getApplicationContext(), platform + "登录失败 " + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), platform + "登录取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Second step of a third-party login: the profile data carries the unionid and avatar that are
     * sent to the server together with a generated password and device details.
     */
    UMAuthListener authListener1 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                iconurl = data.get("iconurl");
                if (iconurl == null) {
                    iconurl = "";
                }
                String uid = "";
                for (String key : data.keySet()) {
                    uid = uid + key + " : " + data.get(key) + "\n";
                }
                // QQ sends type 0 and WEIXIN type 1 to login_zt_third. passWord becomes the
                // provider prefix plus eight random digits, for example "qq" and "40718263" give
                // "qq40718263", and that value is what onResponse later stores as the user's
                // password. The screen size is sent as width*height, for example 1080*1920, and
                // any other SHARE_MEDIA value sends no request.
                if (platform == SHARE_MEDIA.QQ) {
                    passWord = "qq" + getRandom();
                    HttpRequest.login_zt_third(0, data.get("unionid"), passWord, iconurl, CommonTools.getAppVersionName(getApplicationContext()), Build.MODEL,
                            ScreenUtils.getScreenWidth(LoginActivity.this) + "*" + ScreenUtils.getScreenHeight(LoginActivity.this),
                            CommonTools.getImei(getApplicationContext()), Build.VERSION.RELEASE + "_" + CommonTools.getAppVersionName(getApplicationContext()), MasterPreferencesUtils.getInstance(context).getPlatform(), LoginActivity.this);
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    passWord = "wx" + getRandom();
                    HttpRequest.login_zt_third(1, data.get("unionid"), passWord, iconurl, CommonTools.getAppVersionName(getApplicationContext()), Build.MODEL,
                            ScreenUtils.getScreenWidth(LoginActivity.this) + "*" + ScreenUtils.getScreenHeight(LoginActivity.this),
                            CommonTools.getImei(getApplicationContext()), Build.VERSION.RELEASE + "_" + CommonTools.getAppVersionName(getApplicationContext()), MasterPreferencesUtils.getInstance(context).getPlatform(), LoginActivity.this);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Checks the WEIXIN client by walking every installed package for an exact package-name match;
     * a null or empty list returns false.
     */
    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same linear scan as isWeixinAvilible, matching the QQ client's package name instead.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on a ThreadManager pool thread. It reads both editors again and overwrites passWord, so
     * the saved password is this value and not the one checked in onClick. It then sends one
     * platform-specific request for platforms 0 to 5, and any other value sends nothing.
     */
    private void login() {
        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
        String name = EmptyUtils.getEditorText(usernameEditor, true);
        passWord = EmptyUtils.getEditorText(passwordEditor, true);
        if (platform == 0) {
            HttpRequest.login(this, name, passWord, CommonTools.getAppVersionName(context), platform, this);
        } else if (platform == 1) {
            HttpRequest.login_zt(this, name, passWord, CommonTools.getAppVersionName(context), platform, this);
        } else if (platform == 2) {
            HttpRequest.login_gy(this, name, passWord, CommonTools.getAppVersionName(context), platform, this);
        } else if (platform == 3) {
            HttpRequest.login_xh(this, name, passWord, CommonTools.getAppVersionName(context), platform, this);
        } else if (platform == 4) {
            HttpRequest.login_jlb(this, name, passWord, CommonTools.getAppVersionName(context), platform, this);
        } else if (platform == 5) {
            HttpRequest.login_bdgd(this, name, passWord, CommonTools.getAppVersionName(context), platform, this);
        }
    }

    /**
     * Shared callback for typed and third-party logins. It dismisses the progress dialog first,
     * then treats an empty result or JSON that does not parse into an object as a failure with a
     * generic toast; the exception argument is not consulted.
     */
    @Override
    public void onResponse(int requestCode, @Nullable String result, Exception exception) {
        dismissProgressDialog();
        if (TextUtils.isEmpty(result)) {
            showShortToast(R.string.login_faild);
            return;
        }
        LogUtils.i(result);
        JSONObject jsonObject = JSONObject.parseObject(result);
        if (jsonObject == null) {
            showShortToast(R.string.login_faild);
            return;
        }
        // The same JSON is read twice: as a JSONObject to reach the nested "user" object, and as
        // PictureError to get error_code and reason.
        PictureError pictureError = com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), PictureError.class);
        // Stored before the switch so a login deferred to PhoneLoginActivity can still be saved
        // under the same key in onActivityResult.
        rqCode = requestCode;
        switch (requestCode) {
            // Success sequence shared by every case: parse "user", make it the current user, post
            // a "finishActivity" EventMessage to the default EventBus, then set logged, username
            // from name, password from passWord and platform from requestCode before persisting it
            // per platform. Only after that does it open the platform's navigation screen, call
            // closePlatform and finish this activity.
            case 1://展厅
                if (pictureError.error_code == 200) {
                    user = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(user);
                    EventMessage message = new EventMessage();
                    message.setId("finishActivity");
                    EventBus.getDefault().post(message);
                    user.setLogged(true);
                    user.setUsername(user.name);
                    user.setPassword(passWord);
                    user.setPlatform(requestCode);
                    MasterPreferencesUtils.getInstance(this).saveUserByPlatform(requestCode, user);
                    toActivity(ExhibitionNavigationActivity.createIntent(this));
                    closePlatform();
                    finish();
                } else if (pictureError.error_code == 103) {
                    LocalUser localUser = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(localUser);
                    toActivity(JoinZTActivity.createIntent(this, localUser.name));
                } else {
                    showShortToast(pictureError.reason);
                }
                break;
            // Success runs the same sequence as case 1 but opens BusinessNavigationActivity; codes
            // 103, 104 and 107 all open GeyeOpeningActivity with the name and portrait.
            case 2://鸽业
                if (pictureError.error_code == 200) {
                    user = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(user);
                    EventMessage message = new EventMessage();
                    message.setId("finishActivity");
                    EventBus.getDefault().post(message);
                    user.setLogged(true);
                    user.setUsername(user.name);
                    user.setPassword(passWord);
                    user.setPlatform(requestCode);
                    MasterPreferencesUtils.getInstance(this).saveUserByPlatform(requestCode, user);
                    toActivity(BusinessNavigationActivity.createIntent(this));
                    closePlatform();
                    finish();
                } else if (pictureError.error_code == 103 || pictureError.error_code == 104 || pictureError.error_code == 107) {
                    LocalUser localUser = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(localUser);
                    toActivity(GeyeOpeningActivity.createIntent(this, localUser.name, localUser.portrait));
                } else {
                    showShortToast(pictureError.reason);
                }
                break;
            // Same success sequence, ending in AssociationNavigationActivity; code 203 opens
            // JoinXHActivity with the name, and other codes toast the reason.
            case 3://协会
                if (pictureError.error_code == 200) {
                    user = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(user);
                    EventMessage message = new EventMessage();
                    message.setId("finishActivity");
                    EventBus.getDefault().post(message);
                    user.setLogged(true);
                    user.setUsername(user.name);
                    user.setPassword(passWord);
                    user.setPlatform(requestCode);
                    MasterPreferencesUtils.getInstance(this).saveUserByPlatform(requestCode, user);
                    toActivity(AssociationNavigationActivity.createIntent(this));
                    closePlatform();
                    finish();
                } else if (pictureError.error_code == 203) {
                    LocalUser localUser = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(localUser);
                    toActivity(JoinXHActivity.createIntent(this, localUser.name));
                } else {
                    showShortToast(pictureError.reason);
                }
                break;
            // Same success sequence, ending in ClubhouseNavigationActivity; code 203 opens
            // JoinClubActivity with the name.
            case 4://俱乐部
                if (pictureError.error_code == 200) {
                    user = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(user);
                    EventMessage message = new EventMessage();
                    message.setId("finishActivity");
                    EventBus.getDefault().post(message);
                    user.setLogged(true);
                    user.setUsername(user.name);
                    user.setPassword(passWord);
                    user.setPlatform(requestCode);
                    MasterPreferencesUtils.getInstance(this).saveUserByPlatform(requestCode, user);
                    toActivity(ClubhouseNavigationActivity.createIntent(this));
                    closePlatform();
                    finish();
                } else if (pictureError.error_code == 203) {
                    LocalUser localUser = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(localUser);
                    toActivity(JoinClubActivity.createIntent(this, localUser.name));
                } else {
                    showShortToast(pictureError.reason);
                }
                break;
            // Same success sequence, ending in BdgdNavigationActivity. Codes 103 and 107 open
            // BdgdOpeningOneActivity, while 104 opens BdgdNoPassActivity with the reason text read
            // from the response user.
            case 5://本地鸽店
                if (pictureError.error_code == 200) {
                    user = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(user);
                    EventMessage message = new EventMessage();
                    message.setId("finishActivity");
                    EventBus.getDefault().post(message);
                    user.setLogged(true);
                    user.setUsername(user.name);
                    user.setPassword(passWord);
                    user.setPlatform(requestCode);
                    MasterPreferencesUtils.getInstance(this).saveUserByPlatform(requestCode, user);
                    toActivity(BdgdNavigationActivity.createIntent(this));
                    closePlatform();
                    finish();
                } else if (pictureError.error_code == 103 || pictureError.error_code == 107) {
                    LocalUser localUser = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(localUser);
                    toActivity(BdgdOpeningOneActivity.createIntent(this));
                } else if (pictureError.error_code == 104) {//审核未通过
                    LocalUser localUser = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(localUser);
                    toActivity(BdgdNoPassActivity.createIntent(this, localUser.getGd_sh_reason()));
                } else {
                    showShortToast(pictureError.reason);
                }
                break;
            // Handles platform 0 and any unmatched code. Unlike the other cases, it saves to
            // preferences only when no phone binding is needed.
            default:
                if (pictureError.error_code == 200) {
                    user = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(user);
                    EventMessage message = new EventMessage();
                    message.setId("finishActivity");
                    EventBus.getDefault().post(message);
                    user.setLogged(true);
                    user.setUsername(user.name);
                    user.setPassword(passWord);
                    user.setPlatform(requestCode);
                    // When isneedyzm is 1 the user has already become the current user and
                    // finishActivity has already been posted, but saving and navigation wait for
                    // PhoneLoginActivity to return RESULT_OK under request code 10000.
                    if (user.getIsneedyzm() == 1) {//是否需要绑定手机号
                        toActivity(PhoneLoginActivity.createIntent(this, user.getPhone(), user.name), 10000);
                    } else {
                        MasterPreferencesUtils.getInstance(this).saveUserByPlatform(requestCode, user);
                        toActivity(ShelterNavigationActivity.createIntent(this));
                        closePlatform();
                        finish();
                    }
                } else if (pictureError.error_code == 203) {
                    LocalUser localUser = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("user").toJSONString(), LocalUser.class);
                    MasterApplication.getInstance().saveCurrentUser(localUser);
                    toActivity(JoinGPActivity.createIntent(this, localUser.name));
                } else {
                    showShortToast(pictureError.reason);
                }
                break;
        }
    }

    /**
     * Every result is passed to mShareAPI first, because the SDK needs it to fire the
     * UMAuthListener callbacks. After that only request 10000 with RESULT_OK finishes the deferred
     * login, using the user and rqCode kept from onResponse; a cancelled phone step leaves the
     * user unsaved and this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {
                MasterPreferencesUtils.getInstance(this).saveUserByPlatform(this.rqCode, user);
                toActivity(ShelterNavigationActivity.createIntent(this));
                closePlatform();
                finish();
            }
        }
    }

    /**
     * Builds eight decimal digits from SecureRandom, each drawn from 0 to 9. Leading zeros are
     * kept because the digits are appended as characters, so there are 10^8 possible suffixes.
     */
    private String getRandom() {
        StringBuilder add = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < 8; i++) {
            add.append(random.nextInt(10));
        }
        return add.toString();
    }

    /**
     * Replaces the default back behaviour without calling super: the activity finishes only if it
     * is not already finishing, so repeated presses do not finish it twice.
     */
    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Logs out the RongIM session and finishes the PlatformActivity held in its static instance
     * field, if there is one. Each caller runs it after starting the next screen, so that new
     * screen is the one left on the stack.
     */
    void closePlatform() {
        RongIM.getInstance().logout();
        if (PlatformActivity.instance != null) {
            PlatformActivity.instance.finish();
        }
    }
}
