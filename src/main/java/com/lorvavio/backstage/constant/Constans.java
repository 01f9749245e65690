/*
 * Reports the Google-build flag two ways: a static copied from BuildConfig at class load, and a
 * method that logs and returns the boolean resource.
 */
package com.lorvavio.backstage.constant;

import android.content.Context;

import com.lorvavio.backstage.BuildConfig;
import com.lorvavio.backstage.R;
import com.dravavik.common.utility.LogUtils;

public class Constans {

    public static boolean isGoogleVersion = BuildConfig.isGoogleVersion;
    public static boolean getGoogleVersion(Context context){
        LogUtils.i("google版本=" + context.getResources().getBoolean(R.bool.isGoogleVersion));
        return context.getResources().getBoolean(R.bool.isGoogleVersion);
    }
}
