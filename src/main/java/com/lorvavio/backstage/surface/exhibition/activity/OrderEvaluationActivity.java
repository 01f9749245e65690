/*
 * Shows an order summary and lets the user rate the order as good, neutral or bad, with an
 * optional message, then submits the rating. onCreate reads a theme type from the intent, tints
 * the status bar and header to match, and then runs initView, initData and initEvent in that
 * order. The radio listener keeps the score field mycount current, and onClick posts it through
 * HttpRequest.orderEval. The response callback closes the screen on success code 200 and shows a
 * toast in every case.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

/**
 * Extends AbstractActivity, whose initView, initData, initEvent and getActivity hooks are
 * implemented below.
 */
public class OrderEvaluationActivity extends AbstractActivity implements View.OnClickListener
{
    private long oid;
    private String name;
    private String price;
    private String msg;
    private int type;
    private Button send;
    private EditText edit_msg;
    private TextView eval_name;
    private TextView eval_price;
    private TextView eval_oid;
    private RadioGroup radioGroup;
    /**
     * Holds the score that is sent: 1 for the first radio button, 0 for the second, -1 for the
     * third. It starts at 1, so a user who never touches the group submits the first option.
     */
    private int mycount = 1;
    /**
     * Holds the last parsed server reply; it is rebuilt on each response.
     */
    private PictureError errorInfo = null;

    /**
     * Builds the launch intent. The extra keys must match those read in onCreate and initData, or
     * the defaults 0 and null are used instead.
     */
    public static Intent createIntent(Context context, long oid, String name, String price, int type)
    {
        return new Intent(context, OrderEvaluationActivity.class).putExtra("oid", oid).putExtra("name", name).putExtra("price", price).putExtra("type", type);
    }

    @TargetApi(19)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_evaluation);

        // Translucent status needs API 19, so the status bar is only tinted from that level up.
        if (Build.VERSION.SDK_INT >= 19)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);

        tintManager.setStatusBarTintEnabled(true);

        // type picks the colour scheme and is also passed to orderEval. Values 0, 1, 3 and 4 each
        // recolour the status bar, header and send button; any other value, such as 2, keeps the
        // layout's own colours.
        type = getIntent().getIntExtra("type",0);
        switch (type)
        {
            case 0:
                tintManager.setStatusBarTintResource(R.color.topbar_bg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                findViewById(R.id.send).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                findViewById(R.id.send).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                tintManager.setStatusBarTintResource(R.color.topbar_xhbg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                findViewById(R.id.send).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                tintManager.setStatusBarTintResource(R.color.topbar_jlbbg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                findViewById(R.id.send).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                break;
        }
        // initData must run before initEvent. The radio group is checked while no listener is set
        // yet, so the initial check does not rewrite mycount.
        initView();
        initData();
        initEvent();
    }

    public void onClick(View v)
    {
        if (v.getId() == R.id.send)
        {
            // The progress dialog is shown before validation and is only dismissed inside the
            // response callback.
            showProgressDialog(R.string.sending);

            // Removes surrounding whitespace and then every space, so input made only of spaces
            // counts as empty. For example, "  a b " becomes "ab".
            msg = edit_msg.getText().toString().trim().replace(" ", "");
            // An empty message is replaced by a fixed text matching the current score, so a
            // message is always sent; a mycount value outside -1 to 1 would keep it empty.
            if (msg.equals(""))
            {
                switch (mycount)
                {
                case -1:
                    msg = "差评！";
                    break;
                case 0:
                    msg = "中评！";
                    break;
                case 1:
                    msg = "好评！";
                    break;
                }
            }

            // Sends the order type, the current user id, the order id, the score and the message.
            // The lambda receives the response code, the body and any exception, but only the body
            // is inspected.
            HttpRequest.orderEval(type,MasterApplication.getInstance().getCurrentUserId(), oid, mycount, "addInfo", msg, 200, (responseCode, response, exception) -> {
                JSONObject obj = JsonUtils.parseObject(response, JSONObject.class);
                dismissProgressDialog();
                // A body that cannot be parsed as JSON gives null and is reported as a send
                // failure.
                if (obj != null)
                {
                    errorInfo = JsonUtils.parseObject(response, PictureError.class);
                    // The same body is parsed a second time into PictureError to read error_code
                    // and reason.
                    if (EmptyUtils.isObjectEmpty(errorInfo))
                        showShortToast(R.string.send_failed);
                    else
                    {
                        // Only code 200 closes the screen. The reason toast shows after both
                        // success and failure, so the server's text is always displayed.
                        if (errorInfo.error_code == 200)
                            finish();
                        showShortToast(errorInfo.reason);
                    }
                }
                else
                {
                    showShortToast(R.string.send_failed);
                }
            });
        }
    }


    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        edit_msg = (EditText) findViewById(R.id.eval_msg);
        eval_name = (TextView) findViewById(R.id.eval_name);
        eval_price = (TextView) findViewById(R.id.eval_price);
        eval_oid = (TextView) findViewById(R.id.eval_no);
        radioGroup = (RadioGroup) findViewById(R.id.eval_group);
        send = (Button) findViewById(R.id.send);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        // The order id defaults to 0 and name and price to null when the extras are missing; they
        // are then shown as "0" and "null".
        oid = getIntent().getLongExtra("oid", 0);
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        eval_price.setText("订单金额：" + price + "元");
        eval_name.setText("被评价人：" + name);
        eval_oid.setText("订  单  号：" + oid);
        // Preselects the radio button matching mycount. Any unexpected value falls back to the
        // first button, which matches the initial score of 1.
        switch (mycount)
        {
            case -1:
                radioGroup.check(R.id.rbutton3);
                break;
            case 0:
                radioGroup.check(R.id.rbutton2);
                break;
            case 1:
                radioGroup.check(R.id.rbutton1);
                break;
            default:
                radioGroup.check(R.id.rbutton1);
                break;
        }
    }

    /**
     * The send button and the radio group are only wired here, after initData, so user taps are
     * the only source of score changes.
     */
    @Override
    public void initEvent() {
        send.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId)
            {
                case R.id.rbutton1:
                    mycount = 1;
                    break;
                case R.id.rbutton2:
                    mycount = 0;
                    break;
                case R.id.rbutton3:
                    mycount = -1;
                    break;
            }
        });
    }
}
