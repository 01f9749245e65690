/*
 * Shows auction orders split into seven status tabs: a horizontal strip of text tabs on top and a
 * ViewPager below with one AuctionOrderManagerFragment per tab. Intent extras supply sid, the
 * starting tab, an "au" string and a colour type. onCreate tints the status bar and header by
 * type, then runs initView, initData and initEvent in that order. initData builds the tabs first,
 * then the fragments, then jumps to the requested tab. Taps and swipes stay in step because a tap
 * sets the pager item and the page listener then calls selectTab, which scrolls the strip and
 * moves the underline.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.fragment.AuctionOrderManagerFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.widget.custom.ColumnHorizontalScrollView;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.gallery.utility.ScreenUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class ZtOrderManageActivity extends AbstractActivity implements View.OnClickListener {

	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private RelativeLayout relativeLayout;
	private ViewPager mViewPager;
	/**
	 * Set in onCreate and cleared in onDestroy, so it points to the running screen while one is
	 * live and is null otherwise.
	 */
	public static ZtOrderManageActivity instanse = null;
	/**
	 * Read from the intent; it colours the header and is passed to every fragment.
	 */
	private int type;

	private int mScreenWidth = 0;
	/**
	 * Each tab is a fifth of the screen width, so seven tabs overflow and the strip scrolls. For
	 * example, a 1080px screen gives 216px tabs and a 1512px strip.
	 */
	private int mItemWidth = 0;

	/**
	 * The order of these titles fixes which status string each index gets in initFragment, so
	 * reordering them means changing that switch as well.
	 */
	private String[] newsClassify = new String[]{"全部","待确认","待付款","待发货","已发货","交易成功","交易关闭"};

	/** 当前选中的栏目 */
	private int columnSelectIndex = 0;

	/** 滑动页卡监听器 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {

			mViewPager.setCurrentItem(position);
			// Keeps the tab strip in step with a page reached by swiping or by a tab tap.
			selectTab(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}
	};
	/** 填充页卡List */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private long sid = 0;
	private String au = "";
	/**
	 * "which" is the starting tab index, 0 to 6, and "type" picks the header colour.
	 */
	public static Intent createIntent(Context context,long sid,int which,String au,int type) {
		return new Intent(context, ZtOrderManageActivity.class)
				.putExtra("sid", sid)
				.putExtra("which", which)
				.putExtra("au", au)
				.putExtra("type", type);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instanse = this;
		setContentView(R.layout.activity_msg_manage);

		// On API 19 and above the status bar is made translucent so the tint manager's coloured
		// view shows behind it.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		type = getIntent().getIntExtra("type",0);
		// Types 0, 1, 3 and 4 set a matching status bar and header colour; 2, 5, 6 and any other
		// value leave both unset.
		switch (type) {
			case 0:
				tintManager.setStatusBarTintResource(R.color.topbar_bg);
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
				break;
			case 1:
				tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
				break;
			case 2:
				break;
			case 3:
				tintManager.setStatusBarTintResource(R.color.topbar_xhbg);
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
				break;
			case 4:
				tintManager.setStatusBarTintResource(R.color.topbar_jlbbg);
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
				break;
			case 5:
				break;
			case 6:
				break;
		}
		initView();
		initData();
		initEvent();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void initView() {

		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		relativeLayout = (RelativeLayout) findViewById(R.id.rl_column);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
	}

	@Override
	public void initData() {

		tvBaseTitle.setText("拍卖订单");
		findViewById(R.id.topbar_search).setVisibility(View.GONE);
		mScreenWidth = ScreenUtils.getScreenWidth(context);
		mItemWidth = mScreenWidth / 5;// 一个Item宽度
		sid = getIntent().getLongExtra("sid",0);
		columnSelectIndex = getIntent().getIntExtra("which",0);
		au = getIntent().getStringExtra("au");
		// Tabs must exist before selectTab runs, and initFragment attaches the pager adapter and
		// listener that the jump below relies on.
		initTabColumn();
		initFragment();
		// initTabColumn already highlighted the start tab from columnSelectIndex, so only a
		// nonzero start needs the pager moved.
		if(columnSelectIndex>0){
			mViewPager.setCurrentItem(columnSelectIndex);
			selectTab(columnSelectIndex);
		}

	}

	@Override
	public void initEvent() {
	}

	private void initFragment() {
		int count =  newsClassify.length;
		for (int i = 0; i < count; i++) {
			// Tab 0 passes an empty string; the other tabs pass the status string listed against
			// their title.
			String d = "";
			switch (i){
				case 0:
					d = "";
					break;
				case 1://待确认
					d = "8";
					break;
				case 2://待付款
					d = "0";
					break;
				case 3://待发货
					d = "3";
					break;
				case 4://已发货
					d = "5";
					break;
				case 5://交易成功
					d = "1";
					break;
				case 6://交易关闭
					d = "4";
					break;
			}
			// Every fragment also receives au, sid and type.
			fragments.add(AuctionOrderManagerFragment.createInstance(d,au,sid,type));
		}
		// Pages are added in newsClassify order, so page i matches tab i.
		FragmentAdapter mAdapetr = new FragmentAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mAdapetr);
		mViewPager.addOnPageChangeListener(pageListener);
	}

	private void initTabColumn() {
		// Clears earlier tabs so that a repeat call does not duplicate them.
		mRadioGroup_content.removeAllViews();
		int count = newsClassify.length;
		mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, relativeLayout);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			TextView columnTextView = new TextView(this);
			columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
			columnTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setSingleLine(true);
			columnTextView.setPadding(CommonTools.dp2px(context,5), 0, CommonTools.dp2px(context,5), 0);
			// Each tab's view id is its index.
			columnTextView.setId(i);
			columnTextView.setText(newsClassify[i]);
			columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			// columnSelectIndex was read from the intent before this runs, so the starting tab is
			// highlighted from the outset.
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);

				Drawable drawable= getResources().getDrawable(R.drawable.main_color);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				columnTextView.setCompoundDrawables(null,null,null,drawable);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clears the underline on every other tab, underlines the tapped one and moves
					// the pager to its index, which fires onPageSelected and so selectTab.
					int count = mRadioGroup_content.getChildCount();
					for (int i = 0; i < count; i++) {
						TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
						if (localView != v) {
							localView.setCompoundDrawables(null, null, null, null);
						} else {
							mViewPager.setCurrentItem(i,true);
							localView.setSelected(true);
							Drawable drawable= getResources().getDrawable(R.drawable.main_color);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
							localView.setCompoundDrawables(null,null,null,drawable);
						}
					}
				}
			});
			// Inserting at index i keeps child position equal to tab index, which the click
			// handler and selectTab depend on.
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference lets the destroyed activity be garbage-collected.
		instanse = null;
	}

	/**
	 * 选择的Column里面的Tab
	 *
	 * */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int tabWidth = checkView.getMeasuredWidth();
			int tabLeft = checkView.getLeft();
			// Centres the chosen tab on screen. For example, left 648, width 216 and screen 1080
			// give 648 + 108 - 540 = 216.
			int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}
		//判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			TextView checkView = (TextView) mRadioGroup_content.getChildAt(j);
			boolean ischeck ;
			// The chosen tab gets the underline drawable at its minimum size and a selected state,
			// which switches its text colour through the colour state list; every other tab loses
			// both.
			if (j == tab_postion) {


				Drawable drawable= getResources().getDrawable(R.drawable.main_color);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				checkView.setCompoundDrawables(null,null,null,drawable);
				ischeck = true;

			} else {
				checkView.setCompoundDrawables(null,null,null,null);
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}
}
