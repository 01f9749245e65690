/*
 * Runs the app from its launcher screen against BackendServer and prints the visible text instead
 * of asserting anything. It writes the server address preference, starts the server, builds
 * PlatformActivity from a launcher intent and shows it, and runs queued main-thread work. It then
 * prints the window's text and, when a dialog is showing, that dialog's text as well. The finally
 * block stops the server even if building the screen throws.
 */
package com.lorvavio.backstage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.surface.common.PlatformActivity;
import com.lorvavio.backstage.utility.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the backend stand-in, then the launcher under Robolectric with the real
 * Application, printing what the screen shows. Run: mvn -q -B test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Written before the server starts and the screen is built, so the screen's first request
        // goes to the local server.
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        BackendServer.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(context, PlatformActivity.class);
            PlatformActivity activity = Robolectric.buildActivity(PlatformActivity.class, launcher).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            // getLatestDialog is null when no dialog was shown, and isShowing skips a dialog that
            // was shown and then closed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== privacy dialog");
                print(dialog.getWindow().getDecorView());
            }
        } finally {
            BackendServer.stop();
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, so only text a user
        // could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text prints nothing; TextView subclasses such as buttons are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
