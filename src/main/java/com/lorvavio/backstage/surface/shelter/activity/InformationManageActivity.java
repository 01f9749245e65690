/*
 * Hosts the published-information list. onCreate sets the layout, then runs the base
 * initView/initData/initEvent sequence: the header gets its title, and an
 * InformationManageFragment created with argument 0 is placed in the container.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.fragment.InformationManageFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/**
 * 信息管理：已发布信息的列表 (InformationManageFragment)
 */
public class InformationManageActivity extends AbstractActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, InformationManageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gp_information_manage);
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
        tvBaseTitle.setText("信息管理");
    }

    @Override
    public void initData() {
        // The fragment is added only when the container is empty. After a configuration change the
        // restored fragment is kept instead of a second one being stacked over it.
        if (getSupportFragmentManager().findFragmentById(R.id.gp_information_manage_container) == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.gp_information_manage_container, InformationManageFragment.createInstance(0))
                    .commit();
    }

    @Override
    public void initEvent() {
    }
}
