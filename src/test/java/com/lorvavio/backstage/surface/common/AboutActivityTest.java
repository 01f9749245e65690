package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.utility.CommonTools;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A2 about: the about page shows the version and opens the version page, which offers the server's newer release. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void versionPageChecksForAnUpdate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                AboutActivity.createIntent(context)).setup().get();
        String version = CommonTools.getAppVersionName(context);
        assertEquals(version, ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        about.findViewById(R.id.about_version).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(VersionActivity.class.getName(), intent.getComponent().getClassName());

        VersionActivity activity = Robolectric.buildActivity(VersionActivity.class, intent).setup().get();
        assertEquals(version, ((TextView) activity.findViewById(R.id.now_version)).getText().toString());
        for (int i = 0; i < 500 && BackendServer.last("isupdate.asp") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(BackendServer.last("isupdate.asp") != null);
        TextView newVersion = activity.findViewById(R.id.new_version);
        for (int i = 0; i < 500 && !"2".contentEquals(newVersion.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the stand-in offers release 2, newer than the app: the page shows it and offers the update
        assertEquals("2", newVersion.getText().toString());
        assertEquals("立即更新", ((TextView) activity.findViewById(R.id.updata)).getText().toString());
    }
}
