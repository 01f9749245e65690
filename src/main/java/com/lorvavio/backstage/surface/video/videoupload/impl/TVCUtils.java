/*
 * Reads the device's ANDROID_ID from Settings.Secure and returns an empty string in place of null
 * or an exception, so callers never need a null check.
 */
package com.lorvavio.backstage.surface.video.videoupload.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息工具
 */
public class TVCUtils {

    /**
     * 设备的 ANDROID_ID，取不到时为 ""
     */
    @SuppressLint("HardwareIds")
    public static String getOrigAndroidID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
