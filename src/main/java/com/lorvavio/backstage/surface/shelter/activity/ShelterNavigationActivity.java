package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.DynamicFragment;
import com.lorvavio.backstage.surface.common.ProfileFragment;
import com.lorvavio.backstage.surface.shelter.fragment.HomeFragment;
import com.lorvavio.backstage.surface.shelter.fragment.MessageFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

import butterknife.ButterKnife;
import io.rong.imkit.RongIM;

/**
 * 公棚 main screen after login: bottom tabs 首页/消息/动态/客服/我的. 客服 is no tab: it opens the chat
 * with the platform's service account, which the home tab sets in kf_id/kf_name.
 */
public class ShelterNavigationActivity extends AbstractActivity implements View.OnClickListener {

    private static final String[] TAB_NAMES = {"首页", "消息", "动态", "客服", "我的"};
    private static final int[] TAB_IDS = {R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2,
            R.id.llBottomTabTab3, R.id.llBottomTabTab4};
    private static final int[] TAB_TEXT_IDS = {R.id.tvBottomTabTab0, R.id.tvBottomTabTab1, R.id.tvBottomTabTab2,
            R.id.tvBottomTabTab3, R.id.tvBottomTabTab4};

    public long kf_id;
    public String kf_name;

    private final Fragment[] fragments = new Fragment[TAB_NAMES.length];
    private int currentPosition = -1;

    public static Intent createIntent(Context context) {
        return new Intent(context, ShelterNavigationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        for (int i = 0; i < TAB_NAMES.length; i++) {
            ((TextView) findViewById(TAB_TEXT_IDS[i])).setText(TAB_NAMES[i]);
        }
    }

    @Override
    public void initEvent() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (i != 3) {
                findViewById(TAB_IDS[i]).setOnClickListener(this);
            }
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private Fragment getFragment(int position) {
        switch (position) {
            case 1:
                return MessageFragment.createInstance();
            case 2:
                return DynamicFragment.createInstance(0);
            case 4:
                return ProfileFragment.createInstance();
            default:
                return HomeFragment.createInstance(0);
        }
    }

    private void selectTab(int position) {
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
        for (int i = 0; i < TAB_NAMES.length; i++) {
            ((TextView) findViewById(TAB_TEXT_IDS[i])).setTextColor(getResources().getColor(
                    i == position ? R.color.topbar_bg : R.color.gray_deep));
        }
        currentPosition = position;
    }

    /** Shows the 动态 tab (the home menu's circle entries). */
    public void toDynamic() {
        selectTab(2);
    }

    /** 客服: chat with the platform's service account. */
    public void im() {
        RongIM.getInstance().startPrivateChat(this, String.valueOf(kf_id), kf_name);
    }
}
