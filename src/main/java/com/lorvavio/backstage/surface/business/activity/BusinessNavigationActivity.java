package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.fragment.HomeFragment;
import com.lorvavio.backstage.surface.business.fragment.MessageFragment;
import com.lorvavio.backstage.surface.common.DynamicFragment;
import com.lorvavio.backstage.surface.common.ProfileFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/**
 * 鸽业 main screen after login: bottom tabs 首页/消息/动态/我的. The local pigeon shop's screen extends it
 * with its own tabs.
 */
public class BusinessNavigationActivity extends AbstractActivity implements View.OnClickListener {

    private static final String[] TAB_NAMES = {"首页", "消息", "动态", "我的"};
    private static final int[] TAB_IDS = {R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2,
            R.id.llBottomTabTab3, R.id.llBottomTabTab4};
    private static final int[] TAB_TEXT_IDS = {R.id.tvBottomTabTab0, R.id.tvBottomTabTab1, R.id.tvBottomTabTab2,
            R.id.tvBottomTabTab3, R.id.tvBottomTabTab4};

    private Fragment[] fragments;
    private int currentPosition = -1;

    public static Intent createIntent(Context context) {
        return new Intent(context, BusinessNavigationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        fragments = new Fragment[getTabNames().length];
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (i < fragments.length) {
                ((TextView) findViewById(TAB_TEXT_IDS[i])).setText(getTabNames()[i]);
            } else {
                findViewById(TAB_IDS[i]).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initEvent() {
        for (int i = 0; i < fragments.length; i++) {
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < fragments.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    protected String[] getTabNames() {
        return TAB_NAMES;
    }

    protected Fragment getFragment(int position) {
        switch (position) {
            case 1:
                return MessageFragment.createInstance();
            case 2:
                return DynamicFragment.createInstance(2);
            case 3:
                return ProfileFragment.createInstance();
            default:
                return HomeFragment.createInstance(0);
        }
    }

    protected void selectTab(int position) {
        if (position == currentPosition) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentPosition >= 0) {
            transaction.hide(fragments[currentPosition]);
        }
        if (fragments[position] == null) {
            fragments[position] = getFragment(position);
            transaction.add(R.id.flMainTabFragmentContainer, fragments[position]);
        } else {
            transaction.show(fragments[position]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < fragments.length; i++) {
            ((TextView) findViewById(TAB_TEXT_IDS[i])).setTextColor(getResources().getColor(
                    i == position ? R.color.common_color_gy : R.color.gray_deep));
        }
        currentPosition = position;
    }

    /** Shows the 动态 tab (the home menu's circle entries). */
    public void toDynamic() {
        selectTab(2);
    }
}
