/*
 * Shows member feedback as four column tabs above a ViewPager that holds one
 * MemberFeedbackFragment per column, so tab index and page index always match. onCreate runs
 * initView, initData and initEvent in that order. Views are looked up first, then the screen-based
 * tab widths are computed before the tab strip and the pager are built. A tab click moves the
 * pager, and each page change calls selectTab, which centres that tab in the horizontal scroll
 * view and moves the underline drawable and selected state to it. A one-time guide overlay can be
 * laid over the content once a guide image id is set.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.fragment.MemberFeedbackFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.GuidePreferences;
import com.lorvavio.backstage.widget.custom.ColumnHorizontalScrollView;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class MemberFeedbackActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Points at the live instance from onCreate until onDestroy and is null otherwise, so other
     * code can reach the open screen while it exists.
     */
    public static MemberFeedbackActivity instanse;
    /**
     * 自定义HorizontalScrollView
     */
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * Row holding one TextView tab per column, in column order, so a child's index equals its
     * column index.
     */
    private LinearLayout mRadioGroup_content;
    /**
     * 屏幕宽度
     */
    private int mScreenWidth = 0;
    /**
     * Item宽度
     */
    private int mItemWidth = 0;
    private RelativeLayout rl_column;
    /**
     * 栏目名称
     */
    private String[] newsClassify = {"所有问题", "业务问题", "财务问题", "建议投诉"};
    //当前选择项
    private int columnSelectIndex = 0;
    /**
     * Tab选项滑动容器
     */
    private ViewPager mViewPager;

    /**
     * Filled by initFragment in column order and then handed to the pager adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Keeps the tab strip in step with swipes by passing each newly selected page index to
     * selectTab.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
    /**
     * Zero means no guide image, and addGuideImage adds no overlay in that case.
     */
    private int guideResourceId = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, MemberFeedbackActivity.class);
    }


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        instanse = this;
        setContentView(R.layout.activity_article_xh_manage);
        // The order matters because initData uses the views that initView finds.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);

        rl_column = (RelativeLayout) findViewById(R.id.rl_column);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        // The tab unit width is the screen width divided by 46 with integer division, then passed
        // through dp2px. For a width of 1080 this gives 1080 / 46 = 23, so the unit is
        // dp2px(context, 23).
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        mItemWidth = CommonTools.dp2px(context, mScreenWidth / 46);


        tvBaseTitle.setText("会员反馈");

        // Tabs are built before the fragments, and both loops run over newsClassify, so tab i and
        // page i stay paired.
        initTabColumn();
        initFragment();
    }

    private void initFragment() {
        int count = newsClassify.length;

        for (int i = 0; i < count; i++) {

            // Each fragment receives its column index, 0 to 3.
            fragments.add(MemberFeedbackFragment.createInstance(i));
        }
        FragmentAdapter mAdapetr = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapetr);
        // Added after setAdapter; from then on every page change runs selectTab.
        mViewPager.addOnPageChangeListener(pageListener);
    }

    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {
        // Clearing the row first keeps the strip from duplicating tabs if this method runs again.
        mRadioGroup_content.removeAllViews();
        int count = newsClassify.length;
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, rl_column);
        for (int i = 0; i < count; i++) {
            // Tab width scales with title length. Every title has four characters, so each tab is
            // 4 × mItemWidth wide and fills the strip height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth * newsClassify[i].length(), LinearLayout.LayoutParams.MATCH_PARENT);
            TextView columnTextView = new TextView(this);
            columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            columnTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setSingleLine(true);
            // The view id is the column index, but the click handler finds the index by the tab's
            // position in the row.
            columnTextView.setId(i);
            columnTextView.setText(newsClassify[i]);
            columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            // Only the column in columnSelectIndex gets the selected state and the underline. That
            // is index 0 unless selectTab has changed it.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
                Drawable drawable = getResources().getDrawable(R.drawable.main_color);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                columnTextView.setCompoundDrawables(null, null, null, drawable);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Walks every tab. The others lose their underline, while the clicked one
                    // moves the pager to its index with smooth scrolling and gets the underline.
                    // When the page changes, pageListener then runs selectTab, which also resets
                    // the selected states.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView mTextView = (TextView) mRadioGroup_content.getChildAt(i);
                        if (mTextView != v) {
                            mTextView.setCompoundDrawables(null, null, null, null);
                        } else {
                            mViewPager.setCurrentItem(i, true);
                            mTextView.setSelected(true);
                            Drawable drawable = getResources().getDrawable(R.drawable.main_color);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTextView.setCompoundDrawables(null, null, null, drawable);
                        }
                    }
                }
            });
            mRadioGroup_content.addView(columnTextView, i, params);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing instanse stops it from pointing at a destroyed screen.
        instanse = null;
    }

    /**
     * 当栏目项发生变化时候调用
     *
     * @param position
     */
    private void selectTab(int position) {
        // Recorded so that a later initTabColumn call marks this column.
        columnSelectIndex = position;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(position);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            // Scrolls so the tab centre sits at the screen centre. A tab with left 600 and width
            // 200 on a 1080-wide screen gives 600 + 100 - 540 = 160, and tabs near the start give
            // negative values.
            int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        }
        //判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            // The tab at position ends with the underline and the selected state, and every other
            // tab has both cleared.
            TextView checkView = (TextView) mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            if (j == position) {
                ischeck = true;
                Drawable drawable = getResources().getDrawable(R.drawable.main_color);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                checkView.setCompoundDrawables(null, null, null, drawable);

            } else {
                ischeck = false;
                checkView.setCompoundDrawables(null, null, null, null);

            }
            checkView.setSelected(ischeck);

        }
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
    }

    /**
     * Stores the image id and tries to show the overlay at once, so call this only after the
     * content layout exists.
     */
    protected void setGuideResId(int guideResId) {
        this.guideResourceId = guideResId;
        addGuideImage();
    }

    private void addGuideImage() {
        // No overlay is added when the content container is not in the window.
        View view = getWindow().getDecorView().findViewById(R.id.my_content_view);
        if (view == null)
            return;
        // 判断是否显示过
        if (GuidePreferences.activityGuided(this, getClass().getName() + "1"))
            return;
        // Returns earlier once the preference key, the class name plus "1", is marked. Otherwise
        // the overlay goes into the content container's parent, and only when that parent is a
        // FrameLayout, so it stacks on top of the content.
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout) {
            final FrameLayout frameLayout = (FrameLayout) viewParent;
            if (guideResourceId != 0) {
                final ImageView guideImage = new ImageView(this);
                guideImage.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // With MATRIX scaling and no matrix set, the image is drawn unscaled from the
                // top-left corner.
                guideImage.setScaleType(ImageView.ScaleType.MATRIX);
                guideImage.setImageResource(guideResourceId);
                guideImage.setBackgroundColor(getResources().getColor(R.color.transparent01));
                guideImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the overlay removes it and marks the same key, so later calls
                        // return before adding it again.
                        frameLayout.removeView(guideImage);
                        GuidePreferences.setIsGuided(getApplicationContext(), MemberFeedbackActivity.this.getClass().getName() + "1");
                    }
                });
                frameLayout.addView(guideImage);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
