/*
 * Checks that the about page shows the app's version name and that its version entry opens the
 * version page. The test waits for the update check's answer and then presses the update button.
 * Granted storage permissions and a mounted external directory have to be in place before that
 * click, since the release is written to external storage. The downloaded file is compared byte
 * for byte with the served file, and the installer intent's action and MIME type are checked.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.Manifest;
import android.os.Environment;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.utility.CommonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * About: the about page shows the version and opens the version page, which offers the server's newer release
 * and downloads it for the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends JobTests {

    @Test
    public void versionPageChecksForAnUpdate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                AboutActivity.createIntent(context)).setup().get();
        // The expected value comes from the same helper the screen uses, so the assertion does not
        // depend on the build's version.
        String version = CommonTools.getAppVersionName(context);
        assertEquals(version, ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        about.findViewById(R.id.about_version).performClick();
        // The intent the about page started is reused unchanged to build the version page.
        Intent intent = started(about, VersionActivity.class);

        VersionActivity activity = Robolectric.buildActivity(VersionActivity.class, intent).setup().get();
        assertEquals(version, ((TextView) activity.findViewById(R.id.now_version)).getText().toString());
        // It first waits for the request to be recorded, then for the text, because the field
        // changes only once the answer is handled.
        await(() -> BackendServer.last("isupdate.asp") != null);
        TextView newVersion = activity.findViewById(R.id.new_version);
        // contentEquals compares the CharSequence directly, so the text does not have to be
        // converted on each poll.
        await(() -> "2".contentEquals(newVersion.getText()));
        // the stand-in offers release 2, newer than the app: the page shows it and offers the update
        assertEquals("2", newVersion.getText().toString());
        assertEquals("立即更新", ((TextView) activity.findViewById(R.id.updata)).getText().toString());

        // 立即更新 downloads the release from its address and hands that file to the installer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // An external directory is registered and marked mounted so that
        // getExternalStorageDirectory resolves to a writable location for the download.
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.updata).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reading the whole saved file proves that the full body was written, not just that the
        // file exists.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/backstage2.apk")),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "zxw_backstage2.apk").toPath()));
    }
}
