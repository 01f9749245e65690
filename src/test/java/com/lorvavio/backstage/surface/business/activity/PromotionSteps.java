package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests of the promotion screens (GY10-GY14, ZT10-ZT12, SH4) share. */
public final class PromotionSteps {

    private PromotionSteps() {
    }

    /** The app pointed at the backend stand-in and the account saved as the login saves it. */
    public static Context loggedIn(int platform, int id, String name) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = id;
        user.bindname = name;
        user.username = name;
        user.name = name;
        MasterPreferencesUtils.getInstance(context).setPlatform(platform);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(platform, user);
        return context;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Whether a text view under the screen's window holds the text. */
    public static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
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

    /** Clicks the view, lets the screen act on it and, for a row, redraw. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the last click started, of this type, opened with the intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
