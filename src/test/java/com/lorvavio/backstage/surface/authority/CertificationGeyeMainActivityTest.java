package com.lorvavio.backstage.surface.authority;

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

import android.widget.TextView;

import com.lorvavio.backstage.R;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C2 real-name certification, business variant, as the business home opens it: the status the stand-in holds
 * for the business account, and the finance row opens the business finance form.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationGeyeMainActivityTest {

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
    public void showsTheStatusAndOpensTheBusinessFinanceForm() throws Exception {
        Context context = loggedIn();
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindid = 5103;
        user.bindname = "gydemo";
        user.name = "gydemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(2);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(2, user);

        CertificationGeyeMainActivity screen = Robolectric.buildActivity(CertificationGeyeMainActivity.class,
                CertificationGeyeMainActivity.createIntent(context, 3)).setup().get();
        TextView type = screen.findViewById(R.id.tv_type);
        await(() -> "个人".equals(type.getText().toString()));
        assertEquals("2", BackendServer.last("gdgp/ba_get.asp").params.get("sid"));
        assertEquals("103", BackendServer.last("gdgp/ba_get.asp").params.get("oid"));

        screen.findViewById(R.id.gycer_caiwu_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent finance = shadowOf(screen).getNextStartedActivity();
        assertEquals(GeyeCertificationFinanceActivity.class.getName(), finance.getComponent().getClassName());
        Robolectric.buildActivity(GeyeCertificationFinanceActivity.class, finance).setup();
    }
}
