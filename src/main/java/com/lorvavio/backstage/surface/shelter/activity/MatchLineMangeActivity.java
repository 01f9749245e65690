/*
 * Hosts the two-tab match-line query screen, where each tab is a MatchLineFragment built for its
 * tab position. The forward button opens MathLineCommonActivity to pick a saved line. When that
 * picker returns RESULT_OK, onActivityResult copies the chosen addresses into MatchLineFragment's
 * static fields and the parsed coordinates into this class's static fields, then passes the result
 * on to the base class. The coordinates stay in static state until onDestroy sets them back to
 * zero, so they persist across tab switches but not across screen instances.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.OnBottomDragListener;
import com.lorvavio.backstage.surface.shelter.fragment.MatchLineFragment;
import com.lorvavio.backstage.surface.uibase.BaseTabActivity;

public class MatchLineMangeActivity extends BaseTabActivity implements View.OnClickListener, OnBottomDragListener {

    /**
     * Start and end coordinates of the picked line. They are written by onActivityResult and
     * zeroed in onDestroy, and being static they can be read by class name without a reference to
     * the activity.
     */
    public static double fang_lat;
    public static double fang_lng;
    public static double gui_lat;
    public static double gui_lng;

    public static Intent createIntent(Context context) {
        return new Intent(context, MatchLineMangeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent uses topTabView from BaseTabActivity, so the init calls run only after
        // super.onCreate has done the base setup.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        topTabView.setOnTabSelectedListener(this);
    }

    @Override
    public String getTitleName() {
        return "赛线查询";
    }

    @Override
    public void onClick(View v) {
        // The icon and the text return control both close the screen; any other view id is
        // ignored.
        switch (v.getId()) {
            case R.id.ivBaseTabReturn:
            case R.id.tvBaseTabReturn: {
                // 返回
                finish();
            }
            break;

            default:
                break;
        }
    }

    @Override
    public String getForwardName() {
        return "常用赛线";
    }

    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
        // The request code must match the case in onActivityResult. Otherwise the chosen saved
        // line is ignored.
        toActivity(MathLineCommonActivity.createIntent(getActivity()), MatchLineFragment.REQUEST_ALL_PICKER);
    }

    @Override
    public String getReturnName() {
        return "";
    }

    @Override
    protected String[] getTabNames() {
        return new String[]{"地理位置查询", "经纬度查询"};
    }

    @Override
    protected Fragment getFragment(int position) {
        // Existing arguments are kept when present so nothing createInstance stored is lost, and a
        // new Bundle is made when there are none; the tab index is then stored under
        // ARGUMENT_POSITION.
        MatchLineFragment instance = MatchLineFragment.createInstance(position);
        Bundle argument = instance.getArguments();
        if (argument == null) {
            argument = new Bundle();
        }
        argument.putInt("ARGUMENT_POSITION", position);
        instance.setArguments(argument);
        return instance;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDragBottom(boolean isShow) {
        // Closes the screen on a bottom drag, whether isShow is true or false.
        finish();
    }

    @Override
    public void onTabSelected(TextView textView, int position, int old) {
        super.onTabSelected(textView, position, old);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK return before the switch, so the base class never
        // receives them either.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case MatchLineFragment.REQUEST_ALL_PICKER: {
                if (data != null) {
                    MatchLineFragment.fang_address = data.getStringExtra(MathLineCommonActivity.RESULT_FANG_ADDR);
                    // The picker sends coordinates as strings, so each one is parsed here; every
                    // lat/lng extra must be decimal text such as "31.2304", because
                    // Double.parseDouble throws on null or non-numeric input.
                    MatchLineMangeActivity.fang_lat = Double.parseDouble(data.getStringExtra(MathLineCommonActivity.RESULT_FANG_LAT));
                    MatchLineMangeActivity.fang_lng = Double.parseDouble(data.getStringExtra(MathLineCommonActivity.RESULT_FANG_LNG));
                    MatchLineFragment.gui_address = data.getStringExtra(MathLineCommonActivity.RESULT_GUI_ADDR);
                    MatchLineMangeActivity.gui_lat = Double.parseDouble(data.getStringExtra(MathLineCommonActivity.RESULT_GUI_LAT));
                    MatchLineMangeActivity.gui_lng = Double.parseDouble(data.getStringExtra(MathLineCommonActivity.RESULT_GUI_LNG));
                }
            }
            // This case has no break, so it falls through and the base class also receives the
            // result.
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zeroing after destruction keeps a later instance from starting with the previous line's
        // coordinates.
        MatchLineMangeActivity.fang_lat = 0D;
        MatchLineMangeActivity.fang_lng = 0D;
        MatchLineMangeActivity.gui_lat = 0D;
        MatchLineMangeActivity.gui_lng = 0D;
    }
}
