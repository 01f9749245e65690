/*
 * Hosts two fragment pages, ZTActiveJoinFragment and ZTActiveHistoryFragment, in a ViewPager under
 * a title bar whose back action closes the screen. Two tab widgets are kept in step with the
 * pager. The CommonTabLayout is synced by hand through a page-change listener and a tab-select
 * listener. The support TabLayout is linked with setupWithViewPager. initView builds the tabs and
 * listeners and then calls init to create the fragments and the adapter; initData stores the
 * current user id in ad_id.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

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
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.fragment.ZTActiveHistoryFragment;
import com.lorvavio.backstage.surface.exhibition.fragment.ZTActiveJoinFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZTActiveAreaActivity extends AbstractActivity implements OnRefreshListener {
	/**
	 * Set to the current user id in initData.
	 */
	public long ad_id;

	protected EaseTitleBar titleBar;

	private CommonTabLayout mTabLayout_5;

	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private List<MyBaseFragment> fragments;
	private ZTActiveJoinFragment fragment1;
	private ZTActiveHistoryFragment fragment2;
	private GYActiveAreaFragmentAdapter mPagerAdapter;

	public static Intent createIntent(Context context) {
		return new Intent(context, ZTActiveAreaActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_area_zt);
		ButterKnife.bind(this);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		titleBar = (EaseTitleBar)findViewById(R.id.titleBar);
		mTabLayout_5 = (CommonTabLayout)findViewById(R.id.tabLayout);
		ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
		// Tab titles are in the same order as the fragments added in init, so tab index i and page
		// index i refer to the same page.
		String[] addrs = {"活动报名", "往期活动"};
		for (int i=0; i<addrs.length; i++) {
			tabEntities.add(new TabEntity(addrs[i], 0, 0));
		}
		mTabLayout_5.setTabData(tabEntities);
		titleBar.getTitleView().setTextColor(getResources().getColor(R.color.white));
		titleBar.setLeftLayoutClickListener(v -> {
			finish();
		});
		mTabLayout = (TabLayout)findViewById(R.id.tab_layout);
		mViewPager = (ViewPager)findViewById(R.id.viewPager);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Swiping the pager moves the custom tab bar, and tapping a tab moves the pager,
				// which keeps both indexes equal.
				mTabLayout_5.setCurrentTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mTabLayout_5.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				mViewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
		// Runs after mViewPager and mTabLayout are looked up, because init sets the adapter on the
		// pager and links the tab layout to it.
		init();
	}

	private void init() {
		fragments = new ArrayList<>();
		fragment1 = ZTActiveJoinFragment.newInstance("2");
		fragment2 = ZTActiveHistoryFragment.newInstance("2");
		// The order of this list sets the page order the adapter shows.
		fragments.add(fragment1);
		fragments.add(fragment2);
		mPagerAdapter = new GYActiveAreaFragmentAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mPagerAdapter);
		// setupWithViewPager fills mTabLayout from the adapter's pages. This is separate from the
		// CommonTabLayout data set in initView.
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
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onRefresh() {

	}
}
