/*
 * Verifies a phone number by SMS code and then registers the current device for a named user. The
 * screen is themed from the stored platform value and shows the number passed in the intent as
 * read-only. The send button starts a background thread that requests a code, stores the server
 * reply in errorinfo and posts message 1, or 404 when the reply is null, to myHandler on the main
 * thread. After a successful send the reply's reason is kept as realcode and a 120-second
 * countdown blocks resending. Submitting compares the typed code with realcode on the device, then
 * a pool thread posts the device details, and message 2 closes the screen with RESULT_OK when the
 * reply code is 200.
 */
package com.lorvavio.backstage.surface.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.video.videoupload.impl.TVCUtils;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.RegexUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.utility.ScreenUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：短信登录
 */
public class PhoneLoginActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Bound in initView; initData sets its title and initEvent makes its left area finish the
     * screen.
     */
    protected EaseTitleBar titleBar;

    private TextView phone_bind;
    private EditText phone_num;
    private EditText phone_code;
    private TextView phone_send;
    private TextView phone_txt;

    /**
     * Read from phone_num when the send button is pressed; yzmRunnable reads it on its worker
     * thread, so it is set before that thread starts.
     */
    private String phone;
    private String code;
    /**
     * Last server reply, written by whichever worker ran last and read by myHandler; null until
     * the first request returns.
     */
    private ImError errorinfo = null;
    /**
     * Taken from the reason of a send reply with code 200; it stays null until then, so the submit
     * check rejects every typed code before a code has been sent.
     */
    private String realcode;
    private String us_id;
    private String pwd;
    /**
     * Request parameters shared by both requests; each worker clears and refills the list before
     * calling getYzm.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();

    /**
     * Resend countdown created in initData and started by myHandler only after a send reply with
     * code 200.
     */
    private TimeCount time;

    /**
     * Both extras are needed: initData puts tel into the number field, and the submit worker sends
     * name as the username.
     */
    public static Intent createIntent(Context context, String phone, String name) {
        return new Intent(context, PhoneLoginActivity.class).putExtra("tel", phone).putExtra("name", name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phoneoption);
        // The platform value picks the title bar, status bar and submit-button colours; value 2 is
        // styled here without creating a SystemBarTintManager.
        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
        if (platform == 2) {
            findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
            ((EaseTitleBar) findViewById(R.id.em_activity_title)).setLeftImageResource(R.mipmap.icon_back_black);
            ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
            findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);

        } else {
            // Every other value gets a tinted status bar; each case pairs a tint colour with
            // matching title and button styles, and any value outside 1 to 4 takes the default
            // style.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            switch (platform) {
                case 1:
                    tintManager.setStatusBarTintResource(R.color.common_color_blue_dark);//通知栏所需颜色
                    findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                    ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                    break;
                case 2:
                    tintManager.setStatusBarTintResource(R.color.common_color_gy);//通知栏所需颜色
                    findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                    ((EaseTitleBar) findViewById(R.id.em_activity_title)).setLeftImageResource(R.mipmap.icon_back_black);
                    ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                    findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
                    break;
                case 3:
                    tintManager.setStatusBarTintResource(R.color.common_color_blue_sky);//通知栏所需颜色
                    findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                    ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                    break;
                case 4:
                    tintManager.setStatusBarTintResource(R.color.common_color_purple_dark);//通知栏所需颜色
                    findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                    ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_purple_dark_solid);
                    break;
                default:
                    tintManager.setStatusBarTintResource(R.color.common_color_green_dark);//通知栏所需颜色
                    findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                    ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                    break;
            }
        }
        // The order matters: initData and initEvent use the views that initView binds.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        phone_bind = (TextView) findViewById(R.id.phone_bind);
        phone_num = (EditText) findViewById(R.id.phone_num);
        phone_code = (EditText) findViewById(R.id.phone_code);
        phone_send = (TextView) findViewById(R.id.phone_send);
        phone_txt = (TextView) findViewById(R.id.phone_txt);
    }

    @Override
    public void initData() {
        titleBar.setTitle("验证码验证");
        // getExtras() must be non-null, so the screen has to be started with the extras from
        // createIntent; the number is shown but made non-focusable so it cannot be edited.
        phone_num.setText(getIntent().getExtras().getString("tel"));
        phone_num.setFocusable(false);
        phone_num.requestFocus();
        us_id = MasterApplication.getInstance().getCurrentUser().bindid + "";

        // 120000 ms in total with 1000 ms ticks, so the label counts down about 120 seconds, one
        // second at a time.
        time = new TimeCount(120000, 1000);
    }

    @Override
    public void initEvent() {
        titleBar.setLeftLayoutClickListener(v -> finish());
        // The submit button and the send label both go to onClick, which tells them apart by view
        // id.
        findViewById(R.id.image_submit_button, this);
        phone_send.setOnClickListener(this);
    }

    /**
     * 验证提示
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        // 重写消息处理函数
        public void handleMessage(Message msg) {
            // Runs on the main thread for messages posted by the workers; the progress dialog and
            // loading view are closed first, so they never outlive a reply. msg.what is 1 for the
            // send reply, 2 for the device reply and 404 when getYzm returned null.
            dismissProgressDialog();
            hideLoadingView();
            switch (msg.what) {
                case 1:
                    // Code 200 means the send succeeded: its reason holds the code value used by
                    // the submit check, and the countdown starts. Any other code shows the reason
                    // as the error.
                    if (errorinfo.getCode() == 200) {
                        realcode = errorinfo.getReason();
                        ToastTools.showCenterToast(getApplicationContext(), "验证码已发送，请注意查收");
                        time.start();
                    } else {
                        ToastTools.showCenterToast(getApplicationContext(), errorinfo.getReason());
                    }
                    break;
                case 2:
                    // On code 200 the result is set to RESULT_OK and the screen finishes; the
                    // reason toast is shown whatever the code.
                    if (errorinfo.getCode() == 200) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    ToastTools.showCenterToast(getApplicationContext(), errorinfo.getReason());
                    break;
                case 404:
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_send:
                // The length check runs before the mobile-number regex: an empty entry, or one
                // that is not exactly 11 characters long, is rejected there, so a 10-digit entry
                // never reaches RegexUtils.
                phone = phone_num.getText().toString();
                if (EmptyUtils.isObjectEmpty(phone) || phone.length() != 11) {
                    ToastTools.showCenterToast(getApplicationContext(), "手机号码的长度不合法");
                } else {
                    if (!RegexUtils.isMobile(phone)) {
                        ToastTools.showCenterToast(getApplicationContext(), "请输入正确的手机号");
                    } else {
                        showProgressDialog("正在获取...");
                        // The request runs off the main thread, and its result comes back as
                        // myHandler message 1 or 404.
                        new Thread(yzmRunnable).start();
                    }
                }
                break;
            case R.id.image_submit_button:
                code = phone_code.getText().toString();
                if (EmptyUtils.isObjectEmpty(code)) {
                    ToastTools.showCenterToast(getApplicationContext(), "请输入验证码");
                    return;
                }
                // The typed code must match realcode exactly (String.equals, case-sensitive); if
                // no code has been sent yet, realcode is null and this check always fails.
                if (!code.equals(realcode)) {
                    ToastTools.showCenterToast(getApplicationContext(), "验证码输入错误");
                    return;
                }
                showProgressDialog("正在验证...");
                // A new cached pool is created on each submit; the task rebuilds params with the
                // user name, add_flag 2 and the device fields: Android ID, model, OS release
                // joined to the app version, and screen size as width*height.
                ExecutorService exe = Executors.newCachedThreadPool();
                exe.execute(() -> {
                    if (params.size() > 0) {
                        params.clear();
                    }
                    params.add(new BasicNameValuePair("username", getIntent().getExtras().getString("name")));
                    params.add(new BasicNameValuePair("add_flag", "2"));
                    params.add(new BasicNameValuePair("appid", TVCUtils.getOrigAndroidID(getApplicationContext())));
                    params.add(new BasicNameValuePair("client_devicename", Build.MODEL));
                    params.add(new BasicNameValuePair("client_broswer", TVCUtils.getOrigAndroidID(context)));
                    params.add(new BasicNameValuePair("client_os", Build.VERSION.RELEASE + "_" + CommonTools.getAppVersionName(context)));
                    params.add(new BasicNameValuePair("client_screen", ScreenUtils.getScreenWidth(context) + "*" + ScreenUtils.getScreenHeight(context)));

                    // A null reply becomes message 404; any other reply is judged by its code in
                    // myHandler case 2.
                    errorinfo = CommonConstant.getYzm("https://m.backstage-portal.example/androidapk/backstage/device_save.asp?", params);
                    if (errorinfo != null) {
                        myHandler.sendEmptyMessage(2);
                    } else {
                        myHandler.sendEmptyMessage(404);
                    }
                });
                break;
        }
    }

    /**
     * The send-code request, run on a plain Thread from onClick; it fills params with the number
     * and the Android ID, then posts message 1 or 404.
     */
    Runnable yzmRunnable = new Runnable() {
        @Override
        public void run() {
            if (params.size() > 0) {
                params.clear();
            }
            params.add(new BasicNameValuePair("tel", phone));
            params.add(new BasicNameValuePair("appid", TVCUtils.getOrigAndroidID(getApplicationContext())));
            errorinfo = CommonConstant.getYzm("https://m.backstage-portal.example/androidapk/backstage/send_telyzm.asp?", params);
            if (errorinfo != null) {
                myHandler.sendEmptyMessage(1);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    /**
     * Rereads the number and checks it with StringUtils.isPhone; on failure it shows a toast and
     * returns false.
     */
    private boolean checkParams() {
        phone = phone_num.getText().toString();
        if (!StringUtils.isPhone(phone)) {
            ToastTools.showCenterToast(getApplicationContext(), "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * While running, the countdown keeps the send label unclickable and shows the seconds left; it
     * frees the label when it ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the label shows a retry prompt and becomes clickable again.
            phone_send.setText("重新获取短信验证码");
            phone_send.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick shows whole seconds by integer division; for example, 87500 ms left shows
            // 87.
            phone_send.setClickable(false);
            phone_send.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
