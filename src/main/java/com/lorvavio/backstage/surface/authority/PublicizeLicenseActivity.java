/*
 * Shows the business licence screen with a single submit button. A click posts a fixed set of form
 * fields, plus the current user id, to the baction.asp endpoint on a worker thread. When that call
 * returns an error-info object, the handler closes the screen and toasts the object's reason. The
 * saved platform number picks the button drawable and the title bar colours as in the
 * identification screen. The difference is that only platform 2 gets the white title bar here, so
 * platform 5 falls to green.
 */
package com.lorvavio.backstage.surface.authority;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.ToastTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 营业执照
 */
public class PublicizeLicenseActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Stores the caller's value in the intent extras under the key "ty".
     */
    public static Intent createIntent(Context context, int ty) {
        return new Intent(context, PublicizeLicenseActivity.class).putExtra("ty", ty);
    }

    protected EaseTitleBar titleBar;

    private Button submit;
    /**
     * Set by the worker thread in onClick and read by the handler on message 1, which is sent only
     * after a non-null value was stored.
     */
    private ImError sayError = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_publicize);

        // Platforms 1 to 4 have their own button drawable. Every other value gets the default one.
        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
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

        // Only platform 2 gets the white bar with a black back icon. Platform 1 is dark blue, 3
        // sky blue, 4 purple, and the rest green.
        if (platform == 2) {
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

        // initView must run first, because initData sets the title on titleBar and initEvent
        // attaches to submit.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        submit = findViewById(R.id.cer_submit);
    }

    @Override
    public void initData() {
        titleBar.setTitle("实名认证");
    }

    @Override
    public void initEvent() {
        // The title bar's left area closes the screen without submitting.
        titleBar.setLeftLayoutClickListener(view -> finish());

        submit.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            hideLoadingView();
            switch (msg.what) {
                case 1:
                    // Finishes before showing the toast. The application context keeps the toast
                    // visible after the screen closes.
                    finish();
                    ToastTools.showCenterToast(getApplicationContext(), sayError.getReason());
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
        if (v.getId() == R.id.cer_submit) {
            // The request body: the act name, the iskf, sid and ty values are fixed, and oid is
            // the current user id as a string.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("act", "showyyzz"));
            params.add(new BasicNameValuePair("iskf", "1"));
            params.add(new BasicNameValuePair("oid", "" + MasterApplication.getInstance().getCurrentUserId()));
            params.add(new BasicNameValuePair("sid", "2"));
            params.add(new BasicNameValuePair("ty", "2"));
            // Each click hands the request to a newly created cached thread pool, so repeated
            // clicks send repeated requests.
            Executors.newCachedThreadPool().execute(() -> {
                // The full address is HttpRequest.URL_BASE followed by the path gdgp/baction.asp.
                sayError = CommonConstant.comPostErrorInfo(HttpRequest.URL_BASE
                                + "gdgp/baction.asp",
                        params);
                // When the call returns null, no message is sent, so the screen stays open with no
                // toast.
                if (sayError != null)
                    myHandler.sendEmptyMessage(1);

            });
        }
    }

    @Override
    public Activity getActivity() {
        // Lets the base class obtain the hosting activity.
        return this;
    }
}
