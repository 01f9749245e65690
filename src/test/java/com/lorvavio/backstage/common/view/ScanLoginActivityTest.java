/*
 * Builds the confirm screen with the scanned key in the intent's key extra and gpdemo logged in.
 * Tapping tv_login must send the key and the account id to the scan login endpoint and close the
 * screen.
 */
package com.lorvavio.backstage.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorvavio.backstage.JobTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lorvavio.backstage.R;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Confirm a PC login with the key a scanned code gave, as the home screen opens the confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    @Test
    public void confirmSendsTheKeyAndCloses() throws Exception {
        Context context = loggedIn();
        ScanLoginActivity screen = Robolectric.buildActivity(ScanLoginActivity.class,
                new Intent(context, ScanLoginActivity.class).putExtra("key", "k123")).setup().get();
        screen.findViewById(R.id.tv_login).performClick();
        // Runs what the click queued on the main thread; the request itself completes off it,
        // which await covers.
        shadowOf(Looper.getMainLooper()).idle();
        // Both must hold, so a screen that closed without sending would fail the wait.
        await(() -> BackendServer.last("gdgp/login_scan.asp") != null && screen.isFinishing());
        assertEquals("k123", BackendServer.last("gdgp/login_scan.asp").params.get("key"));
        // us_id comes from the saved user 101, not from the intent.
        assertEquals("101", BackendServer.last("gdgp/login_scan.asp").params.get("us_id"));
    }
}
