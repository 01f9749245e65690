package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GY12 coupons: the usage records open on the first kind and show the stand-in's records. */
@RunWith(RobolectricTestRunner.class)
public class GYCouptonRecordActivityTest {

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

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void listsTheRecordsOfTheFirstKind() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindname = "gydemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(2);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(2, user);

        GYCouptonRecordActivity screen = Robolectric.buildActivity(GYCouptonRecordActivity.class,
                GYCouptonRecordActivity.createIntent(context)).setup().visible().get();
        await(() -> BackendServer.last("gy/pro_yhqlog.asp") != null);
        assertEquals("1", BackendServer.last("gy/pro_yhqlog.asp").params.get("ty"));
        await(() -> shows(screen.getWindow().getDecorView(), "buyer01"));
    }
}
