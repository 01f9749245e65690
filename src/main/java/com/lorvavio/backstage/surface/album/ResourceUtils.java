/*
 * Stores the application context rather than the given one, so the static reference does not keep
 * an activity alive.
 */
package com.lorvavio.backstage.surface.album;

import android.content.Context;

/** Holds the application context for the picture picker. */
public class ResourceUtils {

    private static Context context;

    public static void init(Context context) {
        ResourceUtils.context = context.getApplicationContext();
    }
}
