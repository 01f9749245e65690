/*
 * Reuses the JournalismRecommendActivity screen but swaps in a presenter whose recommendJournalism
 * goes to a platform-specific endpoint. The presenter builds one response listener. It then
 * chooses the HttpRequest method by getPlatformType(), passing the same arguments to each. The
 * parsed reply drives both the result flag and the message on baseView.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.presenter.JournalismRecommendPresenter;
import com.lorvavio.backstage.surface.business.surface.JournalismRecommendActivity;
import com.lorvavio.backstage.surface.business.view.JournalismRecommendView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.dravavik.common.mvp.BasePresenter;

/**
 * 信息推荐：与鸽业新闻推荐同一个页面 (JournalismRecommendActivity)，按当前平台提交
 */
public class GPNewsRecommendActivity extends JournalismRecommendActivity {

    /**
     * Starts the screen itself instead of returning an intent; with a context that is not an
     * Activity, Android requires FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void startCustomActivity(Context context, Journalism journalism) {
        context.startActivity(new Intent(context, GPNewsRecommendActivity.class).putExtra("journalism", journalism));
    }

    @Override
    protected BasePresenter<JournalismRecommendView> initPresenter() {
        return new JournalismRecommendPresenter() {
            @Override
            public void recommendJournalism(long id, long point, String flag) {
                long userId = MasterApplication.getInstance().getCurrentUserId();
                // The same listener serves all three endpoints, so the reply handling is identical
                // whatever the platform.
                HttpManager.OnResponseListener recommended = (code, content, error) -> {
                    // A null body shows get_failed and skips the result callback. Otherwise the
                    // result is true only for error_code 200, and the server's reason is shown in
                    // both cases.
                    PictureError answer = content == null ? null : JsonUtils.parseObject(content, PictureError.class);
                    if (answer == null) {
                        baseView.showMessage(getString(R.string.get_failed));
                        return;
                    }
                    baseView.recommendJournalismResult(answer.error_code == 200);
                    baseView.showMessage(answer.reason);
                };
                // Type 3 uses xhmsg_action and type 4 uses jlbmsg_action. Every other value,
                // including 0, falls to msg_action.
                switch (getPlatformType()) {
                    case 3:
                        // point is cast to int for the request, and "news_pith", 0 and 200 are the
                        // same in every branch.
                        HttpRequest.xhmsg_action(userId, id, "news_pith", 0, (int) point, 200, recommended);
                        break;
                    case 4:
                        HttpRequest.jlbmsg_action(userId, id, "news_pith", 0, (int) point, 200, recommended);
                        break;
                    default:
                        HttpRequest.msg_action(userId, id, "news_pith", 0, (int) point, 200, recommended);
                }
            }
        };
    }
}
