/*
 * Drives the news recommend screen the way a caller opens it, from the intent the caller started
 * with the news item. It clicks submit twice. With the points field empty, it expects a prompt and
 * no request. With 5 points, it expects the recommend action for item 4101 and the screen to
 * close. Both clicks use the same button, so the request read at the end can only come from the
 * second one.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Journalism;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** News: recommending without points gets the screen's message; with points it is sent for the news item. */
@RunWith(RobolectricTestRunner.class)
public class ZTNewsRecommendActivityTest extends JobTests {

    @Test
    public void recommendsANewsItem() throws Exception {
        loggedIn(1, user(102, 0, "ztdemo"));

        Journalism journalism = new Journalism();
        journalism.setId(4101L);
        journalism.setTitle("春季赛鸽训练要点");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // startCustomActivity only starts an intent from the caller; the screen is then built from
        // that intent, so it receives the item with id 4101.
        ZTNewsRecommendActivity.startCustomActivity(caller, journalism);
        ZTNewsRecommendActivity screen = Robolectric.buildActivity(ZTNewsRecommendActivity.class,
                started(caller, ZTNewsRecommendActivity.class)).setup().get();

        screen.findViewById(R.id.gy_journalism_recommend_submit).performClick();
        assertEquals("请输入推荐点数", ShadowToast.getTextOfLatestToast());
        // Null here proves the empty field is refused before any request is made.
        assertNull(BackendServer.last("zt/news/n_actnews.asp"));

        ((EditText) screen.findViewById(R.id.gy_journalism_recommend_point)).setText("5");
        screen.findViewById(R.id.gy_journalism_recommend_submit).performClick();
        // The send runs off the click; waiting for the screen to finish comes before reading the
        // recorded parameters.
        await(screen::isFinishing);
        assertEquals("news_pith", BackendServer.last("zt/news/n_actnews.asp").params.get("act"));
        assertEquals("4101", BackendServer.last("zt/news/n_actnews.asp").params.get("i_id"));
    }
}
