/*
 * Formats a time or a start–end range as date, weekday and time text. formatWeekTime turns its
 * boolean options into Android DateUtils flags (or takes a non-negative preset), lets DateUtils
 * render the range, and, when a time is wanted, calls applyTimePattern for the start and, if it
 * differs, again for the end. applyTimePattern renders that instant with plain DateUtils time
 * flags, builds an ICU skeleton of the requested precision, gets the locale's best pattern from a
 * cached DateTimePatternGenerator, reshapes the output (AM/PM text, Chinese units, midnight hour)
 * and swaps it in for the DateUtils time text. formatDateRange logs any failure and yields ""
 * instead of throwing.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.icu.text.DateFormat;
import android.icu.text.DateTimePatternGenerator;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.FormatterClosedException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class DateWeekTimeFormatter {

    public static final int NO_FLAGS = 0;

    /**
     * At most one locale's generator is kept, because a lookup miss on a non-empty map clears it
     * before storing; the weak keys let the entry go once the Locale is no longer referenced
     * elsewhere.
     */
    private static final WeakHashMap patternCache = new WeakHashMap();

    private DateWeekTimeFormatter() {
    }

    public static final String formatWeekTime(Context context, long startMillis, long endMillis, Locale locale, TimeZone timeZone, boolean showYear, boolean showWeekday, boolean abbrevWeekday, boolean showDate, boolean showMonthDay, DateStyle dateStyle, boolean showTime, TimePrecision timePrecision, boolean use12Hour, boolean use24Hour, int presetFlags, boolean omitZeroMinutes, boolean hideAmPm, boolean omitZeroMinutesIn12Hour, int minStripLength, boolean midnightAsZero) {
        int flags;
        if (timeZone == null) {
            return "";
        }
        // Time is rendered only if showTime is set and precision is not NONE; force24Hour makes
        // 12-hour win when both hour options are set.
        boolean withTime = showTime && timePrecision != TimePrecision.NONE;
        boolean force24Hour = use24Hour && !use12Hour;
        // a negative preset means the DateUtils flags are built from the options
        if (presetFlags < 0) {
            // 16 is FORMAT_SHOW_DATE, 512 FORMAT_NO_NOON, 4 FORMAT_SHOW_YEAR and 8 FORMAT_NO_YEAR.
            // Example: date shown, no year, month day shown, abbreviated weekday, style ordinal 1
            // and time gives 528|8|2|32768|65536|1 = 98843.
            flags = (showDate ? 528 : 512) | (showYear ? 4 : 8);
            if (!showMonthDay) {
                // 32 is FORMAT_NO_MONTH_DAY.
                flags |= 32;
            }
            if (showWeekday) {
                // 2 is FORMAT_SHOW_WEEKDAY; 32768 is FORMAT_ABBREV_WEEKDAY, which a LONG style
                // never gets.
                flags |= 2;
                if (abbrevWeekday && dateStyle != DateStyle.LONG) {
                    flags |= 32768;
                }
            }
            // Ordinal 0 adds FORMAT_NUMERIC_DATE, 1 FORMAT_ABBREV_MONTH and 2 FORMAT_SHOW_YEAR;
            // any other style throws.
            switch (dateStyle.ordinal()) {
                case 0:
                    flags |= 131072;
                    break;
                case 1:
                    flags |= 65536;
                    break;
                case 2:
                    flags |= 4;
                    break;
                default:
                    throw new AppRuntimeException();
            }
            if (withTime) {
                // 1 is FORMAT_SHOW_TIME and 128 FORMAT_24HOUR.
                flags |= 1;
            }
            if (withTime && force24Hour) {
                flags |= 128;
            }
        } else {
            // A preset of zero or more goes to DateUtils as is, and every option that feeds the
            // flags above is ignored.
            flags = presetFlags;
        }
        String formatDateRange = formatDateRange(context, startMillis, endMillis, flags, timeZone, locale);
        // Empty output, which is also what a DateUtils failure yields, or a date-only request is
        // returned without the pattern pass.
        if (TextUtils.isEmpty(formatDateRange) || !withTime) {
            return formatDateRange;
        }
        String result = applyTimePattern(formatDateRange, context, startMillis, locale, timeZone, timePrecision, use12Hour, force24Hour, omitZeroMinutes, hideAmPm, omitZeroMinutesIn12Hour, minStripLength, midnightAsZero);
        // The second pass replaces the end time's text in the already rewritten string; for an
        // instant range one pass covers the only time shown.
        return startMillis == endMillis ? result : applyTimePattern(result, context, endMillis, locale, timeZone, timePrecision, use12Hour, force24Hour, omitZeroMinutes, hideAmPm, omitZeroMinutesIn12Hour, minStripLength, midnightAsZero);
    }

    private static String formatDateRange(Context context, long startMillis, long endMillis, int flags, TimeZone timeZone, Locale locale) {
        // A fresh Formatter per call, closed in finally, so no buffer is shared between calls.
        Formatter formatter = new Formatter(new StringBuilder(50), locale);
        try {
            return DateUtils.formatDateRange(context, formatter, startMillis, endMillis, flags, timeZone.getID()).toString();
        } catch (AssertionError e) {
            Logger2.error("DateWeekTimeFormatter", "DateUtils formatDateRange has an error: AssertionError");
            return "";
        } catch (FormatterClosedException e) {
            Logger2.error("DateWeekTimeFormatter", "DateUtils formatDateRange has an error: FormatterClosedException");
            return "";
        } catch (Throwable e) {
            Logger2.error("DateWeekTimeFormatter", "DateUtils formatDateRange has an error: Throwable");
            return "";
        } finally {
            formatter.close();
        }
    }

    /**
     * Returns text with the DateUtils rendering of timeMillis replaced by an ICU-pattern
     * rendering; text comes back unchanged when that rendering is not found in it or no skeleton
     * is built.
     */
    private static String applyTimePattern(String text, Context context, long timeMillis, Locale locale, TimeZone timeZone, TimePrecision timePrecision, boolean use12Hour, boolean use24Hour, boolean omitZeroMinutes, boolean hideAmPm, boolean omitZeroMinutesIn12Hour, int minStripLength, boolean midnightAsZero) {
        // 513 is FORMAT_SHOW_TIME | FORMAT_NO_NOON; this string is what gets searched for in text
        // at the end, so it must match how the range call rendered the time.
        String timeText = formatDateRange(context, timeMillis, timeMillis, 513 | (use24Hour ? 128 : NO_FLAGS), timeZone, locale);
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeMillis);
        // Calendar fields 12 and 13 are MINUTE and SECOND; seconds count only at HMS precision, so
        // 14:00:30 is on the hour for HM but not for HMS.
        boolean onTheHour = calendar.get(12) == 0 && (timePrecision != TimePrecision.HMS || calendar.get(13) == 0);
        // on a full hour the minutes (and seconds) may be left out
        boolean dropMinutes = (omitZeroMinutes || (use12Hour && omitZeroMinutesIn12Hour)) && onTheHour && (timePrecision == TimePrecision.HM || timePrecision == TimePrecision.HMS);
        // Dropping minutes moves precision to H, so 15:00 at HM precision is rendered with an
        // hour-only skeleton.
        TimePrecision precision = dropMinutes ? TimePrecision.H : timePrecision;
        int ordinal = precision.ordinal();
        String hourUnit = "时";
        String skeleton;
        // Ordinals 1, 2 and 3 build hour, hour-minute and hour-minute-second skeletons, with h for
        // 12-hour or H for 24-hour; when isChinese() is true each field is followed by its unit
        // character.
        if (ordinal == 1) {
            boolean isChinese = BuildersKt.isChinese();
            if (use12Hour) {
                skeleton = "h".concat(!isChinese ? "" : hourUnit);
            } else {
                skeleton = "H".concat(!isChinese ? "" : hourUnit);
            }
        } else if (ordinal == 2) {
            String minuteUnit = "分";
            boolean isChinese = BuildersKt.isChinese();
            if (!isChinese) {
                hourUnit = "";
            }
            if (!BuildersKt.isChinese()) {
                minuteUnit = "";
            }
            skeleton = new StringBuilder(use12Hour ? "h" : "H").append(hourUnit).append("m").append(minuteUnit).toString();
        } else if (ordinal == 3) {
            String minuteUnit = "分";
            String secondUnit = "秒";
            if (!BuildersKt.isChinese()) {
                hourUnit = "";
            }
            if (!BuildersKt.isChinese()) {
                minuteUnit = "";
            }
            if (!BuildersKt.isChinese()) {
                secondUnit = "";
            }
            skeleton = StringUtils.builderOf(use12Hour ? "h" : "H", hourUnit, "m", minuteUnit, "s").append(secondUnit).toString();
        } else {
            // Any other precision gives no skeleton, so no pattern is made and text is returned as
            // is.
            skeleton = "";
        }
        WeakHashMap cache = patternCache;
        DateTimePatternGenerator generator;
        if (cache.isEmpty()) {
            generator = DateTimePatternGenerator.getInstance(locale);
            cache.put(locale, DateTimePatternGenerator.getInstance(locale));
        } else {
            generator = (DateTimePatternGenerator) cache.get(locale);
            if (generator == null) {
                cache.clear();
                generator = DateTimePatternGenerator.getInstance(locale);
                cache.put(locale, generator);
            }
        }
        // getBestPattern fits the skeleton's fields to the locale's own order and separators.
        String bestPattern = skeleton.length() > 0 ? generator.getBestPattern(skeleton) : "";
        DateFormat patternInstance;
        if (bestPattern.length() > 0) {
            patternInstance = DateFormat.getPatternInstance(bestPattern, locale);
            patternInstance.setTimeZone(android.icu.util.TimeZone.getTimeZone(timeZone.getID()));
        } else {
            patternInstance = null;
        }
        if (patternInstance == null) {
            return text;
        }
        // AM/PM is dropped only in 12-hour mode with hideAmPm set.
        boolean stripAmPm = use12Hour && hideAmPm;
        String result = "";
        if (BuildersKt.isChinese() && use12Hour) {
            String format = patternInstance.format(new Date(timeMillis));
            String formatChinaDate = DateUtils2.formatChinaDate(context, timeMillis, timeZone, new Formatter(new StringBuilder(50), locale));
            if (!TextUtils.isEmpty(formatChinaDate)) {
                // The leading run of CJK ideographs in the formatted time is removed when AM/PM is
                // hidden, or swapped for the leading run of formatChinaDate's output; with no such
                // run there the formatted time is kept.
                Regex splitter = new Regex("^[\\u4E00-\\u9FFF]+");
                if (stripAmPm) {
                    result = splitter.replaceFirst(format, "");
                } else {
                    MatchResult match = splitter.find(formatChinaDate, 0);
                    result = match != null ? splitter.replaceFirst(format, match.getValue()) : format;
                }
            } else if (stripAmPm) {
                // Keeps the span from the first digit to the last, so non-digit text before or
                // after the time is cut; with no digits result stays "".
                Regex splitter2 = new Regex("\\p{Nd}(?:.*\\p{Nd})?");
                MatchResult match = splitter2.find(format, 0);
                String value = match != null ? match.getValue() : null;
                if (value != null) {
                    result = value;
                }
            } else {
                result = format;
            }
        } else {
            String format2 = patternInstance.format(new Date(timeMillis));
            Regex splitter3 = new Regex("\\p{Nd}(?:.*\\p{Nd})?");
            MatchResult match = splitter3.find(format2, 0);
            String value2 = match != null ? match.getValue() : null;
            if (value2 != null) {
                result = value2;
            }
            // Example: "9:05 PM" trims to "9:05", removing 3 characters; with minStripLength 4 and
            // AM/PM not hidden, the full "9:05 PM" is kept.
            int length = format2.length() - result.length();
            if (!stripAmPm && length < minStripLength) {
                result = format2;
            }
        }
        boolean isChinese = BuildersKt.isChinese();
        // show the midnight hour as 0 instead of 12
        if (use12Hour && isChinese && !TextUtils.isEmpty(result) && midnightAsZero) {
            Calendar hourCalendar = Calendar.getInstance(timeZone);
            hourCalendar.setTimeInMillis(timeMillis);
            // Field 11 is HOUR_OF_DAY; only the first "12" in the result is rewritten, so 00:30
            // shown as 12:30 becomes 0:30.
            if (hourCalendar.get(11) == 0) {
                int start = result.indexOf("12");
                if (start >= 0) {
                    int end = start + 2;
                    if (end < start) {
                        throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + start + ").");
                    }
                    result = new StringBuilder().append(result, 0, start).append("0").append(result, end, result.length()).toString();
                }
            }
        }
        // Every occurrence of timeText in text is replaced, not just the first.
        return text.contains(timeText) ? text.replace(timeText, result) : text;
    }
}
