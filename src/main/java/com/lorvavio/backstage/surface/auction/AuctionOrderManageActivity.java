/*
 * Shows eight auction-order lists behind a tab strip, with one AuctionOrderManagerFragment per
 * tab. onCreate reads the extras written by createIntent and tints the header by type. It then
 * runs initView, initData and initEvent in that order: initView builds the fragment list, initData
 * attaches that list to the ViewPager and TabLayout, and initEvent wires the header buttons. A
 * tab's index picks both its title in CLASSIFY_NAMES and the status code string given to its
 * fragment. Activity results are passed on to every fragment the support manager holds.
 */
package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.fragment.AuctionOrderManagerFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.common.utility.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件描述：拍卖订单
 */
public class AuctionOrderManageActivity extends AbstractActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Intent extra key for the index of the tab opened first; initData reads it with a default of
     * 0.
     */
    private static final String COLUMN_DEFAULT = "columnDefault";
    /**
     * Tab titles in display order. Index i here must stay aligned with case i of the keyType
     * switch in initView, or a tab will list the wrong orders.
     */
    private static final String[] CLASSIFY_NAMES = {"全部", "待确认", "待付款", "待发货", "已发货", "交易成功", "交易关闭", "待取款"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private ImageView commonHeaderOptionIv;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Filled from the intent in onCreate and passed unchanged to every fragment; sid is also
     * passed to the search screen.
     */
    private long sid = 0;
    private String au = "";
    /**
     * Picks the header colour in onCreate and is handed to each fragment and to the search screen.
     */
    private int type;

    /**
     * The extra keys written here must match the ones read in onCreate and initData.
     */
    public static Intent createIntent(Context context, long sid, int columnDefault, String au, int type) {
        return new Intent(context, AuctionOrderManageActivity.class).putExtra("sid", sid).putExtra(COLUMN_DEFAULT, columnDefault).putExtra("au", au).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_order_manage);
        type = getIntent().getIntExtra("type", 0);
        // Only types 0, 1, 3 and 4 recolour the header; any other value keeps the layout's own
        // background.
        switch (type) {
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
        }
        // These must be read before initView, because the fragments are created there with sid and
        // au as arguments.
        sid = getIntent().getLongExtra("sid", 0);
        au = getIntent().getStringExtra("au");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderOptionIv = (ImageView) findViewById(R.id.common_header_option_iv);
        List<String> stringList = new ArrayList<>(Arrays.asList(CLASSIFY_NAMES));
        fragmentAdapter.setStringList(stringList);
        // Creates one fragment per title, so fragmentList ends with eight entries. Position 0
        // passes an empty keyType, and positions 1 to 7 each pass a fixed code string.
        for (int i = 0; i < stringList.size(); i++) {
            String keyType = "";
            switch (i) {
                case 0:
                    keyType = "";
                    break;
                case 1:
                    keyType = "8";
                    break;
                case 2:
                    keyType = "0";
                    break;
                case 3:
                    keyType = "3";
                    break;
                case 4:
                    keyType = "5";
                    break;
                case 5:
                    keyType = "1";
                    break;
                case 6:
                    keyType = "4";
                    break;
                case 7:
                    keyType = "7";
                    break;
            }
            fragmentList.add(AuctionOrderManagerFragment.createInstance(keyType, au, sid, type));
        }
    }

    @Override
    public void initData() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("拍卖订单");
        int columnDefault = getIntent().getIntExtra(COLUMN_DEFAULT, 0);
        viewPager.setCurrentItem(columnDefault);
        // A limit equal to the page count (8) keeps every tab's fragment alive once created,
        // instead of dropping pages that are scrolled away.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        fragmentAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Eight pages is more than four, so the tabs scroll and use optical-bounds layout; four or
        // fewer pages would get fixed tabs.
        tabLayout.setTabMode(fragmentList.size() <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setLayoutMode(fragmentList.size() > 4 ? ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS : ViewGroup.LAYOUT_MODE_CLIP_BOUNDS);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt returns null for an index outside 0 to 7, so an out-of-range columnDefault
        // skips the select call instead of throwing.
        TabLayout.Tab tabAt = tabLayout.getTabAt(columnDefault);
        if (!EmptyUtils.isObjectEmpty(tabAt)) {
            tabAt.select();
        }
        // The listener is registered last, so the tab selection above does not run onPageSelected
        // during setup.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initEvent() {
        commonHeaderOptionIv.setVisibility(View.VISIBLE);
        commonHeaderBackIv.setOnClickListener(this);
        commonHeaderOptionIv.setImageResource(R.mipmap.icon_search_handler_white);
        commonHeaderOptionIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_iv:
                // Opens the search screen with the same sid and type this list was opened with.
                AuctionNewSearchActivity.startCustomActivity(getActivity(), sid, type);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe onto the tab strip; the null check covers a position that has no tab.
        viewPager.setCurrentItem(position);
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        if (!EmptyUtils.isObjectEmpty(tabAt)) {
            tabAt.select();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result to every fragment the support manager currently holds, so the page
        // that started the request can handle it.
        if (getSupportFragmentManager().getFragments().size() > 0){
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
