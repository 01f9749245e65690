/*
 * Gives the output directory for Luban-compressed images, a lorvavio/luban folder under external
 * storage that getPath creates when it is missing.
 */
package com.lorvavio.backstage.utility;

import android.os.Environment;

import java.io.File;

/**
 * Luban 图片压缩的输出目录
 */
public class LuBanUtils {

    private static final String DIR = "lorvavio" + File.separator + "luban";

    /**
     * 压缩后图片的保存目录（已创建）
     */
    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
