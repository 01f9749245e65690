/*
 * Shows one tab page of pointer logs per log category for the platform stored in preferences.
 * loadData reads that platform and picks the tab-name array and header colours. It then builds one
 * PointerLoggerFragment per name, passing the name's index as the logger type. bindView gives that
 * fragment list to the adapter and ViewPager and links the TabLayout. loadData must run after the
 * header views are bound, since it recolours them, and before bindView, which reads fragmentList.
 */
package com.lorvavio.backstage.advertise.surface;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类介绍：广告点日志
 */
public class PointerLoggerActivity extends BaseActivity {

    /**
     * Holds the back ImageView despite its name; it is made visible in bindView, and clicking it
     * finishes the screen.
     */
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * One page fragment per tab name, in the same order as the names; its size also sets the
     * offscreen limit and the tab mode.
     */
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;

    /**
     * The intent carries no extras; the platform is read from preferences in loadData instead.
     */
    public static void startCustomActivity(Context context) {
        Intent intent = new Intent(context, PointerLoggerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logger_pointer_advertise;
    }

    @Override
    protected BaseContract initPresenter() {
        // No presenter is created here; each page fragment makes its own presenter to load its
        // list.
        return null;
    }

    @Override
    public int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        // Same value that getPlatformType returns; it chooses the names and colours below and is
        // handed to every page fragment.
        int platformType = MasterPreferencesUtils.getInstance(getContext()).getPlatform();
        fragmentList = new ArrayList<>();
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        String[] loggerTypes;
        // 每个平台的标签名称与标题栏配色
        switch (platformType) {
            case 1:
                loggerTypes = getResources().getStringArray(R.array.pointer_logger_ztgl_names);
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));
                break;
            case 3:
                loggerTypes = getResources().getStringArray(R.array.pointer_logger_gdxh_names);
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_sky));
                break;
            case 4:
                loggerTypes = getResources().getStringArray(R.array.pointer_logger_jlb_names);
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_purple_dark));
                break;
            // Platform 2 gets a white header, so the status bar mode is changed, the back icon is
            // swapped for the black one and the title is set to a dark colour.
            case 2:
                loggerTypes = getResources().getStringArray(R.array.pointer_logger_gydq_names);
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_white);
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_white));
                commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_white));
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_black_light));
                break;
            // Any other platform value, including 0, uses the pointer_logger_gdgp_names array with
            // a green header.
            default:
                loggerTypes = getResources().getStringArray(R.array.pointer_logger_gdgp_names);
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_green_dark));
        }

        // Tab titles and fragments share indexes, so the title at position k belongs to the
        // fragment created with logger type k.
        ArrayList<String> names = new ArrayList<>(Arrays.asList(loggerTypes));
        fragmentAdapter.setStringList(names);

        // Logger types are 0-based: an array of 5 names creates fragments with types 0, 1, 2, 3
        // and 4.
        for (int k = 0; k < loggerTypes.length; k++) {
            PointerLoggerFragment loggerFragment = PointerLoggerFragment.createInstance(platformType, k);
            fragmentList.add(loggerFragment);
        }
    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("广告点日志");

        // A limit equal to the page count keeps every page alive, so swiping never destroys a
        // fragment or its loaded list; with 6 tabs the limit is 6.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        fragmentAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(fragmentAdapter);

        // Up to 4 tabs share the width in fixed mode; from 5 tabs on, the strip scrolls and uses
        // optical bounds, so 5 tabs gives scrollable mode.
        tabLayout.setTabMode(fragmentList.size() <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setLayoutMode(fragmentList.size() > 4 ? TabLayout.LAYOUT_MODE_OPTICAL_BOUNDS : TabLayout.LAYOUT_MODE_CLIP_BOUNDS);
        // setupWithViewPager creates one tab per adapter page, labelled with the adapter's page
        // titles, and keeps the selected tab and page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Handles both the back icon and the gpoptions_right view.
     */
    @OnClick({R.id.common_header_back_iv, R.id.gpoptions_right})
    public void onClick(View view) {
        if (view.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (view.getId() == R.id.gpoptions_right) {
            // Scrolls the tab strip toward x = screen width minus 60 dp in pixels; for example, at
            // 1080 px wide and 3 px per dp this is 1080 - 180 = 900.
            tabLayout.smoothScrollTo(ScreenUtils.getScreenWidth(this) - CommonTools.dp2px(this, 60), 0);
        }
    }
}
