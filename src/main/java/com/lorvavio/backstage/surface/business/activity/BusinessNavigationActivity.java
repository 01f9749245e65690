/*
 * Supplies BaseNavigationActivity with this screen's tab titles, tab colour and one fragment per
 * tab position. The positions in getFragment must follow TAB_NAMES: 1 gives the message list, 2 a
 * DynamicFragment created with 2, and 3 the profile. Any other position, including 0, falls to
 * HomeFragment created with 0.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.fragment.HomeFragment;
import com.lorvavio.backstage.surface.business.fragment.MessageFragment;
import com.lorvavio.backstage.surface.common.DynamicFragment;
import com.lorvavio.backstage.surface.common.ProfileFragment;
import com.lorvavio.backstage.surface.uibase.BaseNavigationActivity;

/**
 * 鸽业 main screen after login: bottom tabs 首页/消息/动态/我的. The local pigeon shop's screen extends it
 * with its own tabs.
 */
public class BusinessNavigationActivity extends BaseNavigationActivity {

    /**
     * The order here must match the cases in getFragment and the index used by toDynamic.
     */
    private static final String[] TAB_NAMES = {"首页", "消息", "动态", "我的"};

    public static Intent createIntent(Context context) {
        return new Intent(context, BusinessNavigationActivity.class);
    }

    @Override
    protected String[] getTabNames() {
        return TAB_NAMES;
    }

    @Override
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

    @Override
    protected int getTabColor() {
        return R.color.common_color_gy;
    }

    /** Shows the 动态 tab (the home menu's circle entries). */
    public void toDynamic() {
        // 2 is the position of 动态 in TAB_NAMES; reordering the tabs means changing this number
        // too.
        selectTab(2);
    }
}
