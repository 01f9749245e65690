/*
 * Fills the hooks of BaseNavigationActivity with three tab titles, a tab colour and one fragment
 * per position. It also lets other code jump straight to the second tab.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.association.fragment.HomeFragment;
import com.lorvavio.backstage.surface.common.DynamicFragment;
import com.lorvavio.backstage.surface.common.ProfileFragment;
import com.lorvavio.backstage.surface.uibase.BaseNavigationActivity;

/**
 * 协会 main screen after login: bottom tabs 首页/动态/我的.
 */
public class AssociationNavigationActivity extends BaseNavigationActivity {

    private static final String[] TAB_NAMES = {"首页", "动态", "我的"};

    public static Intent createIntent(Context context) {
        return new Intent(context, AssociationNavigationActivity.class);
    }

    @Override
    protected String[] getTabNames() {
        return TAB_NAMES;
    }

    @Override
    protected Fragment getFragment(int position) {
        // Position 0 and any position other than 1 or 2 fall to the default branch and get the
        // home fragment.
        switch (position) {
            case 1:
                return DynamicFragment.createInstance(3);
            case 2:
                return ProfileFragment.createInstance();
            default:
                return HomeFragment.createInstance(0);
        }
    }

    @Override
    protected int getTabColor() {
        return R.color.topbar_xhbg;
    }

    /** Shows the 动态 tab (the home menu's circle entries). */
    public void toDynamic() {
        // Index 1 is the second entry of TAB_NAMES, so this call must change whenever the tab
        // order changes.
        selectTab(1);
    }
}
