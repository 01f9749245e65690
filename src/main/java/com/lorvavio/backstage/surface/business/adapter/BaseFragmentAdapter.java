/*
 * Backs a ViewPager with a fixed list of fragments and a parallel array of titles. Page i shows
 * fragments.get(i) and titles[i]. As a FragmentPagerAdapter it keeps created fragments in the
 * FragmentManager and calls getItem only for a position that has none yet.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的分页适配器：每页一个 Fragment，标题按同样的下标取
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public BaseFragmentAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a crash.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title array, or one shorter than the fragment list, gives those pages no
        // title.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
