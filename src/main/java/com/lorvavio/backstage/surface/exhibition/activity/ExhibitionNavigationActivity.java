/*
 * Gives the base navigation activity four tab labels, one fragment per tab position, and the tab
 * color; the base class builds the tab bar from these. The switch cases and toDynamic both depend
 * on index positions in TAB_NAMES, so reordering the labels requires changing both.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.fragment.HomeFragment;
import com.lorvavio.backstage.surface.exhibition.fragment.MessageFragment;
import com.lorvavio.backstage.surface.common.DynamicFragment;
import com.lorvavio.backstage.surface.common.ProfileFragment;
import com.lorvavio.backstage.surface.uibase.BaseNavigationActivity;

/**
 * 展厅 main screen after login: bottom tabs 首页/消息/动态/我的.
 */
public class ExhibitionNavigationActivity extends BaseNavigationActivity {

    private static final String[] TAB_NAMES = {"首页", "消息", "动态", "我的"};

    public static Intent createIntent(Context context) {
        return new Intent(context, ExhibitionNavigationActivity.class);
    }

    @Override
    protected String[] getTabNames() {
        return TAB_NAMES;
    }

    @Override
    protected Fragment getFragment(int position) {
        // Every position other than 1, 2 and 3 falls to HomeFragment, including 0 and any
        // out-of-range value.
        switch (position) {
            case 1:
                return MessageFragment.createInstance();
            case 2:
                // The dynamic tab is created with argument 1.
                return DynamicFragment.createInstance(1);
            case 3:
                return ProfileFragment.createInstance();
            default:
                return HomeFragment.createInstance();
        }
    }

    @Override
    protected int getTabColor() {
        return R.color.topbar_ztbg_blue;
    }

    /** Shows the 动态 tab (the home menu's circle entries). */
    public void toDynamic() {
        // Index 2 matches both the 动态 label in TAB_NAMES and the DynamicFragment case in
        // getFragment.
        selectTab(2);
    }
}
