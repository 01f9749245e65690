package com.lorvavio.backstage.advertise.surface;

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
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C5 buy ad points as the shelter home opens the screen: the server finds the balance too low, so the pay
 * screen opens with the points order, the amount and the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisePointerActivityTest {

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
    public void lowBalanceOpensThePayScreenWithTheOrder() throws Exception {
        Context context = loggedIn();
        AdvertisePointerActivity screen = Robolectric.buildActivity(AdvertisePointerActivity.class,
                AdvertisePointerActivity.createIntent(context, 5, 10)).setup().get();
        screen.findViewById(R.id.adp_num1).performClick();
        screen.onDialogClick(AdvertisePointerActivity.LJGM, true);
        await(() -> BackendServer.last("gdgp/point/action.asp") != null);
        assertEquals("sy_buypoint", BackendServer.last("gdgp/point/action.asp").params.get("act"));
        assertEquals("10", BackendServer.last("gdgp/point/action.asp").params.get("pl_number"));
        Intent[] pay = new Intent[1];
        await(() -> (pay[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("23", pay[0].getStringExtra(WXPayEntryActivity.EXTRA_TYPE));
        assertEquals("100", pay[0].getStringExtra(WXPayEntryActivity.EXTRA_MONEY));
        assertEquals(120.5, pay[0].getDoubleExtra(WXPayEntryActivity.EXTRA_BALANCE, 0), 0.001);
    }
}
