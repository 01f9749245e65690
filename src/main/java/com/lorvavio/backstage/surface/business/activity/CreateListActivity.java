/*
 * Shows a form that adds a named entry with a sort order. check validates a name of up to 20
 * characters and an order between 1 and 60, with a blank order defaulting to 1. The values are
 * then sent through HttpRequest.gyType_action with action "class_add", the current user id and the
 * bound name. The callback parses the JSON reply. On error_code 200 it may open
 * CategoryManagerActivity and then closes this screen, and for any parsed reply it shows the
 * reply's reason.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;

@SuppressLint("InlinedApi")
public class CreateListActivity extends AbstractActivity implements View.OnClickListener {
    private String orderid;
    private String name;
    private EditText create_name, create_order;
    private PictureError errorInfo = null;

    public static Intent createIntent(Context context) {
        return new Intent(context, CreateListActivity.class);
    }

    public static Intent createIntent(Context context, int listarea) {
        return new Intent(context, CreateListActivity.class).putExtra("num", listarea);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_createlist);
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.white);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        create_name = (EditText) findViewById(R.id.create_name);
        create_order = (EditText) findViewById(R.id.create_order);
    }

    @Override
    public void initData() {
        tvBaseTitle.setText("新增目录");
        // The order field is prefilled with 1, which is also the value used when it is left blank.
        create_order.setText("1");
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_option_tv, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_option_tv:
                if (check()) {
                    showProgressDialog(R.string.adding);
                    // The name and orderid fields were just set by check, which must run first.
                    HttpRequest.gyType_action("class_add", MasterApplication.getInstance().getCurrentUserId(), name, orderid, MasterApplication.getInstance().getCurrentUser().bindname, 200, (status, json, error) -> {
                        dismissProgressDialog();
                        JSONObject object = JSONObject.parseObject(json);
                        // A null parse means the reply was not a JSON object; only the generic
                        // failure toast is shown in that case.
                        if (object == null) {
                            showShortToast(R.string.add_failed);
                            return;
                        }

                        errorInfo = JsonUtils.parseObject(json, PictureError.class);
                        if (errorInfo.error_code == 200) {
                            // Opens the manager screen only when both static instanse references
                            // are null, then closes this screen either way.
                            if (CategoryManagerActivity.instanse == null && PigeonModifiedActivity.instanse == null) {
                                toActivity(CategoryManagerActivity.createIntent(context));
                            }
                            finish();
                        }
                        // Shown on success as well as on failure, since it comes after the success
                        // branch.
                        showShortToast(errorInfo.reason);
                    });
                }
                break;
            default:
                break;
        }
    }

    private boolean check() {
        // The length check applies to the untrimmed string, so spaces count toward the
        // 20-character limit; the empty check uses the trimmed text.
        name = StringUtils.getString(create_name);
        if(name.trim().equals("")){
            showShortToast("目录名称不能为空");
            return false;
        }
        if (name.length() > 20) {
            showShortToast("目录名称长度不能大于20");
            return false;
        }
        // Example inputs: "" becomes "1" and passes, "abc" fails the number check, "61" and "0"
        // fail the range check, and "5" passes.
        orderid = StringUtils.getTrimedString(create_order);
        if (!orderid.equals("")) {
            if (!StringUtils.isNumer(orderid)) {
                showShortToast("请输入正确的排序号");
                return false;
            }
        }else{
            orderid = "1";
        }
        int orderN = Integer.parseInt(orderid);
        if (orderN > 60 || orderN < 1) {
            showShortToast("请输入1-60之间的排序号");
            return false;
        }
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
