/*
 * One-shot flags, one per key, kept in a private SharedPreferences file that record whether a
 * page's guide has been shown. Unknown keys read as false.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;

/**
 * 记录页面的操作引导是否已经显示过
 */
public class GuidePreferences {

    public static final String SHARE_PREFS_GUIDE = "SHARE_PREFS_GUIDE";

    public static boolean activityGuided(Context context, String key) {
        return context.getSharedPreferences(SHARE_PREFS_GUIDE, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setIsGuided(Context context, String key) {
        // commit writes synchronously, so the flag is stored before this returns.
        context.getSharedPreferences(SHARE_PREFS_GUIDE, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
    }
}
