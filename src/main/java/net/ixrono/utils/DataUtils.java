/*
 * Converts date-time strings to Date objects and epoch milliseconds, reformats them, and measures
 * how far a given time is from the current system time. Each parser builds a fresh
 * SimpleDateFormat in the default time zone. Most fixed-format methods expect "yyyy-MM-dd
 * HH:mm:ss" and turn a parse failure into a fallback return of 0, "" or null. stringToLong and
 * stringToDate instead let ParseException reach the caller.
 */
package net.ixrono.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtils {

    /**
     * 将字符串按指定格式转换为long类型的时间戳，按照系统默认时区
     */
    public static long stringToLong(String strTime, String formatType)
            throws ParseException {
        // A ParseException from stringToDate is not caught here, so a string that does not match
        // formatType reaches the caller as an exception.
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    // 将字符串按照给定的格式转换为date类型，按照系统默认时区
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }

    // date类型转换为long类型，按照系统默认时区
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /*
     * 将时间转换为"yyyy.MM.dd"的格式
     */
    public static String toYYYYMMDD(String strDate) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        // toDate accepts only "yyyy-MM-dd HH:mm:ss", so a date-only string gives null here and
        // this method returns an empty string.
        Date date = toDate(strDate);
        if (date == null) {
            return "";
        }
        return sf.format(date);
    }

    /*
     * 将字符串转为时间
     */
    public static Date toDate(String strDate) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // On failure the stack trace is printed and null is returned, so callers must
            // null-check.
            date = sf.parse(strDate);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return date;
    }

    /**
     * 比较结束时间和今天的时间
     *
     * @param end 结束时间
     * @return 1：剩余超过7天，2：已过期，3：7天以内，0：解析失败
     */
    public static int compareTime(String end) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        int type = 0;
        try {
            long endtime = dateFormat.parse(end).getTime();
            long begin = new Date(System.currentTimeMillis()).getTime();
            long intervalMilli = endtime - begin;
            // 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days. Exactly seven days left
            // gives 3, and an end time equal to now counts as expired (2).
            if (intervalMilli > 604800000) {
                type = 1;
            } else if (intervalMilli <= 0) {
                type = 2;
            } else {
                type = 3;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 比较指定时间和今天的时间
     */
    public static long compareCurrTime(long timeLong) {
        return timeLong - System.currentTimeMillis();
    }

    // 计算指定时间距现在的天数
    public static String getTwoDay(String sj1) {
        if (TextUtils.isEmpty(sj1)) {
            return "0";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 0;
        try {
            Date date = format.parse(sj1);
            // Integer division truncates toward zero: 36 hours ahead gives 1, 36 hours past gives
            // -1, and under 24 hours either way gives 0. Any exception yields "", unlike the "0"
            // for empty input.
            day = (date.getTime() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);

        } catch (Exception e) {
            return "";
        }
        return day + "";
    }

    // 计算指定时间距现在的秒数
    public static int getTimeInterval(String data) {
        int tt = 0;
        if (TextUtils.isEmpty(data)) {
            return tt;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date currentTime = new Date();
            Date beginTime = dateFormat.parse(data);
            // Positive for a future time and negative for a past one. A parse failure leaves 0,
            // the same as empty input.
            long between = (beginTime.getTime() - currentTime.getTime()) / 1000;
            tt = (int) between;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tt;
    }

    public static int getYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    public static int getMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January returns 0.
        return cal.get(Calendar.MONTH);
    }

    public static int getDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.DATE is the day of the month, starting at 1.
        return cal.get(Calendar.DATE);
    }
}
