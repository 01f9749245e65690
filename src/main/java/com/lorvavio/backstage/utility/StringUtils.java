/*
 * String helpers for form input: null-safe text from views and objects, emptiness checks, regex
 * checks for phone, number and ID-card strings, and conversion of file or content Uris to paths.
 * The getString, getTrimedString and isNotEmpty families all end in their String overloads, which
 * record the last accepted value in the shared static currentString, so getCurrentString returns
 * whatever the last of these calls stored. That field is unsynchronised process-wide state, so
 * read it right after the call that set it, on the same thread.
 */
package com.lorvavio.backstage.utility;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 字符串工具类：取控件/对象的文字、判空、手机号/数字/身份证等格式判断、路径与网址处理
 */
public class StringUtils {

    /**
     * Matches 1, then a digit from 3 to 9, then nine more digits, eleven in all, e.g. 13812345678
     * matches and 12812345678 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");
    /**
     * The fractional part is optional but must contain digits, so 12.5 matches while 12. and .5 do
     * not.
     */
    private static final Pattern F_NUMBER = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
    /**
     * Matches either 15 digits or 17 digits followed by a digit or an X in either case.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");

    /**
     * 最近一次 getString / isNotEmpty 等方法处理过的字符串
     */
    private static String currentString = "";

    /**
     * Returns the empty string until some helper has stored a value.
     */
    public static String getCurrentString() {
        return currentString == null ? "" : currentString;
    }

