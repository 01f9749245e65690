package com.lorvavio.backstage.profile.surface;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A3 log in: the login screen posts the typed account to the platform's login and opens its hub, or shows why not. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends JobTests {

    private static LoginActivity login(String username, String password) {
        Context context = pointedAtBackend();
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
        Intent hub = started(activity, ShelterNavigationActivity.class);
        BackendServer.Request request = BackendServer.last("gdgp/login.asp");
        assertEquals("gpdemo", request.params.get("username"));
        assertEquals("gp12345a", request.params.get("password"));
        assertTrue(MasterPreferencesUtils.getInstance(activity).getUserByPlatform(0).isLogged());
        Robolectric.buildActivity(ShelterNavigationActivity.class, hub).setup();
    }

    @Test
    public void wrongPasswordShowsTheReason() throws Exception {
        LoginActivity activity = login("gpdemo", "wrong123");
        awaitToast("密码错误");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
