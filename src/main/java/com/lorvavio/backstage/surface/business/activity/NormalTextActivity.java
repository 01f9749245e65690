/*
 * Shows a title and a block of text under a title bar colored by the stored platform value. Both
 * the title and the text come from the starting intent. onCreate inflates the layout and then runs
 * initView, initData and initEvent in that order, since initData writes into the views that
 * initView finds.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

/**
 * 显示标题和文本内容的界面
 */
public class NormalTextActivity extends AbstractActivity implements View.OnClickListener {
    protected EaseTitleBar titleBar;
    private String title;
    private String content;
    protected TextView tv_text;

    /**
     * Builds an intent with no extras, so both views keep their layout defaults.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, NormalTextActivity.class);
    }

    /**
     * Puts the title and content under the keys that initData reads. Null or empty values are
     * skipped there, so the layout's own text remains.
     */
    public static Intent createIntent(Context context, String title, String content) {
        return new Intent(context, NormalTextActivity.class).putExtra("title", title).putExtra("content", content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_normal_text);
        // Must run before initData, because initData writes into titleBar and tv_text.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        tv_text = (TextView) findViewById(R.id.tv_text);

        // Tapping the left side of the title bar closes the screen.
        titleBar.setLeftLayoutClickListener(v -> finish());
        setTitleBar(titleBar);
    }

    private void setTitleBar(EaseTitleBar titleBar) {
        // Each listed platform value picks a background color and a title color, and any other
        // value falls through to the green default. Value 2 uses a white bar, so the back icon and
        // the title text turn dark.
        switch (MasterPreferencesUtils.getInstance(context).getPlatform()) {
            case 1:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 3:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 4:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 2:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                titleBar.setLeftImageResource(R.mipmap.icon_back_black);
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                break;
            default:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
        }
    }


    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        // TextUtils.isEmpty is true for both null and "", so a missing extra leaves the layout's
        // default text in place.
        if (!TextUtils.isEmpty(title))
            titleBar.setTitle(title);
        if (!TextUtils.isEmpty(content))
            tv_text.setText(content);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        // Returns this screen itself as the activity.
        return this;
    }

}
