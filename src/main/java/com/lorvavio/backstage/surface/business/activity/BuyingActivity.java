/*
 * Screen for switching online ordering on or off and choosing between two fee modes, then saving
 * the choice to the server. initData seeds fg_sell, fee_type and the free_a text from the
 * ShelterInfo extra, and initEvent wires the two fee checkboxes so they uncheck each other.
 * Choosing mode 1 runs getInfo, which fetches freight templates once into yunFeis, and setYunFei
 * turns them into radio buttons whose ids are list indexes. A click on gybuying_option runs
 * check() to fill the free_* fields, then posts the state; a 200 error_code closes the screen.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.surface.business.model.YunFei;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class BuyingActivity extends AbstractActivity implements View.OnClickListener {

    private CheckBox choice;
    private TextView tvAgreen;
    private CheckBox cbChoice1;
    private LinearLayout llChoice1;
    private CheckBox cbChoice2;
    private EditText edtFree_a;
    private RadioGroup rgpChoice2;

    protected EaseTitleBar titleBar;

    /**
     * Holds the most recently parsed server response; it is overwritten by both the template fetch
     * and the save.
     */
    private PictureError errorInfo = null;
    /**
     * Starts empty; getInfo treats a non-empty list as already loaded and skips the request. A
     * template's list index is also its radio button id.
     */
    private List<YunFei> yunFeis = new ArrayList<>();
    private ShelterInfo gpInfo;
    private TextView gybuy_close;
    private TextView gybuy_open;
    /**
     * fg_sell is 1 when ordering is open and 0 when closed, as set by the open and close buttons.
     * fee_type 0 or 1 records the last fee checkbox that was checked.
     */
    private int fg_sell=1,fee_type;
    /**
     * All four are sent on save, but only free_a is ever read from input; check() resets all four
     * to empty when fee_type is not 0.
     */
    private String free_a,free_b="",free_c="",free_d="";
    /**
     * Id of the chosen freight template, set by the radio listener; it stays 0 if no template is
     * selected.
     */
    private long tpl_fr_def=0;
    @BindView(R.id.gybuying_choice_layout)
    LinearLayout gybuying_choice_layout;

    /**
     * 启动当前Activity
     */
    public static Intent createIntent(Context context, ShelterInfo gpInfo) {
        // initData reads the object back with getSerializable under the same "info" key.
        return new Intent(context, BuyingActivity.class).putExtra("info", gpInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gybuying);

        // Must come before initData, which sets the visibility of the bound
        // gybuying_choice_layout.
        ButterKnife.bind(this);

        initView();

        initData();

        initEvent();
    }

    @Override
    public void initView() {

        titleBar = (EaseTitleBar) this.findViewById(R.id.em_activity_title);
        choice = (CheckBox) findViewById(R.id.bo_ischoice);
        tvAgreen = (TextView) findViewById(R.id.bo_agreen);

        cbChoice1 = (CheckBox) findViewById(R.id.gybuying_choice1);
        llChoice1 = (LinearLayout) findViewById(R.id.gybuying_choice1_layout);

        cbChoice2 = (CheckBox) findViewById(R.id.gybuying_choice2);
        edtFree_a = (EditText) findViewById(R.id.gybuying_free_a);
        rgpChoice2 = (RadioGroup) findViewById(R.id.gybuying_choice2_layout);

        gybuy_open = (TextView) findViewById(R.id.gybuy_open);
        gybuy_close = (TextView) findViewById(R.id.gybuy_close);
    }

    @Override
    public void initData() {
        // Requires the intent from createIntent; without the "info" extra this line fails on a
        // null value.
        gpInfo = (ShelterInfo) getIntent().getExtras().getSerializable("info");
        fee_type=gpInfo.fee_type;
        // Listeners are attached only later in initEvent, so setChecked here does not trigger
        // them; that is why the panel visibility is set and getInfo is called directly.
        if (fee_type==0) {
            cbChoice1.setChecked(true);
            // The user cannot uncheck cbChoice1 directly, but checking cbChoice2 still unchecks it
            // in code.
            setFocusable(cbChoice1,false);
            llChoice1.setVisibility(View.VISIBLE);
        }else if (fee_type==1){
            cbChoice2.setChecked(true);
            getInfo();
        }
        edtFree_a.setText(String.valueOf(gpInfo.free_a));
        fg_sell=gpInfo.fg_sell;
        // Same styling as the close and open branches in onClick; the two places must stay in
        // sync.
        if (fg_sell==0){
            gybuy_open.setTextColor(getResources().getColor(R.color.gy_yellow));
            gybuy_open.setBackgroundResource(R.drawable.gy_yellow_shape);
            gybuy_close.setTextColor(getResources().getColor(R.color.white));
            gybuy_close.setBackgroundResource(R.drawable.gy_yellow_shape2);
            gybuying_choice_layout.setVisibility(View.GONE);
        }else {
            gybuy_close.setTextColor(getResources().getColor(R.color.gy_yellow));
            gybuy_close.setBackgroundResource(R.drawable.gy_yellow_shape);
            gybuy_open.setTextColor(getResources().getColor(R.color.white));
            gybuy_open.setBackgroundResource(R.drawable.gy_yellow_shape2);
            gybuying_choice_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvent() {
        tvAgreen.setOnClickListener(this);
        gybuy_close.setOnClickListener(this);
        gybuy_open.setOnClickListener(this);
        findViewById(R.id.gybuying_option, this);

        // Checking one box unchecks the other. Unchecking only hides a panel and leaves fee_type
        // at its last value, so if both end up unchecked, the last mode checked is still sent.
        cbChoice1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                fee_type=0;
                llChoice1.setVisibility(View.VISIBLE);
                cbChoice2.setChecked(false);

            }else{
                llChoice1.setVisibility(View.GONE);

            }
        });
        cbChoice2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                fee_type=1;
                rgpChoice2.setVisibility(View.VISIBLE);
                cbChoice1.setChecked(false);
                // Runs on every check; the cached list and the child-count guard in setYunFei stop
                // repeated requests and duplicate buttons.
                getInfo();
            }else{
                rgpChoice2.setVisibility(View.GONE);
            }
        });

        titleBar.setLeftLayoutClickListener(view -> finish());
        // The id is the list index assigned in setYunFei. For example, checking the second button
        // (id 1) stores yunFeis.get(1).id.
        rgpChoice2.setOnCheckedChangeListener((group, id) -> {
            tpl_fr_def=yunFeis.get(id).id;
        });
    }

    private void getInfo() {
        // Templates are already loaded, so only the buttons need building.
        if(yunFeis != null && yunFeis.size() > 0){
            runOnUiThread(() -> setYunFei());
            return;
        }

        showProgressDialog(R.string.loading);
        HttpRequest.getGyYunfei(
                MasterApplication.getInstance().getCurrentUserId(),
                "mb",
                200,(flag, message, result) -> {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // A response that does not parse into JSON counts as a failure.
                        JSONObject jsonObject = JSONObject.parseObject(message);
                        if(null == jsonObject){
                            showShortToast(R.string.get_failed);
                            return;
                        }

                        errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                        // On success, the "data" array replaces the cached list.
                        if(errorInfo.error_code == 200) {
                            yunFeis = JSON.parseArray(jsonObject.getJSONArray("data").toString(), YunFei.class);
                            //设置数据
                            setYunFei();
                        }else{
                            showShortToast(errorInfo.reason);
                        }
                    });
                });
    }

    private void setYunFei() {
        // Existing children mean the buttons were built earlier; returning keeps re-checks of
        // cbChoice2 from adding duplicates.
        int chilcount=rgpChoice2.getChildCount();
        if (chilcount>0) {
            return;
        }
        // With no templates, a dialog offers to open FreightActivity. The list stays empty, so the
        // next getInfo fetches again.
        if(yunFeis == null || yunFeis.size() == 0){
            new CustomDialog(getActivity(), "未设置运费模板",
                    "您还未设置运费模板，请先设置运费模板", true, "去设置", 1001, (position, result) -> {
                if(result){
                    toActivity(FreightActivity.createIntent(context));
                }
            }).show();
            return;
        }
        for (int i = 0; i < yunFeis.size(); i++) {
            YunFei yf = yunFeis.get(i);
            //以编程形式添加控件对象
            RadioButton rb = new RadioButton(this);
            //定义RadioGroup组建结构
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,CommonTools.dp2px(context,44));
            param.setMargins(CommonTools.dp2px(context,60), 0, CommonTools.dp2px(context,15), 0);        //设置间隔
            rb.setLayoutParams(param);
            rb.setText(yf.fr_name);
            // The id equals the list index, which the radio listener relies on.
            rb.setId(i);
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            rgpChoice2.addView(rb);

            // Checking the default also fires the group listener, so tpl_fr_def gets set without a
            // tap. If several templates are flagged, the last one stays checked.
            if (yf.fr_def==1) {
                rgpChoice2.check(i);
            }
        }
    }

    /**
     * Passing false makes the checkbox ignore clicks and focus while still showing its checked
     * state.
     */
    private void setFocusable(CheckBox cb,boolean y) {
        cb.setClickable(y);
        cb.setFocusable(y);
        cb.setFocusableInTouchMode(y);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bo_agreen:
                toActivity(WebViewActivity.createIntent(context,"申请开通在线订单购买功能协议","https://m.shop.example/H5/help/gy_openbuy.asp",2));
                break;
            case R.id.gybuy_close:
                // Skips restyling when ordering is already closed.
                if (fg_sell!=0){
                    fg_sell=0;
                    gybuy_open.setTextColor(getResources().getColor(R.color.gy_yellow));
                    gybuy_open.setBackgroundResource(R.drawable.gy_yellow_shape);
                    gybuy_close.setTextColor(getResources().getColor(R.color.white));
                    gybuy_close.setBackgroundResource(R.drawable.gy_yellow_shape2);
                    gybuying_choice_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.gybuy_open:
                if (fg_sell!=1){
                    fg_sell=1;
                    gybuy_close.setTextColor(getResources().getColor(R.color.gy_yellow));
                    gybuy_close.setBackgroundResource(R.drawable.gy_yellow_shape);
                    gybuy_open.setTextColor(getResources().getColor(R.color.white));
                    gybuy_open.setBackgroundResource(R.drawable.gy_yellow_shape2);
                    gybuying_choice_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.gybuying_option:
                // check() must run first, because it fills free_a to free_d for the request.
                if (check()){
                    showProgressDialog(R.string.saving);
                    HttpRequest.setGyBuying(
                            MasterApplication.getInstance().getCurrentUserId(),
                            fg_sell,
                            fee_type,
                            free_a,
                            free_b,
                            free_c,
                            free_d,
                            tpl_fr_def,
                            0,
                            (flag, message, result) -> {
                                runOnUiThread(() -> {
                                    dismissProgressDialog();
                                    JSONObject jsonObject = JSONObject.parseObject(message);
                                    if(null == jsonObject){
                                        showShortToast(R.string.get_failed);
                                        return;
                                    }
                                    errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                                    // The server's reason is shown whether the save succeeded or
                                    // not; only code 200 closes the screen.
                                    if(null != errorInfo){
                                        showShortToast(errorInfo.reason);
                                        if (errorInfo.error_code==200) {
                                            finish();
                                        }
                                    }
                                });
                            });
                }
                break;
            default:break;
        }
    }

    private boolean check() {
        // Accepting the agreement is only required when ordering is being switched on.
        if (fg_sell==1 && !choice.isChecked()) {
            showShortToast("请阅读购买开通协议并勾选");
            return false;
        }
        // Mode 0 sends the trimmed fee text as free_a. Any other mode clears all four fee strings,
        // while tpl_fr_def is sent in every case.
        if (fee_type==0) {
            free_a=StringUtils.getTrimedString(edtFree_a);
        }else{
            free_a="";
            free_b="";
            free_c="";
            free_d="";
        }
        return true;
    }

    @Override
    public Activity getActivity() {return this;}
}
