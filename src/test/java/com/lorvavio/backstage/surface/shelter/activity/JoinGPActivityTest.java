/*
 * Logs in on the loft platform as an account that has no loft. The login must start the join
 * screen, and the join screen, built from that intent, must show a hint naming the account.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.profile.surface.LoginActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Apply to join: an account without a loft logs in on the loft platform, gets code 203 and the join
 * screen with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGPActivityTest extends JobTests {

    @Test
    public void loginWithoutALoftOpensTheJoinScreen() throws Exception {
        // No account is logged in beforehand, so the login screen's own request decides where to
        // go.
        Context context = pointedAtBackend();
        // Platform 0 is the value the shelter tests' loggedIn(0, ...) also uses.
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(context)).setup().get();
        ((EditText) login.findViewById(R.id.login_username_editor)).setText("member");
        ((EditText) login.findViewById(R.id.login_password_editor)).setText("mb12345a");
        login.findViewById(R.id.login_login_button).performClick();
        // Any started activity ends the wait, and started() then requires it to be the join
        // screen.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent join = started(login, JoinGPActivity.class);

        JoinGPActivity screen = Robolectric.buildActivity(JoinGPActivity.class, join).setup().get();
        // The hint begins with the username typed into the login screen.
        assertEquals("member 还未开通公棚后台，请联系客服开通",
                ((TextView) screen.findViewById(R.id.gp_join_hint)).getText().toString());
    }
}
