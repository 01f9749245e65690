/*
 * Lets the user replace the current business phone number with a new one, confirmed by a code sent
 * to the new number. Tapping the get-code view validates the typed number, asks the server for a
 * code and keeps both the returned code and the number it was sent to. A TimeCount then holds that
 * view disabled for three minutes. Tapping confirm re-validates the number, compares the typed
 * code with the stored code and number, and only then sends the modify request, closing the screen
 * when the server answers 200.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.StringUtil;

/**
 * 修改业务手机
 */
public class EditPhoneActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Current user id from the application, sent with both the code request and the modify
     * request.
     */
    public long ad_id;
    private String phone;
    private TextView ed_getyzm;
    private EditText ed_phone,ed_yzm;
    /**
     * Code returned by the server in ErrorInfo.reason after a successful code request; check
     * compares the typed code against it.
     */
    private String yzm="";
    private String newphone,yzm_str;
    /**
     * Number the stored code was sent to, so a code cannot confirm a different number typed after
     * the request.
     */
    private String yzmPhone;
    private ErrorInfo errorInfo = null;
    /**
     * Created in initData and started only after a successful code request.
     */
    private TimeCount time;
    public static Intent createIntent(Context context) {
        return new Intent(context, EditPhoneActivity.class);
    }

    /**创建意图
     */
    public static Intent createIntent(Context context, String phone) {
        // The "phone" extra is the current number that initData reads into the field and that
        // checkPhone refuses to accept again.
        return new Intent(context, EditPhoneActivity.class)
                .putExtra("phone", phone);
    }
    @Override
    public Activity getActivity() {
        return this;
    }
    @Override
    @TargetApi(19)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_edphone);

        // Translucent status bar from API 19 so the tint manager below can colour the area behind
        // it to match the top bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);//通知栏所需颜色
        findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
        // Views must be found before initData fills them and initEvent attaches listeners.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ed_phone=(EditText)findViewById(R.id.ed_phone);
        ed_yzm=(EditText)findViewById(R.id.ed_yzm);
        ed_getyzm=(TextView)findViewById(R.id.ed_getyzm);
    }

    @Override
    public void initData() {
        // 180000 ms with 1000 ms ticks gives a 180-second resend lock.
        time = new TimeCount(180000, 1000);
        ad_id = BackStageApplication.getInstance_2().getCurrentUserId();
        tvBaseTitle.setText("修改业务手机");

        // Requires the extras set by createIntent(context, phone).
        phone= getIntent().getExtras().getString("phone");
        ed_phone.setText(phone);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ed_sure).setOnClickListener(this);
        ed_getyzm.setOnClickListener(this);//获取验证码
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_sure:
                // check also refreshes newphone, which the request below sends.
                if(check()){
                    showProgressDialog(R.string.saving);
                    HttpRequest.ztmodify_phone(ad_id,newphone, BackStageApplication.getInstance_2().getCurrentUser().name,0, new HttpManager.OnHttpResponseListener() {
                        @Override
                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                            dismissProgressDialog();
                            JSONObject myObj = JSONObject.parseObject(resultJson);
                            if(myObj == null) {
                                showShortToast(R.string.get_failed);
                            }else {
                                errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
                                // The reason is toasted whether or not the change succeeded; a 200
                                // also closes the screen.
                                if(errorInfo.error_code == 200){
                                    finish();
                                }
                                showShortToast(errorInfo.reason);
                            }
                        }
                    });
                }
                break;
            case R.id.ed_getyzm://获取验证码
                if(checkPhone()){
                    // Blocks repeat taps while the request is in flight; every failure path below
                    // re-enables the view, while success leaves it to the timer.
                    ed_getyzm.setClickable(false);
                    ed_getyzm.setFocusable(false);
                    ed_getyzm.requestFocus();
                    showProgressDialog(R.string.loading);
                    // Captures the number at send time so a later edit of the field cannot change
                    // which number the code is tied to.
                    final String sentPhone = newphone;
                    HttpRequest.getZTYZM(ad_id, newphone, BackStageApplication.getInstance_2().getCurrentUser().name,0, new HttpManager.OnHttpResponseListener() {
                        @Override
                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                            dismissProgressDialog();
                            JSONObject myObj = JSONObject.parseObject(resultJson);
                            if(myObj == null) {
                                ed_getyzm.setClickable(true);
                                ed_getyzm.setFocusable(true);
                                ed_getyzm.requestFocus();
                                showShortToast(R.string.get_failed);
                            }else {
                                errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
                                if(errorInfo.error_code == 200){
                                    yzm=errorInfo.reason;
                                    yzmPhone=sentPhone;
                                    time.start();//启动计时器
                                    showShortToast("验证码已发送，请注意查收");
                                }else {
                                    ed_getyzm.setClickable(true);
                                    ed_getyzm.setFocusable(true);
                                    ed_getyzm.requestFocus();
                                    showShortToast(errorInfo.reason);
                                }
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reads the field into newphone as a side effect and accepts it only if it is a valid phone
     * number different from the current one.
     */
    private boolean checkPhone(){
        newphone = StringUtil.getString(ed_phone);
        if(!StringUtil.isPhone(newphone)){
            showShortToast("手机号格式错误，请重新填写");
        }else if(newphone.equals(phone)){
            showShortToast("您输入的新手机号与当前手机号一致，不必更改");
        }else {
            return true;
        }
        return false;
    }

    /**
     * Validation runs in order: number format, number changed, code not empty, then code and
     * number both match the last successful request.
     */
    private boolean check(){
        if(checkPhone()){
            yzm_str=StringUtil.getString(ed_yzm);
            if(yzm_str.equals("")){
                showShortToast("输入的验证码不能为空");
                return false;
            }
            // Fails both when the code is wrong and when the field now holds a number other than
            // the one the code was sent to.
            if(!yzm_str.equals(yzm) || !newphone.equals(yzmPhone)){
                showShortToast("输入的验证码不正确，请重新输入");
                return false;
            }
            return true;
        }else {
            return false;
        }
    }

    /**
     * Countdown that shows the remaining seconds on the get-code view and re-enables it when time
     * runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 179400 ms left shows 179.
            ed_getyzm.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // Only here does a successful request's lock end; the view becomes tappable again.
            ed_getyzm.setText("重新获取验证码");
            ed_getyzm.setFocusable(true);
            ed_getyzm.setClickable(true);
            ed_getyzm.requestFocus();
        }
    }
}
