package com.lorvavio.backstage.surface.dynamic;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.CircleNews;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** C20: a post written from the circle tab's 发帖 is stored, and comes back in the feed and in 我的动态. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest extends JobTests {

    /** Whether the feed holds a post with the content. */
    private static boolean lists(ListView feed, String content) {
        ListAdapter adapter = feed == null ? null : feed.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CircleNews && content.equals(((CircleNews) adapter.getItem(i)).Content)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void postComesBackInFeedAndMine() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        // as the circle tab's 发帖 menu starts it
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, new Intent(context, PublishActivity.class)
                .putExtra("flag", 5).putExtra("platformType", 0)).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("今晚集鸽，明早放飞");
        publish.findViewById(R.id.common_header_option_text2).performClick();
        await(publish::isFinishing);
        BackendServer.Request post = BackendServer.last("gyq/circle/circle_addnews_tp1.asp");
        assertEquals("5101", post.params.get("us_id"));
        assertEquals("今晚集鸽，明早放飞", post.params.get("content"));

        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(context)).setup().get();
        hub.toDynamic();
        await(() -> lists(hub.findViewById(R.id.mListView), "今晚集鸽，明早放飞"));
        hub.findViewById(R.id.gequan_wddt).performClick();
        await(() -> BackendServer.last("gyq/circle/circle_news_v3.asp").params.get("classfy").equals("2")
                && lists(hub.findViewById(R.id.mListView), "今晚集鸽，明早放飞"));
    }
}
