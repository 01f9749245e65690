/*
 * Writes a bitmap as a JPEG into the public DCIM/Camera folder, then asks the media scanner to
 * index it so it appears in the gallery. isNotEmpty is a separate check that callers can run
 * before saving.
 */
package com.dravavik.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>
 * <b>ImageSaveUtils.java</b> - 把图片保存到系统相册.
 * </p>
 */
public class ImageSaveUtils {

    private ImageSaveUtils() {
    }

    /**
     * @param bitmap 图片
     * @return 图片可用(非空, 未回收)
     */
    public static boolean isNotEmpty(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /**
     * 保存到相册目录(DCIM/Camera)并通知媒体库
     *
     * @param context  上下文
     * @param bitmap   图片
     * @param fileName 文件名(不含扩展名)
     */
    public static void saveBmp2Gallery(Context context, Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!FileUtils.createOrExistsDir(dir)) {
            LogUtils.e("无法创建相册目录: " + dir);
            return;
        }
        File file = new File(dir, fileName + ".jpg");
        // The image is written as a quality 90 JPEG with ".jpg" appended to the name. The scan
        // below runs only after a successful write, because both a folder failure and a write
        // failure log and return early.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()},
                new String[]{"image/jpeg"}, null);
    }
}
