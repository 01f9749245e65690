/*
 * Main club screen after login, built on BaseNavigationActivity: it supplies the five tab names,
 * the fragment for each tab position, the tab colour and which position is the chat entry, and
 * adds helpers that jump to the 动态 tab or open the service chat.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.clubhouse.fragment.HomeFragment;
import com.lorvavio.backstage.surface.clubhouse.fragment.MessageFragment;
import com.lorvavio.backstage.surface.common.DynamicFragment;
import com.lorvavio.backstage.surface.common.ProfileFragment;
import com.lorvavio.backstage.surface.uibase.BaseNavigationActivity;

import io.rong.imkit.RongIM;

/**
 * 俱乐部 main screen after login: bottom tabs 首页/消息/客服/动态/我的. 客服 is no tab: it opens the chat
 * with the club platform's service account.
 */
public class ClubhouseNavigationActivity extends BaseNavigationActivity {

    private static final String[] TAB_NAMES = {"首页", "消息", "客服", "动态", "我的"};

    public static Intent createIntent(Context context) {
        return new Intent(context, ClubhouseNavigationActivity.class);
    }

    @Override
    protected String[] getTabNames() {
        return TAB_NAMES;
    }

    @Override
    protected Fragment getFragment(int position) {
        // Positions follow the order of TAB_NAMES; 0 and any unmatched position, including the
        // chat position 2, fall to the home fragment.
        switch (position) {
            case 1:
                return MessageFragment.createInstance();
            case 3:
                return DynamicFragment.createInstance(4);
            case 4:
                return ProfileFragment.createInstance();
            default:
                return HomeFragment.createInstance(0);
        }
    }

    @Override
    protected int getTabColor() {
        return R.color.topbar_jlbbg;
    }

    @Override
    protected int getChatTab() {
        // Index 2 is 客服 in TAB_NAMES; reordering the names means changing this value, the switch
        // above and toDynamic.
        return 2;
    }

    /** Shows the 动态 tab (the home menu's circle entries). */
    public void toDynamic() {
        // 3 is the position of 动态 in TAB_NAMES.
        selectTab(3);
    }

    /** 客服: chat with the club platform's service account. */
    public void im() {
        // Opens a private chat with a fixed target id and display title.
        RongIM.getInstance().startPrivateChat(this, String.valueOf(817976), "示例平台俱乐部客服");
    }
}
