/*
 * Shows a form where the user picks one type from a grid, enters a name and possibly a phone
 * number, accepts an agreement, and submits an application. Background threads do all network work
 * and report back through myHandler by message code: 1 for the support chat contact, 2 for the
 * loaded type list, 3 and 4 for submit results, and 404 for failures. The views are touched only
 * in handleMessage, on the main thread. The type list is fetched again on every resume. The first
 * element of that list carries the account-wide values (balance, existing name, mobile) and the
 * default selection.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GyTypeInfo;
import com.lorvavio.backstage.surface.business.adapter.OpenAdapter;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.ButtonUtils;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.widget.CustomGridView;
import com.dravavik.gallery.widget.SystemBarTintManager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("InlinedApi")
public class CreateGyActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Bound by the generated binding class; checkparams refuses to submit until it is checked.
     */
    @BindView(R.id.bo_ischoice)
    CheckBox bo_ischoice;

    /**
     * Wired through the generated binding with a debouncing listener, separately from onClick,
     * which handles the views registered in initEvent.
     */
    @OnClick({R.id.bo_agreen})
    void onClick2(View v) {
        if (v.getId() == R.id.bo_agreen) {
            toActivity(WebViewActivity.createIntent(context, "", "https://h5.shop-backend.example/H5/help/agreement.asp?id=903"));
        }
    }

    private Button create;
    private OpenAdapter openAdapter;
    private EditText tv_mobile, edt_ztname;
    private TextView tv_balance;
    private TextView commonHeaderOptionTv;
    private TextView common_header_option_kf;
    private CustomGridView gyopen_grid;
    private LinearLayout gyopen_phone_layout;
    private int position = 1;
    /**
     * money and price are set by message 2 and by grid clicks, and both are read by message 4 to
     * open the payment screen.
     */
    private String usid, usname, money, ztname, price;
    /**
     * This list is reused for every submission, which is why createRun clears it before adding the
     * pairs again.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    private List<GyTypeInfo> ztinfos = new ArrayList<GyTypeInfo>();
    /**
     * Written by the thread started in initData, then read on the main thread after message 1 and
     * when the support header is tapped.
     */
    private ImError imError = null;
    /**
     * Starts empty, is set to the first element's type by message 2, and is then overwritten by
     * each grid click; createRun sends whatever value it holds.
     */
    private String o_type = "";

    /**
     * initData reads the "username" extra through getExtras(), so callers must supply it;
     * ztinfoRun uses it to fetch the list.
     */
    public static Intent createIntent(Context context, String username) {
        return new Intent(context, CreateGyActivity.class).putExtra("username", username);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_create);
        // Has to run after setContentView so the bound views exist.
        ButterKnife.bind(this);
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.common_color_grey_dark);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);

        // Order matters here: initData sets the adapter on the grid, and initEvent attaches
        // listeners, to views that initView looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tv_balance = (TextView) findViewById(R.id.gyopen_balance);
        create = (Button) findViewById(R.id.czt_send);
        edt_ztname = (EditText) findViewById(R.id.gyopen_comname);
        tv_mobile = (EditText) findViewById(R.id.gyopen_phone);
        commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
        common_header_option_kf = (TextView) findViewById(R.id.common_header_option_kf);
        gyopen_grid = (CustomGridView) findViewById(R.id.gyopen_grid);
        gyopen_phone_layout = (LinearLayout) findViewById(R.id.gyopen_phone_layout);
    }

    @Override
    public void initData() {
        usid = MasterApplication.getInstance().getCurrentUser().bindid + "";
        usname = getIntent().getExtras().getString("username");
        // The adapter keeps this same ztinfos list, so message 2 refills it in place and calls
        // notifyDataSetChanged instead of replacing it.
        openAdapter = new OpenAdapter(this, ztinfos);
        gyopen_grid.setAdapter(openAdapter);
        // The lookup runs off the main thread. Message 1 then lets the handler update the header
        // on the main thread.
        new Thread(() -> {
            imError = CommonConstant.getKefuIm("https://m.shop-backend.example/androidapk/backstage/gy/user_id.asp?flag=1", null);
            myHandler.sendEmptyMessage(1);
        }).start();
    }

    @Override
    public void initEvent() {
        create.setOnClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
        common_header_option_kf.setOnClickListener(this);
        // The lambda's position parameter shadows the position field; only the clicked index is
        // used.
        gyopen_grid.setOnItemClickListener((parent, view, position, id) -> {
            GyTypeInfo gyTypeInfo = (GyTypeInfo) parent.getItemAtPosition(position);
            if (gyTypeInfo == null)
                return;
            // Keeps a single selection. For example, clicking index 2 of four items sets isCheck
            // on item 2 and clears it on items 0, 1 and 3.
            for (int i = 0; i < ztinfos.size(); i++) {
                if (i == position) {
                    ztinfos.get(i).isCheck = true;
                } else {
                    ztinfos.get(i).isCheck = false;
                }
            }
            openAdapter.notifyDataSetChanged();
            o_type = gyTypeInfo.type;
            price = gyTypeInfo.price;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch runs on every resume, it also runs after returning from the payment
        // screen. Message 2 then resets o_type and price to the first element, replacing any
        // earlier grid choice.
        new Thread(ztinfoRun).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.czt_send:
                // Drops rapid repeat taps so that a second submission thread is not started.
                if (ButtonUtils.isFastDoubleClick())
                    return;
                if (checkparams()) {
                    showProgressDialog("数据提交中...");
                    new Thread(createRun).start();
                }
                break;
            case R.id.common_header_option_tv:
                toActivity(WebViewActivity.createIntent(context, "鸽业加入指南", "http://www.shop-backend.example/main/h5/gy.html", 2));
                break;
            case R.id.common_header_option_kf:
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                // Uses the looked-up code as the chat target id and its reason as the title. The
                // button only becomes visible in message 1 when that code is non-zero.
                RongIM.getInstance().startPrivateChat(this, String.valueOf(imError.getCode()), imError.getReason());
                break;
            default:
                break;
        }
    }

    /**
     * 校验数据
     */
    private boolean checkparams() {
        ztname = edt_ztname.getText().toString().trim();
        // The trimmed name must be 2 to 10 characters long: "ab" passes, while "a" or an
        // 11-character name fails.
        if (ztname.equals("") || ztname.length() < 2 || ztname.length() > 10) {
            showShortToast("鸽业名称必须在2到10个字符之间！");
            return false;
        }
        // The phone is only required when the account has no company name yet; this matches hiding
        // the phone row in message 2. Until the list has loaded there is nothing to submit.
        if (ztinfos.isEmpty()) {
            showShortToast("网络异常！");
            return false;
        }
        // The first element's com_name is the account's existing name; the phone check applies
        // only when that name is blank.
        if (ztinfos.get(0).com_name.trim().equals("")) {
            String phone = tv_mobile.getText().toString().trim();
            if (phone.equals("") || !StringUtils.isPhone(phone)) {
                showShortToast("请输入11位手机号！");
                return false;
            }
        }
        if (!bo_ischoice.isChecked()) {
            showShortToast("请先阅读并勾选同意《示例网鸽业大全平台服务协议》");
            return false;
        }
        return true;
    }

    Runnable ztinfoRun = new Runnable() {
        @Override
        public void run() {
            // A null result is treated as a failure and goes to 404. Any non-null list is posted
            // as message 2.
            List<GyTypeInfo> tempgyinfoes = CommonConstant.getGYinfoes(usname);
            if (tempgyinfoes != null) {
                myHandler.obtainMessage(2, tempgyinfoes).sendToTarget();
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    Runnable createRun = new Runnable() {
        @Override
        public void run() {
            if (params.size() > 0) {
                params.clear();
            }
            params.add(new BasicNameValuePair("act", "applay2"));
            params.add(new BasicNameValuePair("usersid", usid));
            params.add(new BasicNameValuePair("usersname", usname));
            params.add(new BasicNameValuePair("otype", o_type));
            // mobile is sent even when the phone row is hidden; in that case it holds the value
            // that message 2 filled in.
            params.add(new BasicNameValuePair("company_name", edt_ztname.getText().toString().trim()));
            params.add(new BasicNameValuePair("mobile", tv_mobile.getText().toString().trim()));
            // The result maps to a message: 0 to 3 (success), 1 to 4 (payment needed), and
            // anything else to 404.
            int result = CommonConstant.gyInfoApply(params);
            if (result == 0) {
                myHandler.sendEmptyMessage(3);
            } else if (result == 1) {
                myHandler.sendEmptyMessage(4);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message code, so the progress dialog shown on submit closes whatever
            // the outcome.
            dismissProgressDialog();
            switch (msg.what) {
                case 1:
                    if (imError != null) {
                        if (imError.getCode() != 0) {
                            common_header_option_kf.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    @SuppressWarnings("unchecked")
                    List<GyTypeInfo> loaded = (List<GyTypeInfo>) msg.obj;
                    // Clearing and refilling keeps the list instance the adapter was given.
                    if (ztinfos != null && ztinfos.size() > 0) {
                        ztinfos.clear();
                    }
                    ztinfos.addAll(loaded);
                    openAdapter.notifyDataSetChanged();
                    money = ztinfos.get(0).onmoney;
                    tv_balance.setText(money);
                    // Hides the phone row exactly when a name already exists, mirroring the
                    // condition in checkparams.
                    if (!ztinfos.get(0).com_name.trim().equals("")) {
                        gyopen_phone_layout.setVisibility(View.GONE);
                    } else {
                        gyopen_phone_layout.setVisibility(View.VISIBLE);
                    }
                    edt_ztname.setText(ztinfos.get(0).com_name);
                    tv_mobile.setText(ztinfos.get(0).mobile);
                    o_type = ztinfos.get(0).type;
                    price = ztinfos.get(0).price;
                    break;
                case 3:
                    finish();
                    showShortToast("申请成功！");
                    break;
                case 4:
                    // Passes the selected price and the balance parsed to a double (for example,
                    // "12.5" becomes 12.5), along with this class's name.
                    toActivity(WXPayEntryActivity.createIntent(context, price, Double.parseDouble(money), true, getClass().getName()));
                    showShortToast("余额不足，请充值！");
                    break;
                case 404:
                    showShortToast("网络异常！");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onForwardClick(View view) {
        super.onForwardClick(view);
        // Opens the same guide page as the header option text, but with a different title.
        toActivity(WebViewActivity.createIntent(context, "鸽业开通指南", "http://www.shop-backend.example/main/h5/gy.html", 2));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
