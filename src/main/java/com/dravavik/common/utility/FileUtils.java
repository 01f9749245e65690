/*
 * Static helpers for files on external storage: building app folders under the storage root,
 * writing bitmaps, copying, deleting and listing files, asking the media scanner to index a path,
 * and mapping a file name to an OkHttp MediaType. getImagePath and getAudioPath both go through
 * getDir, which creates the folder as a side effect, and saveBitmap and copyFile rely on that or
 * on createOrExistsDir to have a parent directory before opening a stream. I/O errors are logged
 * and reported as false where the method returns a result.
 */
package com.dravavik.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

/**
 * <p>
 * <b>FileUtils.java</b> - 文件工具: 存储目录, 保存图片, 复制删除, 媒体类型.
 * </p>
 */
public class FileUtils {

    private static final String ROOT_DIR = "dravavik";
    private static final String TAN_SHI_DIR = "探视视频";

    private FileUtils() {
    }

    /**
     * @return 外部存储是否可用
     */
    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return 图片保存目录(已创建)
     */
    public static String getImagePath() {
        return getDir("image");
    }

    /**
     * @return 录音保存目录(已创建)
     */
    public static String getAudioPath() {
        return getDir("audio");
    }

    /**
     * 探视视频目录(不创建)
     *
     * @param shopName 店铺名, 作为子目录名
     * @return 目录路径; 外部存储不可用时为空字符串
     */
    public static String getTanShiDir(String shopName) {
        // Unlike getImagePath, this checks the storage state first and does not create the folder;
        // the shop name is appended unchanged as the last path segment.
        if (!isSdCardExist()) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + TAN_SHI_DIR
                + File.separator + shopName;
    }

    /**
     * @param dir 目录
     * @return 目录已存在或创建成功
     */
    public static boolean createOrExistsDir(File dir) {
        // True when the path is already a directory or mkdirs creates it along with missing
        // parents; an existing plain file at that path gives false, as does a null dir, such as
        // getParentFile() of a bare file name.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * 把图片存到图片目录下
     *
     * @param bitmap   图片
     * @param fileName 文件名, 以 .png 结尾时存为 PNG, 否则 JPEG
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(getImagePath(), fileName);
        // The extension check ignores case: "a.PNG" is saved losslessly as PNG, while any other
        // name, including ".jpg" or no extension, becomes JPEG at quality 100.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 通知媒体库扫描文件, 使其出现在相册中
     *
     * @param context 上下文
     * @param path    文件路径
     */
    public static void scannrFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * 复制文件
     *
     * @param context 上下文
     * @param srcPath 源文件
     * @param dstPath 目标文件
     * @return 是否成功
     */
    public static boolean copyFile(Context context, String srcPath, String dstPath) {
        File src = new File(srcPath);
        File dst = new File(dstPath);
        // Rejects a missing source or a directory source, and ensures the destination's parent
        // folder exists before any stream is opened; an existing destination file is overwritten.
        if (!src.isFile() || !createOrExistsDir(dst.getParentFile())) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1, writing only the bytes actually read,
            // so the last partial chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            return false;
        }
    }

    /**
     * @param path 文件路径
     * @return 文件已删除
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Only regular files are deleted; a directory or missing path returns false without
        // touching anything.
        return file.isFile() && file.delete();
    }

    /**
     * @param dirPath 目录
     * @return 目录下所有文件的完整路径
     */
    public static List<String> getFilesAllName(String dirPath) {
        List<String> names = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getAbsolutePath());
                }
            }
        }
        return names;
    }

    /**
     * @param file 文件
     * @return 按文件名推断的媒体类型, 未知时为 application/octet-stream
     */
    public static MediaType getMediaTypeByFile(File file) {
        // The JDK's name-based table is tried first; the extension checks below run only when it
        // has no answer, and anything still unknown falls back to the binary octet-stream type.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".mp4")) {
                type = "video/mp4";
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                type = "image/jpeg";
            } else if (name.endsWith(".png")) {
                type = "image/png";
            } else if (name.endsWith(".mp3")) {
                type = "audio/mpeg";
            } else {
                type = "application/octet-stream";
            }
        }
        return MediaType.parse(type);
    }

    private static String getDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT_DIR + File.separator + name);
        createOrExistsDir(dir);
        return dir.getAbsolutePath();
    }
}
