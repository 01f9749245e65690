/*
 * Sends a recorded video and its cover through the publish screen and follows the post into the
 * hall hub's feed. The two files are written to the cache directory before the screen starts,
 * because the intent gives only their paths in a VideoRes. The uploaded paths, joined by commas,
 * go out in the post request and come back as the feed item's media source. post looks a feed item
 * up through the list's adapter, so it also finds items that are not laid out.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.CircleNews;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;
import com.tencent.liteav.common.entity.VideoRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A recorded video is uploaded with its cover, posted to the circle as a video post and shown in the hall's feed under its name. */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicActivityTest extends JobTests {

    /** The post of the feed with the content, or null. */
    private static CircleNews post(ListView feed, String content) {
        // A missing feed or adapter gives null, so the wait keeps polling.
        ListAdapter adapter = feed == null ? null : feed.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CircleNews && content.equals(((CircleNews) item).Content)) {
                return (CircleNews) item;
            }
        }
        return null;
    }

    @Test
    public void videoAndCoverAreUploadedThenPostedAsVideoNews() throws Exception {
        Context context = loggedIn(1, user(102, 5102, "ztdemo"));
        File video = new File(context.getCacheDir(), "record.mp4");
        File cover = new File(context.getCacheDir(), "record.jpg");
        // Small fixed contents: the test needs only both files to exist with some bytes.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Files.write(cover.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});

        // as the circle tab starts it after the recorder
        PublishDynamicActivity screen = Robolectric.buildActivity(PublishDynamicActivity.class, new Intent(context,
                PublishDynamicActivity.class).putExtra("videoUrl", new VideoRes(video.getPath(), cover.getPath()))
                .putExtra("platformType", 1)).setup().get();
        ((EditText) screen.findViewById(R.id.dynamic_container_editor)).setText("新到一批好鸽");
        // The header button uploads and posts; the screen finishing marks the chain done, with
        // RESULT_OK.
        screen.findViewById(R.id.common_header_option_tv).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        BackendServer.Request post = BackendServer.last("gyq/circle/circle_addnews.asp");
        assertEquals("1", post.params.get("mediatype"));
        assertEquals("5102", post.params.get("us_id"));
        assertEquals("新到一批好鸽", post.params.get("content"));
        // filepath joins the two uploaded files with commas, so splitting gives 2.
        assertEquals(2, post.params.get("filepath").split(",").length);

        ExhibitionNavigationActivity hub = Robolectric.buildActivity(ExhibitionNavigationActivity.class,
                ExhibitionNavigationActivity.createIntent(context)).setup().get();
        // toDynamic switches the hub to its feed, which is then awaited.
        hub.toDynamic();
        await(() -> post(hub.findViewById(R.id.mListView), "新到一批好鸽") != null);
        CircleNews shown = post(hub.findViewById(R.id.mListView), "新到一批好鸽");
        assertEquals("5102", shown.userId);
        assertEquals(1, shown.media_tp);
        // The feed item carries the same joined paths the post sent.
        assertEquals(post.params.get("filepath"), shown.media_Src);
        // under the hall's name
        assertEquals("示例展厅", shown.tpName);
    }
}
