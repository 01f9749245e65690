/*
 * Shows a publish screen with a close control and two entries, each of which starts a different
 * activity. onCreate sets the layout, makes the status bar translucent and tints it, then runs
 * initView, initData and initEvent in that order. Only initEvent does any work: it passes this
 * activity along with the three ids that onClick dispatches on.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.dravavik.gallery.widget.SystemBarTintManager;

/**
 * FLAG_TRANSLUCENT_STATUS, used in onCreate, exists from KitKat (API 19) onward, which is the
 * level this annotation declares.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PublishMainActivity extends AbstractActivity implements View.OnClickListener {

    public static Intent createIntent(Context context) {
        return new Intent(context,PublishMainActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_publishmain);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With the status bar translucent, the tint manager draws a coloured view behind it, so
        // the bar shows common_color_grey_dark.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.common_color_grey_dark);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        findViewById(R.id.publishmain_close,this);
        findViewById(R.id.publishmain_ml,this);
        findViewById(R.id.publishmain_cp,this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Any id other than these three falls through the switch and does nothing.
        switch (view.getId()){
            case R.id.publishmain_close:
                finish();
                break;
            case R.id.publishmain_ml:
                toActivity(CreateListActivity.createIntent(context), true);
                break;
            case R.id.publishmain_cp:
                toActivity(PigeonModifiedActivity.createIntent(context), true);
                break;
        }
    }
}
