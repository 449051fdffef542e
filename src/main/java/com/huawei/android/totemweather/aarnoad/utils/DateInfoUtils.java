/*
 * Formats times for display in a given time zone and does simple time arithmetic. The
 * Chinese-style paths look up the platform class DateUtilsEx by reflection and return an empty
 * string when it is missing or its call fails, so callers fall back to
 * android.text.format.DateUtils or SimpleDateFormat. Several results have their first word
 * character upper-cased. The DateUtils.formatDateTime and vendor time paths show a zone by
 * shifting the instant by the difference between the target and default zone offsets. The
 * formatDateRange paths pass the zone id instead. Timestamp helpers use the default zone and
 * locale.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.FormatterClosedException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 日期处理类
 */
public class DateInfoUtils {
    /**
     * Minutes per hour, used by getRelativeHourByMinute.
     */
    private static final int TIME_TRANSLATOR = 60;
    private static final int HOUR_TRANSLATOR = 24;
    private static final int TRANSLATOR_MILLIS = 1000;
    /**
     * Initial capacity of the StringBuilder behind each Formatter; the builder still grows if the
     * output is longer.
     */
    private static final int MAX_LENGTH = 50;
    /**
     * Length of the Chinese time-segment prefix kept by getChinaTimeSegment.
     */
    private static final int NUM_TWO = 2;
    private static final int NUM_THREE = 3;
    private static final String TAG = "DateInfoUtils";

