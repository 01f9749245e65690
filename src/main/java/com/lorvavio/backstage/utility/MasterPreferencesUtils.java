/*
 * Reads and writes the app's master SharedPreferences file: the selected platform, one
 * JSON-serialised LocalUser per platform, the privacy-policy flag and the buy switch. Each
 * getInstance call wraps the same named file, and every setter commits synchronously, so a value
 * written through one instance is seen by the next read through any other.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.lorvavio.backstage.entity.LocalUser;

/**
 * 应用偏好设置: 当前平台, 各平台保存的用户, 隐私政策同意状态, 购买开关.
 * Users are kept per platform as JSON; a platform without a saved user reads as an empty,
 * not logged-in {@link LocalUser}.
 */
public class MasterPreferencesUtils {

    public static final String SHARE_PREFS_MASTER = "SHARE_PREFS_MASTER";
    public static final String KEY_PLATFORM = "KEY_PLATFORM";
    /**
     * The prefix is joined with the platform number, e.g. platform 2 is stored under
     * KEY_USER_OF_PLATFORM_2.
     */
    public static final String KEY_USER_OF_PLATFORM = "KEY_USER_OF_PLATFORM_";
    public static final String KEY_PRIVATE = "KEY_PRIVATE";
    public static final String KEY_BUY_ENABLE = "KEY_BUY_ENABLE";

    private final SharedPreferences preferences;

    private MasterPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(SHARE_PREFS_MASTER, Context.MODE_PRIVATE);
    }

    /**
     * The preferences of the given context's application (the framework keeps one instance of them)
     */
    public static MasterPreferencesUtils getInstance(Context context) {
        return new MasterPreferencesUtils(context.getApplicationContext());
    }

    public int getPlatform() {
        // Returns 0 when no platform was ever saved.
        return preferences.getInt(KEY_PLATFORM, 0);
    }

    public void setPlatform(int platform) {
        preferences.edit().putInt(KEY_PLATFORM, platform).commit();
    }

    public LocalUser getUserByPlatform(int platform) {
        String json = preferences.getString(KEY_USER_OF_PLATFORM + platform, null);
        // A missing key and a body that fastjson parses to null both give a fresh LocalUser, so
        // callers never receive null.
        LocalUser user = json == null ? null : JSON.parseObject(json, LocalUser.class);
        return user == null ? new LocalUser() : user;
    }

    public void saveUserByPlatform(int platform, LocalUser user) {
        // Saving a null user stores null, which SharedPreferences treats as removing the key, so
        // the next read returns an empty LocalUser.
        preferences.edit().putString(KEY_USER_OF_PLATFORM + platform, user == null ? null : JSON.toJSONString(user)).commit();
    }

    public boolean getPrivate() {
        return preferences.getBoolean(KEY_PRIVATE, false);
    }

    public void setPrivate(boolean accepted) {
        preferences.edit().putBoolean(KEY_PRIVATE, accepted).commit();
    }


    public void setBuyEnable(boolean enable) {
        preferences.edit().putBoolean(KEY_BUY_ENABLE, enable).commit();
    }
}
