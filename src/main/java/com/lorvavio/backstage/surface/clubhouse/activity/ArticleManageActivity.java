/*
 * Club flavour of the association's information management screen: it keeps the parent's behaviour
 * but swaps in club column labels and type codes, recolours the header, hides the header option
 * icon and builds each column's page with MsgManageFragment.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.clubhouse.fragment.MsgManageFragment;

/**
 * 俱乐部信息管理：协会的信息管理页，栏目与 CommonNewsActivity 的俱乐部栏目 (COLUMN_NAMES2) 一致，无搜索
 */
public class ArticleManageActivity extends com.lorvavio.backstage.surface.association.activity.ArticleManageActivity {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static ArticleManageActivity instanse;

    {
        // Five labels and five type codes, kept in the same length and order; this initializer
        // runs while the object is being constructed, so the values are already in place when
        // super.onCreate runs.
        newsClassify = new String[]{"最新快讯", "赛绩公告", "训放计划", "交流园地", "竞赛规程"};
        types = new int[]{1, 2, 3, 5, 8};
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ArticleManageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate has finished and cleared in onDestroy, so code reading it
        // sees null once the screen is gone.
        instanse = this;
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
        findViewById(R.id.common_header_option_iv).setVisibility(View.GONE);
    }

    @Override
    protected Fragment createFragment(int type) {
        return MsgManageFragment.createInstance(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instanse = null;
    }
}
