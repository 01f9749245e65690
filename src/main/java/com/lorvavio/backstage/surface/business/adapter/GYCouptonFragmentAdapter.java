/*
 * Backs the coupon record pager with the caller's fragments and three fixed titles. Fragment i
 * must be the record list matching TITLES[i]: claimed, used, then given.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 优惠券记录的三页（记录类型 1、2、3）：领取记录、使用记录、赠送记录
 */
public class GYCouptonFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Titles in page order; the fragment list passed in must match it.
     */
    private static final String[] TITLES = {"领取记录", "使用记录", "赠送记录"};
    private final List<? extends Fragment> fragments;

    public GYCouptonFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the fragment list, so fewer fragments simply drop the later titles.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the third get no title.
        return position < TITLES.length ? TITLES[position] : null;
    }
}
