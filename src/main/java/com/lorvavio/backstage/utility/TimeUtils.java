/*
 * Breaks a Date or epoch milliseconds into calendar fields in the default time zone, counts
 * calendar days between two dates, and measures seconds between two date strings. differentDays
 * drops the time of day through toDayNumber, and getBetween parses through parse, which tries one
 * given pattern or DEFAULT_FORMATS in order.
 */
package com.lorvavio.backstage.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class TimeUtils {

    /**
     * Longer patterns come first because DateFormat.parse(String) need not consume the whole text,
     * so yyyy-MM-dd tried first would accept "2024-01-01 12:30" and lose the time.
     */
    private static final String[] DEFAULT_FORMATS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd"
    };

    /**
     * 年、月（1-12）、日
     */
    public static int[] getDateDetail(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so March (2) becomes 3.
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
        };
    }

    public static int[] getDateDetail(long time) {
        return getDateDetail(new Date(time));
    }

    /**
     * 年、月（1-12）、日、时、分、秒
     */
    public static int[] getWholeDetail(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        };
    }

    /**
     * 从 date1 到 date2 相隔的自然天数，date2 在后为正，在前为负
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Hours are ignored: 2024-03-01 23:00 to 2024-03-02 01:00 gives 1.
        long day1 = toDayNumber(c1);
        long day2 = toDayNumber(c2);
        return (int) (day2 - day1);
    }

    private static long toDayNumber(Calendar calendar) {
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        // clear() zeroes the time fields, and rebuilding the local date at UTC midnight keeps
        // daylight-saving offsets out, so the division below is exact.
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }

    /**
     * time1 比 time2 晚多少秒（早则为负）；任一时间解析不了时返回 0
     *
     * @param format 时间格式，为 null 时依次尝试 yyyy-MM-dd HH:mm:ss、yyyy/MM/dd HH:mm:ss 等常用格式
     */
    public static long getBetween(String format, String time1, String time2) {
        Date date1 = parse(format, time1);
        Date date2 = parse(format, time2);
        // A failed parse returns 0, the same as two equal times.
        if (date1 == null || date2 == null) {
            return 0;
        }
        // Integer division truncates toward zero, so 1.5 seconds earlier gives -1.
        return (date1.getTime() - date2.getTime()) / 1000;
    }

    private static Date parse(String format, String time) {
        if (time == null) {
            return null;
        }
        String[] formats = format == null ? DEFAULT_FORMATS : new String[]{format};
        for (String f : formats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.getDefault());
                // Strict parsing rejects month 13 instead of rolling it into the next year.
                sdf.setLenient(false);
                return sdf.parse(time.trim());
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }
}
