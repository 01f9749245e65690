/*
 * Lets the signed-in user authenticate, bind, unbind or change the authenticated phone number. An
 * int extra named "from" (0 to 3) picks the title, the visible fields and which request runs on
 * submit. On creation it colours the title bar, status bar and submit button by the stored
 * platform value, then loads the user's info on a background thread. Each network call runs on a
 * new Thread, refills the shared params list, stores the parsed reply in eInfo or errorinfo, and
 * posts a what-code to myHandler, which updates the views on the main thread. A successful code
 * send starts a 120-second countdown that keeps the send button unclickable.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.chitchat.entity.ImUser;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.RegexUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 手机认证、绑定、解绑及修改认证界面
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PhoneOptionActivity extends AbstractActivity implements OnClickListener {
    protected EaseTitleBar titleBar;
    private TextView phone_bind, phone_send, phone_txt;
    private EditText phone_num, phone_pwd, phone_code;
    private FrameLayout code_layout;

    private int from = 0; //0:手机认证 1:手机绑定 2:手机解绑 3:修改认证
    private ImUser userinfo = null;
    /**
     * Reply of the user-info request, written by infoRunnable and read by handler case 0.
     */
    private ImError eInfo = null;
    /**
     * Reply shared by the code-send request and all three submit requests; handler cases 1 and 2
     * read whichever reply was written last.
     */
    private ImError errorinfo = null;
    /**
     * One request list reused by every runnable; each clears it before adding its own pairs, so
     * two requests running at once would share the same list.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * phone is read from the number field at send or submit time; pwd and code are read just
     * before a submit thread starts.
     */
    private String us_id, pwd, phone, code;
    /**
     * Holds the reason text of a successful code-send reply.
     */
    private String realcode;
    /**
     * Created in initData and started only after a code is sent successfully.
     */
    private TimeCount time;

    /**
     * Callers must put an int extra named "from" on this intent, because initData reads it from
     * the extras bundle.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PhoneOptionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phoneoption);
        // Platforms 2 and 5 get a white title bar with a black back icon, dark title text and an
        // orange submit button, and the status bar tint is left unset.
        int currentPlatform = MasterPreferencesUtils.getInstance(context).getPlatform();
        if (currentPlatform == 2 || currentPlatform == 5) {
            findViewById(com.lorvavio.backstage.R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
            ((EaseTitleBar) findViewById(com.lorvavio.backstage.R.id.em_activity_title)).setLeftImageResource(R.mipmap.icon_back_black);
            ((EaseTitleBar) findViewById(com.lorvavio.backstage.R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
            findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
        } else {
            // Every other platform value tints the status bar to match the title bar colour chosen
            // below.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            switch (currentPlatform) {
                case 1:
                    tintManager.setStatusBarTintResource(R.color.common_color_blue_dark);
                    findViewById(com.lorvavio.backstage.R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                    ((EaseTitleBar) findViewById(com.lorvavio.backstage.R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                    break;
                case 2:
                    tintManager.setStatusBarTintResource(R.color.common_color_gy);
                    findViewById(com.lorvavio.backstage.R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                    ((EaseTitleBar) findViewById(com.lorvavio.backstage.R.id.em_activity_title)).setLeftImageResource(R.mipmap.icon_back_black);
                    ((EaseTitleBar) findViewById(com.lorvavio.backstage.R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                    findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
                    break;
                case 3:
                    tintManager.setStatusBarTintResource(R.color.common_color_blue_sky);
                    findViewById(com.lorvavio.backstage.R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                    ((EaseTitleBar) findViewById(com.lorvavio.backstage.R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                    break;
                case 4:
                    tintManager.setStatusBarTintResource(R.color.common_color_purple_dark);
                    findViewById(com.lorvavio.backstage.R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                    ((EaseTitleBar) findViewById(com.lorvavio.backstage.R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_purple_dark_solid);
                    break;
                // Values not matched above, such as 0 or 6, get the green theme.
                default:
                    tintManager.setStatusBarTintResource(R.color.common_color_green_dark);
                    findViewById(com.lorvavio.backstage.R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                    ((EaseTitleBar) findViewById(com.lorvavio.backstage.R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                    break;
            }
        }
        // initView must run first, because initData sets text on the views it looks up.
        initView();
        initData();
        // The loading view shown next is hidden by myHandler. Messages posted by the info thread
        // are handled on the main thread only after onCreate returns, so the hide cannot come
        // before this show.
        initEvent();
        showLoadingView();
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        phone_bind = (TextView) findViewById(R.id.phone_bind);
        phone_num = (EditText) findViewById(R.id.phone_num);
        code_layout = (FrameLayout) findViewById(R.id.code_layout);
        phone_pwd = (EditText) findViewById(R.id.phone_pwd);
        phone_code = (EditText) findViewById(R.id.phone_code);
        phone_send = (TextView) findViewById(R.id.phone_send);
        phone_txt = (TextView) findViewById(R.id.phone_txt);
    }

    @Override
    public void initData() {
        // Any value outside 0 to 3 keeps the layout's default title and text, but the user info is
        // still loaded.
        from = getIntent().getExtras().getInt("from");  // 0.手机认证 1.手机绑定 2.手机解绑 3.修改认证
        switch (from) {
            case 0:
                titleBar.setTitle("手机认证");
                // Only modes 0, 2 and 3 make the password field visible; mode 1 leaves it as the
                // layout defines it.
                phone_pwd.setVisibility(View.VISIBLE);
                phone_txt.setText("手机认证可提高账号的安全性，同时也是找回密码等操作时验证您身份的途径之一");
                break;
            case 1:
                titleBar.setTitle("手机绑定");
                phone_txt.setText("手机号绑定会员名后，可直接用绑定的手机号登录示例网会员区");
                break;
            case 2:
                titleBar.setTitle("手机解绑");
                // The bound-phone label is shown in modes 2 and 3 so the handler can fill in the
                // current number once the info arrives.
                phone_bind.setVisibility(View.VISIBLE);
                phone_pwd.setVisibility(View.VISIBLE);
                phone_txt.setText("手机号绑定会员名后，可直接用绑定的手机号登录示例网会员区");
                break;
            case 3:
                titleBar.setTitle("修改认证");
                phone_bind.setVisibility(View.VISIBLE);
                phone_pwd.setVisibility(View.VISIBLE);
                phone_txt.setText("手机认证可提高账号的安全性，同时也是找回密码等操作时验证您身份的途径之一");
                break;
        }
        // Sent as us_id with every request and used to build the signature.
        us_id = "" + MasterApplication.getInstance().getCurrentUser().bindid;
        // 120000 ms total with 1000 ms ticks, which gives 120 ticks of the on-screen count.
        time = new TimeCount(120000, 1000);
        // The result comes back as what 0 on a parsed reply or 404 on null.
        new Thread(infoRunnable).start();
    }

    @Override
    public void initEvent() {
        titleBar.setLeftLayoutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.image_submit_button, this);
        phone_send.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sending a code needs exactly 11 characters that also pass RegexUtils.isMobile. For
            // example, a 10-digit entry fails the length check before the regex is tried.
            case R.id.phone_send:
                phone = phone_num.getText().toString();
                if (EmptyUtils.isObjectEmpty(phone) || phone.length() != 11) {
                    ToastTools.showCenterToast(getApplicationContext(), "手机号码的长度不合法");
                    return;
                }
                if (!RegexUtils.isMobile(phone)) {
                    ToastTools.showCenterToast(getApplicationContext(), "请输入正确的手机号");
                    return;
                }
                showProgressDialog("正在获取...");
                // The reply arrives as what 1, or as 404 if it could not be parsed.
                new Thread(yzmRunnable).start();
                break;
            case R.id.image_submit_button:
                switch (from) {
                    // Authenticate: checkParams reads and validates the number, then rzRunnable
                    // sends it with tp "0", the password and the code.
                    case 0:
                        if (checkParams()) {
                            pwd = phone_pwd.getText().toString();
                            showProgressDialog("认证中...");
                            code = phone_code.getText().toString();
                            new Thread(rzRunnable).start();
                        }
                        break;
                    case 1:
                        // Bind validates only the number; the code is sent as typed.
                        if (checkParams()) {
                            showProgressDialog("绑定中...");
                            code = phone_code.getText().toString();
                            new Thread(bindRunnable).start();
                        }
                        break;
                    case 2:
                        // Unbind sends the number from the loaded user info, so it stays blocked
                        // until the info request has succeeded.
                        if (userinfo == null) {
                            ToastTools.showCenterToast(getApplicationContext(), "网络异常");
                            return;
                        }
                        pwd = phone_pwd.getText().toString();
                        showProgressDialog("解绑中...");
                        new Thread(unbindRunnable).start();
                        break;
                    case 3:
                        // Change authentication repeats the send-time number checks and also
                        // requires a non-empty code. It then runs the same rzRunnable as mode 0,
                        // but with tp "3".
                        phone = phone_num.getText().toString();
                        if (EmptyUtils.isObjectEmpty(phone) || phone.length() != 11) {
                            ToastTools.showCenterToast(getApplicationContext(), "手机号码的长度不合法");
                            return;
                        }
                        if (!RegexUtils.isMobile(phone)) {
                            ToastTools.showCenterToast(getApplicationContext(), "请输入正确的手机号");
                            return;
                        }
                        code = phone_code.getText().toString();
                        if (EmptyUtils.isObjectEmpty(code)) {
                            ToastTools.showCenterToast(getApplicationContext(), "请输入验证码");
                            return;
                        }
                        pwd = phone_pwd.getText().toString();
                        showProgressDialog("修改认证中...");
                        new Thread(rzRunnable).start();
                        break;
                }
                break;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. Every message
     * first clears both the progress dialog and the loading view, whatever its code.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            hideLoadingView();
            switch (msg.what) {
                // Posted by any runnable whose reply came back null.
                case 404:
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常");
                    break;
                case 0:
                    // Code 200 means the info loaded. userinfo is kept for unbind, and the views
                    // are filled according to the mode.
                    if (eInfo.getCode() == 200) {
                        userinfo = eInfo.getUserInfo();
                        switch (from) {
                            case 0:
                                phone_num.setHint("新手机号");
                                break;
                            case 1:
                                phone_num.setText(userinfo.tel);
                                break;
                            case 2:
                                phone_bind.setText("绑定手机：" + userinfo.tel);
                                // Unbind hides the number input and the code area, leaving only
                                // the password to enter.
                                phone_num.setVisibility(View.GONE);
                                code_layout.setVisibility(View.GONE);
                                break;
                            case 3:
                                phone_num.setHint("新手机号");
                                phone_bind.setText("认证手机：" + userinfo.tel);
                                break;
                        }
                    } else {
                        ToastTools.showCenterToast(getApplicationContext(), eInfo.getReason());
                    }
                    break;
                case 1:
                    if (errorinfo.getCode() == 200) {
                        realcode = errorinfo.getReason();
                        ToastTools.showCenterToast(getApplicationContext(), "验证码已发送，请注意查收");
                        // The countdown starts only on a 200 reply, so after a failed send the
                        // button stays usable right away.
                        time.start();
                    } else {
                        ToastTools.showCenterToast(getApplicationContext(), errorinfo.getReason());
                    }
                    break;
                case 2:
                    // On 200 the screen closes, and the reply's reason is shown as a toast in both
                    // outcomes.
                    if (errorinfo.getCode() == 200) {
                        finish();
                    }
                    ToastTools.showCenterToast(getApplicationContext(), errorinfo.getReason());
                    break;
                default:
                    break;
            }

        }

    };

    Runnable infoRunnable = new Runnable() {

        @Override
        public void run() {
            // Clearing is needed because the list is shared with the other runnables and still
            // holds the previous request's pairs.
            if (params.size() > 0) {
                params.clear();
            }
            params.add(new BasicNameValuePair("us_id", us_id));
            // The signature is the MD5 of us_id followed by a fixed suffix; every request here
            // builds it the same way.
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "SIGN_SALT_PLACEHOLDER")));

            eInfo = CommonConstant.getUserInfo1("https://m.backstage.example/androidapk/admin/mine/user_info.asp?", params);
            if (eInfo != null) {
                myHandler.sendEmptyMessage(0);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    Runnable yzmRunnable = new Runnable() {

        @Override
        public void run() {
            if (params.size() > 0) {
                params.clear();
            }

            params.add(new BasicNameValuePair("us_id", us_id));
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "SIGN_SALT_PLACEHOLDER")));
            // tp carries the current mode (0 to 3) along with the entered number; v is always "1".
            params.add(new BasicNameValuePair("tp", "" + from));
            params.add(new BasicNameValuePair("tel", phone));
            params.add(new BasicNameValuePair("v", "1"));
            errorinfo = CommonConstant.getYzm("https://m.backstage.example/androidapk/admin/mine/send_yzm.asp?", params);
            if (errorinfo != null) {
                myHandler.sendEmptyMessage(1);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    Runnable bindRunnable = new Runnable() {

        @Override
        public void run() {
            if (params.size() > 0) {
                params.clear();
            }

            params.add(new BasicNameValuePair("us_id", us_id));
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "SIGN_SALT_PLACEHOLDER")));
            // Bind always sends tp "0", whatever the mode, together with the entered number and
            // code.
            params.add(new BasicNameValuePair("tp", "0"));
            params.add(new BasicNameValuePair("tel", phone));
            params.add(new BasicNameValuePair("code", code));
            errorinfo = CommonConstant.comPostErrorInfo("https://m.backstage.example/androidapk/admin/mine/bind_phone.asp?", params);
            if (errorinfo != null) {
                myHandler.sendEmptyMessage(2);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    Runnable unbindRunnable = new Runnable() {

        @Override
        public void run() {
            if (params.size() > 0) {
                params.clear();
            }

            params.add(new BasicNameValuePair("us_id", us_id));
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "SIGN_SALT_PLACEHOLDER")));
            params.add(new BasicNameValuePair("tp", "0"));
            // Unbind sends the stored phone from userinfo, the un_bind action and the password,
            // with no code.
            params.add(new BasicNameValuePair("tel", userinfo.tel));
            params.add(new BasicNameValuePair("act", "un_bind"));
            params.add(new BasicNameValuePair("pwd", pwd));
            errorinfo = CommonConstant.comPostErrorInfo("https://m.backstage.example/androidapk/admin/mine/bind_phone.asp?", params);
            if (errorinfo != null) {
                myHandler.sendEmptyMessage(2);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    Runnable rzRunnable = new Runnable() {

        @Override
        public void run() {
            if (params.size() > 0) {
                params.clear();
            }

            params.add(new BasicNameValuePair("us_id", us_id));
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "SIGN_SALT_PLACEHOLDER")));
            // Since tp is the mode, authenticate (0) and change authentication (3) differ only in
            // this value.
            params.add(new BasicNameValuePair("tp", "" + from));
            params.add(new BasicNameValuePair("tel", phone));
            params.add(new BasicNameValuePair("act", "rz_phone"));
            params.add(new BasicNameValuePair("pwd", pwd));
            params.add(new BasicNameValuePair("code", code));
            // All three submit requests post to the same endpoint and report back through what 2.
            errorinfo = CommonConstant.comPostErrorInfo("https://m.backstage.example/androidapk/admin/mine/bind_phone.asp?", params);
            if (errorinfo != null) {
                myHandler.sendEmptyMessage(2);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    /**
     * Countdown that disables the send button and shows the seconds left while it runs.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the send button becomes clickable again and its label
            // changes to a resend prompt.
            phone_send.setText("重新获取短信验证码");
            phone_send.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            phone_send.setClickable(false);
            // Integer division truncates the remaining time; for example, 95400 ms left shows as
            // 95 seconds.
            phone_send.setText((millisUntilFinished / 1000) + "秒后可重新发送");
        }
    }

    /**
     * Also stores the entered number in phone as a side effect. It validates with
     * StringUtils.isPhone, not the length-and-regex pair used in onClick.
     */
    private boolean checkParams() {
        phone = phone_num.getText().toString();
        if (!StringUtils.isPhone(phone)) {
            ToastTools.showCenterToast(getApplicationContext(), "请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
