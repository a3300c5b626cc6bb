package net.ixrito.common.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting and conversion; the server's time strings are dateFormatYMDHMS.
 */
public class TimeUtil {

    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMDHMS_f = "yyyyMMddHHmmss";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMD1 = "yyyy年MM月dd日";
    public static final String dateFormatYMD2 = "yyyy.MM.dd";
    public static final String dateFormatYMD4 = "MM.dd";
    public static final String dateFormatYM = "yyyy-MM";
    public static final String dateFormatM = "M月";
    public static final String dateFormatMDHM = "MM-dd HH:mm";
    public static final String dateFormatMDHM1 = "MM月dd日 HH:mm";
    public static final String dateFormatMDHM_n = "MM/dd HH:mm";
    public static final String dateFormatMDofChinese = "MM月dd日";
    public static final String dateFormatM_D = "MM/dd";
    public static final String dateFormatHM = "HH:mm";
    public static final String dateFormatDot = "yyyy.MM.dd HH:mm";
    /**
     * Same pattern as dateFormatYMDHM.
     */
    public static final String dateFormatYY = "yyyy-MM-dd HH:mm";
    public static final String dateFormat = "yyyy年MM月dd日 HH:mm";

    private static SimpleDateFormat sdf(String format) {
        // A new formatter is built on every call, because SimpleDateFormat keeps mutable state and
        // must not be shared between threads. The time zone is the device default.
        return new SimpleDateFormat(format, Locale.CHINA);
    }

    /**
     * Parses a time string by the format; null on failure.
     */
    public static Date getDateByFormat(String strDate, String format) {
        if (strDate == null) {
            return null;
        }
        try {
            // Parsing is lenient and stops at the end of the pattern. Trailing text is ignored,
            // and out-of-range fields roll over, so month 13 becomes January of the next year.
            return sdf(format).parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Server time string (yyyy-MM-dd HH:mm:ss) to Date; null on failure.
     */
    public static Date toDate(String sdate) {
        return getDateByFormat(sdate, dateFormatYMDHMS);
    }

    public static String getStringByFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return sdf(format).format(date);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        // Milliseconds since the epoch, shown in the device time zone.
        return sdf(format).format(new Date(milliseconds));
    }

    /**
     * Server time string (yyyy-MM-dd HH:mm:ss) into another format; returned as it is when it can't
     * be parsed.
     */
    public static String getStringByFormat(String strDate, String format) {
        Date date = toDate(strDate);
        // A null input gives "". An input that can't be parsed is returned unchanged.
        return date == null ? (strDate == null ? "" : strDate) : sdf(format).format(date);
    }

    /**
     * Time string from one format into another; returned as it is when it can't be parsed.
     */
    public static String formatDate6(String strDate, String fromFormat, String toFormat) {
        Date date = getDateByFormat(strDate, fromFormat);
        // Unlike getStringByFormat(String, String), a null strDate comes back as null here.
        return date == null ? strDate : sdf(toFormat).format(date);
    }

    /**
     * Millisecond time in the given format.
     */
    public static String formatData(String format, long milliseconds) {
        return getStringByFormat(milliseconds, format);
    }

    /**
     * Parses a time string by the format into milliseconds; 0 on failure.
     */
    public static long getDatelongMills(String format, String strDate) {
        Date date = getDateByFormat(strDate, format);
        // 0 is also the epoch itself, so a genuine epoch time can't be told apart from a failure.
        return date == null ? 0 : date.getTime();
    }

    /**
     * Server time string shown as year, month, day, hour and minute.
     */
    public static String formatDate(String strDate) {
        return getStringByFormat(strDate, dateFormatYMDHM);
    }

    /**
     * The displayed "yyyy年MM月dd日" into the yyyy-MM-dd that requests use.
     */
    public static String formatDate1(String strDate) {
        return formatDate6(strDate, dateFormatYMD1, dateFormatYMD);
    }

    /**
     * Server time string shown as month-day hour:minute.
     */
    public static String formatDate2(String strDate) {
        return getStringByFormat(strDate, dateFormatMDHM);
    }

    /**
     * Server time string shown as month.day.
     */
    public static String formatDate3(String strDate) {
        return getStringByFormat(strDate, dateFormatYMD4);
    }

    /**
     * The displayed yyyy.MM.dd into the yyyy-MM-dd that requests use.
     */
    public static String formatDate4(String strDate) {
        return formatDate6(strDate, dateFormatYMD2, dateFormatYMD);
    }

    /**
     * Server time string showing only hour:minute.
     */
    public static String formatDate5(String strDate) {
        return getStringByFormat(strDate, dateFormatHM);
    }

    /**
     * Server time string, only the year, month and day.
     */
    public static String toYYYYMMDD(String strDate) {
        return getStringByFormat(strDate, dateFormatYMD);
    }

    /**
     * The current time, yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentDay2() {
        return getStringByFormat(System.currentTimeMillis(), dateFormatYMDHMS);
    }

    /**
     * The date offset days from today.
     */
    public static String getNextDayFormat(int offset, String format) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year, so offset 1 on the last day of a month gives the
        // 1st of the next month.
        c.add(Calendar.DAY_OF_MONTH, offset);
        return getStringByFormat(c.getTime(), format);
    }

