/*
 * Lets the user agree to a refund on a Refund order by filling in a name, a phone number, an
 * address and an optional remark, then submitting them. The intent carries the order and a type
 * flag, and the activity reads both in initData. It then fetches profile info on a background
 * thread and, on the UI thread, prefills the fields with the Introduce fields that match the type.
 * Tapping the title bar's right text validates the fields and asks for confirmation. It then sends
 * setGyRefundOption, and on success posts a RefundManagerRefreshEvent and closes both this screen
 * and any open RefundDetailActivity.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.event.RefundManagerRefreshEvent;
import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.widget.SystemBarTintManager;

import org.greenrobot.eventbus.EventBus;

public class RefundAgreenActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * The extra keys "gyOrder" and "type" must match the keys initData reads back. The Refund is
     * stored as a Serializable, since initData casts it from getSerializable.
     */
    public static Intent createIntent(Context context, Refund gyOrder, int type) {
        Intent intent = new Intent(context, RefundAgreenActivity.class)
                .putExtra("gyOrder", gyOrder)
                .putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the findViewById calls there need it.
        setContentView(R.layout.activity_refund_agreen);
        // 沉浸式状态栏
        Window window=this.getWindow();
        // The status bar is made translucent so the tint manager can draw a white bar behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);  // 激活状态栏
        tintManager.setStatusBarTintResource(R.color.white); // white => 状态栏颜色值
        // This order matters: initData uses tvSend from initView, and initEvent wires listeners
        // onto the views initView found.
        initView();
        initData();
        initEvent();
    }

    /**
     * check fills these values, and the confirm callback reads them, so they hold the trimmed
     * input from the last successful check.
     */
    private String str_shr, str_phone, str_addr, str_remind;
    private EditText edtShr, edtPhone, edtAddr, edtRemind;
    protected EaseTitleBar titleBar;
    private TextView tvSend;
    /**
     * The type picks which Introduce fields prefill the form, and it is sent with both the info
     * request and the refund request.
     */
    private int type;
    private Introduce info;
    private PictureError errorInfo = null;
    private Refund gyOrder;

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        tvSend = titleBar.findViewById(R.id.right_text);
        edtShr = (EditText) findViewById(R.id.refund_agreen_shr);
        edtPhone = (EditText) findViewById(R.id.refund_agreen_phone);
        edtAddr = (EditText) findViewById(R.id.refund_agreen_addr);
        edtRemind = (EditText) findViewById(R.id.refund_agreen_remind);
    }

    @Override
    public void initData() {
        tvSend.setText("提交");
        tvSend.setVisibility(View.VISIBLE);
        tvSend.setTextColor(Color.parseColor("#FFA70F"));
        // getExtras must not be null here, so the activity has to be started with the extras that
        // createIntent adds.
        gyOrder = (Refund) getIntent().getExtras().getSerializable("gyOrder");
        type = getIntent().getExtras().getInt("type");

        // The progress dialog opened here is closed only in getInfo's response callback.
        showProgressDialog(R.string.loading);

        runThread("initData", new Runnable() {
            @Override
            public void run() {
                getInfo();
            }
        });
    }

    @Override
    public void initEvent() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSend.setOnClickListener(this);
    }

    private void getInfo() {
        HttpRequest.gygetIntro(type, MasterApplication.getInstance().getCurrentUserId(), 200, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int resultCode, String response, Exception error) {
                // The dialog is dismissed before parsing, so it closes on every outcome, including
                // a null parse result.
                dismissProgressDialog();
                // 解析数据
                JSONObject json = JSONObject.parseObject(response);

                // 判断检测结果
                if (null == json) {
                    // 数据请求错误
                    showShortToast(R.string.get_failed);
                    return;
                }

                PictureError failInfo = JSON.parseObject(json.toString(), PictureError.class);
                // An error_code of 200 means success. Any other value shows the server's reason
                // instead, and the form stays empty.
                if (failInfo.error_code == 200) {
                    JSONObject dataJson = json.getJSONObject("data");
                    info = JSON.parseObject(dataJson.toJSONString(), Introduce.class);

                    // setInfo writes to EditTexts, so it is posted to the UI thread rather than
                    // run in the response callback.
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setInfo(info);
                        }
                    });
                } else {
                    showShortToast(failInfo.reason);
                }
            }
        });
    }

    private void setInfo(Introduce info) {
        // For type 1 the shop name, vmobilephone and address fill the form. For any other type,
        // such as 2, username, mobile and addr are used.
        if (type == 1) {
            edtShr.setText(info.vShopName);
            edtPhone.setText(info.vmobilephone);
            edtAddr.setText(info.address);
        } else {
            edtShr.setText(info.username);
            edtPhone.setText(info.mobile);
            edtAddr.setText(info.addr);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right text is handled, and other ids fall through to the break.
        switch (v.getId()) {
            case R.id.right_text:
                // check must pass before the dialog opens, because it stores the str_ values the
                // request sends.
                if (check()) {
                    CustomDialog customDialog = new CustomDialog(context, "", "您确定要同意退款吗？", true, 0, new CustomDialog.DialogListener() {
                        @Override
                        public void onConfirm(int pos, boolean isConfirm) {
                            if (isConfirm) {
                                // 同意售后退款
                                HttpRequest.setGyRefundOption(type, MasterApplication.getInstance().getCurrentUserId(), gyOrder.nid, gyOrder.id, 1, "op_th", "", str_shr, str_phone, str_addr, str_remind, 200, new HttpManager.OnResponseListener() {
                                    @Override
                                    public void onResponse(int resultCode, String response, Exception error) {
                                        // 解析数据
                                        JSONObject json = JSONObject.parseObject(response);

                                        // 判断检测结果
                                        if (null == json) {
                                            // 数据请求错误
                                            showShortToast(R.string.add_failed);
                                            return;
                                        }

                                        // errorInfo is parsed again from the raw response for this
                                        // second request.
                                        errorInfo = JsonUtils.parseObject(response, PictureError.class);
                                        // On success the refresh event lets subscribers reload
                                        // their refund lists, and the static detail instance is
                                        // finished so the user does not return to a stale detail
                                        // page.
                                        if (errorInfo.error_code == 200) {
                                            EventBus.getDefault().post(new RefundManagerRefreshEvent());

                                            if (RefundDetailActivity.instanse != null) {
                                                RefundDetailActivity.instanse.finish();
                                            }
                                            finish();
                                        }
                                        // This runs on success and on failure, so the server's
                                        // reason is always shown after a parseable response.
                                        showShortToast(errorInfo.reason);
                                    }
                                });
                            }
                        }
                    });
                    customDialog.show();
                }
                break;
        }
    }

    private boolean check() {
        // The input is trimmed, so a value of only spaces counts as empty and is rejected.
        str_shr = StringUtils.getTrimedString(edtShr);
        if (str_shr.equals("")) {
            ToastTools.showCenterToast(RefundAgreenActivity.this.context, "收货人不能为空");
            return false;
        }

        str_phone = StringUtils.getTrimedString(edtPhone);
        // The empty check comes first, and isPhone then rejects any other malformed number with
        // the same message.
        if (str_phone.equals("") || !StringUtils.isPhone(str_phone)) {
            ToastTools.showCenterToast(RefundAgreenActivity.this.context, "联系手机格式错误");
            return false;
        }

        str_addr = StringUtils.getTrimedString(edtAddr);
        if (str_addr.equals("")) {
            ToastTools.showCenterToast(RefundAgreenActivity.this.context, "收货地址不能为空");
            return false;
        }

        // The remark is optional, so an empty string is accepted and sent as it is.
        str_remind = StringUtils.getTrimedString(edtRemind);

        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
