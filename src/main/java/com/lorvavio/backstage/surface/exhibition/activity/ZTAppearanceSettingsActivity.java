/*
 * Shows two appearance pages, a cover-image fragment and a head-image fragment, in a ViewPager.
 * The pager's TabLayout takes its titles from the inner adapter. ButterKnife binds the header back
 * icon and title in onCreate, before initView uses them. It also routes back-icon clicks to
 * onClick, which closes the screen. init builds the fragment list and the adapter, and the
 * adapter's title array must line up with that list.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.fragment.ZTAppearanceCoverFragment;
import com.lorvavio.backstage.surface.exhibition.fragment.ZTAppearanceHeadFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZTAppearanceSettingsActivity extends AbstractActivity implements OnRefreshListener {
	public long ad_id;

	@BindView(R.id.common_header_back_iv)
	ImageView commonHeaderBackTv;
	@BindView(R.id.common_header_title_tv)
	TextView commonHeaderTitleTv;
	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private List<MyBaseFragment> fragments;
	private ZTAppearanceCoverFragment fragment1;
	private ZTAppearanceHeadFragment fragment2;
	private ZTAppearanceFragmentAdapter mPagerAdapter;

	public static Intent createIntent(Context context) {
		return new Intent(context, ZTAppearanceSettingsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_appearance_settings);
		// Binding must come before initView, which uses the two @BindView fields.
		ButterKnife.bind(this);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		commonHeaderBackTv.setVisibility(View.VISIBLE);
		commonHeaderTitleTv.setText("外观设置");
		mTabLayout = (TabLayout)findViewById(R.id.tab_layout);
		mViewPager = (ViewPager)findViewById(R.id.viewPager);
		init();
	}

	private void init() {
		fragments = new ArrayList<>();
		// The cover page receives getPlatformType() from the base activity, and the head page gets
		// an empty string.
		fragment1 = ZTAppearanceCoverFragment.newInstance(getPlatformType());
		fragment2 = ZTAppearanceHeadFragment.newInstance("");
		fragments.add(fragment1);
		fragments.add(fragment2);
		mPagerAdapter = new ZTAppearanceFragmentAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mPagerAdapter);
		// Tab labels come from ZTAppearanceFragmentAdapter.getPageTitle.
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

	@OnClick({
			R.id.common_header_back_iv})
	public void onClick(View v) {
		// Only the back icon is routed here, through the @OnClick binding.
		if (v.getId() == R.id.common_header_back_iv) {
			finish();
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Pages are read straight from the list passed in. That list is the same object as the
	 * activity's fragments field, assigned by reference.
	 */
	public class ZTAppearanceFragmentAdapter extends FragmentPagerAdapter {
		private List<MyBaseFragment> fragmentList;

		/**
		 * Titles match pages by index: entry 0 labels the cover page and entry 1 the head page.
		 */
		final String[] tabTitles = new String[]{"APP封面图", "APP形象图"};

		public ZTAppearanceFragmentAdapter(FragmentManager fm, List<MyBaseFragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// pages are kept alive instead of being destroyed
		}

		@Override
		public int getCount() {
			// The page count follows the list, but titles come from the fixed two-entry array. A
			// third fragment would make getPageTitle(2) throw ArrayIndexOutOfBoundsException.
			return fragmentList.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragmentList.get(arg0);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}
}
