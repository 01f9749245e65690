/*
 * Builds the whole tab screen in code rather than from a layout: a header with a return control, a
 * centred title and an optional forward button, then a fixed TabLayout, then a container that
 * fills the rest of the screen. initView adds one unselected custom tab per name. initEvent
 * registers the listener before selecting tab 0, so that first selection already shows a fragment.
 * Each selection replaces the container's content with that tab's fragment, which getFragment
 * makes lazily and fragments keeps for reuse.
 */
package com.lorvavio.backstage.surface.uibase;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.ViewPresenter;

/**
 * Base of screens made of a title bar, a row of tabs and one fragment per tab. The subclass names
 * the tabs and makes the fragment of each; picking a tab shows its fragment.
 */
public abstract class BaseTabActivity extends AbstractActivity implements ViewPresenter,
        TabLayout.OnTabSelectedListener {

    protected TabLayout topTabView;
    protected TextView tvBaseTabForward;
    /**
     * Generated at runtime, because the container is built in code and has no id from a layout.
     */
    private int fragmentContainerId;
    private Fragment[] fragments;
    /**
     * Index of the tab being shown, -1 before the first selection; it is used to skip a repeated
     * selection.
     */
    private int currentPosition = -1;

    protected abstract String[] getTabNames();

    protected abstract Fragment getFragment(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createTabLayout());
    }

    private View createTabLayout() {
        // 48 dp converted to pixels, used as the height of the header and the tab row and as the
        // size of the back icon; at density 2.0 it is 96 px.
        int bar = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout header = new RelativeLayout(this);
        header.setId(R.id.common_header_root);
        // The header takes its colour and texts from getStatusBarColor, getReturnName,
        // getTitleName and getForwardName.
        header.setBackgroundResource(getStatusBarColor());
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar));

        LinearLayout returnLayout = new LinearLayout(this);
        returnLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView ivReturn = new ImageView(this);
        ivReturn.setId(R.id.ivBaseTabReturn);
        ivReturn.setImageResource(R.mipmap.icon_back_black);
        // The icon and the text both call onReturnClick, so the whole left area works as one back
        // control.
        ivReturn.setOnClickListener(this::onReturnClick);
        returnLayout.addView(ivReturn, new LinearLayout.LayoutParams(bar, bar));
        TextView tvReturn = new TextView(this);
        tvReturn.setId(R.id.tvBaseTabReturn);
        tvReturn.setText(getReturnName());
        tvReturn.setOnClickListener(this::onReturnClick);
        returnLayout.addView(tvReturn);
        RelativeLayout.LayoutParams lpReturn = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpReturn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        header.addView(returnLayout, lpReturn);

        TextView tvTitle = new TextView(this);
        tvTitle.setId(R.id.tvBaseTitle);
        tvTitle.setTextSize(18);
        tvTitle.setText(getTitleName());
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(tvTitle, lpTitle);
        // Stored in the inherited tvBaseTitle field, so any code that uses that field reaches this
        // built view.
        tvBaseTitle = tvTitle;

        tvBaseTabForward = new TextView(this);
        tvBaseTabForward.setGravity(Gravity.CENTER);
        // The side padding is a quarter of the bar height, 24 px at density 2.0.
        tvBaseTabForward.setPadding(bar / 4, 0, bar / 4, 0);
        String forward = getForwardName();
        tvBaseTabForward.setText(forward);
        // Hidden when the forward name is null or empty, so screens without one show no blank
        // touch area.
        tvBaseTabForward.setVisibility(forward == null || forward.isEmpty() ? View.GONE : View.VISIBLE);
        tvBaseTabForward.setOnClickListener(this::onForwardClick);
        RelativeLayout.LayoutParams lpForward = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpForward.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        header.addView(tvBaseTabForward, lpForward);

        topTabView = new TabLayout(this);
        topTabView.setTabMode(TabLayout.MODE_FIXED);
        topTabView.setTabGravity(TabLayout.GRAVITY_FILL);
        root.addView(topTabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar));

        FrameLayout container = new FrameLayout(this);
        fragmentContainerId = View.generateViewId();
        container.setId(fragmentContainerId);
        // A height of 0 with a weight of 1 makes the container take all the height left below the
        // header and the tabs.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        String[] names = getTabNames();
        fragments = new Fragment[names.length];
        for (String name : names) {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(name);
            // Added with false so that no tab is selected yet; initEvent selects the first one
            // after the listener is set.
            topTabView.addTab(topTabView.newTab().setCustomView(tab), false);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        topTabView.setOnTabSelectedListener(this);
        if (topTabView.getTabCount() > 0) {
            TabLayout.Tab first = topTabView.getTabAt(0);
            if (first != null) {
                // Selecting after setOnTabSelectedListener makes onTabSelected run for tab 0 and
                // show its fragment.
                first.select();
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // old receives currentPosition, the tab shown until now.
        onTabSelected((TextView) tab.getCustomView(), tab.getPosition(), currentPosition);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /** Shows the fragment of the tab at position; old is the tab shown before (-1 for none). */
    public void onTabSelected(TextView tvTab, int position, int old) {
        // Ignores the tab already shown and any position outside fragments, including every call
        // made before initView has created the array.
        if (position == currentPosition || fragments == null || position < 0 || position >= fragments.length) {
            return;
        }
        if (fragments[position] == null) {
            fragments[position] = getFragment(position);
        }
        // replace removes the previous fragment from the container. So, unlike hide and show, a
        // tab's fragment view is built again when the tab comes back, although the same fragment
        // instance is reused.
        getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainerId, fragments[position])
                .commitAllowingStateLoss();
        currentPosition = position;
    }
}