    /**
     *  使用华为扩展类库中的formatChinaDateTime方法处理时间
     *
     * @param context 上下文对象
     * @param time 输入时间
     * @return String
     */
    public static String formatChinaTime(
            Context context, long time) {
        // Stays empty on every caught failure and when the call returns something other than a
        // String, which callers treat as "vendor formatting unavailable".
        String result = "";
        try {
            Class<?> cls = Class.forName("com.huawei.android.text.format.DateUtilsEx");
            Method myMethod = cls.getMethod("formatChinaDateTime", Context.class,
                    long.class, int.class);
            // The class object is passed as receiver: Method.invoke ignores it for a static
            // method, and for an instance method it throws IllegalArgumentException, which is
            // caught below. FORMAT_SHOW_TIME asks for the time of day.
            Object obj = myMethod.invoke(cls, context, time, DateUtils.FORMAT_SHOW_TIME);
            if (obj instanceof String) {
                result = (String) obj;
            }
        } catch (NoClassDefFoundError e) {
            HwLog.error(TAG, "NoClassDefFoundError");
        } catch (NoSuchMethodException e) {
            HwLog.error(TAG, "NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            HwLog.error(TAG, "ClassNotFoundException");
        } catch (IllegalAccessException e) {
            HwLog.error(TAG, "IllegalAccessException");
        } catch (IllegalArgumentException e) {
            HwLog.error(TAG, "IllegalArgumentException");
        } catch (InvocationTargetException e) {
            HwLog.error(TAG, "InvocationTargetException");
        } catch (SecurityException e) {
            HwLog.error(TAG, "SecurityException");
        } catch (LinkageError e) {
            // 异常处理
            HwLog.error(TAG, "LinkageError");
        }
        return result;
    }

    /**
     *  使用华为扩展类库中的formatChinaDateRange方法处理时间
     *
     * @param context   上下文对象
     * @param currentTimeMillis 输入时间
     * @param timezone      时区信息
     * @param timezoneFormatter 格式化输入时间
     * @return String
     */
    private static String formatChinaTime(
            Context context, long currentTimeMillis, TimeZone timezone,
            Formatter timezoneFormatter) {
        // Range variant with start and end set to the same instant, so one time is formatted in
        // the zone given by its id; timezone must be non-null, which formatTimeByTimeZone checks
        // before calling.
        String result = "";
        try {
            Class<?> cls = Class.forName("com.huawei.android.text.format.DateUtilsEx");
            Method myMethod = cls.getMethod("formatChinaDateRange", Context.class, Formatter.class,
                    long.class, long.class, int.class, String.class);
            Object obj = myMethod.invoke(cls, context, timezoneFormatter,
                    currentTimeMillis, currentTimeMillis, DateUtils.FORMAT_SHOW_TIME, timezone.getID());
            if (obj instanceof String) {
                result = (String) obj;
            }
        } catch (NoClassDefFoundError e) {
            HwLog.error(TAG, "formatChinaTime NoClassDefFoundError");
        } catch (NoSuchMethodException e) {
            HwLog.error(TAG, "formatChinaTime NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            HwLog.error(TAG, "formatChinaTime ClassNotFoundException");
        } catch (IllegalAccessException e) {
            HwLog.error(TAG, "formatChinaTime IllegalAccessException");
        } catch (IllegalArgumentException e) {
            HwLog.error(TAG, "formatChinaTime IllegalArgumentException");
        } catch (InvocationTargetException e) {
            HwLog.error(TAG, "formatChinaTime InvocationTargetException");
        } catch (SecurityException e) {
            HwLog.error(TAG, "formatChinaTime SecurityException");
        } catch (LinkageError e) {
            HwLog.error(TAG, "formatChinaTime LinkageError");
        }
        return result;
    }

    /**
     * 使用时间工具类按照时区处理时间
     *
     * @param context   上下文对象
     * @param timezone  时区信息
     * @param time      输入时间
     * @param textLength        格式化标志
     * @return String
     */
    public static String formatDateTime(Context context, TimeZone timezone, long time,
                                        int textLength) {
        // textLength is passed straight through as the DateUtils flag set, not as a length.
        Locale locale = Locale.getDefault();
        StringBuilder content = new StringBuilder(MAX_LENGTH);
        Formatter timezoneFormatter = new Formatter(content, locale);
        String dateTimeString = "";
        // A null zone leaves the string empty, and the emptiness check below returns it as is.
        if (timezone != null) {
            // formatDateRange writes into timezoneFormatter and returns it, so toString yields the
            // text gathered in content.
            dateTimeString = DateUtils.formatDateRange(context, timezoneFormatter, time, time,
                    textLength, timezone.getID()).toString();
        }
        // 首字母大写
        if (TextUtils.isEmpty(dateTimeString) || dateTimeString.length() <= 0) {
            return dateTimeString;
        }
        // Upper-cases the first character only when it matches \w, using English case rules so the
        // default locale does not change the result; e.g. "tuesday 14:05" becomes "Tuesday 14:05",
        // while text starting with a space is left as is.
        dateTimeString = dateTimeString.replaceFirst(
                "^(\\w)",
                dateTimeString.substring(0, 1)
                        .toUpperCase(Locale.ENGLISH));
        return dateTimeString;
    }

    /**
     * 按照指定时区格式化时间显示字符串
     *
     * @param context   上下文对象
     * @param currentTimeMillis 输入时间
     * @param timezone      时区信息
     * @return String
     */
    public static String formatTimeByTimeZone(Context context, long currentTimeMillis,
                                              TimeZone timezone) {
        Locale locale = Locale.getDefault();
        StringBuilder content = new StringBuilder(MAX_LENGTH);
        Formatter timezoneFormatter = new Formatter(content, locale);
        // A null zone returns an empty string before either formatter is tried.
        if (timezone == null) {
            return "";
        }
        // The vendor Chinese formatter is tried first; only an empty result leads to standard
        // DateUtils range formatting with FORMAT_SHOW_TIME in the same zone.
        String result = formatChinaTime(context, currentTimeMillis, timezone, timezoneFormatter);
        if (TextUtils.isEmpty(result)) {
            try {
                result = DateUtils.formatDateRange(
                        context, timezoneFormatter, currentTimeMillis,
                        currentTimeMillis, DateUtils.FORMAT_SHOW_TIME, timezone.getID()).toString();
            } catch (AssertionError e) {
                HwLog.error(TAG, "DateUtils formatDateRange has an error: AssertionError");
            } catch (FormatterClosedException e) {
                HwLog.error(TAG, "DateUtils formatDateRange has an error: FormatterClosedException");
            } finally {
                timezoneFormatter.close();
            }
        }
        return result;
    }

    /**
     * 获取中文时间段（格式化结果的前两个字符）
     *
     * @param context   上下文信息
     * @param time  时间信息
     * @return String   时间段描述
     */
    private static String getChinaTimeSegment(
            Context context, long time) {
        // Keeps the first two characters of the vendor time text, or the whole text if it is
        // shorter; an empty text, as when the vendor class is missing, comes back empty so
        // getLocalAMPM keeps its own marker.
        String result = formatChinaTime(context, time);
        if (TextUtils.isEmpty(result)) {
            return result;
        }
        if (result.length() >= NUM_TWO) {
            result = result.substring(0, NUM_TWO);
        }
        return result;
    }

    /**
     * 获取使用时间单位描述
     *
     * @param context   上下文信息
     * @param time  输入时间
     * @param timezone  时区信息
     * @param textFormat    格式化参数
     * @return String   输出时间单位描述
     */
    public static String getDayWeekByTimeZone(Context context, long time,
                                              TimeZone timezone, int textFormat) {
        // DateUtils.formatDateTime takes no zone, so the instant is first shifted to show the
        // target zone's wall-clock time; textFormat is the DateUtils flag set.
        long ts = getMillisTimeByTimeZone(time, timezone);
        String dateWeek = DateUtils.formatDateTime(context, ts, textFormat);
        if (TextUtils.isEmpty(dateWeek) || dateWeek.length() <= 0) {
            return dateWeek;
        }
        // Same first-character upper-casing as formatDateTime.
        dateWeek = dateWeek.replaceFirst("^(\\w)",
                dateWeek.substring(0, 1).toUpperCase(Locale.ENGLISH));
        return dateWeek;
    }

    /**
     * 按照当前日期得到当前精确到秒的时间,如(YYYYMMDDHHMMSS)
     *
     * @return String
     */
    public static String getFormatedCurrentDateTime() {
        // Uses the default time zone and locale; the pattern gives 14 characters: a four-digit
        // year, then two digits each for month, day, 24-hour hour, minute and second.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

    /**
     * 获得时间的上午/下午标识，24小时制时返回空字符串
     *
     * @param context 上下文对象
     * @param timezone  当前使用时区
     * @param time  输入时间
     * @return String
     */
    public static String getLocalAMPM(Context context,
                                      TimeZone timezone,
                                      long time) {
        if (context == null) {
            return "";
        }
        // Devices set to 24-hour time have no marker, so an empty string is returned.
        if (DateFormat.is24HourFormat(context)) {
            return "";
        } else {
            // Pattern "a" gives the locale's AM/PM text for the instant in the given zone.
            SimpleDateFormat sdf = new SimpleDateFormat("a");
            sdf.setTimeZone(timezone);
            String result = sdf.format(time);
            if (LanguageUtils.isZhLanguage()) {
                // 中文环境下使用中文时间段
                long ts = getMillisTimeByTimeZone(time, timezone);
                String dateTime = getChinaTimeSegment(context, ts);
                if (!TextUtils.isEmpty(dateTime)) {
                    result = dateTime;
                }
            }
            return result;
        }
    }

    /**
     * 依据时差计算当前的时间
     * 自动获得时差，计算代理时区时间。
     *
     * @param millis 毫秒
     * @param timezone   时区信息
     * @return long 基于该时区的时间
     */
    public static long getMillisTimeByTimeZone(long millis, TimeZone timezone) {
        if (null == timezone) {
            return millis;
        }
        // Both offsets are taken at the same instant, so daylight saving in either zone is
        // counted. Example: a target of UTC+8 and a default of UTC+0 add 28,800,000 ms, and a
        // formatter in the default zone then shows the target's clock. The result is a shifted
        // value for display, not the real instant.
        int timeSpan = timezone.getOffset(millis) - TimeZone.getDefault().getOffset(millis);
        return millis + timeSpan;
    }

    /**
     * 根据分钟获取小时
     *
     * @param hour_i 输入的分钟数
     * @return int 输出的小时
     */
    public static int getRelativeHourByMinute(int hour_i) {
        // Integer division truncates toward zero: 125 gives 2, 59 gives 0, -61 gives -1.
        return hour_i / TIME_TRANSLATOR;
    }

    /**
     * 获得时间差异
     *
     * @param currentTimeMillis 当前时间
     * @param originalTimeMillis  原始时间
     * @param timezone   时区信息
     * @return int 时差（秒）
     */
    public static int getRelativeTime(long currentTimeMillis,
                                      long originalTimeMillis, TimeZone timezone) {

        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeZone(timezone);
        currentTime.setTimeInMillis(currentTimeMillis);
        currentTime.set(currentTime.get(Calendar.YEAR),
                currentTime.get(Calendar.MONTH),
                currentTime.get(Calendar.DATE),
                currentTime.get(Calendar.HOUR_OF_DAY),
                currentTime.get(Calendar.MINUTE),
                currentTime.get(Calendar.SECOND));

        Calendar originalTime = Calendar.getInstance();
        originalTime.setTimeZone(timezone);
        originalTime.setTimeInMillis(originalTimeMillis);
        originalTime.set(originalTime.get(Calendar.YEAR),
                originalTime.get(Calendar.MONTH),
                originalTime.get(Calendar.DATE),
                originalTime.get(Calendar.HOUR_OF_DAY),
                originalTime.get(Calendar.MINUTE),
                originalTime.get(Calendar.SECOND));

        // Each instant is cut to whole seconds before subtracting, e.g. current 5,999 ms and
        // original 1,001 ms give 5 - 1 = 4; an original later than current gives a negative value,
        // and the long difference is narrowed to int.
        long currentTimeS = TimeUnit.MILLISECONDS.toSeconds(currentTime.getTimeInMillis());
        long originalTimeS = TimeUnit.MILLISECONDS.toSeconds(originalTime.getTimeInMillis());
        return (int) (currentTimeS - originalTimeS);
    }

    /**
     * 获取格式化时间戳
     *
     * @return string 格式化时间戳
     */
    public static String getTimeStampForHagTraceId() {
        // Like getFormatedCurrentDateTime with milliseconds added, giving 17 characters, in the
        // default zone and with the default locale passed explicitly.
        long ts = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        Date date = new Date(ts);
        return format.format(date);
    }
}
