package com.lorvavio.backstage.surface.exhibition.surface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.tencent.liteav.common.entity.VideoRes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C20: a recorded video is uploaded with its cover and posted to the circle as a video post. */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void videoAndCoverAreUploadedThenPostedAsVideoNews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalUser user = new LocalUser();
        user.id = 102;
        user.bindid = 5102;
        user.bindname = "ztdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(1);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(1, user);
        File video = new File(context.getCacheDir(), "record.mp4");
        File cover = new File(context.getCacheDir(), "record.jpg");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Files.write(cover.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});

        // as the circle tab starts it after the recorder
        PublishDynamicActivity screen = Robolectric.buildActivity(PublishDynamicActivity.class, new Intent(context,
                PublishDynamicActivity.class).putExtra("videoUrl", new VideoRes(video.getPath(), cover.getPath()))
                .putExtra("platformType", 1)).setup().get();
        ((EditText) screen.findViewById(R.id.dynamic_container_editor)).setText("新到一批好鸽");
        screen.findViewById(R.id.common_header_option_tv).performClick();
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        BackendServer.Request post = BackendServer.last("gyq/circle/circle_addnews.asp");
        assertEquals("1", post.params.get("mediatype"));
        assertEquals("5102", post.params.get("us_id"));
        assertEquals("新到一批好鸽", post.params.get("content"));
        assertEquals(2, post.params.get("filepath").split(",").length);
    }
}
