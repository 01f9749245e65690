package com.lorvavio.backstage.profile.surface;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A3 log in: the login screen posts the typed account to the platform's login and opens its hub, or shows why not. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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

    private static LoginActivity login(String username, String password) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        // as PlatformActivity opens it
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(context)).setup().get();
        ((EditText) activity.findViewById(R.id.login_username_editor)).setText(username);
        ((EditText) activity.findViewById(R.id.login_password_editor)).setText(password);
        activity.findViewById(R.id.login_login_button).performClick();
        return activity;
    }

    @Test
    public void loginOpensTheShelterHub() throws Exception {
        LoginActivity activity = login("gpdemo", "gp12345a");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShelterNavigationActivity.class.getName(), hub.getComponent().getClassName());
        BackendServer.Request request = BackendServer.last("gdgp/login.asp");
        assertEquals("gpdemo", request.params.get("username"));
        assertEquals("gp12345a", request.params.get("password"));
        assertTrue(MasterPreferencesUtils.getInstance(activity).getUserByPlatform(0).isLogged());
        Robolectric.buildActivity(ShelterNavigationActivity.class, hub).setup();
    }

    @Test
    public void wrongPasswordShowsTheReason() throws Exception {
        LoginActivity activity = login("gpdemo", "wrong123");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
