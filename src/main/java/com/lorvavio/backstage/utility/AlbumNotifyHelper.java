/*
 * Adds an existing video file as a row in the system media store so that galleries list it. It
 * writes the names, times, path, size and type, and does nothing when the context, the path or the
 * file is missing.
 */
package com.lorvavio.backstage.utility;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * 把保存好的文件登记到系统媒体库，相册里就能看到
 */
public class AlbumNotifyHelper {

    /**
     * 登记一段视频
     *
     * @param createTime 拍摄时间（毫秒），小于等于 0 时用当前时间
     * @param duration   时长（毫秒）
     */
    public static void insertVideoToMediaStore(Context context, String filePath, long createTime, long duration) {
        if (context == null || filePath == null || !new File(filePath).exists()) {
            return;
        }
        if (createTime <= 0) {
            createTime = System.currentTimeMillis();
        }
        File file = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // The date columns take seconds while DATE_TAKEN takes milliseconds, hence the division;
        // for example, 5500 ms becomes 5.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, createTime / 1000);
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, createTime);
        // A duration of 0 or less leaves the column unset rather than storing a wrong length.
        if (duration > 0) {
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        }
        try {
            // A failed insert is only logged, and the caller gets no signal.
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
