/*
 * Hosts a TabLayout over a ViewPager of ReputationFavorableFragment pages for one category passed
 * in through arguments. loadData reads the category, builds one tab title per entry of
 * reputation_favorable_names, and creates one child page per title with its index. bindView then
 * attaches the pages and titles and links the tabs to the pager. For category 0, three titles gain
 * counts read from the hosting ReputationFavorableActivity.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lorvavio.backstage.R;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.common.basic.BaseFragment;
import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.utility.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * [商品优惠]登记
 *
 */

public class FavorableCategoryFragment extends BaseFragment {
    private static final String TAG = "FavorableCategoryFragment";
    /**
     * Bundle key shared by createInstance and loadData.
     */
    private static final String ARGUMENT_CATEGORY_TYPE = "category";

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList;
    private int category;

    public static FavorableCategoryFragment createInstance(int category) {
        FavorableCategoryFragment categoryFragment = new FavorableCategoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_CATEGORY_TYPE, category);
        categoryFragment.setArguments(args);

        return categoryFragment;
    }

    @Override
    public void loadData() {
        fragmentList = new ArrayList<>();
        fragmentAdapter = new FragmentAdapter(this.getChildFragmentManager());

        Bundle bundle = this.getArguments();
        // Without arguments, category stays at its default of 0, which also enables the count
        // suffixes below.
        if (!EmptyUtils.isObjectEmpty(bundle)) {
            category = bundle.getInt(ARGUMENT_CATEGORY_TYPE);
        }

        String[] stringArray = this.getResources().getStringArray(R.array.reputation_favorable_names);
        // The cast throws ClassCastException if the host is another activity type; a null host
        // only skips the counts.
        ReputationFavorableActivity reputationFavorableActivity = (ReputationFavorableActivity) this.getActivity();
        if (category == 0 && reputationFavorableActivity != null) {
            // For example, with the title X at index 1 and no4 equal to 5, the tab reads X(5).
            // Index 1 takes no4, index 2 takes no2, index 3 takes no3, and index 0 is left
            // unchanged.
            stringArray[1] = stringArray[1] + "(" + reputationFavorableActivity.no4 + ")";
            stringArray[2] = stringArray[2] + "(" + reputationFavorableActivity.no2 + ")";
            stringArray[3] = stringArray[3] + "(" + reputationFavorableActivity.no3 + ")";
        }

        fragmentAdapter.setStringList(Arrays.asList(stringArray));
        // Page i gets index i, so tab order and page order match.
        for (int i = 0; i < stringArray.length; i++) {
            fragmentList.add(ReputationFavorableFragment.createInstance(category, i));
        }
    }

    @Override
    public void bindView() {
        fragmentAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(fragmentAdapter);

        // Keeps every page alive off-screen; for example, 4 pages give a limit of 4.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Up to four tabs are laid out fixed, and more than four become scrollable.
        tabLayout.setTabMode(fragmentList.size() <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setLayoutMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected BaseContract initPresenter() {
        // No presenter is needed, since this fragment only hosts child pages.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fagment_reputation_favorable;
    }
}
