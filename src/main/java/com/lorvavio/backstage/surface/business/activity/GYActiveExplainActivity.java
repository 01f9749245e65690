/*
 * Shows a layout of text views and a button, which ButterKnife binds in onCreate before initView
 * runs. The order matters because initView needs titleBar to be set. The title bar's back action
 * finishes the activity. Two createIntent overloads start the screen; the second also adds "title"
 * and "content" string extras.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/**
 * 说明
 */
public class GYActiveExplainActivity extends AbstractActivity implements
        View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    @BindView(R.id.tv_date1)
    TextView mTvDate1;
    @BindView(R.id.tv_date2)
    TextView mTvDate2;
    @BindView(R.id.tv_rules)
    TextView mTvRules;
    @BindView(R.id.btn_joib)
    Button mBtnJoib;
    @BindView(R.id.titleBar)
    EaseTitleBar titleBar;
    private String title;
    private String content;

    public static Intent createIntent(Context context) {
        return new Intent(context, GYActiveExplainActivity.class);
    }

    /**
     * Extras are stored under the keys "title" and "content".
     */
    public static Intent createIntent(Context context, String title, String content) {
        return new Intent(context, GYActiveExplainActivity.class).putExtra("title", title).putExtra("content", content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gyactive_area_check);
        // Binding must come before initView, or titleBar is still null when its back listener is
        // set.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleBar.setLeftLayoutClickListener(view -> finish());
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * ButterKnife's generated binding routes btn_joib clicks to this method.
     */
    @OnClick({R.id.btn_joib})
    public void onViewClicked() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
        }
    }
}
