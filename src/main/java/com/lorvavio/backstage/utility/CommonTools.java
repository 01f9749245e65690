/*
 * Stateless UI and device helpers grouped in one class. dp2px feeds the weather dot size, and
 * getShape builds both custom backgrounds and that dot. The emoji test works per code point and is
 * shared by the detect and strip methods. Package lookups return "" or 0 instead of failing.
 */
package com.lorvavio.backstage.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具：尺寸换算、版本号、设备号、代码生成的背景与颜色选择器、表情过滤、网址提取
 */
public class CommonTools {

    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[^\\s\\u4e00-\\u9fa5]+");

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.75, 10 dp gives
        // 17.5+0.5, which becomes 18.
        return (int) (dp * density + 0.5f);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 版本名，如 1.0.0
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号（versionCode）
     */
    public static int getAppVersionNo(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 设备号：能读到 IMEI 时用 IMEI，否则用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // Failures such as a missing phone permission drop through to ANDROID_ID instead of
            // propagating.
            id = null;
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Callers always receive a non-null string.
        return id == null ? "" : id;
    }

    /**
     * 代码生成的形状背景
     *
     * @param shape       GradientDrawable.RECTANGLE / OVAL ...
     * @param radius      圆角（px）
     * @param strokeWidth 边框宽度（px），0 为无边框
     * @param strokeColor 边框颜色
     * @param solidColor  填充颜色
     */
    public static GradientDrawable getShape(int shape, int radius, int strokeWidth, int strokeColor, int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(radius);
        // A stroke width of 0 draws no border, whatever strokeColor is.
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(solidColor);
        return drawable;
    }

    /**
     * 背景选择器：按下或选中时显示 pressed，其余显示 normal；pressed 为 null 时始终显示 normal
     */
    public static StateListDrawable getSelector(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            drawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        }
        // StateListDrawable uses the first state that matches, and the empty set matches
        // everything, so normal must be added last.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * 文字颜色选择器：按下或选中时为 pressedColor，其余为 normalColor
     */
    public static ColorStateList getColorSelector(int normalColor, int pressedColor) {
        // The state rows pair by index with the colour array, and the empty catch-all row must
        // stay last for the same first-match reason.
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[]{}
        }, new int[]{pressedColor, pressedColor, normalColor});
    }

    /**
     * 设置窗口背景透明度，弹窗显示时变暗（如 0.5f），关闭时恢复（1f）
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Only exactly 1f clears the dim flag. Any other value, even 0.99f, keeps the window
        // behind dimmed.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 天气图标：按天气文字（晴、多云、阴、雨、雪、雾霾…）给出一个圆形色块
     */
    public static Drawable getDrawable(Context context, String weather) {
        int color;
        if (weather == null) {
            color = Color.LTGRAY;
        } else if (weather.contains("雪")) {
            color = Color.parseColor("#B3E5FC");
        } else if (weather.contains("雷")) {
            color = Color.parseColor("#7E57C2");
        } else if (weather.contains("雨")) {
            color = Color.parseColor("#1E88E5");
        } else if (weather.contains("雾") || weather.contains("霾") || weather.contains("沙") || weather.contains("尘")) {
            color = Color.parseColor("#A1887F");
        } else if (weather.contains("云")) {
            color = Color.parseColor("#90A4AE");
        } else if (weather.contains("阴")) {
            color = Color.parseColor("#607D8B");
        } else if (weather.contains("晴")) {
            color = Color.parseColor("#FFB300");
        } else {
            color = Color.LTGRAY;
        }
        int size = dp2px(context, 24);
        // Stroke width 0 with the same stroke and fill colour gives a plain filled circle, which
        // setSize fixes at 24 dp.
        GradientDrawable drawable = getShape(GradientDrawable.OVAL, 0, 0, color, color);
        drawable.setSize(size, size);
        return drawable;
    }

    /**
     * 是否为表情（emoji）字符：代理对或常见符号区的字符
     */
    private static boolean isEmojiCharacter(int codePoint) {
        // Everything from 0x1F000 upward counts, as do the listed symbol blocks, the emoji
        // variation selector and the zero-width joiner, so stripping leaves no stray joiners.
        return codePoint >= 0x1F000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }

    /**
     * 是否含有表情
     */
    public static boolean isEmoji(String source) {
        if (source == null) {
            return false;
        }
        // The loop steps by code point, so a surrogate pair is tested once as one character
        // instead of as two halves.
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmojiCharacter(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * 去掉表情后的文字
     */
    public static String getString(String source) {
        if (source == null) {
            return "";
        }
        // A null source gives "", never null.
        StringBuilder builder = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (!isEmojiCharacter(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    /**
     * 提交前去掉表情（服务端不收表情字符）
     */
    public static String replaceEmoji(String source) {
        return getString(source);
    }

    /**
     * 按分隔符拆成数组，空串得到空数组
     */
    public static String[] stringToList2(String source, String separator) {
        // Null, empty or whitespace-only input gives an empty array instead of one blank element.
        if (source == null || source.trim().length() == 0) {
            return new String[0];
        }
        // Pattern.quote makes separators such as "|" or "." literal. Trailing empty fields are
        // dropped by split.
        return source.split(Pattern.quote(separator));
    }

    /**
     * 文字中的第一个网址（http://、https:// 或 www. 开头），没有时返回 null
     */
    public static String getCompleteUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = URL.matcher(text);
        // Only the first match is returned, and any trailing punctuation that is not whitespace
        // stays part of it.
        return matcher.find() ? matcher.group() : null;
    }
}
