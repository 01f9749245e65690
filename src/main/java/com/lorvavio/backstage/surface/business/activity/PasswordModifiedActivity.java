/*
 * Screen that lets the signed-in user change their password. Each onResume runs a background
 * lookup for the current user's id and stores the result in error_info. The submit button is
 * refused until that result exists; it then checks the three fields and starts a worker that posts
 * the old and new passwords. Both workers write shared fields (error_info, infos) off the main
 * thread and report through handler with message codes 0, 1 or 404. The handler shows toasts,
 * hides the loading view and closes the screen when the change succeeds.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改密码
 */

public class PasswordModifiedActivity extends AbstractActivity implements View.OnClickListener {

    // salt appended to the user id for the zxw_sign parameter
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    protected EaseTitleBar titleBar;

    /**
     * Builds an explicit intent for this screen; the caller starts it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PasswordModifiedActivity.class);
    }

    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;

    private EditText edt_psd_old;
    private EditText edt_psd;
    private EditText edt_checkPsd;
    private LinearLayout llPsdOld;
    private String psd;
    private String chechPsd;

    /**
     * Query pairs for the lookup in onResume, rebuilt on every resume.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();

    /**
     * Lookup result from onResume; null until that lookup returns a non-null result, and used by
     * onClick both as a gate and for its onmoney flag.
     */
    private ImError error_info = null;
    /**
     * Result of the password post, converted to ImError; read by the handler after message 0.
     */
    private ImError infos = null;

    /**
     * Starts empty so the worker posts an empty old password if the field was never read.
     */
    private String psd_old = "";

    /**
     * Runs on the thread that created the activity. Code 0 is the post result, 1 is the lookup
     * result, 404 means a worker got null; each message hides the loading view first.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            hideLoadingView();
            if (msg.what == 0) {
                // infos is non-null here because message 0 is sent only after a non-null result. A
                // code of 0 closes the screen, and the server's reason is shown in either case.
                if (infos.getCode() == 0) {
                    finish();
                }
                ToastTools.showCenterToast(getApplicationContext(), infos.getReason());
            } else if (msg.what == 1) {
                // The lookup only produces a toast when its code is not 200; otherwise it just
                // ends the loading state.
                if (error_info.getCode() != 200) {
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常!");
                }
            } else if (msg.what == 404) {
                ToastTools.showCenterToast(getApplicationContext(), "网络异常,请重试!");
            }
        }
    };

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The same id feeds both us_id and the MD5 sign, so for id 42 the sign is the MD5 of
            // "42" followed by the salt.
            long use_id = MasterApplication.getInstance()
                    .getCurrentUser().bindid;
            String str_url = "https://m.backstage.example/androidapk/admin/getpassword/edit_password.asp?act=pwd_update&us_id=" + use_id + "&zxw_sign=" + Md5Utils.getMd5(use_id + SIGN_SALT);
            List<NameValuePair> form = new ArrayList<NameValuePair>();
            form.add(new BasicNameValuePair("password", psd));
            form.add(new BasicNameValuePair("password_old", psd_old));
            // A null response sends 404 instead of 0, so the handler never reads a null infos.
            PictureError posted = HttpClientRequest.comPostErrorInfo(str_url, form);
            infos = posted == null ? null : new ImError(posted.error_code, posted.reason);
            if (infos != null) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(404);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modified_password);

        // Platform values 2 and 5 use a white header, so the back icon and title are also switched
        // to dark assets. Any unlisted value falls to the green default.
        switch (MasterPreferencesUtils.getInstance(context).getPlatform()) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                break;
            case 2:
            case 5:
                findViewById(R.id.common_header_root).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_purple_dark_solid);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                break;
        }

        // initView must run first, because initData and initEvent dereference the views it looks
        // up.
        initView();
        initData();
        initEvent();

        // The loading view stays up until the first handler message, normally the reply to the
        // lookup started in onResume.
        showLoadingView();
    }


    @Override
    public void initView() {
        commonHeaderBackIv = findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = findViewById(R.id.common_header_title_tv);
        edt_psd_old = findViewById(R.id.password_modified_origin);
        edt_psd = findViewById(R.id.password_modified_lasted);
        edt_checkPsd = findViewById(R.id.password_modified_confirm);
    }

    @Override
    public void initData() {
        commonHeaderTitleTv.setText("密码修改");
    }

    @Override
    public void initEvent() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderBackIv.setOnClickListener(this);

        findViewById(R.id.image_submit_button).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without clearing, a second resume would send duplicate us_id and zxw_sign pairs.
        if (params.size() > 0) {
            params.clear();
        }

        String id = MasterApplication.getInstance().getCurrentUser().bindid + "";
        params.add(new BasicNameValuePair("us_id", id));
        params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(id + SIGN_SALT)));

        // error_info is assigned on the pool thread and only read after the handler message, or by
        // a later click.
        ThreadManager.getThreadPollProxy().execute(() -> {
            error_info = CommonConstant.isthirdlogin(params);
            if (error_info != null) {
                handler.sendEmptyMessage(1);

            } else {
                handler.sendEmptyMessage(404);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_submit_button) {
            // Still null if the lookup has not returned yet or returned null.
            if (error_info == null) {
                ToastTools.showCenterToast(getApplicationContext(), "服务器网络错误，请退出重试");
            } else {
                psd_old = StringUtils.getString(edt_psd_old);
                psd = StringUtils.getString(edt_psd);
                chechPsd = StringUtils.getString(edt_checkPsd);
                // When onmoney is "1" the old password is not length-checked. Otherwise it must
                // have 5 to 20 characters, so "abcd" (4) is rejected.
                if (("1".equals(error_info.getOnmoney()) || (psd_old.length() >= 5 && psd_old.length() <= 20))) {
                    // The new password must have 5 to 20 characters and must not be one of the
                    // three listed values. For example, "111111" passes the length test but is
                    // rejected by name.
                    if (psd.length() >= 5 && psd.length() <= 20 && !psd.equals("123456") && !psd.equals("11111") && !psd.equals("111111")) {
                        if (chechPsd.equals(psd)) {
                            showProgressDialog(R.string.adding);
                            // Each accepted tap starts a separate thread running the same
                            // runnable.
                            new Thread(runnable).start();
                        } else {
                            ToastTools.showCenterToast(getApplicationContext(), "两次输入密码不相同!");
                        }
                    } else {
                        ToastTools.showCenterToast(getApplicationContext(), "密码格式错误（5-20个英文数字）");
                    }
                } else {
                    ToastTools.showCenterToast(getApplicationContext(), "原密码格式错误（5-20个英文数字）");
                }
            }

        } else if (v.getId() == R.id.common_header_back_iv) {
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
