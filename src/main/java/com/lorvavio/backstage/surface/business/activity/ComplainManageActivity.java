/*
 * Hosts the complaint list as four swipeable pages under a row of tab labels. onCreate reads the
 * starting tab ("swich"), platform ("type") and an optional order id ("nid") from the intent, then
 * runs initView, initData and initEvent. initData themes the title bar and builds the labels
 * before the pages. Labels and pages are kept in step both ways: tapping a label moves the
 * ViewPager, and a page change calls selectTab to move the underline and scroll the strip.
 * Activity results are forwarded to the fragment on the current page.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.adapter.BaseFragmentAdapter;
import com.lorvavio.backstage.surface.business.fragment.GYComplainManagerFragment;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.widget.custom.ColumnHorizontalScrollView;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class ComplainManageActivity extends AbstractActivity implements View.OnClickListener {

    protected EaseTitleBar titleBar;

    /*
     * 顶部滚动栏根
     */
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private LinearLayout linearLayout;

    private RelativeLayout relativeLayout;
    private ViewPager mViewPager;

    // 屏幕宽度
    private int mScreenWidth = 0;
    protected int platformType;

    /**
     * Its length fixes both the tab count and the page count, and its order must match the
     * category switch in initFragment.
     */
    protected String[] classifyNames = {"全部","维权申请中","维权撤销","维权关闭"};

    /**
     * Starts from the intent's "swich" extra and is updated by selectTab; it decides which label
     * is underlined when the tabs are built.
     */
    private int columnSelectIndex = 0; // 选中的栏目

    /**
     * 0 when the intent carries no "nid"; passed unchanged to every page.
     */
    protected long nid = 0;

    public static Intent createIntent(Context context, int index, int platformType) {
        return new Intent(context, ComplainManageActivity.class).putExtra("swich", index).putExtra("type", platformType);
    }

    /**
     * Same as the three-argument overload, plus an order id that each page receives for filtering.
     */
    public static Intent createIntent(Context context, int index, int platformType,long nid) {
        return new Intent(context, ComplainManageActivity.class).putExtra("swich", index).putExtra("type", platformType).putExtra("nid",nid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage2);
        columnSelectIndex = getIntent().getIntExtra("swich", 0);
        platformType = getIntent().getIntExtra("type",0);
        nid = getIntent().getLongExtra("nid",0);
        Log.e("xxxxx" , nid+"===");
        // Any platform other than 1 gets a white status bar.
        if(platformType != 1){
            StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);//沉浸式状态栏，并将状态栏颜色设置为白色
        }
        initView();
        initData();
        initEvent();
    }

    /**
     * Page changes, whether from swipes or from setCurrentItem, call selectTab so the tab row
     * follows the pager.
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

    @Override
    public void initView() {
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        linearLayout = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_column);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        titleBar = (EaseTitleBar)findViewById(R.id.em_activity_title);
    }

    @Override
    public void initData() {
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        titleBar.setTitle("投诉管理");
        if(platformType == 1){
            titleBar.getTitleView().setTextColor(Color.WHITE);
            titleBar.setLeftImageResource(R.mipmap.icon_back_white);
            titleBar.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));
        }else if(platformType == 2){
            titleBar.getTitleView().setTextColor(Color.BLACK);
            titleBar.setLeftImageResource(R.mipmap.icon_back_black);
            titleBar.setBackgroundColor(getResources().getColor(R.color.common_color_white));
        }
        initTabColumn();
        initFragment();
    }

    private ArrayList<MyBaseFragment> fragments = new ArrayList<MyBaseFragment>();

    /**
     * Maps tab index to a complaint category code: 0 to -404, 1 to 0, 2 to -1 and 3 to 1. For
     * example, tab 2 ("维权撤销") gets -1. An index past 3 would keep the default 0.
     */
    private void initFragment() {
        int count = classifyNames.length;
        for (int i = 0; i < count; i++) {
            int category = 0;
            switch (i){
                case 0://全部
                    category = -404;
                    break;
                case 1://维权申请中
                    category = 0;
                    break;
                case 2://维权撤销
                    category = -1;
                    break;
                case 3://维权关闭
                    category = 1;
                    break;
            }
            MyBaseFragment fragment = createFragment(i, category);
            fragments.add(fragment);
        }
        Log.e("xxxxx" , nid+"===");
        BaseFragmentAdapter mAdapetr = new BaseFragmentAdapter(
                getSupportFragmentManager(), fragments, classifyNames);
        // The adapter receives fragments and names in the same order, so pager position i shows
        // classifyNames[i].
        mViewPager.setAdapter(mAdapetr);
        mViewPager.addOnPageChangeListener(pageListener);
        // The pager already starts at 0, so only a non-zero start index needs moving. The matching
        // label was already marked selected by initTabColumn.
        if(columnSelectIndex != 0){
            mViewPager.setCurrentItem(columnSelectIndex);
        }
    }

    /** The page for tab index, category being the complaint code the switch above gave it. */
    protected MyBaseFragment createFragment(int index, int category) {
        return GYComplainManagerFragment.createInstance(category, platformType, nid);
    }

    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {
        // Clearing first keeps a repeat call from duplicating the labels.
        linearLayout.removeAllViews();
        int count = classifyNames.length;
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, linearLayout, relativeLayout);
        for (int i = 0; i < count; i++) {
            // Each tab gets an equal share of the screen width (1080 px / 4 = 270 px); -1 is
            // MATCH_PARENT for the height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth/classifyNames.length, -1);
            TextView localTextView = new TextView(this);
            localTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            localTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setSingleLine(true);
            localTextView.setPadding(CommonTools.dp2px(context,5), 0, CommonTools.dp2px(context,5), 0);
            // Each view's id is its tab index.
            localTextView.setId(i);
            localTextView.setText(classifyNames[i]);
            localTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            // The starting tab is marked selected and given the main-colour drawable as a bottom
            // underline.
            if (columnSelectIndex == i) {
                localTextView.setSelected(true);
                Drawable drawable = getResources().getDrawable(R.drawable.main_color);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                localTextView.setCompoundDrawables(null, null, null, drawable);
            }
            // Tapping a label removes the underline from every other label, smooth-scrolls the
            // pager to the tapped index and underlines it. The resulting page change runs
            // selectTab, which also resets the selected state of the others.
            localTextView.setOnClickListener(v -> {
                for (int i1 = 0; i1 < linearLayout.getChildCount(); i1++) {
                    TextView textView = (TextView) linearLayout.getChildAt(i1);
                    if (textView != v) {
                        textView.setCompoundDrawables(null, null, null, null);
                    } else {
                        mViewPager.setCurrentItem(i1, true);
                        textView.setSelected(true);
                        Drawable drawable = getResources().getDrawable(R.drawable.main_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(null, null, null, drawable);
                    }
                }
            });
            linearLayout.addView(localTextView, i, params);
        }
    }

    /**
     * 选择的Column里面的Tab
     */
    private void selectTab(int tab_postion) {
        // Centres the chosen tab: scrollX = left + width/2 - screen/2. For example, left 540,
        // width 270 and screen 1080 give 540 + 135 - 540 = 135.
        columnSelectIndex = tab_postion;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View checkView = linearLayout.getChildAt(tab_postion);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        }
        //判断是否选中
        for (int j = 0; j < linearLayout.getChildCount(); j++) {
            TextView checkView = (TextView) linearLayout.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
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
    public void initEvent() {
        // 返回
        titleBar.setLeftLayoutClickListener(view -> finish());
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Results go to the fragment at the pager's current position, which works because the
     * fragments list order matches the pager positions.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fragments!= null&& fragments.size()>0){
            fragments.get(mViewPager.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
        }
    }

}
