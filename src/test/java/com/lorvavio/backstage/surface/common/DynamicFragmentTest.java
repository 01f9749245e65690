/*
 * Walks the loft hub's 动态 tab as a shelter account: the feed loads two posts, and liking the first
 * one updates its count and liker. The second post is opened in its detail screen, where a like
 * and a new comment are made. The comment is written on a publish screen whose result is handed
 * back to the detail by hand. Extra detail screens are built from the same intent to read the
 * reloaded like and comment counts. Finally 我的动态 narrows the same list view to the account's own
 * post. texts reads items from the adapter and row reads the laid-out child, so waits can depend
 * on data, on layout, or on both.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.CircleNews;
import com.lorvavio.backstage.surface.business.model.CircleNewsReply;
import com.lorvavio.backstage.surface.dynamic.CircleDetailActivity;
import com.lorvavio.backstage.surface.dynamic.PublishActivity;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Circle feed: the loft hub's 动态 tab shows the stand-in's posts of the platform; a like on a row
 * shows its count and liker; a post opens in its detail with its comments, a like there counts, a comment
 * written there comes back in the list and in the post's count, and 我的动态 shows the
 * account's own posts only, the liked one with its like kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest extends JobTests {

    /** The texts of the items of a list: posts' contents or comments' contents. */
    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        // A null list is allowed so await can poll before the view exists; that case gives an
        // empty list.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // A post's text sits in its Content field and a reply's in content; items of any other
            // type are skipped.
            if (item instanceof CircleNews) {
                texts.add(((CircleNews) item).Content);
            } else if (item instanceof CircleNewsReply) {
                texts.add(((CircleNewsReply) item).content);
            }
        }
        return texts;
    }

    /** The shown row of the list's item at the index, past the header. */
    private static View row(ListView list, int index) {
        // getChildAt counts only laid-out children, so the header count is added and the first
        // visible position subtracted; the result is null while the item is not laid out, which
        // the awaits rely on.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsPostsAndACommentComesBack() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(context)).setup().get();
        hub.toDynamic();
        // Waits for both the adapter's two posts and the first row's layout, because the like
        // click below needs a drawn row.
        await(() -> texts(hub.findViewById(R.id.mListView)).size() == 2 && row(hub.findViewById(R.id.mListView), 0) != null);
        ListView feed = hub.findViewById(R.id.mListView);
        assertEquals("今天放飞训练，鸽子全部归巢", texts(feed).get(1));
        // tp 4 is the value the feed request sent.
        assertEquals("4", BackendServer.last("gyq/circle/circle_news_v3.asp").params.get("tp"));

        row(feed, 0).findViewById(R.id.circlenews_like).performClick();
        await(() -> text(row(feed, 0), R.id.circlenews_likenum).equals("1"));
        assertEquals("示例公棚", text(row(feed, 0), R.id.circlenews_like_layout1));
        // The like on row 0 was sent for post 1602.
        assertEquals("1602", BackendServer.last("gyq/circle/circle_like1.asp").params.get("newsid"));

        // Adding the header count turns item index 1, the second post, into a list position.
        int position = feed.getHeaderViewsCount() + 1;
        feed.performItemClick(null, position, feed.getAdapter().getItemId(position));
        Intent open = shadowOf(hub).getNextStartedActivity();
        // Other started intents are skipped until the one for CircleDetailActivity is found.
        while (open != null && !CircleDetailActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(hub).getNextStartedActivity();
        }
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        await(() -> texts(detail.findViewById(R.id.listView)).contains("恭喜恭喜"));
        // the post itself has come (a like waits for it)
        await(() -> text(detail.getWindow().getDecorView(), R.id.circlenews_zannum).equals("来成为第一个点赞的人吧~"));
        detail.findViewById(R.id.circlenews_like).performClick();
        // Waits for the answer as well as the request, so the like is complete before the post is
        // reopened.
        await(() -> BackendServer.last("gyq/circle/circle_like.asp") != null && BackendServer.last("gyq/circle/circle_like.asp").answer != null);
        assertEquals("1601", BackendServer.last("gyq/circle/circle_like.asp").params.get("newsid"));
        // the like comes back on reopening (the screen loads the post twice, so it is read from a screen of its own)
        CircleDetailActivity liked = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        await(() -> text(liked.getWindow().getDecorView(), R.id.circlenews_zannum).equals("1人已点赞"));

        detail.findViewById(R.id.circlenews_reply).performClick();
        Intent write = shadowOf(detail).getNextStartedActivity();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, write).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("祝贺全部归巢");
        // This header option submits the comment; the screen finishes once it has been sent.
        publish.findViewById(R.id.common_header_option_text2).performClick();
        await(publish::isFinishing);
        assertEquals("1601", BackendServer.last("gyq/circle/circle_addcomments.asp").params.get("newsid"));

        // Any result code of RESULT_OK makes the detail reload its comments; no data is passed
        // back.
        shadowOf(detail).receiveResult(write, Activity.RESULT_OK, null);
        await(() -> texts(detail.findViewById(R.id.listView)).contains("祝贺全部归巢"));
        // the post, opened again, counts it
        CircleDetailActivity again = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        // The count reads 2, the earlier comment 恭喜恭喜 plus the new one.
        await(() -> text(again.getWindow().getDecorView(), R.id.circlenews_reply_num).equals("2"));

        // 我的动态: only the account's own posts
        hub.findViewById(R.id.gequan_wddt).performClick();
        // The same feed view is reused, so it waits for the list to shrink to one post and for
        // that row to be laid out.
        await(() -> texts(feed).size() == 1 && row(feed, 0) != null);
        assertEquals("本周六集鸽，欢迎参赛", texts(feed).get(0));
        // The account's own post keeps the like made in the feed earlier.
        await(() -> text(row(feed, 0), R.id.circlenews_likenum).equals("1"));
    }
}
