/*
 * Opens a downloaded file with whichever installed app handles its type. The URI comes from
 * FileProvider on Android 7.0 and later, or is a file URI before that. The MIME type comes from
 * the extension, with apk mapped to the package installer type.
 */
package com.lorvavio.backstage.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.lorvavio.backstage.BuildConfig;

import java.io.File;

/**
 * 下载后的文件处理
 */
public class DownloadUtils {

    /**
     * 用系统中能处理的应用打开文件；apk 即打开安装界面
     */
    public static void openFile(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 on, sharing a file URI with another app throws, so a content URI is
            // used. Its authority must match the FileProvider declared for the app.
            uri = FileProvider.getUriForFile(context, BuildConfig.fileProviderName, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the read grant, the receiving app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, getMimeType(file));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String getMimeType(File file) {
        String extension = StringUtils.getFileFormat(file.getName()).toLowerCase();
        if ("apk".equals(extension)) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Extensions unknown to MimeTypeMap fall back to any type, letting the system offer every
        // viewer.
        return type == null ? "*/*" : type;
    }
}
