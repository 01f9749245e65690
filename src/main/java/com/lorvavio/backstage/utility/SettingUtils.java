/*
 * Reads the server base address from the app-setting preferences on every call, so a newly stored
 * address or a changed test flag takes effect on the next call with no cached copy to reset.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置: 服务器地址. The address has the shape {@code <scheme>://<host>/androidapk/backstage/};
 * the test address is used while test mode is on, the normal one otherwise, and the default
 * when nothing is set.
 */
public class SettingUtils {

    public static final String SHARE_PREFS_APP_SETTING = "SHARE_PREFS_APP_SETTING";
    public static final String KEY_SERVER_ADDRESS_NORMAL = "KEY_SERVER_ADDRESS_NORMAL";
    public static final String KEY_SERVER_ADDRESS_TEST = "KEY_SERVER_ADDRESS_TEST";
    public static final String KEY_IS_ON_TEST_MODE = "KEY_IS_ON_TEST_MODE";

    public static final String URL_SERVER_ADDRESS_NORMAL = "https://m.pigeonsite.example/androidapk/backstage/";

    public static String getCurrentServerAddress(Context context) {
        SharedPreferences sdf = context.getSharedPreferences(SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE);
        String normal = sdf.getString(KEY_SERVER_ADDRESS_NORMAL, URL_SERVER_ADDRESS_NORMAL);
        // With test mode on but no test address stored, the normal address is returned, e.g.
        // storing only KEY_IS_ON_TEST_MODE = true gives the stored normal address, or the built-in
        // default if none is stored.
        return sdf.getBoolean(KEY_IS_ON_TEST_MODE, false) ? sdf.getString(KEY_SERVER_ADDRESS_TEST, normal) : normal;
    }
}
