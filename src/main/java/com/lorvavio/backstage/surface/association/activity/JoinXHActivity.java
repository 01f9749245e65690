/*
 * Shows which account the user logged in with and offers only a back button. The user name arrives
 * as the "username" extra set by createIntent.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/**
 * @description 加入协会：登录返回 203（账号未开通协会平台）时打开
 */
public class JoinXHActivity extends AbstractActivity {

    public static Intent createIntent(Context context, String userName) {
        return new Intent(context, JoinXHActivity.class).putExtra("username", userName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_xh);
        initView();
    }

    @Override
    public void initView() {
        String usname = getIntent().getStringExtra("username");
        // A missing or empty name leaves the label as the layout has it and only shows a toast;
        // the screen stays open.
        if (TextUtils.isEmpty(usname)) {
            showShortToast("无法获取用户名");
        } else {
            ((TextView) findViewById(R.id.tv_user_name)).setText(getString(R.string.join_xh_user, usname));
        }
        // Back is the only way out, and it simply finishes this screen.
        findViewById(R.id.common_header_back_iv, v -> finish());
    }
}
