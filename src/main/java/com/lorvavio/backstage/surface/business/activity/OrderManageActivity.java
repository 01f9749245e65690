/*
 * Shows shop orders as a strip of status tabs, built in code, above a ViewPager with one
 * GYOrderManagerFragment per status. initView finds the container views, and initData then reads
 * the platform and the starting tab, builds the tabs, creates the fragments and wires up the
 * pager. A tap on a tab moves the pager. A page change calls selectTab, which highlights and
 * centres the matching tab, so columnSelectIndex always follows the visible page. A new intent, or
 * result 102, makes every fragment reload.
 */
package com.lorvavio.backstage.surface.business.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.fragment.GYOrderManagerFragment;
import com.lorvavio.backstage.surface.business.surface.OrderSearchActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.custom.ColumnHorizontalScrollView;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop orders of the pigeon business and the local pigeon shop: one tab and one
 * GYOrderManagerFragment per order status. Tab labels, fragments and pager pages share one index.
 */
public class OrderManageActivity extends AbstractActivity implements ViewPager.OnPageChangeListener {

    /**
     * This key carries the tab to open first. initData reads it and uses 0 when it is absent.
     */
    private static final String INTENT_EXTRA_STATUS_INDEX = "statusIndex";

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_search_tv)
    TextView commonHeaderSearchTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;

    /** Same statuses and codes as the exhibition hall's order tabs; index 2 is 待发货. */
    private String[] newsClassify = {"全部", "待付款", "待发货", "待收货", "退款中", "交易成功", "交易关闭"};
    /**
     * statusCodes[i] goes to the fragment of tab i. This array and newsClassify must keep the same
     * length and order, because initData indexes both in one loop.
     */
    private int[] statusCodes = {-404, 0, 2, 1, 6, 3, -2};

    /**
     * Set in initData before initTabColumn, which uses it for tab widths and for centring; it is 0
     * until then.
     */
    private int mScreenWidth = 0;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;
    private ViewPager viewPager;
    /**
     * The tab currently highlighted. It starts from the intent extra, and selectTab updates it.
     */
    private int columnSelectIndex = 0;
    /**
     * The platform code from preferences. It is passed to every fragment and to the search screen.
     */
    private int fromType;
    private List<Fragment> fragmentList = new ArrayList<>();

    /** columnIndex is the tab to open first, an index into the status tabs. */
    public static Intent createIntent(Context context, int columnIndex) {
        // The index must be 0 to 6, because selectTab reads the tab view at this position.
        return new Intent(context, OrderManageActivity.class).putExtra(INTENT_EXTRA_STATUS_INDEX, columnIndex);
    }

    /**
     * Returns the tab last highlighted by selectTab, which tracks the pager's page.
     */
    public int getColumnSelectIndex() {
        return columnSelectIndex;
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage_business);
        ButterKnife.bind(this);
        // initView must run before initData, which uses the scroll view, the tab container and the
        // pager that initView looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's status index is not read here, so the current tab stays and only the
        // lists reload.
        for (Fragment fragment : fragmentList) {
            ((GYOrderManagerFragment) fragment).startRefresh();
        }
    }

    @Override
    public void initView() {
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        linearLayout = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_column);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        // The screen width is measured first, because initTabColumn sizes each tab as a fifth of
        // it.
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        fromType = getPlatformType();
        commonHeaderTitleTv.setText("订单管理");
        commonHeaderSearchTv.setVisibility(View.VISIBLE);
        // Read before initTabColumn, because selectTab, called at its end, highlights this tab.
        columnSelectIndex = getIntent().getIntExtra(INTENT_EXTRA_STATUS_INDEX, 0);
        // The tabs are built before the fragments exist. Their click handlers only read
        // fragmentList when a tab is tapped, and by then the list is filled.
        initTabColumn();
        for (int i = 0; i < newsClassify.length; i++) {
            // Every fragment gets its own status code, plus the platform and the starting tab
            // index.
            fragmentList.add(GYOrderManagerFragment.createInstance(statusCodes[i], fromType, false, columnSelectIndex));
        }
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(this);
        // The listener is already attached, so moving the pager fires onPageSelected, which
        // reselects the tab. Index 0 is skipped because the pager already starts on page 0.
        if (columnSelectIndex != 0)
            viewPager.setCurrentItem(columnSelectIndex);
    }

    private void initTabColumn() {
        // Clearing the container first lets this method run again without duplicating tabs.
        linearLayout.removeAllViews();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, linearLayout, relativeLayout);
        for (int i = 0; i < newsClassify.length; i++) {
            // For example, on a 1080 px screen each tab is 216 px wide, so the seven tabs make a
            // 1512 px strip with about five visible at once.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth / 5, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView localTextView = new TextView(this);
            localTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            localTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setSingleLine(true);
            localTextView.setPadding(CommonTools.dp2px(context, 5), 0, CommonTools.dp2px(context, 5), 0);
            // The view id equals the tab index.
            localTextView.setId(i);
            localTextView.setText(newsClassify[i]);
            localTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            final int index = i;
            // A tap gives the fragment its index and then smooth-scrolls the pager. The highlight
            // changes later, through onPageSelected, not here.
            localTextView.setOnClickListener(v -> {
                ((GYOrderManagerFragment) fragmentList.get(index)).setColumnIndex(index);
                viewPager.setCurrentItem(index, true);
            });
            linearLayout.addView(localTextView, i, params);
        }
        selectTab(columnSelectIndex);
    }

    private void selectTab(int position) {
        columnSelectIndex = position;
        View tab = linearLayout.getChildAt(position);
        // This centres the tab. For example, a tab at left 648 and 216 px wide on a 1080 px screen
        // gives 648 + 108 - 540 = 216, so the strip scrolls 216 px and the tab's middle sits at
        // the screen's middle.
        mColumnHorizontalScrollView.smoothScrollTo(tab.getLeft() + tab.getMeasuredWidth() / 2 - mScreenWidth / 2, 0);
        for (int j = 0; j < linearLayout.getChildCount(); j++) {
            TextView checkView = (TextView) linearLayout.getChildAt(j);
            Drawable drawable = null;
            if (j == position) {
                drawable = getResources().getDrawable(R.drawable.main_color);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            // Every other tab gets null, so the underline leaves the tab selected before.
            checkView.setCompoundDrawables(null, null, null, drawable);
            checkView.setSelected(j == position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 comes back from the order detail: every tab reloads, the visible one gets the result.
        if (requestCode == 102) {
            for (Fragment fragment : fragmentList) {
                ((GYOrderManagerFragment) fragment).startRefresh();
            }
        }
        // Whatever the request code, the result then goes only to the page now shown.
        fragmentList.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and tab taps both arrive here, keeping the highlight and columnSelectIndex in
        // line with the page.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Back closes the screen. Search opens OrderSearchActivity with the platform code.
     */
    @OnClick({R.id.common_header_back_iv, R.id.common_header_search_tv})
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (v.getId() == R.id.common_header_search_tv) {
            OrderSearchActivity.startCustomActivity(getActivity(), fromType);
        }
    }

    @Override
    public void initEvent() {
    }
}
