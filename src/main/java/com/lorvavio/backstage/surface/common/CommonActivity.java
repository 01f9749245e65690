/*
 * Shows a screen whose header background follows a platform number stored in preferences, with a
 * back arrow that closes it. onCreate sets the layout, binds the back arrow, reads the platform,
 * applies the header style in setTheme and then runs the init hooks. initView blanks the inherited
 * title.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

public class CommonActivity extends AbstractActivity {

    @BindView(R.id.common_header_back_iv)
    ImageView common_header_back_iv;

    /**
     * Read once in onCreate; setTheme switches on it, so it must be set first.
     */
    private int platform;

    public static Intent createIntent(Context context) {
        return new Intent(context, CommonActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ButterKnife.bind(this);
        // Any value other than 1 to 4 falls to the default header colour in setTheme.
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        setTheme();
        initView();
        initData();
        initEvent();
    }

    /**
     * Only case 2 also recolours the title, makes the status bar translucent on API 19 and above
     * and tints it; the other cases set just the header background. findViewById needs
     * setContentView to have run first.
     */
    private void setTheme() {
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                // tvBaseTitle is not declared here, so it comes from AbstractActivity and must be
                // set up by the time setTheme runs.
                tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
                if (Build.VERSION.SDK_INT >= 19) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(getStatusBarColor());//通知栏所需颜色
                StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }
    }

    /**
     * 设置控件
     */
    @Override
    public void initView() {
        // The title text is cleared after setTheme runs, so of the title only the colour set in
        // case 2 has any effect.
        tvBaseTitle.setText("");
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
    }

    @OnClick({R.id.common_header_back_iv})
    public void onClick(View view) {
        // Only the back arrow is bound to this handler, through CommonActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
        }
    }

    /**
     * 事件设定
     */
    @Override
    public void initEvent() {
    }
}
