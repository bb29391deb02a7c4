package com.meltavel.sc.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. Server times are "yyyy-MM-dd HH:mm:ss"; request dates are
 * "yyyy-MM-dd". A null Date formats as "".
 */
public class MyDateUtils {

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * Each call makes a new SimpleDateFormat, since instances are not thread-safe.
     */
    public static String getDate2String(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" (sent to the server). */
    public static String getDate2String2(Date date) {
        return getDate2String(date, FORMAT_DATE_TIME);
    }

    /** "yyyy-MM-dd" (request dates; read back by getString2Date2). */
    public static String getDate2String3(Date date) {
        return getDate2String(date, FORMAT_DATE);
    }

    /** Display date: "yyyy年MM月dd日". */
    public static String getDate2String4(Date date) {
        return getDate2String(date, "yyyy年MM月dd日");
    }

    /** Display date and time: "yyyy-MM-dd HH:mm". */
    public static String getDate2String6(Date date) {
        return getDate2String(date, "yyyy-MM-dd HH:mm");
    }

    /** Founding date: "yyyy年MM月". */
    public static String getDate2String9(Date date) {
        return getDate2String(date, "yyyy年MM月");
    }

    /** Month: "MM". */
    public static String getDate2StringMM(Date date) {
        return getDate2String(date, "MM");
    }

    /** Year: "yyyy". */
    public static String getDate2StringYYYY(Date date) {
        return getDate2String(date, "yyyy");
    }

    /** Time of day: "HH:mm". */
    public static String getTimeString(Date date) {
        return getDate2String(date, "HH:mm");
    }

    /** Date and time of a visit: "yyyy-MM-dd HH:mm". */
    public static String getTimeString2(Date date) {
        return getDate2String(date, "yyyy-MM-dd HH:mm");
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return getDate2String(new Date(), FORMAT_DATE_TIME);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTimeString1() {
        return getDate2String(new Date(), FORMAT_DATE);
    }

    /**
     * Parses a server time: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null if
     * none fits.
     */
    public static Date getString2Date1(String str) {
        // The longest pattern goes first. parse reads only a prefix, so "yyyy-MM-dd" would also
        // accept a full time and drop the clock part.
        Date date = parse(str, FORMAT_DATE_TIME);
        if (date == null) {
            date = parse(str, "yyyy-MM-dd HH:mm");
        }
        if (date == null) {
            date = parse(str, FORMAT_DATE);
        }
        return date;
    }

    /** Parses "yyyy-MM-dd" (any time after it is ignored); null if it does not fit. */
    public static Date getString2Date2(String str) {
        return parse(str, FORMAT_DATE);
    }

    /**
     * How long ago a server time was: "刚刚", "N分钟前", "N小时前", "N天前", and the date itself
     * ("yyyy-MM-dd") from 30 days on.
     */
    public static String getTimeAfterToNow(String time) {
        Date date = getString2Date1(time);
        if (date == null) {
            // Text that fits none of the patterns is shown as it came, and null becomes "".
            return time == null ? "" : time;
        }
        // A time in the future gives a negative diff and so shows as "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        // Counts are truncated: 119 minutes shows "1小时前" and 29.9 days shows "29天前".
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        // From 30 days on, only the date is shown, with no time.
        return getDate2String3(date);
    }

    private static Date parse(String str, String format) {
        if (str == null) {
            return null;
        }
        try {
            // Parsing is lenient by default, so a month of 13 rolls into the next year instead of
            // failing. trim drops surrounding spaces.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
