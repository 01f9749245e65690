/*
 * Hosts two fragment pages, "活动报名" (sign-up) and "往期活动" (past activities), in a ViewPager, and
 * keeps a CommonTabLayout in step with it in both directions. Swiping selects the matching tab,
 * and tapping a tab moves the pager. A second, design-library TabLayout is attached to the same
 * pager through setupWithViewPager. onCreate runs initView, which ends by building the fragments
 * and adapter in init, then initData stores the current user id.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.TabEntity;
import com.lorvavio.backstage.surface.business.adapter.GYActiveAreaFragmentAdapter;
import com.lorvavio.backstage.surface.business.fragment.GYActiveHistoryFragment;
import com.lorvavio.backstage.surface.business.fragment.GYActiveJoinFragment;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应
 */
public class GYActiveAreaActivity extends AbstractActivity implements OnRefreshListener {
    public long ad_id;
    protected EaseTitleBar titleBar;
    /**
     * Tab strip with listeners in both directions. It is separate from mTabLayout, which is filled
     * from the pager adapter.
     */
    private CommonTabLayout mTabLayout_5;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private GYActiveAreaFragmentAdapter mPagerAdapter;
    /**
     * 活动报名
     */
    private GYActiveJoinFragment fragment1;
    /**
     * 往期活动
     */
    private GYActiveHistoryFragment fragment2;

    /**
     * List order sets the page index, 0 for sign-up and 1 for history, and it must match the order
     * of mTitles.
     */
    private List<MyBaseFragment> fragments;

    public static Intent createIntent(Context context) {
        return new Intent(context, GYActiveAreaActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_area);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        mTabLayout_5 = findViewById(R.id.tabLayout);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
        // Titles are matched to pages by index, so their order must follow the fragment order in
        // init.
        String[] mTitles = new String[]{"活动报名", "往期活动"};
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_5.setTabData(mTabEntities);
        titleBar.setLeftLayoutClickListener(view -> finish());

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.viewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the tab strip in step when the user swipes between pages.
            @Override
            public void onPageSelected(int position) {
                mTabLayout_5.setCurrentTab(position);
            }
        });

        // Tapping a tab moves the pager to the same index.
        mTabLayout_5.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Must run after mViewPager and mTabLayout are looked up, because init sets the adapter on
        // the pager and attaches the tab layout to it.
        init();
    }

    private void init() {
        fragments = new ArrayList<>();
        // Both fragments are created with the same argument, "2".
        fragment1 = GYActiveJoinFragment.newInstance("2");
        fragment2 = GYActiveHistoryFragment.newInstance("2");
        fragments.add(fragment1);
        fragments.add(fragment2);
        mPagerAdapter = new GYActiveAreaFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager builds this tab layout's tabs from the adapter's page titles and
        // keeps them in step with the pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