    //获取字符串 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    public static String getString(TextView tv) {
        if (tv == null || tv.getText() == null) {
            return "";
        }
        // toString drops any spans on the view's text, so only the plain characters are stored.
        return getString(tv.getText().toString());
    }

    public static String getString(Object object) {
        // String.valueOf uses the object's toString, e.g. Integer 5 becomes "5".
        return object == null ? "" : getString(String.valueOf(object));
    }

    public static String getString(CharSequence cs) {
        return cs == null ? "" : getString(cs.toString());
    }

    public static String getString(String s) {
        // Every getString and getTrimedString call updates currentString here, storing "" for null
        // input.
        currentString = s == null ? "" : s;
        return currentString;
    }

    public static String getTrimedString(TextView tv) {
        return getTrimedString(getString(tv));
    }

    public static String getTrimedString(Object object) {
        return getTrimedString(getString(object));
    }

    public static String getTrimedString(CharSequence cs) {
        return getTrimedString(getString(cs));
    }

    public static String getTrimedString(String s) {
        // Null becomes "" before trimming, so null and whitespace-only input both give "" and
        // overwrite currentString.
        currentString = getString(s).trim();
        return currentString;
    }

    /**
     * 文字长度
     *
     * @param trim 是否先去掉首尾空白
     */
    public static int getLength(TextView tv, boolean trim) {
        return (trim ? getTrimedString(tv) : getString(tv)).length();
    }

    //判空 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    public static boolean isEmpty(String s) {
        // Only null and zero length count as empty here, so " " is not empty, unlike isNotEmpty
        // with trim set.
        return s == null || s.length() <= 0;
    }

    public static boolean isNotEmpty(TextView tv, boolean trim) {
        return isNotEmpty(getString(tv), trim);
    }

    public static boolean isNotEmpty(Object object, boolean trim) {
        // Any non-null object whose String.valueOf text is non-empty counts as not empty.
        return object != null && isNotEmpty(String.valueOf(object), trim);
    }

    public static boolean isNotEmpty(CharSequence cs, boolean trim) {
        return cs != null && isNotEmpty(cs.toString(), trim);
    }

    /**
     * @param trim 为 true 时只含空白的字符串也算空
     */
    public static boolean isNotEmpty(String s, boolean trim) {
        if (s == null) {
            return false;
        }
        if (trim) {
            s = s.trim();
        }
        if (s.length() <= 0) {
            return false;
        }
        // Only a passing check updates currentString; a failing one leaves the previous value in
        // place.
        currentString = s;
        return true;
    }

    //格式判断 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * 是否为手机号：1 开头的 11 位数字
     */
    public static boolean isPhone(String phone) {
        // Trimming lets " 13812345678 " pass, and a pass also stores the trimmed number in
        // currentString through isNotEmpty.
        return isNotEmpty(phone, true) && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 是否为非负整数（只含数字）
     */
    public static boolean isNumer(String number) {
        // Signs and decimal points are rejected, so -1 and 1.0 fail, while leading zeros such as
        // 007 pass.
        return isNotEmpty(number, true) && NUMBER.matcher(number.trim()).matches();
    }

    /**
     * 是否为非负整数或小数，如 12、12.5
     */
    public static boolean isFNumber(String number) {
        return isNotEmpty(number, true) && F_NUMBER.matcher(number.trim()).matches();
    }

    /**
     * 是否为身份证号：15 位数字，或 17 位数字加一位数字/X
     */
    public static boolean isIDCard(String number) {
        return isNotEmpty(number, true) && ID_CARD.matcher(number.trim()).matches();
    }

    /**
     * 是否像一个文件路径：有目录分隔符，并以扩展名结尾
     */
    public static boolean isFilePath(String path) {
        if (!isNotEmpty(path, true)) {
            return false;
        }
        path = path.trim();
        int dot = path.lastIndexOf('.');
        // Needs a slash, a dot after the last slash and at least one character after that dot,
        // e.g. /a/b.jpg passes while /a.b/c, /a/b. and b.jpg fail.
        return path.contains("/") && dot > path.lastIndexOf('/') && dot < path.length() - 1;
    }

    //网址与路径 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * 补全网址：没有协议头的加上 http://，空网址返回 ""
     */
    public static String getCorrectUrl(String url) {
        if (!isNotEmpty(url, true)) {
            return "";
        }
        url = url.trim();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        currentString = url;
        return url;
    }

    /**
     * 文件扩展名（不含点），没有扩展名时返回 ""
     */
    public static String getFileFormat(String fileName) {
        // Unlike the other helpers this one does not trim, so trailing spaces stay part of the
        // extension.
        if (isEmpty(fileName)) {
            return "";
        }
        int point = fileName.lastIndexOf('.');
        // A dot in a directory name is ignored, e.g. /a.b/c gives "" while /a/c.tar.gz gives gz.
        if (point < 0 || point < fileName.lastIndexOf('/')) {
            return "";
        }
        return fileName.substring(point + 1);
    }

    /**
     * 非标准 Uri（file:///sdcard/...、file:///mnt/sdcard/...）对应的绝对路径；标准 Uri 返回 null
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String uriPath = Uri.decode(uri.toString());
        String prefix1 = "file:///sdcard/";
        String prefix2 = "file:///mnt/sdcard/";
        if (uriPath.startsWith(prefix1)) {
            return android.os.Environment.getExternalStorageDirectory().getPath() + "/" + uriPath.substring(prefix1.length());
        } else if (uriPath.startsWith(prefix2)) {
            return android.os.Environment.getExternalStorageDirectory().getPath() + "/" + uriPath.substring(prefix2.length());
        }
        return null;
    }

    /**
     * 媒体库图片 Uri 对应的绝对路径
     */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        // Goes straight to the media query with no scheme check, the same path that
        // getRealFilePath takes for non-file schemes.
        return queryData(context, uri);
    }

    /**
     * Uri 对应的文件路径：file 或无 scheme 时直接取路径，content 时查媒体库
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A file Uri, or one with no scheme, is answered from its path without the resolver; every
        // other scheme goes to the media query.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        return queryData(context, uri);
    }

    private static String queryData(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Only the DATA column is requested; a provider without it gives index -1 or an
            // exception, and both end in a null return.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // A query failure is printed and swallowed, so callers just see null.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
