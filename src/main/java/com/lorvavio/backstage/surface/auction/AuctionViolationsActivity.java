/*
 * Shows the seller's violation records in five tabs: all, refund violations, complaint violations,
 * points records and appeal records. Each tab is a fragment in a ViewPager linked to a TabLayout.
 * The platform value from the Intent tints the header and is passed to every fragment, and
 * columnDefault picks the starting tab. The header option opens the seller rules web page.
 * Activity results are forwarded to every fragment held by the fragment manager.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.fragment.AuctionViolationsFragment;
import com.lorvavio.backstage.surface.auction.fragment.ViolationAppealFragment;
import com.lorvavio.backstage.surface.auction.fragment.ViolationSellPointsFragment;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.common.utility.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuctionViolationsActivity extends AbstractActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled in initData with one fragment per tab name, in the same order as CLASSIFY_NAMES.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private FragmentAdapter fragmentAdapter;

    @BindView(R.id.common_header_option_tv)
    TextView tvHeaderOption;

    /**
     * Tab titles; their order must match the fragment order built in initData.
     */
    private static final String[] CLASSIFY_NAMES = {"全部", "退款违规", "投诉违规", "销分记录", "申诉记录"};
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;

    private int type;

    /**
     * The platform value travels under "type", and the starting tab index under COLUMN_DEFAULT.
     */
    public static Intent createIntent(Context context, long sid, int columnDefault, int platformType) {
        return new Intent(context, AuctionViolationsActivity.class).putExtra("sid", sid)
                .putExtra(COLUMN_DEFAULT, columnDefault).putExtra("type", platformType);
    }

    private long sid = 0L;
    private String au = "";
    private static final String COLUMN_DEFAULT = "columnDefault";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_violations);
        // Binding after setContentView lets tvHeaderOption resolve before initData uses it.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }
        this.sid = getIntent().getLongExtra("sid", 0L);
        this.au = getIntent().getStringExtra("au");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Created around the still-empty fragmentList; initData fills the list before the adapter
        // is attached to the pager.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        this.commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
    }

    @Override
    public void initData() {
        this.commonHeaderBackIv.setVisibility(View.VISIBLE);
        this.commonHeaderTitleTv.setText("违规记录");
        this.tvHeaderOption.setVisibility(View.VISIBLE);
        this.tvHeaderOption.setText("卖家规则");
        int columnDefault = getIntent().getIntExtra(COLUMN_DEFAULT, 0);
        // Wrapped in an ArrayList so the adapter gets a modifiable copy of the titles.
        List<String> classifyLists = new ArrayList<>(Arrays.asList(CLASSIFY_NAMES));
        fragmentAdapter.setStringList(classifyLists);
        for (int i = 0; i < classifyLists.size(); i++) {
            switch (i) {
                case 0:
                    // The first three tabs use the same fragment type and differ only by filter:
                    // empty for all, then "1" and "2" for the refund and complaint tabs.
                    fragmentList.add(AuctionViolationsFragment.createInstance(2, type, ""));
                    break;
                case 1:
                    fragmentList.add(AuctionViolationsFragment.createInstance(2, type, "1"));
                    break;
                case 2:
                    fragmentList.add(AuctionViolationsFragment.createInstance(2, type, "2"));
                    break;
                case 3:
                    fragmentList.add(ViolationSellPointsFragment.createInstance(2, type, ""));
                    break;
                case 4:
                    fragmentList.add(ViolationAppealFragment.createInstance(2, type, ""));//申诉记录
                    break;
            }
        }
        viewPager.setCurrentItem(columnDefault);
        // Keeps all five pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        fragmentAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // With five tabs this is MODE_FIXED; a sixth fragment would switch to scrolling tabs.
        tabLayout.setTabMode(fragmentList.size() <= 5 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);//处理少于5个的情况
        tabLayout.setLayoutMode(fragmentList.size() > 5 ? 1 : 0);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting the tab moves the linked pager to columnDefault. An out-of-range index such as
        // 7 gives a null tab, and nothing is selected here.
        TabLayout.Tab tab = tabLayout.getTabAt(columnDefault);
        if (!EmptyUtils.isObjectEmpty(tab)) {
            tab.select();
        }
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick(R.id.common_header_option_tv)
    void guize() {//卖家规则
        // The platform value is handed to the web screen along with the title and page address.
        toActivity(WebViewActivity.createIntent(context, "卖家规则", "https://h5.auction-portal.example/h5/help/list_pgwrule.asp", type, true));
    }

    @OnClick(R.id.tvFieldPersonnel)
    void sellpoints() {//点击销分记录  进行跳转
        this.toActivity(SellPointsActivity.createIntent(context, type));
    }

    @Override
    public void initEvent() {
        this.commonHeaderBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step with the page after a swipe.
        viewPager.setCurrentItem(position);
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (!EmptyUtils.isObjectEmpty(tab)) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment held by the manager gets every result, whatever its request code, so each
        // fragment must check the code itself.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment item : getSupportFragmentManager().getFragments()) {
                item.onActivityResult(requestCode, resultCode, data);
            }

        }
    }
}
