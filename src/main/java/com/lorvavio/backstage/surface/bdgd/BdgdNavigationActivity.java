/*
 * Has the same three-tab layout as the other navigation screens but is built on
 * BusinessNavigationActivity. It supplies tab titles and one fragment per position.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorvavio.backstage.surface.bdgd.fragment.HomeFragment;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;
import com.lorvavio.backstage.surface.common.DynamicFragment;
import com.lorvavio.backstage.surface.common.ProfileFragment;

/**
 * 本地鸽店 main screen after login: bottom tabs 首页/动态/我的. It is a BusinessNavigationActivity, as the
 * home tab takes its host for one.
 */
public class BdgdNavigationActivity extends BusinessNavigationActivity {

    private static final String[] TAB_NAMES = {"首页", "动态", "我的"};

    public static Intent createIntent(Context context) {
        return new Intent(context, BdgdNavigationActivity.class);
    }

    @Override
    protected String[] getTabNames() {
        return TAB_NAMES;
    }

    @Override
    protected Fragment getFragment(int position) {
        switch (position) {
            case 1:
                return DynamicFragment.createInstance(5);
            case 2:
                return ProfileFragment.createInstance();
            default:
                // Position 0 and any position other than 1 or 2 get the home fragment.
                return HomeFragment.createInstance(0);
        }
    }

    /**
     * Overrides the parent's toDynamic, so callers holding a BusinessNavigationActivity land on
     * this screen's second tab; index 1 must follow TAB_NAMES.
     */
    @Override
    public void toDynamic() {
        selectTab(1);
    }
}
