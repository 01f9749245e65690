/*
 * Thin wrapper over one private SharedPreferences file, with typed getters that take the caller's
 * defaults and the raw editor for writes.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用私有的偏好存储 (消息/公告已读记录等)
 */
public class SecurePreferences {

    public static final String SHARE_PREFS_SECURE = "SHARE_PREFS_SECURE";

    private final SharedPreferences preferences;

    public SecurePreferences(Context context) {
        preferences = context.getSharedPreferences(SHARE_PREFS_SECURE, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        // The caller must commit or apply the returned editor; otherwise nothing is written.
        return preferences.edit();
    }
}