    /**
     * Monday of this week (Monday to Sunday).
     */
    public static String getFirstDayOfWeek(String format) {
        return getStringByFormat(mondayOfWeek(0).getTime(), format);
    }

    /**
     * Sunday of this week (Monday to Sunday).
     */
    public static String getLastDayOfWeek(String format) {
        Calendar c = mondayOfWeek(0);
        // Monday + 6 days = Sunday, ending the Monday-to-Sunday week.
        c.add(Calendar.DAY_OF_MONTH, 6);
        return getStringByFormat(c.getTime(), format);
    }

    /**
     * Monday of last week.
     */
    public static String lastMonday(String format) {
        return getStringByFormat(mondayOfWeek(-1).getTime(), format);
    }

    /**
     * Sunday of last week.
     */
    public static String getLastSunday(String format) {
        Calendar c = mondayOfWeek(-1);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return getStringByFormat(c.getTime(), format);
    }

    private static Calendar mondayOfWeek(int weekOffset) {
        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Sunday counts as the last day of the week
        int daysFromMonday = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        // On a Wednesday, DAY_OF_WEEK 4 − MONDAY 2 = 2 days back. A weekOffset of −1 moves another
        // 7 days back. The time of day stays the current one.
        c.add(Calendar.DAY_OF_MONTH, -daysFromMonday + weekOffset * 7);
        return c;
    }

    /**
     * The weekday of the time parsed by the format, e.g. "周一"; an empty string when it can't be
     * parsed.
     */
    public static String getWeek1Number(String strDate, String format) {
        Date date = getDateByFormat(strDate, format);
        if (date == null) {
            // Falls back to the server format when the given format fails.
            date = toDate(strDate);
        }
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which is why the array starts with 周日
        // and the index is reduced by 1.
        return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Millisecond duration shown as mm:ss, or HH:mm:ss from one hour.
     */
    public static String formatTime(long milliseconds) {
        // Integer division drops the partial second, so 1999 ms gives "00:01".
        return converSecond(milliseconds / 1000);
    }

    /**
     * Seconds shown as mm:ss, or HH:mm:ss from one hour.
     */
    public static String converSecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725 s → h 1, m 2, s 5 → "01:02:05". 125 s → "02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Seconds always shown as HH:mm:ss.
     */
    public static String converSecondCompleteEn(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not capped: 360000 s → "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Seconds shown as "x小时x分x秒" (hours, minutes, seconds), leaving out units that are 0 ("0秒" when
     * all are 0).
     */
    public static String getTimeData(long seconds) {
        // 3605 s → "1小时5秒". The minutes are 0, so they are left out.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("小时");
        if (m > 0) sb.append(m).append("分");
        if (s > 0 || sb.length() == 0) sb.append(s).append("秒");
        return sb.toString();
    }
}
