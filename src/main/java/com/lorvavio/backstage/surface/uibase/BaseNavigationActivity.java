/*
 * Builds a bottom-tab screen on a fixed layout with five tab slots. initView labels as many slots
 * as getTabNames returns and hides the rest; initEvent wires the clicks and opens tab 0; selectTab
 * swaps the fragments. Fragments are made lazily through getFragment and added once under a tag;
 * after that they are only hidden or shown, so each one keeps its state. On the first selection,
 * fragments that the fragment manager already holds under those tags are picked up again rather
 * than added a second time.
 */
package com.lorvavio.backstage.surface.uibase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.R;

import butterknife.ButterKnife;

/**
 * A platform's main screen after login: up to five bottom tabs, one fragment each. The subclass names
 * the tabs, makes each tab's fragment and gives the colour of the chosen tab's name.
 */
public abstract class BaseNavigationActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Parallel arrays: slot i's clickable layout and its label. Their length caps the number of
     * tabs at five.
     */
    private static final int[] TAB_IDS = {R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2,
            R.id.llBottomTabTab3, R.id.llBottomTabTab4};
    private static final int[] TAB_TEXT_IDS = {R.id.tvBottomTabTab0, R.id.tvBottomTabTab1, R.id.tvBottomTabTab2,
            R.id.tvBottomTabTab3, R.id.tvBottomTabTab4};

    private static final String FRAGMENT_TAG = "navigation_tab_";

    private Fragment[] fragments;
    /**
     * Stays -1 until the first selectTab, which uses it to tell that it must look for fragments
     * already held under the tags.
     */
    private int currentPosition = -1;

    protected abstract String[] getTabNames();

    protected abstract Fragment getFragment(int position);

    /** The colour of the chosen tab's name. */
    protected abstract int getTabColor();

    /** The tab that is no tab but a chat button, which the screen's binding handles (-1 for none). */
    protected int getChatTab() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        fragments = new Fragment[getTabNames().length];
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (i < fragments.length) {
                ((TextView) findViewById(TAB_TEXT_IDS[i])).setText(getTabNames()[i]);
            } else {
                findViewById(TAB_IDS[i]).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initEvent() {
        for (int i = 0; i < fragments.length; i++) {
            // The chat slot gets no listener here, so clicking it never changes the shown
            // fragment.
            if (i != getChatTab()) {
                findViewById(TAB_IDS[i]).setOnClickListener(this);
            }
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < fragments.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    protected void selectTab(int position) {
        // Picking the tab that is already shown does nothing, so no duplicate transaction is
        // committed.
        if (position == currentPosition) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentPosition >= 0) {
            transaction.hide(fragments[currentPosition]);
        } else {
            // Runs only on the first call: it picks up fragments found by tag and hides every one
            // except the one about to be shown.
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG + i);
                if (fragments[i] != null && i != position) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        if (fragments[position] == null) {
            fragments[position] = getFragment(position);
            transaction.add(R.id.flMainTabFragmentContainer, fragments[position], FRAGMENT_TAG + position);
        } else {
            transaction.show(fragments[position]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, though the change is then lost if that state is restored.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < fragments.length; i++) {
            ((TextView) findViewById(TAB_TEXT_IDS[i])).setTextColor(getResources().getColor(
                    i == position ? getTabColor() : R.color.gray_deep));
        }
        currentPosition = position;
    }
}
