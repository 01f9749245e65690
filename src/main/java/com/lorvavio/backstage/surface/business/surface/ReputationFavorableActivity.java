/*
 * Shows a tabbed pager with one FavorableCategoryFragment per title in the
 * reputation_favorable_categories string array. Each fragment is created with its tab index.
 * loadData reads the four counts from the intent and builds the fragment and title lists.
 * bindView, which must run after it, attaches them to the ViewPager and links the TabLayout. The
 * screen has no presenter.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.mvp.BaseContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReputationFavorableActivity extends BaseActivity {

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;

    /**
     * Read from the "no1" to "no4" extras, each 0 if absent; they are public, so other code can
     * read them from the activity.
     */
    public long no1;
    public long no2;
    public long no3;
    public long no4;

    public static void startCustomActivity(Context context, long no1, long no2, long no3, long no4) {
        Intent intent = new Intent(context, ReputationFavorableActivity.class);
        intent.putExtra("no1", no1);
        intent.putExtra("no2", no2);
        intent.putExtra("no3", no3);
        intent.putExtra("no4", no4);
        context.startActivity(intent);
    }

    @Override
    protected BaseContract initPresenter() {
        // Returns no presenter, because this screen makes no requests of its own.
        return null;
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reputation_favorable;
    }

    @Override
    public void loadData() {
        fragmentList = new ArrayList<>();
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        no1 = getIntent().getLongExtra("no1", 0);
        no2 = getIntent().getLongExtra("no2", 0);
        no3 = getIntent().getLongExtra("no3", 0);
        no4 = getIntent().getLongExtra("no4", 0);
        // The number of titles fixes the number of tabs: fragment i gets index i, in title order.
        String[] titles = getResources().getStringArray(R.array.reputation_favorable_categories);
        List<String> stringList = new ArrayList<>(Arrays.asList(titles));
        fragmentAdapter.setStringList(stringList);
        for (int i = 0; i < titles.length; i++) {
            fragmentList.add(FavorableCategoryFragment.createInstance(i));
        }
    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        fragmentAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps every page alive, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Up to 4 tabs share the width; 5 or more scroll. For example, 5 titles give
        // MODE_SCROLLABLE.
        int mode = fragmentList.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED;
        tabLayout.setTabMode(mode);
        tabLayout.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
        // Builds one tab per ViewPager page and keeps the selected tab and the current page in
        // step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.common_header_back_iv})
    public void onClick(View view) {
        // Only the back icon is bound to this handler, and tapping it closes the screen.
        if (view.getId() == R.id.common_header_back_iv) {
            finish();
        }
    }
}
