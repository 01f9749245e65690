/*
 * Lets the user spend points to recommend one news item. startCustomActivity puts the item into
 * the intent, loadData reads it back, and bindView shows its title and wires the back and submit
 * buttons. recommend checks the point field and hands the id, points and trimmed text to the
 * presenter, which answers through recommendJournalismResult.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.contract.JournalismRecommendContract;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.presenter.JournalismRecommendPresenter;
import com.lorvavio.backstage.surface.business.view.JournalismRecommendView;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.mvp.BasePresenter;
import com.dravavik.common.utility.EmptyUtils;

/**
 * Recommends one news item of the pigeon business (鸽业新闻推荐): the points to spend and the
 * recommendation text go to JournalismRecommendPresenter; a successful recommendation closes the
 * screen.
 */
public class JournalismRecommendActivity extends BaseActivity<BasePresenter<JournalismRecommendView>> implements JournalismRecommendView {

    /**
     * A single key is shared by startCustomActivity and loadData, and the Journalism item travels
     * as a Parcelable extra.
     */
    protected static final String EXTRA_JOURNALISM = "journalism";

    private Journalism journalism;
    private EditText pointEt;
    private EditText contentEt;

    public static void startCustomActivity(Context context, Journalism journalism) {
        context.startActivity(new Intent(context, JournalismRecommendActivity.class).putExtra(EXTRA_JOURNALISM, journalism));
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(this).getPlatform();
    }

    @Override
    protected BasePresenter<JournalismRecommendView> initPresenter() {
        // recommend casts this presenter to JournalismRecommendContract, so whatever is returned
        // here must implement that interface.
        return new JournalismRecommendPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gy_journalism_recommend;
    }

    @Override
    public void loadData() {
        // bindView reads the title from journalism, so this must have run before bindView.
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
        // The input is trimmed first, so a field that holds only spaces counts as empty and stops
        // with a prompt before any request is made.
        String point = pointEt.getText().toString().trim();
        if (EmptyUtils.isObjectEmpty(point)) {
            showMessage("请输入推荐点数");
            return;
        }
        ((JournalismRecommendContract) presenter).recommendJournalism(journalism.getId(), Long.parseLong(point), contentEt.getText().toString().trim());
    }

    @Override
    public void recommendJournalismResult(boolean isRecommend) {
        // A false result keeps the screen open with the input in place, so the user can change it
        // and submit again.
        if (isRecommend) {
            finish();
        }
    }
}
