/*
 * Starts PlatformActivity as the launcher would and walks its flow. The privacy dialog shows
 * first, and the consent-gated crash reporter stays without an app id until the positive button is
 * pressed, which also stores the consent. A tapped platform row is saved as the current platform
 * and opens login, or opens the platform's hub when a logged-in user is saved for it. The
 * personal-edition entry opens an app-store page, or shows a toast when no store can take the
 * intent.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.profile.surface.LoginActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose a platform and enter it: privacy consent on first start, then login or the platform's hub. */
@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {

    /**
     * The activity is built from an ACTION_MAIN / CATEGORY_LAUNCHER intent, so it receives the
     * same intent as a launch from the home screen.
     */
    private static PlatformActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), PlatformActivity.class);
        return Robolectric.buildActivity(PlatformActivity.class, launcher).setup().get();
    }

    @Test
    public void privacyConsentThenLoginOrHub() {
        Context context = RuntimeEnvironment.getApplication();
        PlatformActivity activity = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Before consent the crash reporter reports no app id, which shows it has not been started
        // yet.
        assertEquals("unknown", CrashReport.getAppID());
        privacy.findViewById(R.id.btn_positive).performClick();
        assertFalse(privacy.isShowing());
        // initData started the consent-gated SDKs
        assertEquals(MasterApplication.BUGLY_APP_ID, CrashReport.getAppID());
        // The consent flag is stored in the same preferences that hold the platform and the users.
        assertTrue(MasterPreferencesUtils.getInstance(context).getPrivate());

        ListView list = activity.findViewById(R.id.pc_lv);
        // There are six platform rows; row 1 is the one both taps below use.
        assertEquals(6, list.getAdapter().getCount());
        // Position 1 is saved as the current platform; with no user saved for it, login opens.
        list.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, MasterPreferencesUtils.getInstance(context).getPlatform());

        LocalUser user = new LocalUser();
        user.setLogged(true);
        // Saving a logged-in user for platform 1 changes the outcome of the same tap: the hub
        // opens directly and the chooser finishes.
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(1, user);
        list.performItemClick(null, 1, 1);
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExhibitionNavigationActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Building the hub from the captured intent checks that this intent is enough to start it.
        Robolectric.buildActivity(ExhibitionNavigationActivity.class, hub).setup();
    }

    @Test
    public void personalEditionOpensItsStorePage() {
        PlatformActivity activity = launch();
        View personal = activity.findViewById(R.id.goto_personal);
        assertEquals(View.VISIBLE, personal.getVisibility());
        // The personal entry is visible by default, and tapping it starts a market view intent for
        // the personal edition.
        personal.performClick();
        assertEquals("market://details?id=com.jl.sh1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void personalEditionWithoutAnAppStoreSaysSo() {
        PlatformActivity activity = launch();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, as on a phone without an app store. The screen must answer with
        // the toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.goto_personal).performClick();
        assertEquals("您的手机没有安装相关应用市场", ShadowToast.getTextOfLatestToast());
    }
}
