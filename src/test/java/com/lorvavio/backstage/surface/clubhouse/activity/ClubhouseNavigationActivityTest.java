/*
 * Tests the club hub's home tab for platform 4. The tab waits for the loaded point total, then
 * checks the balance and the club name, which arrive with it. Grid item 1 must start
 * ArticleManageActivity. The 客服 tab must start a chat whose data URI has targetId 817976.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Club home dashboard: the hub opens on the home tab, which shows the club's info from the
 * stand-in; its grid's 信息管理 opens the article list and the 客服 tab the chat with the club service.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubhouseNavigationActivityTest extends JobTests {

    @Test
    public void homeShowsTheInfoAndOpensArticlesAndTheServiceChat() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 105;
        user.name = "jlbdemo";
        Context context = loggedIn(4, user);

        ClubhouseNavigationActivity hub = Robolectric.buildActivity(ClubhouseNavigationActivity.class,
                ClubhouseNavigationActivity.createIntent(context)).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        // The point total is the last value to load, so the balance and name are read straight
        // after it.
        await(() -> "40个".contentEquals(point.getText()));
        assertEquals("77.5元", ((TextView) hub.findViewById(R.id.gphome_onmoney)).getText().toString());
        assertEquals("示例俱乐部", ((TextView) hub.findViewById(R.id.gphome_name)).getText().toString());

        ((GridView) hub.findViewById(R.id.gvBaseList)).performItemClick(null, 1, 0);
        assertEquals(ArticleManageActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.llBottomTabTab2).performClick();
        // The chat intent names its partner only in the data URI, so the check reads the targetId
        // query parameter.
        assertEquals("817976", shadowOf(hub).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }
}
