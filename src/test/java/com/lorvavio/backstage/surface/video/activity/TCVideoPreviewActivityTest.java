/*
 * Builds TCVideoPreviewActivity twice from plain intents, with no login or backend. The first has
 * path and coverpath extras and checks that the VideoView got the path as a file URI. The second
 * has no extras and checks that the screen finishes during setup and shows a toast.
 */
package com.lorvavio.backstage.surface.video.activity;

import android.content.Intent;
import android.widget.VideoView;

import com.lorvavio.backstage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recorded or uploaded video is previewed from its path; without a path the screen closes with a message. */
@RunWith(RobolectricTestRunner.class)
public class TCVideoPreviewActivityTest {

    @Test
    public void previewPlaysGivenPathAndClosesWithoutOne() {
        // as the product screens open it: "path" and "coverpath"
        TCVideoPreviewActivity screen = Robolectric.buildActivity(TCVideoPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TCVideoPreviewActivity.class)
                        .putExtra("path", "/sdcard/record/video1.mp4").putExtra("coverpath", "/sdcard/record/video1.jpg"))
                .setup().get();
        VideoView video = screen.findViewById(R.id.video_preview_video);
        assertEquals("file:///sdcard/record/video1.mp4", shadowOf(video).getVideoURIString());

        TCVideoPreviewActivity empty = Robolectric.buildActivity(TCVideoPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TCVideoPreviewActivity.class)).setup().get();
        // With no path, the activity is already finishing once setup returns.
        assertTrue(empty.isFinishing());
        assertEquals("视频地址为空", ShadowToast.getTextOfLatestToast());
    }
}
