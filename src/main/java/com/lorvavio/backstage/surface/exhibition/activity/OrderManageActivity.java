/*
 * Order-management screen with a horizontally scrolling tab strip and a ViewPager that holds one
 * order-list fragment per status. initData reads the starting tab index from the intent, builds
 * the tab TextViews and then creates the fragments and adapter. Tab taps move the pager, and pager
 * page changes call selectTab to highlight and centre the matching tab, so the two stay in step
 * through columnIndex. New intents and results with request code 102 make every fragment refresh,
 * and activity results are passed on to the visible fragment.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.surface.OrderSearchActivity;
import com.lorvavio.backstage.surface.exhibition.fragment.ZTOrderManagerFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.custom.ColumnHorizontalScrollView;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderManageActivity extends AbstractActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent key for the tab index to open. createIntent writes it and initData reads it,
     * defaulting to 0.
     */
    private static final String INTENT_EXTRA_STATUS_INDEX = "statusIndex";

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    private int mScreenWidth = 0;

    private ImageView commonHeaderBackIv;
    private ImageView commonHeaderOptionIv;
    private TextView commonHeaderTitleTv;

    /**
     * Tab labels. Their order sets both the tab positions and the status code each fragment gets
     * in initFragment, so the two must be changed together.
     */
    private String[] newsClassify = {"全部", "待付款", "待发货", "待收货", "退款中", "交易成功", "交易关闭"};

    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;
    private ViewPager viewPager;

    private FragmentAdapter fragmentAdapter;
    /**
     * Index of the selected tab. It starts from the intent, is read while the tabs and fragments
     * are built, and is updated by selectTab.
     */
    private int columnIndex = 0;

    /**
     * Holds one fragment per tab, in tab order. The casts in onNewIntent, onActivityResult and the
     * tab click rely on every entry being added by initFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public static Intent createIntent(Context context, int statusIndex){
        return new Intent(context, OrderManageActivity.class).putExtra(INTENT_EXTRA_STATUS_INDEX,statusIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage_exhibition);
        // Binding connects the @OnClick handler below to the header views before the init steps
        // run.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent only makes the existing fragments reload; the tab index in it is not read
        // again.
        if(intent != null){
            for (int i = 0; i < fragmentList.size(); i++) {
                ZTOrderManagerFragment fragment = (ZTOrderManagerFragment) fragmentList.get(i);
                fragment.startRefresh();
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void initView() {
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        linearLayout = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_column);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderOptionIv = (ImageView) findViewById(R.id.common_header_option_iv);
    }

    @Override
    public void initData() {
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        commonHeaderTitleTv.setText("订单管理");
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderOptionIv.setImageResource(R.mipmap.icon_search_handler_white);
        commonHeaderOptionIv.setVisibility(View.VISIBLE);

        columnIndex = getIntent().getIntExtra(INTENT_EXTRA_STATUS_INDEX, 0);

        initTabColumn();
        initFragment();
    }

    /**
     * Creates seven fragments, mapping each tab position to a status code. For example, position 2
     * gives status 2 and position 3 gives status 1, so positions do not equal codes. Position 0
     * uses -404 to list all orders.
     */
    private void initFragment(){
        for (int i = 0, count = newsClassify.length; i < count; i++) {
            int status = -404; // 全部
            switch (i){
                case 0: status = -404;  // 全部
                    break;
                case 1: status = 0;     // 待付款
                    break;
                case 2: status = 2;     // 待发货
                    break;
                case 3: status = 1;     // 待收货
                    break;
                case 4: status = 6;     // 退款中
                    break;
                case 5: status = 3;     // 交易成功
                    break;
                case 6: status = -2;    // 交易关闭
                    break;
            }
            // Every fragment also receives the same starting columnIndex and the constant 1.
            fragmentList.add(ZTOrderManagerFragment.createInstance(status, 1, columnIndex));
        }

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(this);

        // Index 0 is already the pager's first page and was highlighted in initTabColumn. Only
        // other indexes need the jump, which then reaches onPageSelected and selectTab.
        if(columnIndex != 0)
            viewPager.setCurrentItem(columnIndex);  // 触发 viewPager.addOnPageChangeListener 事件
    }

    /**
     * Must run before initFragment so the tabs exist when the pager's first page selection calls
     * selectTab. It clears the strip first, so repeated calls do not duplicate tabs.
     */
    private void initTabColumn() {
        linearLayout.removeAllViews();
        int count = newsClassify.length;
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, linearLayout, relativeLayout);
        for (int i = 0; i < count; i++) {
            // Each tab is a fifth of the screen wide, so five of the seven labels fit at once and
            // the rest need scrolling. On a 1080-pixel screen each tab is 216 pixels.
            LinearLayout.LayoutParams layoutParams_ll = new LinearLayout.LayoutParams(mScreenWidth / 5, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView localTextView = new TextView(this);
            localTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            localTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setSingleLine(true);
            localTextView.setPadding(CommonTools.dp2px(context, 5), 0, CommonTools.dp2px(context, 5), 0);
            // Tab ids are their positions 0 to 6.
            localTextView.setId(i);
            localTextView.setText(newsClassify[i]);
            localTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            // The starting tab is marked selected and gets the main_color drawable under its text
            // as an indicator.
            if (columnIndex == i) {
                localTextView.setSelected(true);
                Drawable drawable = getResources().getDrawable(R.drawable.main_color);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                localTextView.setCompoundDrawables(null, null, null, drawable);
            }
            // On tap, the loop removes the indicator from every other tab and, for the tapped tab,
            // tells its fragment its index, scrolls the pager to it and draws its indicator. The
            // pager change then reaches selectTab, which also clears the selected state of the
            // others.
            localTextView.setOnClickListener(view -> {
                for (int j = 0, childCount = linearLayout.getChildCount(); j < childCount; j++) {
                    TextView localView = (TextView) linearLayout.getChildAt(j);
                    if (localView != view)
                        localView.setCompoundDrawables(null, null, null, null);
                    else {
                        // getItem on the adapter is used so the fragment matches the tab position
                        // j.
                        ZTOrderManagerFragment ztOrderManagerFragment = (ZTOrderManagerFragment) fragmentAdapter.getItem(j);
                        ztOrderManagerFragment.setColumnIndex(j);

                        viewPager.setCurrentItem(j, true);
                        localView.setSelected(true);
                        Drawable drawable = getResources().getDrawable(R.drawable.main_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        localView.setCompoundDrawables(null, null, null, drawable);
                    }
                }
            });
            linearLayout.addView(localTextView, i, layoutParams_ll);
        }
    }

    /**
     * Records the new index, scrolls the strip to centre the tab and updates the selection state
     * of every tab.
     */
    private void selectTab(int tab_postion) {
        columnIndex = tab_postion;
        for (int i = 0, count = linearLayout.getChildCount(); i < count; i++) {
            View checkView = linearLayout.getChildAt(tab_postion);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            // The centring offset is the tab's centre minus half the screen. On a 1080-pixel
            // screen with 216-pixel tabs, tab 3 has its left edge at 648, so scrollX = 648 + 108 -
            // 540 = 216.
            int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        }
        //判断是否选中
        for (int j = 0, count = linearLayout.getChildCount(); j < count; j++) {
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
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The size check avoids indexing an empty list when a result arrives before the fragments
        // exist.
        if (null != fragmentList && fragmentList.size() > 0) {
            // Request code 102 reloads every fragment before the result is forwarded.
            if(requestCode == 102){
                for (int i = 0; i < fragmentList.size(); i++) {
                    ZTOrderManagerFragment fragment = (ZTOrderManagerFragment) fragmentList.get(i);
                    fragment.startRefresh();
                }
            }

            // The result is also sent to the fragment on the visible page, because that page's
            // result would not otherwise reach it.
            fragmentList.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Fires for swipes and for programmatic setCurrentItem calls, so selectTab runs for both tab
     * taps and swipes.
     */
    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The back icon closes the screen. The right arrow scrolls the tab strip toward its end. The
     * search icon opens order search with the argument 1.
     */
    @OnClick({R.id.common_header_back_iv, R.id.gpoptions_right, R.id.common_header_option_iv})
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (v.getId() == R.id.gpoptions_right) {
            // Scrolls to the screen width minus 60dp, which reveals the labels beyond the first
            // five tabs.
            mColumnHorizontalScrollView.smoothScrollTo(ScreenUtils.getScreenWidth(this) - CommonTools.dp2px(this, 60), 0);
        } else if (v.getId() == R.id.common_header_option_iv) {
            OrderSearchActivity.startCustomActivity(getActivity(), 1);
        }
    }

    @Override
    public void initEvent() {

    }

}
