/*
 * Lets a shop owner set freight for three delivery modes and switch online buying on or off.
 * initData loads the current settings for the current user and fills the form, and the state image
 * toggles fg_sell locally. The save button validates the three freight fields and the agreement
 * tick, then sends the values with the user's name. Nothing can be saved until the load has
 * succeeded, because saving requires info. A successful save returns RESULT_OK to the caller.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.EmptyUtils;

/**
 * 展厅开通在线购买：运费（火车汽运、空运、自取）、在线购买开关和协议，
 * 读取 zt/info/buy_reg.asp，保存到 zt/info/savebuy.asp。
 */
public class BuyOnlineActivity extends AbstractActivity implements View.OnClickListener {

    private TextView bo_lock;
    private TextView bo_name;
    private ImageView bo_state;
    private EditText bo_freight1, bo_freight2, bo_freight3;
    private TextView bo_fee;
    private TextView bo_agreen;
    private CheckBox choice;

    /**
     * Null until the load succeeds; onClick relies on this to block saving a form that was never
     * filled from the server.
     */
    private JSONObject info;
    /**
     * 1 means on; it starts on, is overwritten by the loaded fg_sell, and is flipped by the state
     * image.
     */
    private int fg_sell = 1;
    /**
     * Assigned only inside check, so save sends the values parsed by the latest check.
     */
    private long free_a, free_b, free_c;
    /**
     * The current user's id, used both to load and to save.
     */
    private long ad_id;

    public static Intent createIntent(Context context) {
        return new Intent(context, BuyOnlineActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyonline);
        findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        bo_lock = (TextView) findViewById(R.id.bo_lock);
        bo_name = (TextView) findViewById(R.id.bo_name);
        bo_freight1 = (EditText) findViewById(R.id.bo_freight1);
        bo_freight2 = (EditText) findViewById(R.id.bo_freight2);
        bo_freight3 = (EditText) findViewById(R.id.bo_freight3);
        bo_fee = (TextView) findViewById(R.id.bo_fee);
        bo_state = (ImageView) findViewById(R.id.bo_state);
        choice = (CheckBox) findViewById(R.id.bo_ischoice);
        bo_agreen = (TextView) findViewById(R.id.bo_agreen);
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        bo_name.setText(MasterApplication.getInstance().getCurrentUser().shopname);
        showProgressDialog(R.string.loading);
        // 200 is the request code passed through to the callback. The raw response is parsed
        // twice: first into PictureError for error_code and reason, then as a JSON object whose
        // data member becomes info. An empty response counts as failure.
        HttpRequest.getZTBuyOnlineInfo(ad_id, 200, (requestCode, response, e) -> {
            dismissProgressDialog();
            PictureError errorInfo = EmptyUtils.isObjectEmpty(response) ? null : JsonUtils.parseObject(response, PictureError.class);
            if (errorInfo == null) {
                showShortToast(R.string.get_failed);
            } else if (errorInfo.error_code == 200) {
                info = JSONObject.parseObject(response).getJSONObject("data");
                setBoInfo();
            } else {
                showShortToast(errorInfo.reason);
            }
        });
    }

    private void setBoInfo() {
        // getLongValue yields 0 for a missing key, so absent freight shows 0 rather than "null".
        bo_freight1.setText(info.getLongValue("free_a") + "");
        bo_freight2.setText(info.getLongValue("free_b") + "");
        bo_freight3.setText(info.getLongValue("free_c") + "");
        bo_fee.setText(info.getString("buy_fee"));
        fg_sell = info.getIntValue("fg_sell");
        bo_state.setImageResource(fg_sell == 1 ? R.drawable.on : R.drawable.off);
        // afg_sell 0 shows the lock notice. Otherwise flag 3 means already open, and hiding the
        // checkbox also drops the agreement test in check.
        if (info.getIntValue("afg_sell") == 0) {
            bo_lock.setVisibility(View.VISIBLE);
        } else if (info.getIntValue("flag") == 3) { // 已开通
            bo_agreen.setVisibility(View.GONE);
            choice.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        bo_agreen.setOnClickListener(this);
        bo_state.setOnClickListener(this);
        findViewById(R.id.bo_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bo_state:
                // Changes only local state and the icon; the server sees it on save.
                fg_sell = fg_sell == 1 ? 0 : 1;
                bo_state.setImageResource(fg_sell == 1 ? R.drawable.on : R.drawable.off);
                break;
            case R.id.bo_agreen:
                toActivity(WebViewActivity.createIntent(context, "", "http://m.shop.example/androidapk/backstage/zt/erpa.html"));
                break;
            case R.id.bo_save:
                if (info != null && check()) {
                    save();
                }
                break;
        }
    }

    private void save() {
        showProgressDialog(R.string.saving);
        HttpRequest.saveZTBuyOnline(ad_id, fg_sell, free_a, free_b, free_c,
                MasterApplication.getInstance().getCurrentUser().name, 200, (requestCode, response, e) -> {
                    dismissProgressDialog();
                    PictureError errorInfo = EmptyUtils.isObjectEmpty(response) ? null : JsonUtils.parseObject(response, PictureError.class);
                    if (errorInfo == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    // The reason toast after this block shows for every parsed response,
                    // successful ones included.
                    if (errorInfo.error_code == 200) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    showShortToast(errorInfo.reason);
                });
    }

    /**
     * 依次检查火车汽运、空运、自取运费，再检查协议是否勾选（已开通时协议隐藏，不再检查）。
     */
    private boolean check() {
        String freight1 = bo_freight1.getText().toString().trim();
        String freight2 = bo_freight2.getText().toString().trim();
        String freight3 = bo_freight3.getText().toString().trim();
        if (!StringUtils.isNumer(freight1)) {
            showShortToast("火车汽运运费只能输入正整数字");
            return false;
        }
        if (!StringUtils.isNumer(freight2)) {
            showShortToast("空运运费只能输入正整数字");
            return false;
        }
        if (!StringUtils.isNumer(freight3)) {
            showShortToast("自取费用只能输入正整数字");
            return false;
        }
        // Parsing happens only after all three fields pass, so a rejected field leaves the
        // previous values in place.
        free_a = Long.parseLong(freight1);
        free_b = Long.parseLong(freight2);
        free_c = Long.parseLong(freight3);
        // Runs after the values are stored, so failing here still leaves free_a to free_c updated.
        // Visibility decides whether the tick is required: a hidden checkbox is never checked.
        if (choice.getVisibility() == View.VISIBLE && !choice.isChecked()) {
            showShortToast("请勾选开通在线购买功能协议");
            return false;
        }
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
