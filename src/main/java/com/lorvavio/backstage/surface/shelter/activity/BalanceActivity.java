/*
 * Shows the current user's account balance and themes the header and pay button per platform.
 * onCreate reads the platform before initData uses it, initData stores the user's bind name, and
 * onResume uses that name to fetch the balance from the server each time the screen appears. The
 * fetched amount is shown and also passed to the payment screen. The buttons open payment, the
 * transaction log or withdrawal, where platforms 1, 2 and 5 take a different intent.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.WithdrawActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.common.utility.StatusBarUtils;

@SuppressLint("InlinedApi")
public class BalanceActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * 创建BalanceActivity页面intent
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BalanceActivity.class);
    }

    public static Intent createIntent(Context context, int flag) {
        return new Intent(context, BalanceActivity.class).putExtra("flag", flag);
    }

    /************************
     * view element
     **********************/
    private TextView balanceCount;
    private TextView balancePayment;
    private TextView balanceLogger;
    private TextView balanceWithdraw;
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private RelativeLayout commonHeaderRoot;
    /***************************************
     * parameter
     **************************************/
    private double balance;
    private int platform;
    private String username;

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // Must be set before initData, whose theme switch reads it.
        platform = getPlatformType();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        balanceCount = (TextView) findViewById(R.id.balance_count);
        balancePayment = (TextView) findViewById(R.id.balance_payment);
        balanceLogger = (TextView) findViewById(R.id.balance_logger);
        balanceWithdraw = (TextView) findViewById(R.id.balance_withdraw);
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
    }

    @Override
    public void initData() {
        // Read once here and reused by every balance request made in onResume.
        username = MasterApplication.getInstance().getCurrentUser().bindname;
        commonHeaderTitleTv.setText("账户余额");
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        // Platforms 2 and 5 share the white header with a light status bar and dark title; values
        // other than 1 to 5 get the default green style.
        switch (platform) {
            case 1:
                balancePayment.setBackgroundResource(R.drawable.btn_ztblue_selector);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
            case 5:
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.white);
                balancePayment.setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                balancePayment.setBackgroundResource(R.drawable.btn_xh_selector);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                balancePayment.setBackgroundResource(R.drawable.btn_jlb_selector);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                balancePayment.setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                break;
        }
    }

    @Override
    public void initEvent() {
        balanceLogger.setOnClickListener(this);
        balancePayment.setOnClickListener(this);
        balanceWithdraw.setOnClickListener(this);
        commonHeaderBackIv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, so the figure refreshes after returning from payment or withdrawal.
        // A reply that does not parse as JSON gives the generic failure toast.
        HttpRequest.getBalance(username, 200, (code, result, error) -> {
            JSONObject success = JSONObject.parseObject(result);
            if (success == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            PictureError errorInfo = JSON.parseObject(success.toString(), PictureError.class);
            if (errorInfo.error_code == 200) {
                JSONObject data = success.getJSONObject("data");
                // The "onmoney" string is parsed to a double and shown with String.valueOf, so
                // "12.50" displays as "12.5".
                balance = Double.parseDouble(data.getString("onmoney"));
                balanceCount.setText(String.valueOf(balance));
            } else {
                showShortToast(errorInfo.reason);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_payment:
                // Passes "0", the current balance and this class's name to the payment screen.
                toActivity(WXPayEntryActivity.createIntent(context, String.valueOf(0), balance, getClass().getName()));
                break;
            case R.id.balance_logger:
                toActivity(TransactionActivity.createIntent(context));
                break;
            case R.id.balance_withdraw://选着提现按钮
                // Platforms other than 1, 2 and 5 use the two-argument intent; those three use the
                // overload with the extra true flag.
                if (platform != 1 && platform != 2 && platform != 5)
                    toActivity(WithdrawActivity.createIntent(context, platform));
                else
                    toActivity(WithdrawActivity.createIntent(context, platform, true));
                break;
            case R.id.common_header_back_iv:
                finish();
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
