/*
 * Shows a fixed notice that the named account has no loft back office yet. The caller passes the
 * name, initView sets the header title, and initData builds the hint text from that extra.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/**
 * 加入公棚：登录返回 203 (账号还未开通公棚后台) 时打开
 */
public class JoinGPActivity extends AbstractActivity {

    public static Intent createIntent(Context context, String name) {
        return new Intent(context, JoinGPActivity.class).putExtra("name", name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gp_join);
        initView();
        initData();
        initEvent();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        tvBaseTitle.setText("加入公棚");
    }

    /**
     * A missing "name" extra makes getStringExtra return null, and string concatenation then
     * prints "null" at the start of the hint.
     */
    @Override
    public void initData() {
        ((TextView) findViewById(R.id.gp_join_hint)).setText(getIntent().getStringExtra("name") + " 还未开通公棚后台，请联系客服开通");
    }

    @Override
    public void initEvent() {
    }
}
