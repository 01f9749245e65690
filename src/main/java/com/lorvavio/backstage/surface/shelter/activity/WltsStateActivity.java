/*
 * Shows a status page naming the device's brand and model. Its close button asks in a dialog
 * whether to disconnect; on confirm, it finishes with RESULT_OK. The title bar's back action
 * finishes without setting a result, which the caller receives as RESULT_CANCELED.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.StatusBarUtils;

public class WltsStateActivity extends AbstractActivity {

    public static Intent createIntent(Context context){
        return new Intent(context,WltsStateActivity.class);
    }

    @BindView(R.id.titleBar) EaseTitleBar titleBar;
    @BindView(R.id.myPhone) TextView myPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wltsstate);
        StatusBarUtils.setStatusBarMode(this,true,R.color.common_color_white);
        // Binding must come before initData and initEvent, which use myPhone and titleBar.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The two system values are joined with one space, e.g. brand "acme" and model "X1" give
        // "acme X1".
        myPhone.setText(Build.BRAND + " " + Build.MODEL);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initEvent() {
        titleBar.setLeftLayoutClickListener(view -> finish());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected int getPlatformType() {
        // The platform type is read from stored preferences rather than fixed for this screen.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @OnClick(R.id.close)
    void close(){
        // The negative button only dismisses the dialog; the positive one sets RESULT_OK before
        // finish so that the result reaches the caller.
        new CustomDialog(context)
                .setMessage("是否断开连接？")
                .setOnNegativeClick((d, v) -> d.dismiss())
                .setOnPositiveClick((d, v) -> {
                    setResult(RESULT_OK);
                    finish();
                }).show();
    }
}
