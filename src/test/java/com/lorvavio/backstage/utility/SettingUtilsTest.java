/*
 * Checks SettingUtils.getCurrentServerAddress against the app-setting SharedPreferences. With
 * nothing stored it returns URL_SERVER_ADDRESS_NORMAL. With test mode on it returns the stored
 * test address, and with test mode off it returns the stored normal one.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * HttpRequest.URL_BASE is read from the server-address preference: the test address while test
 * mode is on, else the normal one, else the built-in default.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingUtilsTest {

    @Test
    public void testModePicksTheTestAddress() {
        Context context = RuntimeEnvironment.getApplication();
        // Runs before anything is written, so it sees the app's empty preferences and gets the
        // built-in default.
        assertEquals(SettingUtils.URL_SERVER_ADDRESS_NORMAL, SettingUtils.getCurrentServerAddress(context));

        SharedPreferences preferences = context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE);
        // commit writes synchronously, so the next read already sees these values.
        preferences.edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://normal.example/androidapk/backstage/")
                .putString(SettingUtils.KEY_SERVER_ADDRESS_TEST, "http://127.0.0.1:8080/androidapk/backstage/")
                .putBoolean(SettingUtils.KEY_IS_ON_TEST_MODE, true)
                .commit();
        assertEquals("http://127.0.0.1:8080/androidapk/backstage/", SettingUtils.getCurrentServerAddress(context));

        // Only the flag changes; both addresses stay stored, so the flag alone picks between them.
        preferences.edit().putBoolean(SettingUtils.KEY_IS_ON_TEST_MODE, false).commit();
        assertEquals("http://normal.example/androidapk/backstage/", SettingUtils.getCurrentServerAddress(context));
    }
}
