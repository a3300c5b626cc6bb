package net.ixrito.common.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式化与换算；服务器的时间串为dateFormatYMDHMS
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
    public static final String dateFormatYY = "yyyy-MM-dd HH:mm";
    public static final String dateFormat = "yyyy年MM月dd日 HH:mm";

    private static SimpleDateFormat sdf(String format) {
        return new SimpleDateFormat(format, Locale.CHINA);
    }

    /**
     * 按格式解析时间串，失败返回null
     */
    public static Date getDateByFormat(String strDate, String format) {
        if (strDate == null) {
            return null;
        }
        try {
            return sdf(format).parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 服务器时间串（yyyy-MM-dd HH:mm:ss）转Date，失败返回null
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
        return sdf(format).format(new Date(milliseconds));
    }

    /**
     * 服务器时间串（yyyy-MM-dd HH:mm:ss）换成另一种格式，解析不了时原样返回
     */
    public static String getStringByFormat(String strDate, String format) {
        Date date = toDate(strDate);
        return date == null ? (strDate == null ? "" : strDate) : sdf(format).format(date);
    }

    /**
     * 时间串从一种格式换成另一种，解析不了时原样返回
     */
    public static String formatDate6(String strDate, String fromFormat, String toFormat) {
        Date date = getDateByFormat(strDate, fromFormat);
        return date == null ? strDate : sdf(toFormat).format(date);
    }

    /**
     * 毫秒时间按格式输出
     */
    public static String formatData(String format, long milliseconds) {
        return getStringByFormat(milliseconds, format);
    }

    /**
     * 时间串按格式解析成毫秒，失败为0
     */
    public static long getDatelongMills(String format, String strDate) {
        Date date = getDateByFormat(strDate, format);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 服务器时间串显示为年月日时分
     */
    public static String formatDate(String strDate) {
        return getStringByFormat(strDate, dateFormatYMDHM);
    }

    /**
     * 显示用的“yyyy年MM月dd日”换成请求用的yyyy-MM-dd
     */
    public static String formatDate1(String strDate) {
        return formatDate6(strDate, dateFormatYMD1, dateFormatYMD);
    }

    /**
     * 服务器时间串显示为月-日 时:分
     */
    public static String formatDate2(String strDate) {
        return getStringByFormat(strDate, dateFormatMDHM);
    }

    /**
     * 服务器时间串显示为月.日
     */
    public static String formatDate3(String strDate) {
        return getStringByFormat(strDate, dateFormatYMD4);
    }

    /**
     * 显示用的yyyy.MM.dd换成请求用的yyyy-MM-dd
     */
    public static String formatDate4(String strDate) {
        return formatDate6(strDate, dateFormatYMD2, dateFormatYMD);
    }

    /**
     * 服务器时间串只显示时:分
     */
    public static String formatDate5(String strDate) {
        return getStringByFormat(strDate, dateFormatHM);
    }

    /**
     * 服务器时间串只取年月日
     */
    public static String toYYYYMMDD(String strDate) {
        return getStringByFormat(strDate, dateFormatYMD);
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDay2() {
        return getStringByFormat(System.currentTimeMillis(), dateFormatYMDHMS);
    }

    /**
     * 今天加offset天的日期
     */
    public static String getNextDayFormat(int offset, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return getStringByFormat(c.getTime(), format);
    }

    /**
     * 本周（周一到周日）的周一
     */
    public static String getFirstDayOfWeek(String format) {
        return getStringByFormat(mondayOfWeek(0).getTime(), format);
    }

    /**
     * 本周（周一到周日）的周日
     */
    public static String getLastDayOfWeek(String format) {
        Calendar c = mondayOfWeek(0);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return getStringByFormat(c.getTime(), format);
    }

    /**
     * 上周的周一
     */
    public static String lastMonday(String format) {
        return getStringByFormat(mondayOfWeek(-1).getTime(), format);
    }

    /**
     * 上周的周日
     */
    public static String getLastSunday(String format) {
        Calendar c = mondayOfWeek(-1);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return getStringByFormat(c.getTime(), format);
    }

    private static Calendar mondayOfWeek(int weekOffset) {
        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // 周日算一周的最后一天
        int daysFromMonday = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        c.add(Calendar.DAY_OF_MONTH, -daysFromMonday + weekOffset * 7);
        return c;
    }

    /**
     * 按格式解析的时间是星期几，如“周一”，解析不了时为空串
     */
    public static String getWeek1Number(String strDate, String format) {
        Date date = getDateByFormat(strDate, format);
        if (date == null) {
            date = toDate(strDate);
        }
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 毫秒时长显示为mm:ss，满一小时为HH:mm:ss
     */
    public static String formatTime(long milliseconds) {
        return converSecond(milliseconds / 1000);
    }

    /**
     * 秒数显示为mm:ss，满一小时为HH:mm:ss
     */
    public static String converSecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 秒数总是显示为HH:mm:ss
     */
    public static String converSecondCompleteEn(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 秒数显示为“x小时x分x秒”，为0的单位省去（全为0时“0秒”）
     */
    public static String getTimeData(long seconds) {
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
