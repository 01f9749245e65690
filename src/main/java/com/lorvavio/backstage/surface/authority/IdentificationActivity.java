/*
 * Runs the member real-name verification screen in one of two modes, chosen by the integer extra
 * FLAG. With FLAG 0 it shows an entry form with the current user's bind name. With any other value
 * it loads the already-submitted real name and submit time on a background thread. On submit, the
 * trimmed name is checked, a confirmation dialog is shown, and the name is posted from a worker
 * thread. Every result comes back to myHandler on the main thread as a message code: 0 means info
 * loaded, 1 means submit succeeded, 2 means empty name, 404 means failure. The saved platform
 * number picks the button drawable and the title bar colours.
 */
package com.lorvavio.backstage.surface.authority;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Auth1;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.ToastTools;

/**
 * 会员实名认证
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class IdentificationActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Sets no FLAG extra, so a screen opened this way reads FLAG as 0 and shows the entry form.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, IdentificationActivity.class);
    }

    protected EaseTitleBar titleBar;

    private TextView username, truename, submittime;
    private LinearLayout layout1;
    private RelativeLayout layout2;
    private EditText edt;
    private Button submit;
    private String t_name;
    /**
     * 0 selects the entry form (layout1). Any other value selects the read-only view (layout2),
     * which is filled from the server.
     */
    private int FLAG;
    /**
     * Written by the worker in runnable and read only by the handler's case 0, which is sent after
     * the write.
     */
    private Auth1 info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_certification);

        // Platforms 1 to 4 get their own button drawable. Any other value, including 5, falls to
        // the default drawable.
        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
        // This local shadows the submit field. Both refer to the same view; the field is assigned
        // later in initView.
        Button submit = findViewById(R.id.cer_submit);
        switch (platform) {
            case 1:
                submit.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_zt));
                break;
            case 2:
                submit.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gy));
                break;
            case 3:
                submit.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_xh));
                break;
            case 4:
                submit.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_jlb));
                break;
            default:
                submit.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gp));
                break;
        }

        // Title bar colours by platform: 2 and 5 get a white bar with a black back icon and dark
        // title text; 1 gets dark blue; 3 sky blue; 4 purple; anything else green. For example,
        // platform 5 gets the default button drawable but a white title bar.
        if (platform == 2 || platform == 5) {
            findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
            ((EaseTitleBar) findViewById(R.id.em_activity_title)).setLeftImageResource(R.mipmap.icon_back_black);
            ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
        } else if (platform == 1) {
            findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
            ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        } else {
            switch (platform) {
                case 3:
                    findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                    ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    break;
                case 4:
                    findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                    ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    break;
                default:
                    findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                    ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                    break;
            }
        }

        // The order matters: initData uses titleBar and the layouts, which initView must assign
        // first, and initEvent attaches to submit.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        username = findViewById(R.id.cer_username);
        layout1 = findViewById(R.id.cer_layout1);
        layout2 = findViewById(R.id.cer_layout2);
        truename = findViewById(R.id.cer_tName);

        submittime = findViewById(R.id.cer_time);
        edt = findViewById(R.id.cer_edt);
        submit = findViewById(R.id.cer_submit);
    }

    @Override
    public void initData() {

        titleBar.setTitle("会员实名");
        FLAG = getIntent().getIntExtra("FLAG", 0);
        if (FLAG == 0) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            username.setText("用户名：" + MasterApplication.getInstance().getCurrentUser().bindname);
        } else {
            // The loading view stays up until the handler receives the result of runnable.
            showLoadingView();
            layout2.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.GONE);
            new Thread(runnable).start();
        }
    }

    @Override
    public void initEvent() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        submit.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            hideLoadingView();
            switch (msg.what) {
                // Sent directly from onClick when the trimmed name is empty; no request is made.
                case 2:
                    ToastTools.showCenterToast(getApplicationContext(), "真实姓名不能为空!");
                    break;
                case 0:
                    // Safe to read here only because runnable sends code 0 after info has been set
                    // to a non-null value.
                    truename.setText(info.true_name);
                    submittime.setText(info.true_time);
                    break;
                case 1:
                    // The toast uses the application context, so it still shows after the activity
                    // finishes.
                    finish();
                    ToastTools.showCenterToast(getApplicationContext(), "实名认证成功!");
                    break;
                case 404:
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常!");
                    break;
            }
        }
    };

    /**
     * Submits the entered name t_name for the current user's bindid. Every other argument is an
     * empty string except the last, which is "0". Only a reply of exactly "0" counts as success
     * (message 1). Any other reply is reported as message 404.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Concatenating with "" turns the bind id into its string form for the request.
            String bindId = "" + MasterApplication.getInstance().getCurrentUser().bindid;
            String tags = HttpClientRequest.auth1(bindId, t_name, "", "", "", "", "", "",
                    "", "", "", "", "0");
            if (tags.equals("0"))
                myHandler.sendEmptyMessage(1);
            else
                myHandler.sendEmptyMessage(404);
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A null result is treated as a network failure (404) rather than as empty info.
            info = HttpClientRequest.getTime("" + MasterApplication.getInstance().getCurrentUser().bindid);
            if (info != null)
                myHandler.sendEmptyMessage(0);
            else
                myHandler.sendEmptyMessage(404);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cer_submit) {
            // Trimming means a name made only of spaces counts as empty, which triggers message 2.
            t_name = edt.getText().toString().trim();
            if (t_name.equals("")) {
                myHandler.sendEmptyMessage(2);
            } else {
                // The request starts only on the dialog's positive button. The dialog warns that
                // the real name cannot be changed after submission, so cancelling leaves nothing
                // sent.
                new CustomDialog(this).setMessage("真实姓名涉及账户资金的安全进出，提交成功后不能再修改，您确认真实姓名填写无误？").setOnPositiveClick((dialog, which) -> {
                    // The handler dismisses this dialog whichever code the worker sends back.
                    showProgressDialog("加载中...");
                    new Thread(runnable2).start();
                }).show();
            }
        }
    }

    @Override
    public Activity getActivity() {
        // Lets the base class obtain the hosting activity.
        return this;
    }
}
