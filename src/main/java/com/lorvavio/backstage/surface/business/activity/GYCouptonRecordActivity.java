/*
 * Shows coupon records on three tabs. Each tab is a GYCouptonRecordFragment created with the
 * argument "1", "2" or "3", and all three are served by one GYCouptonFragmentAdapter attached to a
 * ViewPager. onCreate binds ButterKnife, then initView finds the views and builds the pages, and
 * initData reads the current user id into ad_id. initEvent and onRefresh have empty bodies.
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
import com.lorvavio.backstage.surface.business.adapter.GYCouptonFragmentAdapter;
import com.lorvavio.backstage.surface.business.fragment.GYCouptonRecordFragment;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券记录
 */
public class GYCouptonRecordActivity extends AbstractActivity implements OnRefreshListener {

    protected EaseTitleBar titleBar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<MyBaseFragment> fragments;
    private GYCouptonRecordFragment fragment1;
    private GYCouptonRecordFragment fragment2;
    private GYCouptonRecordFragment fragment3;
    private GYCouptonFragmentAdapter mPagerAdapter;
    public long ad_id;

    public static Intent createIntent(Context context) {
        return new Intent(context, GYCouptonRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupton_record);
        // Binding happens after setContentView, so the views are already inflated when ButterKnife
        // binds them.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    /**
     * Description: 初始化视图<br/>
     */
    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.titleBar);
        //返回键
        titleBar.setLeftLayoutClickListener(v -> {
            finish();
        });

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // init needs mViewPager and mTabLayout, so it must run after both are found.
        init();
    }

    private void init() {
        fragments = new ArrayList<>();
        // The string passed to newInstance is what tells each page which records to show. The list
        // order sets the tab order.
        fragment1 = GYCouptonRecordFragment.newInstance("1");
        fragment2 = GYCouptonRecordFragment.newInstance("2");
        fragment3 = GYCouptonRecordFragment.newInstance("3");

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        // The adapter uses the activity's support FragmentManager and receives the three fragments
        // in order.
        mPagerAdapter = new GYCouptonFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // This call links the tabs to the pager. It is made after setAdapter, so the tabs are
        // created from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * Description: 初始化数据<br/>
     */
    @Override
    public void initData() {
        // Gets the id of the current user from MasterApplication.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    /**
     * Description: 初始化事件<br/>
     */
    @Override
    public void initEvent() {
    }

    /**
     * Description: 刷新加载  <br/>
     */
    @Override
    public void onRefresh() {
    }

    /**
     * 获取当前对象
     *
     * @return this
     */
    @Override
    public Activity getActivity() {
        // Returns this activity.
        return this;
    }
}
