/*
 * Builds a message-management screen with four category tabs in a horizontal scroll strip above a
 * ViewPager that holds one message fragment per tab. onCreate calls initView, initData and
 * initEvent in that order. These find the views, build the tabs and fragments, and then choose the
 * starting page from the intent. Tab clicks move the pager, and every page change reaches
 * selectTab through pageListener, which underlines the chosen tab and scrolls the strip to center
 * it. onActivityResult uses the same pager-and-selectTab step for a position sent back in a
 * result.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.association.fragment.MsgManageFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.widget.custom.ColumnHorizontalScrollView;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.ArrayList;

/**
 * 消息管理 活动、体育
 */
@SuppressLint("InlinedApi")
public class ArticleManageActivity extends AbstractActivity implements
        View.OnClickListener {

    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;
    private ViewPager mViewPager;
    /**
     * Zero until initData reads the screen width. Each tab is a quarter of it, so on a 1080 px
     * screen the four tabs are 270 px wide and together span the screen.
     */
    private int mScreenWidth = 0;
    /**
     * The length of this array sets both the number of tabs and the number of fragments, so types
     * needs at least this many entries.
     */
    protected String[] newsClassify = {"最新公告", "赛绩资料", "竞赛规程", "交流园地"};
    /**
     * Message type passed to each tab's fragment, by tab index.
     */
    protected int[] types = {1, 6, 2, 5};
    private ImageView commonHeaderOptionIv;
    /**
     * Index of the tab drawn as selected. It starts at 0, so the first tab is underlined when the
     * strip is built, and selectTab updates it afterwards.
     */
    private int columnSelectIndex = 0;
    /**
     * Set to the running activity in onCreate and set back to null in onDestroy.
     */
    public static ArticleManageActivity instanse;


    public static Intent createIntent(Context context) {
        return new Intent(context, ArticleManageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanse = this;
        setContentView(R.layout.activity_article_xh_manage);
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);

        // The order matters: initData needs the views that initView finds, and initEvent selects a
        // page and tab that only exist once initData has built them.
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
        linearLayout = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_column);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        commonHeaderOptionIv = (ImageView) findViewById(R.id.common_header_option_iv);
    }

    @Override
    public void initData() {
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        initTabColumn();
        initFragment();
    }

    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {
        // Clearing first stops a repeated call from stacking a second set of tabs, since the loop
        // adds children at indexes 0 to count-1.
        linearLayout.removeAllViews();

        int count = newsClassify.length;
        mColumnHorizontalScrollView.setParam(this, mScreenWidth,
                linearLayout, relativeLayout);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mScreenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView localTextView = new TextView(this);
            localTextView.setTextAppearance(this,
                    R.style.top_category_scroll_view_item_text);
            localTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setSingleLine(true);
            localTextView.setPadding(CommonTools.dp2px(context, 5), 0, CommonTools.dp2px(context, 5), 0);
            // Each tab's view id is its index, 0 to 3 for the four titles.
            localTextView.setId(i);
            localTextView.setText(newsClassify[i]);
            localTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            // Only the tab at columnSelectIndex starts selected with the underline drawable, whose
            // bounds must be set to its minimum size before setCompoundDrawables can draw it below
            // the text.
            if (columnSelectIndex == i) {
                localTextView.setSelected(true);
                Drawable drawable = getResources().getDrawable(
                        R.drawable.main_color);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                localTextView.setCompoundDrawables(null, null, null, drawable);
            }
            // A click removes the underline from every other tab and smooth-scrolls the pager to
            // the clicked tab's index. Clearing the selected state of the other tabs is left to
            // selectTab, which pageListener calls when the page actually changes.
            localTextView.setOnClickListener(v -> {
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    TextView childView = (TextView) linearLayout.getChildAt(j);
                    if (childView != v) {
                        childView.setCompoundDrawables(null, null, null, null);
                    } else {
                        mViewPager.setCurrentItem(j, true);
                        childView.setSelected(true);
                        Drawable drawable = getResources().getDrawable(
                                R.drawable.main_color);
                        drawable.setBounds(0, 0,
                                drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        childView.setCompoundDrawables(null, null, null, drawable);
                    }
                }
            });
            // Inserting at index i keeps child order equal to tab order, so a child's position is
            // also its page index in the ViewPager.
            linearLayout.addView(localTextView, i, params);
        }
    }

    @SuppressLint("NewApi")
    @Override public void initEvent() {
        commonHeaderOptionIv.setOnClickListener(this);
        // A selectedPosition extra opens the screen on that tab; without it the default 0 keeps
        // the first tab.
        if (getIntent() != null) {
            int selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
            mViewPager.setCurrentItem(selectedPosition);
            selectTab(selectedPosition);
            LogUtils.i("requestCode" + selectedPosition);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_option_iv:
                // The header option icon opens the message search screen.
                toActivity(ArticleSearchActivity.createIntent(context));
                break;
            default:
                break;
        }
    }

    /**
     * ViewPager切换监听事件
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Both swipes and tab clicks reach this method, so selectTab keeps the underline and
            // strip scroll in step with whichever page is showing.
            mViewPager.setCurrentItem(position);
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Filled in tab order by initFragment, so a fragment's index equals its tab index and its page
     * index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void initFragment() {
        int size = newsClassify.length;
        for (int i = 0; i < size; i++) {
            // types[i] gives the i-th tab's fragment its message type; for example, the third tab
            // gets type 2.
            fragments.add(createFragment(types[i]));
        }

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(pageListener);
    }

    /**
     * A subclass can override this to supply a different fragment for each type while reusing the
     * tab and pager setup.
     */
    protected Fragment createFragment(int type) {
        return MsgManageFragment.createInstance(type);
    }

    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            // The scroll target centers the chosen tab on screen. A tab whose left edge is at 540
            // px with a width of 270 px on a 1080 px screen gives 540 + 135 - 540 = 135, so the
            // strip scrolls by 135 px. A negative result for the first tabs leaves the strip at
            // its start.
            View checkView = linearLayout.getChildAt(tab_postion);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        }
        //判断是否选中
        for (int j = 0; j < linearLayout.getChildCount(); j++) {
            // Every tab is reset here, and only tab_postion keeps the underline and selected
            // state. This also clears selected flags that tab clicks left on other tabs.
            TextView checkView = (TextView) linearLayout.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
                Drawable drawable = getResources().getDrawable(
                        R.drawable.main_color);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                checkView.setCompoundDrawables(null, null, null, drawable);
            } else {
                ischeck = false;
                checkView.setCompoundDrawables(null, null, null, null);

            }
            checkView.setSelected(ischeck);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result for request code 200 switches the pager and tab strip the same way
        // initEvent does. Null data leaves the current tab unchanged, and a missing extra falls
        // back to tab 0.
        if (resultCode == RESULT_OK && requestCode == 200) {
            LogUtils.i("requestCode");
            if (data != null) {
                int selectedPosition = data.getIntExtra("selectedPosition", 0);
                mViewPager.setCurrentItem(selectedPosition);
                selectTab(selectedPosition);
                LogUtils.i("requestCode" + selectedPosition);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field no longer refers to this destroyed activity.
        instanse = null;
    }
}
