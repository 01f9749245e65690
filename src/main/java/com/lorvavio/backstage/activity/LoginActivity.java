/*
 * Collects a user name and password and logs in against one of two back ends chosen by the flag
 * extra, GONGPENG (0) or ZHANtING (1). onCreate sets up a translucent, tinted status bar, then
 * runs initView, initData and initEvent in that order, because initData reads the flag and shows
 * the register link only for 1. The login button validates, shows a progress dialog and runs login
 * on a worker through runThread. On a 200 reply the user is stored in BackStageApplication, the
 * matching stage screen opens, and both this screen and PlatformChoiceActivity close.
 */
package com.lorvavio.backstage.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.activity.GpStageActivity;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.User;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.activity.CreateZtActivity;
import com.lorvavio.backstage.zt.activity.ZtStageActivity;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.StringUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of the flag extra; PlatformChoiceActivity passes the clicked list position, so row 0
     * maps to GONGPENG and row 1 to ZHANtING.
     */
    public static final int GONGPENG = 0;// 公棚
    public static final int ZHANtING = 1;// 展厅

    /**
     * Builds the launch intent; flag should be GONGPENG or ZHANtING, because login sends no
     * request for any other value.
     */
    public static Intent createIntent(Context context, int flag){
        return new Intent(context, LoginActivity.class).putExtra("flag", flag);
    }
    private EditText et_name,et_psd;
    private ImageView iv_name_clear, iv_psd_isshow;
    private Button btn_login;

    private int flag = 0;// 0:gp;1:zt
    private TextView login_reg_txt;// 注册标示
    /**
     * True while the password is masked; each click on the eye icon flips it together with the
     * transformation method and the icon image.
     */
    private boolean ishowpsd = true;
    /**
     * User name as last reported by the watcher on every edit, not read from the field at submit
     * time; checkParams and both login requests use this copy.
     */
    private String inputedString = "";
    /**
     * Password text, filled by checkParams just before each login attempt and then sent by login.
     */
    private String psdString = "";
    // 后台返回的错误信息
    private ErrorInfo errorInfo = null;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // The translucent status flag exists from KITKAT on; the tint manager then paints the
        // status bar area with the top bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);// enable status bar tint
        tintManager.setStatusBarTintResource(R.color.topbar_bg_blue);// set a
        // custom
        // tint
        // color
        initView();
        initData();
        initEvent();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
    	et_name = (EditText)findViewById(R.id.login_et_name); 
		iv_name_clear = (ImageView)findViewById(R.id.login_iv_name_clear);
		et_psd = (EditText)findViewById(R.id.login_et_password);
		iv_psd_isshow = (ImageView)findViewById(R.id.login_iv_isshow); 
		btn_login = (Button)findViewById(R.id.login_btn_lgoin); 
		login_reg_txt = (TextView) findViewById(R.id.login_reg_txt);
    }

    @Override
    public void initData() {
        // Throws if the intent has no extras, so this screen must be started with extras, as
        // createIntent does; any flag other than 1 hides the register link.
        flag = getIntent().getExtras().getInt("flag");
        if (flag == 1) {
            // 展厅
            login_reg_txt.setVisibility(View.VISIBLE);
        } else {
            // 公棚
            login_reg_txt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initEvent() {
        iv_name_clear.setOnClickListener(this);
        iv_psd_isshow.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        findViewById(R.id.login_reg).setOnClickListener(this);

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                inputedString = StringUtil.getTrimedString(s);
                // Shows the clear icon only while StringUtil reports the trimmed name as
                // non-empty.
                if (!StringUtil.isNotEmpty(inputedString, true)) {
                    iv_name_clear.setVisibility(View.GONE);
                } else {
                    iv_name_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_iv_name_clear://清空用户名
                // Setting the text fires the watcher, which refreshes inputedString and updates
                // the clear icon.
                et_name.setText("");
                break;
            case R.id.login_iv_isshow:// 密码眼睛
                if (ishowpsd) {
                    ishowpsd = false;
                    // HideReturnsTransformationMethod shows the characters in clear text;
                    // PasswordTransformationMethod in the other branch masks them again.
                    et_psd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    iv_psd_isshow.setImageResource(R.drawable.password_visiable);// 明文
                } else {
                    ishowpsd = true;
                    et_psd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    iv_psd_isshow.setImageResource(R.drawable.password_unvisiable);// 暗文
                }
                break;
            case R.id.login_btn_lgoin://点击登录按钮
                if (checkParams()) {
                    showProgressDialog(R.string.logging);
                    // The request runs off the UI thread under the name login; the progress dialog
                    // stays up until a response callback dismisses it.
                    runThread("login", new Runnable() {
                                @Override
                                public void run() {
                                    login();
                                }
                    });
                }
                break;
            case R.id.login_reg://前去注册账户按钮
                toActivity(RegActivity.createIntent(context));
                break;
        }
    }

    /** 验证输入框中的参数 */
    private boolean checkParams() {
        boolean isok = true;
        psdString = StringUtil.getString(et_psd.getText().toString());
        // Either value being empty blocks the request and shows a toast instead, so no progress
        // dialog is opened.
        if (psdString.equals("") || inputedString.equals("")) {
            isok = false;
            showShortToast("用户名或密码不能为空！");
        }
        return isok;
    }

    /** 登录的方法
     * 得到后台返回的错误信息，如果信息码为200，代表成功，那么得到用户数据，否在弹出错误信息
     */
    private void login() {
        // Each branch calls its own endpoint with the app version and request code 200, and parses
        // the reply as JSON carrying error_code, reason and, on success, a user object.
        if (flag == GONGPENG) {
            // 公棚
            HttpRequest.login(inputedString, psdString,
                    CommonTools.getAppVersionName(context), 200,
                    new HttpManager.OnHttpResponseListener() {
                        @Override
                        public void onHttpResponse(int requestCode,
                                                   String resultJson, Exception e) {
                            // Dismissed first so the dialog closes on every outcome, including a
                            // reply that parses to null.
                            dismissProgressDialog();
                            // 解析json
                            JSONObject myObj = JSONObject.parseObject(resultJson);
                            if (myObj == null) {
                                showShortToast(R.string.login_faild);
                            } else {
                                errorInfo = JSON.parseObject(myObj.toString(),
                                        ErrorInfo.class);
                                // 200 means success; the user is saved as the current user before
                                // the next screen opens, because later screens such as CftActivity
                                // read it from BackStageApplication.
                                if (errorInfo.error_code == 200) {
                                    // 添加到内存
                                    JSONObject jb_user = myObj
                                            .getJSONObject("user");
                                    User user = JSON.parseObject(
                                            jb_user.toJSONString(), User.class);
                                    BackStageApplication.getInstance_2()
                                            .saveCurrentUser(user);
                                    // 登录成功跳转到管理界面
                                    if (flag == GONGPENG) {
                                        toActivity(GpStageActivity.createIntent(LoginActivity.this));
                                    } else {
                                        toActivity(ZtStageActivity.createIntent(LoginActivity.this));
                                    }

                                    // instanse is the static reference PlatformChoiceActivity sets
                                    // in onCreate; finishing it together with this screen leaves
                                    // the stage screen without the chooser or login behind it.
                                    if (PlatformChoiceActivity.instanse != null) {
                                        PlatformChoiceActivity.instanse.finish();
                                    }
                                    finish();
                                }
                                showShortToast(errorInfo.reason);
                            }
                        }
                    });
        } else if (flag == ZHANtING) {
            // 展厅
            HttpRequest.login_zt(inputedString, psdString,
                    CommonTools.getAppVersionName(context), 200,
                    new HttpManager.OnHttpResponseListener() {
                        @Override
                        public void onHttpResponse(int requestCode,
                                                   String resultJson, Exception e) {
                            dismissProgressDialog();
                            // 解析json
                            JSONObject myObj = JSONObject.parseObject(resultJson);
                            if (myObj == null) {
                                showShortToast(R.string.login_faild);
                            } else {
                                errorInfo = JSON.parseObject(myObj.toString(),
                                        ErrorInfo.class);
                                // This is the same success path as in the GONGPENG branch; the
                                // return after finish keeps the error toast below from showing.
                                if (errorInfo.error_code == 200) {
                                    // 添加到内存
                                    JSONObject jb_user = myObj
                                            .getJSONObject("user");
                                    User user = JSON.parseObject(
                                            jb_user.toJSONString(), User.class);
                                    BackStageApplication.getInstance_2()
                                            .saveCurrentUser(user);
                                    // 登录成功跳转到管理界面
                                    if (flag == GONGPENG) {
                                        toActivity(GpStageActivity.createIntent(LoginActivity.this));
                                    } else {
                                        toActivity(ZtStageActivity.createIntent(LoginActivity.this));
                                    }

                                    if (PlatformChoiceActivity.instanse != null) {
                                        PlatformChoiceActivity.instanse.finish();
                                    }
                                    finish();
                                    return;// 登录成功
                                } else if (errorInfo.error_code == 103) {
                                    // 103表示没有展厅，跳转到新建展厅界面
                                    toActivity(CreateZtActivity.createIntent(LoginActivity.this, inputedString));
                                    // Returning skips the reason toast; unlike the success path,
                                    // this screen is not finished, so leaving CreateZtActivity
                                    // comes back to login.
                                    return;
                                }
                                // Any other code shows the server's reason text as a toast.
                                showShortToast(errorInfo.reason);
                            }
                        }
                    });
        }
    }
}
