/*
 * Opens the business news-recommend screen for a single Journalism. It replaces the presenter with
 * ZTNewsRecommendPresenter, so the hall's request is sent, while the layout and view logic stay in
 * JournalismRecommendActivity.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.surface.JournalismRecommendActivity;
import com.lorvavio.backstage.surface.business.view.JournalismRecommendView;
import com.lorvavio.backstage.surface.exhibition.presenter.ZTNewsRecommendPresenter;
import com.dravavik.common.mvp.BasePresenter;

/**
 * Recommends one news item of the exhibition hall (展厅新闻推荐): the pigeon business's screen, with the
 * points and text going to ZTNewsRecommendPresenter (zt/news/n_actnews.asp).
 */
public class ZTNewsRecommendActivity extends JournalismRecommendActivity {

    public static void startCustomActivity(Context context, Journalism journalism) {
        // The Journalism goes into the intent under EXTRA_JOURNALISM, the key shared with the base
        // screen.
        context.startActivity(new Intent(context, ZTNewsRecommendActivity.class).putExtra(EXTRA_JOURNALISM, journalism));
    }

    @Override
    protected BasePresenter<JournalismRecommendView> initPresenter() {
        // Called by the base class to get its presenter.
        return new ZTNewsRecommendPresenter();
    }
}
