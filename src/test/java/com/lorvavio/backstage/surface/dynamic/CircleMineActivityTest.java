/*
 * Opens CircleMineActivity for fancier 5201 while logged in as account 5101 on platform 0, and
 * checks the page's list. It expects one post, a fan count of 1 in the list header, and a follow
 * request sent with the viewer's bindid. The fans screen opened from the count must then list two
 * fans, including 示例公棚.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.CircleNews;
import com.lorvavio.backstage.surface.business.model.Circle_UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fancier's circle page, opened as the feed opens it from a post's head: the profile and the
 * fancier's posts show; following the fancier adds the account to the fancier's fans.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleMineActivityTest extends JobTests {

    /** Posts' contents or users' nick names the list holds. */
    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Items of any other type are skipped, so the returned count covers only posts or
            // fans.
            if (item instanceof CircleNews) {
                texts.add(((CircleNews) item).Content);
            } else if (item instanceof Circle_UserInfo) {
                texts.add(((Circle_UserInfo) item).nickName);
            }
        }
        return texts;
    }

    @Test
    public void showsProfilePostsAndAFollowAddsAFan() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        // The fancier is passed as the string extras usid and usname, the way the feed opens the
        // page from a post's head.
        Intent open = new Intent(context, CircleMineActivity.class).putExtra("usid", "5201").putExtra("usname", "fancier1");
        CircleMineActivity page = Robolectric.buildActivity(CircleMineActivity.class, open).setup().get();
        ListView posts = page.findViewById(R.id.listView);
        await(() -> texts(posts).contains("今天放飞训练，鸽子全部归巢"));
        // The list holds exactly one post entry.
        assertEquals(1, texts(posts).size());
        // The fan count is a view in the list's header, so it is looked up under the list; before
        // the follow it reads 粉丝 1.
        await(() -> "粉丝 1".contentEquals(((android.widget.TextView) posts.findViewById(R.id.circle_mine_fansnum)).getText()));

        page.findViewById(R.id.circle_mine_atten).performClick();
        await(() -> BackendServer.last("gyq/circle/circle_friend.asp") != null);
        // The follow is sent with the viewer's bindid 5101, not the fancier's 5201.
        assertEquals("5101", BackendServer.last("gyq/circle/circle_friend.asp").params.get("us_id"));

        posts.findViewById(R.id.circle_mine_fansnum).performClick();
        Intent fansIntent = shadowOf(page).getNextStartedActivity();
        // Earlier taps may have started other activities, so started intents are drained until the
        // fans screen's intent comes up.
        while (!CircleFansActivity.class.getName().equals(fansIntent.getComponent().getClassName())) {
            fansIntent = shadowOf(page).getNextStartedActivity();
        }
        CircleFansActivity fans = Robolectric.buildActivity(CircleFansActivity.class, fansIntent).setup().get();
        // The fancier had one fan; after the follow the fans list holds two.
        await(() -> texts(fans.findViewById(R.id.mListView)).size() == 2);
        assertTrue(texts(fans.findViewById(R.id.mListView)).contains("示例公棚"));
    }
}
