package com.dravavik.common.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * <b>DateUtils.java</b> - 日期格式化与解析.
 * </p>
 */
public class DateUtils {

    public static final String TYPE_YEAR_MONTH_DAY = "yyyy-MM-dd";
    public static final String TYPE_YEAR_MONTH_DAY_HOUR_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String TYPE_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * @param millis 毫秒
     * @return yyyy-MM-dd HH:mm
     */
    public static String time(long millis) {
        return format(millis, TYPE_YEAR_MONTH_DAY_HOUR_MINUTE);
    }

    /**
     * @param millis 毫秒
     * @return yyyy-MM-dd
     */
    public static String times2(long millis) {
        return format(millis, TYPE_YEAR_MONTH_DAY);
    }

    /**
     * @param millis 毫秒
     * @return yyyy-MM-dd HH:mm
     */
    public static String times4(long millis) {
        return format(millis, TYPE_YEAR_MONTH_DAY_HOUR_MINUTE);
    }

    /**
     * @param date yyyy-MM-dd HH:mm
     * @return 毫秒, 无法解析时为 0
     */
    public static long data2(String date) {
        return parse(date, TYPE_YEAR_MONTH_DAY_HOUR_MINUTE);
    }

    /**
     * @param date yyyy-MM-dd
     * @return 毫秒, 无法解析时为 0
     */
    public static long data4(String date) {
        return parse(date, TYPE_YEAR_MONTH_DAY);
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss (或较短的前缀形式) 的日期转成给定格式
     *
     * @param date    日期文字
     * @param pattern 目标格式
     * @return 转换后的文字, 无法解析时原样返回
     */
    public static String strToStr(String date, String pattern) {
        String[] sources = {TYPE_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, TYPE_YEAR_MONTH_DAY_HOUR_MINUTE, TYPE_YEAR_MONTH_DAY};
        for (String source : sources) {
            try {
                Date parsed = new SimpleDateFormat(source, Locale.CHINA).parse(date.replace('/', '-'));
                return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
            } catch (ParseException ignored) {
                // try the next, shorter form
            }
        }
        return date;
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            LogUtils.e(e.getMessage());
            return 0;
        }
    }
}
