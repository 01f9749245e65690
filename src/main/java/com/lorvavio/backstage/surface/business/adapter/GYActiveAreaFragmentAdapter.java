/*
 * Backs the activity area pager with two fragments supplied by the caller. Titles come from a
 * fixed array in the same order, so fragment 0 is the sign-up page and fragment 1 the past events
 * page.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 活动专区的两页：活动报名、往期活动
 */
public class GYActiveAreaFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Fixed page titles; the fragment list must follow this order.
     */
    private static final String[] TITLES = {"活动报名", "往期活动"};
    private final List<? extends Fragment> fragments;

    public GYActiveAreaFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not the title array; a null list gives no
        // pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page past the second gets no title.
        return position < TITLES.length ? TITLES[position] : null;
    }
}
