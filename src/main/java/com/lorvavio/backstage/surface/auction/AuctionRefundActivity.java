/*
 * Shows refund requests as a tabbed pager. A row of TextView tabs inside a
 * ColumnHorizontalScrollView sits above a ViewPager holding one AuctionRefundFragment per entry of
 * classifyNames, each built with the same type and its own status filter. onCreate reads the start
 * tab ("swich") and the type from the Intent, tints the header by type, then calls initView,
 * initData and initEvent in that order. A tab tap moves the pager, and each page change calls
 * selectTab, which stores columnSelectIndex, scrolls the strip and moves the underline drawable.
 * Activity results go to the fragment on the current page.
 */
package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.fragment.AuctionRefundFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.widget.custom.ColumnHorizontalScrollView;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class AuctionRefundActivity extends AbstractActivity implements
        View.OnClickListener {

    /**
     * Screen width from ScreenUtils, 0 until initData runs; each tab is one fifth of it, and
     * selectTab centres the chosen tab against it.
     */
    private int mScreenWidth = 0;
    /**
     * Value of the "type" extra; it selects the header colour and is handed to every fragment.
     */
    private int type = 0;

    /**
     * 自定义HorizontalScrollView
     */
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * Holds the tab TextViews in tab order, so a child's index, its tab index and its pager
     * position are the same number; the click handler and selectTab rely on this.
     */
    LinearLayout mRadioGroup_content;
    RelativeLayout rl_column;
    ViewPager mViewPager;
    // 保存频道标题对象
    private String[] classifyNames = {"全部", "退款中", "退款成功", "买家撤销", "卖方拒绝"};
    /**
     * 当前选中的栏目
     */
    private int columnSelectIndex = 0;

    /**
     * Built in initView over the still empty fragments list, then filled and attached to the pager
     * in initFragment.
     */
    FragmentAdapter mAdapter;

    /**
     * Only onPageSelected does work; it fires for swipes and for setCurrentItem calls that change
     * the page.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // 设置底部滚动条选中项
            mViewPager.setCurrentItem(position);
            // Keeps the tab strip in step with the page, whether the change came from a swipe or a
            // tab tap.
            selectTab(position);
        }
    };

    /**
     * One fragment per tab, in classifyNames order; onActivityResult picks from it by pager
     * position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * swich is the tab to open on, 0 to 4; for example swich 2 opens the third tab, whose fragment
     * gets status "1".
     */
    public static Intent createIntent(Context context, int swich, int type) {
        return new Intent(context, AuctionRefundActivity.class)
                .putExtra("swich", swich).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_manage);
        // Read before initView and initData because initTabColumn marks this tab and initFragment
        // turns the pager to it; a missing extra gives 0.
        columnSelectIndex = getIntent().getIntExtra("swich", 0);
        // Bundle.getInt returns 0 when the key is absent, so a missing type gets the same header
        // as case 0.
        type = getIntent().getExtras().getInt("type");
        // Only types 0, 1, 3 and 4 set a header colour; 2 and any other value keep the layout's
        // own background.
        switch (type) {
            case 1:
                ((View) findViewById(R.id.common_header_root))
                        .setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                ((View) findViewById(R.id.common_header_root))
                        .setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                ((View) findViewById(R.id.common_header_root))
                        .setBackgroundResource(R.color.topbar_jlbbg);
                break;
            case 0:
                ((View) findViewById(R.id.common_header_root))
                        .setBackgroundResource(R.color.topbar_bg);
                break;

            default:
                break;
        }
        ((View) findViewById(R.id.topbar_search)).setVisibility(View.GONE);
        // initView must come first, because initData uses the views and the mAdapter it creates.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);

        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);

        rl_column = (RelativeLayout) findViewById(R.id.rl_column);

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    @Override
    public void initData() {
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        tvBaseTitle.setText("退款申请管理");
        // Tabs are built before fragments because initFragment can call setCurrentItem, whose
        // onPageSelected reaches selectTab and reads the tab children.
        initTabColumn();
        initFragment();

    }

    /**
     * 初始化各栏目对应的Fragment
     */
    private void initFragment() {
        ArrayList<String> titles = new ArrayList<>(Arrays.asList(classifyNames));
        mAdapter.setStringList(titles);
        int len = classifyNames.length;
        String status = "";
        // Maps each tab index to the status string passed to its fragment: 0 gives "", 1 gives
        // "0", 2 gives "1", 3 gives "3" and 4 gives "2". There is no default case and status is
        // declared outside the loop, so a name added to classifyNames without a new case gets the
        // previous index's status.
        for (int i = 0; i < len; i++) {
            switch (i) {
                case 0:
                    status = "";
                    break;
                case 1:
                    status = "0";
                    break;
                case 2:
                    status = "1";
                    break;
                case 3:
                    status = "3";
                    break;
                case 4:
                    status = "2";
                    break;
            }
            fragments.add(AuctionRefundFragment.createInstance(type, status));
        }
        mAdapter.setFragmentList(fragments);
        mViewPager.setAdapter(mAdapter);
        // Registered before the initial setCurrentItem below, so that jump also runs selectTab.
        mViewPager.addOnPageChangeListener(pageListener);

        // Index 0 is skipped because the pager already starts there and initTabColumn has already
        // marked tab 0.
        if (columnSelectIndex != 0) {
            mViewPager.setCurrentItem(columnSelectIndex);
        }
    }

    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {
        // Clears earlier tabs so that a repeated call does not add a second set.
        mRadioGroup_content.removeAllViews();
        int count = classifyNames.length;
        mColumnHorizontalScrollView.setParam(this, mScreenWidth,
                mRadioGroup_content, rl_column);
        for (int i = 0; i < count; i++) {
            // The divisor is fixed at 5 to match the five names; with a width of 1080 each tab is
            // 216 wide, and integer division drops any remainder.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth / 5,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            TextView localTextView = new TextView(this);
            localTextView.setTextAppearance(this,
                    R.style.top_category_scroll_view_item_text);
            localTextView
                    .setBackgroundResource(R.drawable.radio_buttong_bg);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setSingleLine(true);
            localTextView.setPadding(CommonTools.dp2px(context, 5), 0,
                    CommonTools.dp2px(context, 5), 0);
            // The view id is the tab index, 0 to 4.
            localTextView.setId(i);
            localTextView.setText(classifyNames[i]);
            localTextView.setTextColor(getResources().getColorStateList(
                    R.color.top_category_scroll_text_color_day));
            // Only the start tab is marked here, by the selected state and an underline drawn with
            // main_color at its own minimum size.
            if (columnSelectIndex == i) {
                localTextView.setSelected(true);
                Drawable drawable = getResources().getDrawable(
                        R.drawable.main_color);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                localTextView.setCompoundDrawables(null, null, null, drawable);
            }
            // The tapped tab is found by identity. It turns the pager with a smooth scroll and
            // takes the underline, while the other tabs lose theirs. Their selected flag is
            // cleared in selectTab once onPageSelected fires for the new page.
            localTextView.setOnClickListener(v -> {
                for (int i1 = 0; i1 < mRadioGroup_content.getChildCount(); i1++) {
                    TextView localView = (TextView) mRadioGroup_content.getChildAt(i1);
                    if (localView != v) {
                        localView.setCompoundDrawables(null, null, null, null);
                    } else {
                        mViewPager.setCurrentItem(i1, true);
                        localView.setSelected(true);
                        Drawable drawable = getResources().getDrawable(R.drawable.main_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        localView.setCompoundDrawables(null, null, null, drawable);
                    }
                }
            });
            // Inserting at index i keeps child order equal to tab order.
            mRadioGroup_content.addView(localTextView, i, params);
        }
    }

    /**
     * No id is handled here; the tabs use their own lambda listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    /**
     * 选择的Column里面的Tab
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            // Scroll offset that puts the tab's centre at the screen's centre: with a width of
            // 1080, tab 4 at left 864 and 216 wide gives 864 + 108 - 540 = 432.
            int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        }
        // 判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            // After this loop exactly one tab, tab_postion, is selected and carries the underline;
            // every other tab is cleared.
            TextView checkView = (TextView) mRadioGroup_content.getChildAt(j);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to the fragment on the current page, found by pager position.
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(mViewPager.getCurrentItem());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initEvent() {
    }

}
