package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.surface.JournalismRecommendActivity;

/**
 * 信息推荐：与鸽业新闻推荐同一个页面 (JournalismRecommendActivity)，按当前平台提交
 */
public class GPNewsRecommendActivity extends JournalismRecommendActivity {

    public static void startCustomActivity(Context context, Journalism journalism) {
        context.startActivity(new Intent(context, GPNewsRecommendActivity.class).putExtra("journalism", journalism));
    }
}
