/*
 * Lets the user pay an order from the account balance or pay through WeChatPay. Both paths end in
 * paid(), which reports RESULT_OK and brings back the screen named by className. The createIntent
 * overloads build the extras that initData reads. initData must run before any click, because the
 * handlers use the type, order and balance it stores. The amount is either fixed by the caller or,
 * when rechargeable, edited by the user before the WeChatPay button is pressed.
 */
package com.lorvavio.backstage.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.Md5Utils;
import com.tencent.mm.pay.WeChatPay;

/**
 * 支付页面：续费、购买与充值共用。余额足够时从余额支付订单，否则经微信支付充值。
 */
public class WXPayEntryActivity extends AbstractActivity implements View.OnClickListener {

    public static final String EXTRA_TYPE = "tp";
    public static final String EXTRA_MONEY = "num";
    public static final String EXTRA_ORDER = "oid";
    public static final String EXTRA_BALANCE = "balance";
    public static final String EXTRA_RECHARGE = "recharge";
    public static final String EXTRA_CLASS = "classname";

    /**
     * @param type           物品编号（0 充值）
     * @param money          应付金额
     * @param order          订单参数，支付后由服务器执行
     * @param balance        当前余额
     * @param rechargeEnable 金额是否可改
     * @param className      支付完成后返回的页面
     */
    public static Intent createIntent(Context context, String type, String money, String order, double balance,
                                      boolean rechargeEnable, String className) {
        return new Intent(context, WXPayEntryActivity.class).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_MONEY, money)
                .putExtra(EXTRA_ORDER, order).putExtra(EXTRA_BALANCE, balance)
                .putExtra(EXTRA_RECHARGE, rechargeEnable).putExtra(EXTRA_CLASS, className);
    }

    /** 充值 */
    public static Intent createIntent(Context context, String money, double balance, boolean rechargeEnable, String className) {
        // Type "0" and an empty order make this a top-up, so initData hides the balance payment.
        return createIntent(context, "0", money, "", balance, rechargeEnable, className);
    }

    /** 充值，金额可改 */
    public static Intent createIntent(Context context, String money, double balance, String className) {
        return createIntent(context, money, balance, true, className);
    }

    private EditText moneyEdit;
    private TextView balanceText;
    private View balancePay;
    private String type;
    private String order;
    private double balance;
    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        moneyEdit = (EditText) findViewById(R.id.wxpay_money);
        balanceText = (TextView) findViewById(R.id.wxpay_balance);
        balancePay = findViewById(R.id.wxpay_balance_pay);
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.common_header_title_tv)).setText("支付");
        type = getIntent().getStringExtra(EXTRA_TYPE);
        order = getIntent().getStringExtra(EXTRA_ORDER);
        balance = getIntent().getDoubleExtra(EXTRA_BALANCE, 0);
        className = getIntent().getStringExtra(EXTRA_CLASS);
        String money = getIntent().getStringExtra(EXTRA_MONEY);
        // A missing, unreadable or non-positive amount leaves the field blank for the user to fill
        // in.
        if (money != null && amount(money) > 0) {
            moneyEdit.setText(money);
        }
        // A missing extra defaults to true, so the amount stays editable unless the caller says
        // otherwise.
        moneyEdit.setEnabled(getIntent().getBooleanExtra(EXTRA_RECHARGE, true));
        balanceText.setText("账户余额：" + balance + "元");
        // 只有订单（而非充值）在余额足够时可以余额支付
        balancePay.setVisibility(order != null && !order.isEmpty() && balance >= amount(money) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
        balancePay.setOnClickListener(this);
        findViewById(R.id.wxpay_wechat_pay).setOnClickListener(this);
    }

    /**
     * Returns 0 for null or for text that Double cannot parse. A missing amount therefore counts
     * as 0, so an order without one always passes the balance check in initData. With balance 50,
     * an order of "30" shows the balance button and one of "80" hides it.
     */
    private static double amount(String money) {
        try {
            return money == null ? 0 : Double.parseDouble(money.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.wxpay_balance_pay:
                // The server pays the order from the balance. The request carries the user id, the
                // order, the type and an MD5 signature of the user id joined to a fixed suffix,
                // with request code 200.
                long usId = MasterApplication.getInstance().getCurrentUserId();
                showProgressDialog(R.string.loading);
                HttpRequest.mypay(usId, order, "", type, Md5Utils.getMd5(usId + "YOUR_SIGN_SALT"), 200, (code, result, error) -> {
                    dismissProgressDialog();
                    // When the result yields no JSON object, save_failed is shown and the page
                    // stays open.
                    JSONObject json = JSONObject.parseObject(result);
                    if (json == null) {
                        showShortToast(R.string.save_failed);
                        return;
                    }
                    PictureError info = JSON.parseObject(json.toString(), PictureError.class);
                    // The server's reason is shown whatever the code; only error_code 200
                    // completes the payment.
                    showShortToast(info.reason);
                    if (info.error_code == 200) {
                        paid();
                    }
                });
                break;
            case R.id.wxpay_wechat_pay:
                String money = moneyEdit.getText().toString().trim();
                // The amount comes from the field rather than the extra, so an edited top-up
                // amount is what gets paid. Zero or unreadable input stops here.
                if (amount(money) <= 0) {
                    showShortToast("请输入充值金额");
                    return;
                }
                // Only a finished payment calls paid(); otherwise the page stays open for another
                // try.
                WeChatPay.pay(money, order, done -> {
                    if (done) {
                        showShortToast("支付成功");
                        paid();
                    } else {
                        showShortToast("支付未完成");
                    }
                });
                break;
        }
    }

    /** 支付完成：回到调起支付的页面 */
    private void paid() {
        // Set before finish, so a caller that started this page for a result sees RESULT_OK.
        setResult(RESULT_OK);
        try {
            Class<?> back = Class.forName(className);
            if (Activity.class.isAssignableFrom(back)) {
                // When that screen is already in the task, CLEAR_TOP with SINGLE_TOP brings that
                // instance to the front and closes the screens above it, instead of creating a new
                // one.
                startActivity(new Intent(this, back).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } catch (ClassNotFoundException | NullPointerException ignored) {
            // 调用方是页面内的片段，关闭本页即回到它
        }
        // Always runs, also when className is null, because Class.forName(null) throws
        // NullPointerException, which the catch above absorbs.
        finish();
    }
}
