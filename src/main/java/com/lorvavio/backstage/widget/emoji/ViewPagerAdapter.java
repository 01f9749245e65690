/*
 * Feeds a ViewPager a fixed list of emoji fragments, built once in the constructor; getItem
 * indexes that list and getCount returns its size, one.
 */
package com.lorvavio.backstage.widget.emoji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<AbsEmojiFragment> eFragments;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        init();
    }

    private void init() {
        eFragments = new ArrayList<AbsEmojiFragment>();

        AbsEmojiFragment fFrag = new FristEmojiFragment();
        // The factory is set before the fragment reaches any FragmentManager.
        fFrag.setEmojiFactor(new CustomEmojiFactory());
        eFragments.add(fFrag);
    }

    @Override
    public Fragment getItem(int position) {
        return eFragments.get(position);
    }

    @Override
    public int getCount() {
        return eFragments.size();
    }
}
