package com.lorvavio.backstage.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorvavio.backstage.R;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C4 confirm a PC login with the key a scanned code gave, as the home screen opens the confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        user.username = "gpdemo";
        user.name = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);
        return context;
    }

    @Test
    public void confirmSendsTheKeyAndCloses() throws Exception {
        Context context = loggedIn();
        ScanLoginActivity screen = Robolectric.buildActivity(ScanLoginActivity.class,
                new Intent(context, ScanLoginActivity.class).putExtra("key", "k123")).setup().get();
        screen.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> BackendServer.last("gdgp/login_scan.asp") != null && screen.isFinishing());
        assertEquals("k123", BackendServer.last("gdgp/login_scan.asp").params.get("key"));
        assertEquals("101", BackendServer.last("gdgp/login_scan.asp").params.get("us_id"));
    }
}
