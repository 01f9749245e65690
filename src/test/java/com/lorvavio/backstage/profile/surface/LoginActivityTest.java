/*
 * Drives LoginActivity under Robolectric against BackendServer. The login helper saves platform 0,
 * builds the screen from its own createIntent, types the credentials and clicks login. It returns
 * the activity so each test can inspect the result. The success test reads the request recorded
 * for gdgp/login.asp, the logged flag saved for platform 0, and the hub intent the screen started.
 * The failure test expects a toast and no started screen. A third test builds the screen under
 * platforms 0 and 1 and compares the extra buttons and links each shows.
 */
package com.lorvavio.backstage.profile.surface;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in: the login screen posts the typed account to the platform's login and opens its hub, or shows why not. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends JobTests {

    private static LoginActivity login(String username, String password) {
        Context context = pointedAtBackend();
        // The platform must be saved before the activity is built, because the third test shows
        // that the screen's visible parts depend on this value at setup.
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        // as PlatformActivity opens it
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(context)).setup().get();
        ((EditText) activity.findViewById(R.id.login_username_editor)).setText(username);
        ((EditText) activity.findViewById(R.id.login_password_editor)).setText(password);
        // The click only starts the login, so callers must wait for its outcome instead of
        // asserting right after this returns.
        activity.findViewById(R.id.login_login_button).performClick();
        return activity;
    }

    @Test
    public void loginOpensTheShelterHub() throws Exception {
        LoginActivity activity = login("gpdemo", "gp12345a");
        // Peek leaves the intent queued, so started() can still check it on the next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent hub = started(activity, ShelterNavigationActivity.class);
        // last() gives the most recent request recorded for that path, so these are the values the
        // screen actually posted.
        BackendServer.Request request = BackendServer.last("gdgp/login.asp");
        assertEquals("gpdemo", request.params.get("username"));
        assertEquals("gp12345a", request.params.get("password"));
        // The login is also saved to preferences under platform 0, the same slot the helper
        // selected.
        assertTrue(MasterPreferencesUtils.getInstance(activity).getUserByPlatform(0).isLogged());
        // Setting up the hub from the captured intent shows that its extras are enough for the hub
        // to start.
        Robolectric.buildActivity(ShelterNavigationActivity.class, hub).setup();
    }

    @Test
    public void wrongPasswordShowsTheReason() throws Exception {
        LoginActivity activity = login("gpdemo", "wrong123");
        // A rejected password is reported only through a toast, and getNextStartedActivity
        // returning null proves no hub was opened.
        awaitToast("密码错误");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signInButtonsShowOnTheHallsLoginOnly() {
        Context context = pointedAtBackend();
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        LoginActivity shelter = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(context)).setup().get();
        // isShown is false when the view or any ancestor is not visible, so these checks hold
        // however the shelter layout hides the buttons.
        assertFalse(shelter.findViewById(R.id.login_wx).isShown());
        assertFalse(shelter.findViewById(R.id.login_qq).isShown());

        // A fresh activity is built after changing the platform, because the choice is read when
        // the screen is set up.
        MasterPreferencesUtils.getInstance(context).setPlatform(1);
        LoginActivity hall = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(context)).setup().get();
        View bottom = hall.findViewById(R.id.login_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertTrue(bottom.findViewById(R.id.login_wx).isShown() && bottom.findViewById(R.id.login_qq).isShown());
        // find locates a TextView by its text anywhere in the window; each click must start its
        // own screen, checked one after the other with started.
        find(hall.getWindow().getDecorView(), TextView.class, "注册").performClick();
        started(hall, RegisterActivity.class);
        find(hall.getWindow().getDecorView(), TextView.class, "忘记密码").performClick();
        started(hall, ForgotActivity.class);
    }
}
