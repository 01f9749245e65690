/*
 * Holds the absolute path of the app's image folder in a static field. The field is null until
 * init has run, and init must be called before any code reads imagePath.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;

import java.io.File;

/**
 * 本地文件目录; {@link #init(Context)} 在应用启动时调用
 */
public class DataKeeper {

    /**
     * 图片目录, 以 "/" 结尾
     */
    public static String imagePath;

    public static void init(Context context) {
        File dir = context.getExternalFilesDir("image");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "image");
        }
        // The mkdirs result is ignored, so the path is set even when the folder could not be
        // created.
        dir.mkdirs();
        imagePath = dir.getAbsolutePath() + File.separator;
    }
}
