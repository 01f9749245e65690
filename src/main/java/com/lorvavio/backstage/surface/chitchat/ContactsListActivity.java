/*
 * Shows a contacts screen whose header and status bar are colored by the stored platform number,
 * with a ContactsFragment filling the list container. onCreate inflates the layout, picks the
 * colors, then calls initView and initData. initData sets the title, attaches the fragment and
 * wires the back arrow to onClick, which finishes the activity. setStatusBar also chooses dark or
 * light status-bar icons from the brightness of the color it paints. onResume and onPause pass
 * each lifecycle step to MobclickAgent analytics.
 */
package com.lorvavio.backstage.surface.chitchat;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.fragment.ContactsFragment;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 联系人列表
 */

public class ContactsListActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * Looked up in initData and registered there as the only click target that onClick handles.
     */
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    /**
     * Set to this before the switch below reads resources through it.
     */
    private Context context;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        context = this;
        // Platforms 1, 3 and 4 get a colored header, while 2 and any other value get a white
        // header with a gy status bar; those white cases also swap in a black back icon and a dark
        // title color so both stay visible on white.
        switch (MasterPreferencesUtils.getInstance(this).getPlatform()) {
            case 1:
                setStatusBar(getResources().getColor(R.color.common_color_blue_dark));
                findViewById(R.id.common_header_root).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                break;
            case 2:
                setStatusBar(getResources().getColor(R.color.common_color_gy));
                findViewById(R.id.common_header_root).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                ((ImageView)findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                ((TextView)findViewById(R.id.common_header_title_tv)).setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                break;
            case 3:
                setStatusBar(getResources().getColor(R.color.common_color_blue_sky));
                findViewById(R.id.common_header_root).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                break;
            case 4:
                setStatusBar(getResources().getColor(R.color.common_color_purple_dark));
                findViewById(R.id.common_header_root).setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                break;
            default:
                setStatusBar(getResources().getColor(R.color.common_color_gy));
                findViewById(R.id.common_header_root).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                ((ImageView)findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                ((TextView)findViewById(R.id.common_header_title_tv)).setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                break;
        }
        // Both run after setContentView because initData looks up views from the inflated layout.
        initView();
        initData();
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBar(@ColorInt int color) {
        // Below API 23 nothing changes and the theme's status bar stays; the color only shows once
        // system bar backgrounds are drawn and the translucent flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            if (isLightColor(color)) {
                // setSystemUiVisibility replaces all flags, so passing 0 in the else branch clears
                // a light flag left from an earlier call.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }

    }

    /**
     * 通过计算判断颜色是否为浅色
     *
     * @param color 颜色
     * @return true表示浅色，false表示深色
     */
    private boolean isLightColor(@ColorInt int color) {
        // Relative luminance runs from 0 to 1, so white (1.0) counts as light and mid grey #808080
        // (about 0.22) counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    private void initData() {
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);

        // The title is fixed text and does not depend on the platform.
        commonHeaderTitleTv.setText("通讯录");

        // 设置对应的layout
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // A new ContactsFragment is added only when the fragment manager has not already restored
        // one into the container after recreation.
        if (supportFragmentManager.findFragmentById(R.id.fragment_chatlist) == null) {
            fragmentTransaction.add(R.id.fragment_chatlist, new ContactsFragment());
            fragmentTransaction.commit();
        }
        // The back arrow is forced visible here, whatever its visibility in the layout.
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderBackIv.setOnClickListener(this);
    }

    protected void onResume() {
        super.onResume();
        // Must stay paired with the onPause call below so analytics can measure time on this
        // screen.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
    }

    public void onClick(View v) {

        // Only the back arrow's id is handled; clicks from any other view do nothing.
        switch(v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;

        }

    }
}
