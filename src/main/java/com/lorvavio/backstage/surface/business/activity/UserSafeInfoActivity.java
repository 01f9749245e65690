/*
 * Shows the signed-in user's account-security status (real-name check, phone verification, phone
 * binding, WeChat and QQ binding, and an optional filing row) and lets the user act on each row.
 * On every resume, infoRunnable sends a signed request on a background thread and posts the parsed
 * ImError to myHandler with what 0, which fills the labels and caches userInfo. Click handlers
 * read that cached userInfo, so rows do nothing until a load has succeeded. Unbinding fills the
 * shared params list and runs actRunnable, while binding goes through Umeng OAuth, then a profile
 * fetch, then a bind request; both report with what 1, and a null response is reported with what
 * 404.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.authority.CertificationMainActivity;
import com.lorvavio.backstage.surface.authority.IdentificationActivity;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.chitchat.entity.ImUser;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 账户安全
 */
public class UserSafeInfoActivity extends AbstractActivity implements View.OnClickListener{

    /**
     * Returns an explicit intent only; the caller decides how to start the screen.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, UserSafeInfoActivity.class);
    }

    protected EaseTitleBar titleBar;

    private TextView safeinfo_tnamestate;//未实名//已实名
    private TextView safeinfo_mobilestate;//已认证//未认证
    private TextView safeinfo_wxstate;//已绑定//未绑定
    private TextView safeinfo_qqstate;//已绑定//未绑定
    private TextView safeinfo_phonebindstate;//已绑定//未绑定
    /**
     * Filing row that stays hidden unless the loaded user has admbflag 1.
     */
    private LinearLayout safeinfo_beian;
    private TextView safeinfo_beianstate;// 备案状态
    /**
     * Request body shared by the two unbind dialogs and actRunnable: a dialog clears and refills
     * it on the main thread, then actRunnable reads it on a worker thread.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * User id as text, taken from the current user's bindid in initData; onCreate always runs
     * before onResume, so it is set before the first infoRunnable reads it.
     */
    private String us_id;
    /**
     * Last response handed to myHandler; a message without an object (the 404 case) leaves the
     * previous value in place.
     */
    private ImError eInfo = null;
    /**
     * Stays null until a what-0 message with code 200 arrives; every branch of onClick returns
     * early while it is null.
     */
    private ImUser userInfo = null;
    private UMShareAPI mShareAPI = null;
    private int platformType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersafeinfo);
        // The stored platform value picks the title bar colours: 2 and 5 give a white bar with a
        // black back icon and dark title, 1, 3 and 4 give blue, sky-blue or purple bars with white
        // titles, and any other value falls to the green default.
        platformType = MasterPreferencesUtils.getInstance(context).getPlatform();
        switch (platformType) {
            default:
                findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 2:
            case 5:
                findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).setLeftImageResource(R.mipmap.icon_back_black);
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                break;
            case 1:
                findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 4:
                findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 3:
                findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
        }
        // initView must come first because initData and initEvent use titleBar and the views it
        // looks up; the loading view shown last is hidden by the first message myHandler receives.
        initView();
        initData();
        initEvent();
        showLoadingView();
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        safeinfo_tnamestate = (TextView) findViewById(R.id.safeinfo_tnamestate);
        safeinfo_mobilestate = (TextView) findViewById(R.id.safeinfo_mobilestate);
        safeinfo_wxstate = (TextView) findViewById(R.id.safeinfo_wxstate);
        safeinfo_qqstate = (TextView) findViewById(R.id.safeinfo_qqstate);
        safeinfo_phonebindstate = (TextView) findViewById(R.id.safeinfo_phonebindstate);
        safeinfo_beian = (LinearLayout) findViewById(R.id.safeinfo_beian);
        safeinfo_beianstate = (TextView) findViewById(R.id.safeinfo_beianstate);
    }

    @Override
    public void initData() {
        titleBar.setTitle("安全认证");
        mShareAPI = UMShareAPI.get(this);
        // The id is converted to text once here and then reused in every request and signature.
        us_id = (String.valueOf(MasterApplication.getInstance().getCurrentUser().bindid));
    }

    @Override
    public void initEvent() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each row routes to onClick, which chooses the action by view id.
        findViewById(R.id.safeinfo_mobile).setOnClickListener(this);
        findViewById(R.id.safeinfo_phonebind).setOnClickListener(this);
        findViewById(R.id.safeinfo_wx).setOnClickListener(this);
        findViewById(R.id.safeinfo_qq).setOnClickListener(this);
        findViewById(R.id.safeinfo_tname).setOnClickListener(this);
        findViewById(R.id.safeinfo_beian).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the labels are refreshed after returning from
        // PhoneOptionActivity, IdentificationActivity or the OAuth screens.
        new Thread(infoRunnable).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message hides the loading view, including a network failure.
            hideLoadingView();
            if (msg.obj != null) {
                eInfo = (ImError) msg.obj;
            }
            // what 0 is a status load, 1 is the result of a bind or unbind, 404 means the request
            // returned null.
            switch (msg.what) {
                case 0:
                    // Code 200 means success; any other code leaves the labels as they were and
                    // shows the server's reason.
                    if (eInfo.getCode() == 200) {
                        userInfo = eInfo.getUserInfo();
                        // Only 0 reads as not verified; any other value shows verified.
                        if (userInfo.true_flag_i == 0) {
                            safeinfo_tnamestate.setText("未实名");
                        } else {
                            safeinfo_tnamestate.setText("已实名");
                        }
                        if (userInfo.bflag_tel == 1) {
                            safeinfo_mobilestate.setText("已认证");
                        } else {
                            safeinfo_mobilestate.setText("未认证");
                        }
                        // An empty openid means not bound; any non-empty value counts as bound,
                        // and onClick uses the same test to choose between binding and unbinding.
                        if (!userInfo.wx_openid.equals("")) {
                            safeinfo_wxstate.setText("已绑定");
                        } else {
                            safeinfo_wxstate.setText("未绑定");
                        }
                        if (!userInfo.qq_unionid.equals("")) {
                            safeinfo_qqstate.setText("已绑定");
                        } else {
                            safeinfo_qqstate.setText("未绑定");
                        }

                        if (userInfo.bind_telflag == 1) {
                            safeinfo_phonebindstate.setText("已绑定");
                        } else {
                            safeinfo_phonebindstate.setText("未绑定");
                        }
                        // The filing status text is shown exactly as the server sent it in bflag.
                        if (userInfo.admbflag == 1) {
                            safeinfo_beian.setVisibility(View.VISIBLE);
                            safeinfo_beianstate.setText(userInfo.bflag);
                        } else {
                            safeinfo_beian.setVisibility(View.GONE);
                        }
                    } else {
                        ToastTools.showCenterToast(getApplicationContext(), eInfo.getReason());
                    }
                    break;
                case 1:
                    // On success the status is reloaded so the changed binding shows at once; the
                    // reason toast appears whether or not the action succeeded.
                    if (eInfo.getCode() == 200) {
                        new Thread(infoRunnable).start();
                    }
                    ToastTools.showCenterToast(getApplicationContext(), eInfo.getReason());
                    break;
                case 404:
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常,请重试!");
                    break;
            }
        }
    };
    /**
     * Builds a fresh local list, so it never disturbs the shared params field; the signature is
     * the MD5 of us_id followed by a fixed suffix, the same scheme every request here uses.
     */
    Runnable infoRunnable = new Runnable() {
        @Override
        public void run() {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("us_id", us_id));
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "SIGN_SALT_PLACEHOLDER")));
            ImError eInfo = CommonConstant.getUserVerify("https://m.sample-portal.example/androidapk/admin/mine/user_verify.asp?", params);
            // A null result is the only failure signal, sent on as what 404.
            if (eInfo != null) {
                myHandler.obtainMessage(0, eInfo).sendToTarget();
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };
    /**
     * Sends whatever the shared params list holds, so it must only be started after a dialog has
     * filled it.
     */
    Runnable actRunnable = new Runnable() {
        @Override
        public void run() {
            ImError eInfo = CommonConstant.getUserVerify("https://m.sample-portal.example/androidapk/admin/mine/user_verify.asp?", params);
            if (eInfo != null) {
                myHandler.obtainMessage(1, eInfo).sendToTarget();
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.safeinfo_beian://备案
                if (userInfo == null) {
                    return;
                }
                // The filing screen receives the user's bflag_no.
                toActivity(CertificationMainActivity.createIntent(context,userInfo.bflag_no));
                break;
            case R.id.safeinfo_mobile://手机认证
                if (userInfo == null) {
                    return;
                }
                // Phone verification is refused while a phone is bound; otherwise
                // PhoneOptionActivity opens with from 3 when already verified and 0 when not.
                if (userInfo.bind_telflag == 1) {
                    ToastTools.showCenterToast(getApplicationContext(), "请先解除手机绑定");
                } else {
                    if (userInfo.bflag_tel == 1) {
                        Intent i = new Intent(getApplicationContext(), PhoneOptionActivity.class);
                        i.putExtra("from", 3);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(getApplicationContext(), PhoneOptionActivity.class);
                        i.putExtra("from", 0);
                        startActivity(i);
                    }
                }
                break;
            case R.id.safeinfo_phonebind://手机绑定
                if (userInfo == null) {
                    return;
                }
                // Phone binding opens PhoneOptionActivity with from 2 when already bound and 1
                // when not.
                if (userInfo.bind_telflag == 1) {
                    Intent i = new Intent(getApplicationContext(), PhoneOptionActivity.class);
                    i.putExtra("from", 2);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getApplicationContext(), PhoneOptionActivity.class);
                    i.putExtra("from", 1);
                    startActivity(i);
                }
                break;
            case R.id.safeinfo_wx://微信
                if (userInfo == null) {
                    return;
                }
                // A bound account gets a confirmation dialog that unbinds; an unbound one starts
                // Umeng OAuth, which continues in authListener.
                if (!userInfo.wx_openid.equals("")) {
                    new CustomDialog(getActivity()).setMessage("确定解除微信绑定?").setOnPositiveClick((dialog, which) -> {
                        // Clearing first keeps a second confirmation from appending a duplicate
                        // set of parameters.
                        if (params.size() > 0) {
                            params.clear();
                        }
                        params.add(new BasicNameValuePair("act", "wx_bind_d"));
                        params.add(new BasicNameValuePair("us_id", us_id));
                        params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "SIGN_SALT_PLACEHOLDER")));
                        new Thread(actRunnable).start();
                    }).show();
                } else {
                    mShareAPI.doOauthVerify(UserSafeInfoActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.safeinfo_qq://qq
                if (userInfo == null) {
                    return;
                }
                if (!userInfo.qq_unionid.equals("")) {
                    new CustomDialog(getActivity()).setMessage("确定解除QQ绑定?").setOnPositiveClick((dialog, which) -> {
                        if (params.size() > 0) {
                            params.clear();
                        }
                        params.add(new BasicNameValuePair("act", "qq_bind_d"));
                        params.add(new BasicNameValuePair("us_id", us_id));
                        params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "SIGN_SALT_PLACEHOLDER")));
                        // The request runs only after the user confirms, never when the dialog is
                        // dismissed.
                        new Thread(actRunnable).start();
                    }).show();
                } else {
                    mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.safeinfo_tname://实名认证
                if (userInfo == null) {
                    return;
                }
                // The FLAG extra carries true_flag_i so the next screen knows the current
                // real-name state.
                startActivity(new Intent(getApplicationContext(), IdentificationActivity.class).putExtra("FLAG", userInfo.true_flag_i));
                break;
        }
    }

    /**
     * First step of binding: once authorization completes, it stores the avatar URL (empty if
     * absent) and asks Umeng for the platform profile, which arrives in authListener1. Null data
     * ends the flow silently.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                iconurl = data.get("iconurl");
                if (iconurl == null)
                    iconurl = "";
				String dataS = "";
				for(String key : data.keySet()){
					dataS += key +" : "+ data.get(key) + "\n";
				}
                UMShareAPI.get(UserSafeInfoActivity.this).getPlatformInfo(UserSafeInfoActivity.this, platform, authListener1);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The message joins the platform name with the error text.
            ToastTools.showNormalToast(getApplicationContext(), platform + "登录失败 " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastTools.showNormalToast(getApplicationContext(), platform + "登录取消");
        }
    };

    /**
     * Written by both listeners; authListener1 overwrites it with the profile's value before the
     * bind request reads it.
     */
    private String iconurl;
    /**
     * Second step of binding: with the platform profile in hand, it posts the bind request on a
     * background thread and reports through myHandler with what 1, so success triggers a reload.
     */
    UMAuthListener authListener1 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                iconurl = data.get("iconurl");
                if (iconurl == null)
                    iconurl = "";
                String dataS = "";
                for (String key : data.keySet()) {
                    dataS += key + " : " + data.get(key) + "\n";
                }
                // The thread builds its own list, so a concurrent unbind using the shared params
                // is not affected.
                new Thread(()->{
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("us_id", us_id));
                    params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "SIGN_SALT_PLACEHOLDER")));
                    // act is qq_bind for QQ and wx_bind for WeChat; any other platform sends no
                    // act at all.
                    if (platform == SHARE_MEDIA.QQ) {
                        params.add(new BasicNameValuePair("act", "qq_bind"));
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        params.add(new BasicNameValuePair("act", "wx_bind"));
                    }
                    // The openid parameter is filled from the profile's unionid entry, not from an
                    // openid key.
                    params.add(new BasicNameValuePair("openid", data.get("unionid")));
                    params.add(new BasicNameValuePair("iconurl", iconurl));
                    params.add(new BasicNameValuePair("client_devicetype", "2"));
                    params.add(new BasicNameValuePair("client_devicename", android.os.Build.MODEL));
                    params.add(new BasicNameValuePair("client_broswer", CommonTools.getImei(getApplicationContext())));
                    // For example, Android release 9 with app version 1.2 gives 9_1.2.
                    params.add(new BasicNameValuePair("client_os", android.os.Build.VERSION.RELEASE + "_" + CommonTools.getAppVersionName(getApplicationContext())));
                    params.add(new BasicNameValuePair("client_screen", ScreenUtils.getScreenWidth(UserSafeInfoActivity.this) + "*" + ScreenUtils.getScreenWidth(UserSafeInfoActivity.this)));
                    ImError eInfo = CommonConstant.getUserVerify("https://m.sample-portal.example/androidapk/admin/mine/user_verify.asp?", params);
                    if (eInfo != null) {
                        // Uses what 1 like an unbind, so a 200 reply reloads the status and the
                        // server's reason is shown.
                        myHandler.obtainMessage(1, eInfo).sendToTarget();
                    } else {
                        myHandler.sendEmptyMessage(404);
                    }
                }).start();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // This step reports with long Toasts directly, unlike the first step, which uses
            // ToastTools.
            Toast.makeText(getApplicationContext(), platform + "登录失败 " + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), platform + "登录取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result to UMShareAPI, which handles the reply to the login started by
        // doOauthVerify.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public Activity getActivity() {
		// Used as the owner of the confirmation dialogs.
		return this;
	}
}
