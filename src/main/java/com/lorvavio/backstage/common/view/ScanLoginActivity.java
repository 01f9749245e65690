/*
 * Shows a confirmation screen for a login key taken from the launching Intent, and when the user
 * taps login, posts that key with the current user's id and name to a scan-login endpoint. The
 * value from getPlatformType picks the message shown in initView, and in scanLogin it also picks
 * the endpoint and which user id is sent. onCreate binds the views and then runs initView,
 * initData and initEvent in that order, so key is read before any click can use it. The reply
 * closes the screen when its error_code is 200 and otherwise shows a toast.
 */
package com.lorvavio.backstage.common.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class ScanLoginActivity extends AbstractActivity {
    @BindView(R.id.titleBar)
    EaseTitleBar titleBar;
    @BindView(R.id.tv_message)
    TextView tv_message;
    public String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        // The translucent status flag is set only on API 19 and above, but the tint manager and
        // status bar mode below run on every version.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(getStatusBarColor());
        StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
        // Binding must come before initView, because titleBar and tv_message are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    /**
     * Platform types 0, 3 and 4 send user.id to their own paths. Any other type keeps the admin
     * URL and sends user.bindid; for example, type 1 posts bindid to the admin path.
     */
    public void scanLogin(String key) {
        String url = "https://m.portal-service.example/androidapk/admin/login_scan.asp";
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        long bingID = user.bindid;
        int pltformType = getPlatformType();
        switch (pltformType) {
            case 0:
                bingID = user.id;
                url = "https://m.portal-service.example/androidapk/backstage/gdgp/login_scan.asp";
                break;
            case 3:
                bingID = user.id;
                url = "https://m.portal-service.example/androidapk/backstage/xh/login_scan.asp";
                break;
            case 4:
                bingID = user.id;
                url = "https://m.portal-service.example/androidapk/backstage/jlb/login_scan.asp";
                break;
        }
        // The parameters are built in a fixed order: user id, name, scanned key, then the comeflag
        // value.
        List<Parameter> list = new ArrayList<>();
        addExistParameter(list, "us_id", bingID);
        addExistParameter(list, "u_uname", user.name);
        addExistParameter(list, "key", key);
        addExistParameter(list, "comeflag ", "2");
        StringBuilder sb = new StringBuilder();
        for (Parameter param : list) {
            // the scanned login key is masked in the log
            sb.append(param.key + "=" + ("key".equals(param.key) ? "***" : param.value) + "\n");
        }
        LogUtils.i(sb.toString());
        // The callback checks the reply in three steps: an empty response, a response that is not
        // a JSON object, and one that is not a PictureError. Each failed step shows the same
        // failure toast and returns before error_code is read.
        HttpRequest.scanLogin(list, url, 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int requestCode, String response, Exception exception) {
                dismissProgressDialog();
                if (EmptyUtils.isObjectEmpty(response)) {
                    showShortToast("登录失败");
                    return;
                }
                // jobj is used only as a parse check; its fields are never read.
                JSONObject jobj = JsonUtils.parseObject(response, JSONObject.class);
                if (jobj == null) {
                    showShortToast("登录失败");
                    return;
                }
                PictureError pe = JsonUtils.parseObject(response, PictureError.class);
                if (EmptyUtils.isObjectEmpty(pe)) {
                    showShortToast("登录失败");
                    return;
                }
                // Only code 200 closes the screen; any other code shows the reason text from the
                // server and leaves the user on this screen so they can retry.
                if (pe.error_code == 200) {
                    finish();
                } else {
                    showShortToast(pe.reason);
                }
            }
        });
    }

    @Override
    public void initView() {
        titleBar.setTitle("");
        // The back arrow closes the screen without sending anything.
        titleBar.setLeftLayoutClickListener(v -> finish());
        int pltformType = getPlatformType();
        // Types 1 and 2 show the same text, and any unknown type falls to the default message.
        switch (pltformType) {
            case 0:
                tv_message.setText("中信网公棚平台管理登录确认");
                break;
            case 1:
                tv_message.setText("中国信鸽信息网会员区登录确认");
                break;
            case 2:
                tv_message.setText("中国信鸽信息网会员区登录确认");
                break;
            case 3:
                tv_message.setText("中信网协会平台管理登录确认");
                break;
            case 4:
                tv_message.setText("中信网俱乐部平台管理登录确认");
                break;
            default:
                tv_message.setText("中国信鸽信息网登录确认");
                break;
        }
    }

    @Override
    public void initData() {
        // key is null if the Intent has no "key" extra, and it is passed unchanged to scanLogin.
        key = getIntent().getStringExtra("key");
    }

    @Override
    public void initEvent() {

    }

    /**
     * Both button ids come here; cancel just closes the screen, and any other id is ignored.
     */
    @OnClick({R.id.tv_login, R.id.tv_login_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_cancel:
                finish();
                break;
            case R.id.tv_login:
                scanLogin(key);
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
