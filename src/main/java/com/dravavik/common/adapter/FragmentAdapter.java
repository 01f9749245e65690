/*
 * Feeds a ViewPager from two parallel lists: the fragments give the pages and the page count, and
 * the strings give optional titles at the same index. Each setter keeps the caller's list itself,
 * not a copy, and then calls notifyDataSetChanged so the pager reads the count again.
 */
package com.dravavik.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <b>FragmentAdapter.java</b> - ViewPager 的页面适配器: 一组 Fragment 及其标题.
 * </p>
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        setFragmentList(fragmentList);
    }

    /**
     * @param fragmentList 页面
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.fragmentList = fragmentList == null ? new ArrayList<>() : fragmentList;
        notifyDataSetChanged();
    }

    /**
     * @param stringList 页面标题, 与页面一一对应
     */
    public void setStringList(List<String> stringList) {
        this.stringList = stringList == null ? new ArrayList<>() : stringList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list may be shorter than the fragment list; for example, three pages with two
        // titles give null at position 2.
        return position < stringList.size() ? stringList.get(position) : null;
    }
}
