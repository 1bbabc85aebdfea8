/*
 * Formats and parses dates through one shared SimpleDateFormat whose pattern is swapped on each
 * call while holding its lock. It also has helpers that build their own formatters, turn durations
 * into clock strings, compare days and read a server's Date header. The fixed-pattern convenience
 * methods delegate to formatNow, parseNow, formatWithPattern, parseWithPattern or formatMillis.
 * Because applyPattern and format or parse run in one synchronized block, concurrent callers never
 * see each other's pattern. The shared formatter uses Locale.US and the default time zone.
 */
package com.lib.common.utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Any new use must lock on this object before applyPattern, or another thread can change the
     * pattern between applying it and formatting.
     */
    private static SimpleDateFormat FORMATTER = new SimpleDateFormat("",
            Locale.US);

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String ALT_DATE_PATTERN = "MM dd, yyyy";
    public static final String SHORT_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";


    //默认
    public static final String EMPTY_PATTERN_A = "";
    public static final String EMPTY_PATTERN_B = "";
    public static final String EMPTY_PATTERN_C = "";
    public static final String EMPTY_PATTERN_D = "";
    public static final String EMPTY_PATTERN_E = "";

    /**
     * fetch the server time
     */
    public static String fetchServerDate(String street) {
        URL url = null;
        try {
            url = new URL(street);
            URLConnection uc = url.openConnection();
            uc.connect();
            long timeStamp = uc.getDate();
            Date date1 = new Date(timeStamp);
            String strServerTime1 = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date1);
            return strServerTime1;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatCurrentDate() {
        return formatNow(DATE_PATTERN);
    }

    public static String formatCurrentDateTime() {
        return formatNow(DATE_TIME_PATTERN);
    }

    public static String formatCurrentDefault() {
        return formatNow(EMPTY_PATTERN_A);
    }

    public static String formatCurrentEmpty() {
        return formatNow(EMPTY_PATTERN_B);
    }


    public static Date parseCurrentDate() {
        return parseNow(DATE_PATTERN);
    }


    public static Date parseCurrentDateTime() {
        return parseNow(DATE_TIME_PATTERN);
    }

    public static Date parseCurrentDefault() {
        return parseNow(EMPTY_PATTERN_A);
    }

    public static Date parseCurrentEmpty() {
        return parseNow(EMPTY_PATTERN_B);
    }

    public static String formatDate(Date date) {
        return formatWithPattern(date, DATE_PATTERN);
    }

    public static String formatDateTime(Date date) {
        return formatWithPattern(date, DATE_TIME_PATTERN);
    }

    public static String formatDefault(Date date) {
        return formatWithPattern(date, EMPTY_PATTERN_A);
    }

    public static String formatDefaultPattern(Date date) {
        return formatWithPattern(date, EMPTY_PATTERN_B );
    }


    public static String formatDate(long time) {
        return formatMillis(time, DATE_PATTERN);
    }

    public static String formatNow(String pattern) {
        Date date = new Date();
        synchronized (FORMATTER) {
            FORMATTER.applyPattern(pattern);
            return FORMATTER.format(date);
        }
    }

    /**
     * Formats the current time with the pattern and parses it back, which drops every field the
     * pattern lacks; with yyyy-MM-dd the result is today's midnight in the default zone. The
     * ParsePosition form of parse returns null instead of throwing when the text does not match.
     */
    public static Date parseNow(String pattern) {
        Date date = new Date();
        synchronized (FORMATTER) {
            FORMATTER.applyPattern(pattern);
            String formatString = FORMATTER.format(date);
            ParsePosition pos = new ParsePosition(0);
            return FORMATTER.parse(formatString, pos);
        }
    }

    public static Date parseDate(String str) {
        return parseWithPattern(str, DATE_PATTERN);
    }

    public static Date parseDateTime(String str) {
        return parseWithPattern(str, DATE_TIME_PATTERN);
    }

    public static Date parseDefault(String str) {
        return parseWithPattern(str, EMPTY_PATTERN_A);
    }


    public static Date parseFallback(String str) {
        return parseWithPattern(str, EMPTY_PATTERN_C);
    }

    /**
     * Returns null rather than throwing when str does not match from its start; text after a
     * matching prefix is ignored.
     */
    public static Date parseWithPattern(String str, String pattern) {
        synchronized (FORMATTER) {
            FORMATTER.applyPattern(pattern);
            ParsePosition pos = new ParsePosition(0);
            return FORMATTER.parse(str, pos);
        }
    }

    public static String formatWithPattern(Date date, String pattern) {
        synchronized (FORMATTER) {
            FORMATTER.applyPattern(pattern);
            return FORMATTER.format(date);
        }
    }


    /**
     * Returns 0 when the text does not match yyyy-MM-dd HH:mm:ss, because the ParseException is
     * caught and the initial value is kept.
     */
    public static long parseDateTimeToMillis(String date) {
        long millionSeconds = 0;
        synchronized (FORMATTER) {
            FORMATTER.applyPattern(DATE_TIME_PATTERN);
            try {
                millionSeconds = FORMATTER.parse(date).getTime();//毫秒
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return millionSeconds;
    }

    /**
     * For 3725 seconds: 3725/60 gives 62 minutes with 5 seconds left, then 62 minutes gives 1 hour
     * and 2 minutes, so the result is "01:02:05". Hours of 100 or more print all their digits.
     */
    public static String formatSecondsToHms(int seconds) {
        int hour = 0;
        int min;
        int second = seconds;
        if (second >= 60) {
            min = second / 60;
            second = second % 60;
        } else {
            min = 0;
        }
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        return (hour >= 10 ? hour : "0" + hour) + ":" + (min >= 10 ? min : "0"
                + min)
                + ":" + (second >= 10 ? second : "0" + second);
    }

    /**
     * Compares era, year and day of year for the given time and for now, both in the default time
     * zone. It is therefore true only within the current calendar day, not within any 24-hour
     * span.
     */
    public static boolean isSameDay(long timeMillis) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeMillis);

        Calendar calendar2 = Calendar.getInstance();

        return calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA)

                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)

                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2
                .get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The millisecond duration is truncated to whole seconds before splitting, so 3,725,999 ms
     * becomes 3725 s and "01:02:05".
     */
    public static String formatDurationHms(long duration) {
        int tempSecond = (int) (duration / 1000);
        int tempMinute = 0;
        int hour;
        int min;
        int second;

        if (tempSecond >= 60) {
            tempMinute = tempSecond / 60;
            tempSecond = tempSecond % 60;
        }
        if (tempMinute >= 60) {
            hour = tempMinute / 60;
            min = tempMinute % 60;
        } else {
            hour = 0;
            min = tempMinute;
        }
        second = tempSecond;

        StringBuilder builder = new StringBuilder();

        if (hour < 10) {
            builder.append(0);
        }
        builder.append(hour);
        builder.append(":");
        if (min < 10) {
            builder.append(0);
        }
        builder.append(min);

        builder.append(":");
        if (second < 10) {
            builder.append(0);
        }
        builder.append(second);

        return builder.toString();
    }

    /**
     * Minutes are never folded into hours, so 3,725,000 ms gives "62:05".
     */
    public static String formatMinutesSeconds(long duration) {
        int tempSecond = (int) (duration / 1000);
        int tempMinute = 0;
        int min;
        int second;

        if (tempSecond >= 60) {
            tempMinute = tempSecond / 60;
            tempSecond = tempSecond % 60;
        }

        min = tempMinute;

        second = tempSecond;

        StringBuilder builder = new StringBuilder();

        if (min < 10) {
            builder.append(0);
        }
        builder.append(min);
        builder.append(":");
        if (second < 10) {
            builder.append(0);
        }
        builder.append(second);

        return builder.toString();
    }


    public static String formatMillis(long millis, String pattern) {


        Date date = new Date(millis);
        synchronized (FORMATTER) {
            FORMATTER.applyPattern(pattern);
            return FORMATTER.format(date);
        }
    }

    /**
     * Setting a time zone on a Calendar does not move its instant, so the returned epoch
     * milliseconds equal the current time in any zone.
     */
    public static long currentShanghaiMillis() {


        Calendar calendar = Calendar.getInstance();

        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        return calendar.getTimeInMillis();

    }

    /**
     * Uses a fresh formatter in the default locale and zone; when parsing fails, it returns the
     * time at which the method was called, because missionDate starts as new Date().
     */
    public static long parseToMillis(String format, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date missionDate = new Date();

        try {
            missionDate = sdf.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long fromTime = missionDate.getTime();

        return fromTime;
    }


    /**
     * Uses its own formatter fixed to GMT+8, so the text does not depend on the device zone; the
     * result is null only if an exception is thrown.
     */
    public static String formatCurrentGmt8DateTime() {
        String result = null;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);
            SimpleDateFormat utf8DateFormat = new SimpleDateFormat(
                    DATE_TIME_PATTERN, Locale.US);
            utf8DateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            result = utf8DateFormat.format(date);
        } catch (Exception e) {
        }
        return result;
    }
}
