package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.exhibition.presenter.ZTNewsRecommendPresenter;
import com.lorvavio.backstage.surface.business.view.JournalismRecommendView;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;

/**
 * Recommends one news item of the exhibition hall (展厅新闻推荐): the points to spend and the
 * recommendation text go to ZTNewsRecommendPresenter (zt/news/n_actnews.asp); a successful recommendation closes the
 * screen.
 */
public class ZTNewsRecommendActivity extends BaseActivity<ZTNewsRecommendPresenter> implements JournalismRecommendView {

    private static final String EXTRA_JOURNALISM = "journalism";

    private Journalism journalism;
    private EditText pointEt;
    private EditText contentEt;

    public static void startCustomActivity(Context context, Journalism journalism) {
        context.startActivity(new Intent(context, ZTNewsRecommendActivity.class).putExtra(EXTRA_JOURNALISM, journalism));
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(this).getPlatform();
    }

    @Override
    protected ZTNewsRecommendPresenter initPresenter() {
        return new ZTNewsRecommendPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gy_journalism_recommend;
    }

    @Override
    public void loadData() {
        journalism = getIntent().getParcelableExtra(EXTRA_JOURNALISM);
    }

    @Override
    public void bindView() {
        ((TextView) findViewById(R.id.common_header_title_tv)).setText("新闻推荐");
        ((TextView) findViewById(R.id.gy_journalism_recommend_title)).setText(journalism.getTitle());
        pointEt = (EditText) findViewById(R.id.gy_journalism_recommend_point);
        contentEt = (EditText) findViewById(R.id.gy_journalism_recommend_content);
        findViewById(R.id.common_header_back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.gy_journalism_recommend_submit).setOnClickListener(this::recommend);
    }

    private void recommend(View view) {
        String point = pointEt.getText().toString().trim();
        if (EmptyUtils.isObjectEmpty(point)) {
            showMessage("请输入推荐点数");
            return;
        }
        presenter.recommendJournalism(journalism.getId(), Long.parseLong(point), contentEt.getText().toString().trim());
    }

    @Override
    public void recommendJournalismResult(boolean isRecommend) {
        if (isRecommend) {
            finish();
        }
    }
}
