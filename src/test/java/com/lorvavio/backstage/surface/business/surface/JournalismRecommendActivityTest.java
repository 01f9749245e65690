/*
 * Tests recommending a news item with points. The item is started through startCustomActivity from
 * a plain caller, and the captured intent builds the screen, so the extras come from the real
 * entry point. An empty point field is refused with a toast and sends no request. Five points are
 * then sent with act news_pith for item 4201. A fresh hub then shows the lowered point total and
 * lists the spend under 新闻推荐 with the item's title.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;
import com.lorvavio.backstage.surface.business.model.Journalism;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * News: recommending without points gets the screen's message; with points it is sent for the news item, and
 * they leave the account, logged with the item's title on the point log's 新闻推荐 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class JournalismRecommendActivityTest extends JobTests {

    @Test
    public void recommendsANewsItem() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);

        Journalism journalism = new Journalism();
        journalism.setId(4201L);
        journalism.setTitle("新到种鸽一批");
        // A bare Activity serves only as a caller whose started intent can be captured through
        // shadowOf.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        JournalismRecommendActivity.startCustomActivity(caller, journalism);
        Intent started = shadowOf(caller).getNextStartedActivity();
        JournalismRecommendActivity screen = Robolectric.buildActivity(JournalismRecommendActivity.class, started).setup().get();

        // Submitting before any points are entered must stop at the toast, and assertNull then
        // proves that no request reached gy/n_actnews.asp.
        screen.findViewById(R.id.gy_journalism_recommend_submit).performClick();
        assertEquals("请输入推荐点数", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/n_actnews.asp"));

        ((EditText) screen.findViewById(R.id.gy_journalism_recommend_point)).setText("5");
        screen.findViewById(R.id.gy_journalism_recommend_submit).performClick();
        // The screen finishes once the send succeeds, so waiting for isFinishing orders the
        // request checks after it.
        await(screen::isFinishing);
        assertEquals("news_pith", BackendServer.last("gy/n_actnews.asp").params.get("act"));
        assertEquals("4201", BackendServer.last("gy/n_actnews.asp").params.get("i_id"));

        BusinessNavigationActivity hub = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get();
        // After the 5 points are spent, the hub's point figure must read 7个.
        await(() -> "7个".contentEquals(((TextView) hub.findViewById(R.id.gphome_point)).getText()));
        // Opens the point log from the hub's point layout and expects the title 新到种鸽一批 on its 新闻推荐
        // tab, which is tab 2.
        pointLogShows(hub, R.id.gphome_point_layout, 2, "新闻推荐", "新到种鸽一批");
    }
}
