/*
 * Main tabbed screen for the 公棚 side. The base activity asks it for the tab names, the tab colour,
 * the fragment for each position and which position is the chat tab. Positions 0 to 4 follow
 * TAB_NAMES. toDynamic and im let fragments switch tabs or open the service chat from code.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.DynamicFragment;
import com.lorvavio.backstage.surface.common.ProfileFragment;
import com.lorvavio.backstage.surface.shelter.fragment.HomeFragment;
import com.lorvavio.backstage.surface.shelter.fragment.MessageFragment;
import com.lorvavio.backstage.surface.uibase.BaseNavigationActivity;

import io.rong.imkit.RongIM;

/**
 * 公棚 main screen after login: bottom tabs 首页/消息/动态/客服/我的. 客服 is no tab: it opens the chat
 * with the platform's service account, which the home tab sets in kf_id/kf_name.
 */
public class ShelterNavigationActivity extends BaseNavigationActivity {

    /**
     * Each index here is the position that getFragment and getChatTab use, so inserting a name
     * shifts every case below.
     */
    private static final String[] TAB_NAMES = {"首页", "消息", "动态", "客服", "我的"};

    public long kf_id;
    public String kf_name;

    public static Intent createIntent(Context context) {
        return new Intent(context, ShelterNavigationActivity.class);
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
                return DynamicFragment.createInstance(0);
            case 4:
                return ProfileFragment.createInstance();
            // This branch covers position 0 and also position 3, the chat tab, so every position
            // yields a fragment.
            default:
                return HomeFragment.createInstance(0);
        }
    }

    @Override
    protected int getTabColor() {
        return R.color.topbar_bg;
    }

    @Override
    protected int getChatTab() {
        // Index 3 is 客服 in TAB_NAMES.
        return 3;
    }

    /** Shows the 动态 tab (the home menu's circle entries). */
    public void toDynamic() {
        selectTab(2);
    }

    /** 客服: chat with the platform's service account. */
    public void im() {
        // kf_id is turned into the chat target's string id, so both fields must be filled in
        // before this is called.
        RongIM.getInstance().startPrivateChat(this, String.valueOf(kf_id), kf_name);
    }
}
