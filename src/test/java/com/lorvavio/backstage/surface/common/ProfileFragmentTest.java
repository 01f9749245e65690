/*
 * Logs an association account into AssociationNavigationActivity and leaves it in three ways: the
 * profile tab's exit button, row 3 of the top-right menu, and the hub's user_xh.asp check for an
 * account the backend does not know. Each way finishes the hub and clears the logged-in flag saved
 * for platform 3. The menu and lapsed-session paths also start PlatformActivity. The last test
 * checks that the profile tab's rows start ProfileActivity and PasswordModifiedActivity.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.association.activity.AssociationNavigationActivity;
import com.lorvavio.backstage.surface.business.activity.PasswordModifiedActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out: from the profile tab of a hub, from the home menu, and when the server says the session has lapsed (202); the tab's rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends JobTests {

    /** The association account as the login saves it, logged in. */
    private static Context logIn(long id, String name) {
        LocalUser user = new LocalUser();
        user.id = id;
        // bindid is derived from id (104 gives 5104, 199 gives 5199), so bindid and id always
        // differ here.
        user.bindid = 5000 + id;
        user.name = name;
        user.username = name;
        user.bindname = name;
        user.time = "2026-01-01 08:00:00";
        Context context = loggedIn(3, user);
        user.setLogged(true);
        return context;
    }

    @Test
    public void profileLogoutLeavesTheHub() throws Exception {
        Context context = logIn(104, "xhdemo");
        AssociationNavigationActivity hub = Robolectric.buildActivity(AssociationNavigationActivity.class,
                AssociationNavigationActivity.createIntent(context)).setup().get();
        hub.findViewById(R.id.llBottomTabTab2).performClick();
        // Idling the main looper lets the tab switch complete, so the profile fragment's views
        // exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.btn_exit).performClick();
        // Logout asks first; nothing is cleared until the dialog is confirmed.
        confirm();
        assertTrue(hub.isFinishing());
        LocalUser saved = MasterPreferencesUtils.getInstance(context).getUserByPlatform(3);
        assertFalse(saved.isLogged());
        // Logout keeps the saved user and only drops its logged-in flag, so the name is still
        // there.
        assertEquals("xhdemo", saved.name);
    }

    @Test
    public void homeMenuLogoutReturnsToTheLauncher() throws Exception {
        Context context = logIn(104, "xhdemo");
        AssociationNavigationActivity hub = Robolectric.buildActivity(AssociationNavigationActivity.class,
                AssociationNavigationActivity.createIntent(context)).setup().get();
        hub.findViewById(R.id.ivTabRight).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        // Row 3 of the popup is built through its adapter and checked by its label before the
        // click, so a reordered menu fails here instead of clicking the wrong row.
        View exit = menu.getAdapter().getView(3, null, menu);
        assertEquals("退出登录", ((TextView) exit.findViewById(R.id.textView)).getText().toString());
        exit.performClick();
        confirm();
        assertTrue(hub.isFinishing());
        // This path also starts the platform chooser as the hub finishes.
        assertEquals(PlatformActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MasterPreferencesUtils.getInstance(context).getUserByPlatform(3).isLogged());
    }

    @Test
    public void lapsedSessionReturnsToTheLauncher() throws Exception {
        // an account the server no longer knows
        Context context = logIn(199, "xhgone");
        AssociationNavigationActivity hub = Robolectric.buildActivity(AssociationNavigationActivity.class,
                AssociationNavigationActivity.createIntent(context)).setup().get();
        // No tap is needed: the hub checks the account with user_xh.asp as it starts, finds it
        // gone and finishes itself.
        await(hub::isFinishing);
        // The check is keyed by the account id 199, not by its bindid 5199.
        assertEquals("199", BackendServer.last("xh/user_xh.asp").params.get("id"));
        Intent launcher = started(hub, PlatformActivity.class);
        assertFalse(MasterPreferencesUtils.getInstance(context).getUserByPlatform(3).isLogged());
    }

    @Test
    public void profileRowsOpenTheScreensTheyName() throws Exception {
        Context context = logIn(104, "xhdemo");
        AssociationNavigationActivity hub = Robolectric.buildActivity(AssociationNavigationActivity.class,
                AssociationNavigationActivity.createIntent(context)).setup().get();
        hub.findViewById(R.id.llBottomTabTab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView profile = hub.findViewById(R.id.option_userinfo);
        assertEquals("个人资料", profile.getText().toString());
        profile.performClick();
        // Each row's label is asserted before its tap, so the test follows the visible text as
        // well as the view id.
        started(hub, ProfileActivity.class);
        TextView password = hub.findViewById(R.id.option_psd);
        assertEquals("修改密码", password.getText().toString());
        password.performClick();
        started(hub, PasswordModifiedActivity.class);
    }
}
