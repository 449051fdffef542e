/*
 * Static helpers that turn epoch-millisecond timestamps, zones and short text times into display
 * strings, and that test whether instants fall on given days, hours or daily windows. Display
 * strings come from Android DateUtils, from the DateUtilsEx class (called directly or looked up by
 * reflection), or from a DateTextBuilder configured step by step. Several formatters first shift
 * the timestamp by the gap between the requested zone's offset and the default zone's offset, so
 * that formatting in the default zone shows the requested wall clock. Parsers usually return 0 or
 * -1 on bad input rather than throwing, and checks that take no zone use the system default zone.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.icu.text.MessageFormat;
import android.icu.util.ULocale;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.hihonor.android.text.format.DateUtilsEx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.FormatterClosedException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members, so nothing here keeps per-call state beyond the shared patterns and
 * formatters declared below.
 */
public abstract class DateUtils2 {
    private static final String TAG = "DateInfoUtils";

    private static final String COLON_DELIMITER = ":";

    private static final String PERIOD_DELIMITER = ".";

    /**
     * Divisor for a count of milliseconds, not seconds: 3,600,000 ms divides to 1.0 hour, and
     * 49,500,000 ms to 13.75.
     */
    private static final double SECONDS_OF_HOUR = 3600000.0;

    /**
     * Groups are leading non-digits, the first digit run, the single character after it, the
     * second digit run, and the rest, so group 3 is the separator: "9:41 AM" gives ":", "09.41"
     * gives ".".
     */
    private static final Pattern NUMBER_SPLIT_PATTERN = Pattern.compile("(\\D*)(\\d+)(.)(\\d+)(.*)");

    /**
     * Root-locale symbols keep the decimal point a '.', so the text can go back through
     * Float.parseFloat in any device locale; "#" lets a value below one print as ".25".
     */
    private static final DecimalFormat TWO_DECIMAL_FORMAT =
            new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * formatLabeledHour puts one of these two marks before the text and POP_DIRECTION after it.
     */
    private static final String LRM_REGEX = "\u202a";

    private static final String RLM_REGEX = "\u202e";

    private static final String POP_DIRECTION = "\u202c";

    /**
     * Accepts "yyyy-MM-dd HH:mm" with or without a trailing ":ss"; the seconds part sits in an
     * optional section, so both lengths parse.
     */
    public static final DateTimeFormatter DATE_TIME_FORMATTER =
            new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd HH:mm").optionalStart()
            .appendPattern(":ss").optionalEnd().toFormatter();

    /**
     * These four bounds clamp the hour and minute in formatHourTime to 0–23 and 0–59.
     */
    private static final int VALID_HOUR_MIN_VALUE = 0;

    private static final int VALID_HOUR_MAX_VALUE = 23;

    private static final int VALID_MINUTE_MIN_VALUE = 0;

    private static final int VALID_MINUTE_MAX_VALUE = 59;

    /**
     * Strict 24-hour "HH:mm" parser and printer, so "7:05" with a one-digit hour does not parse.
     */
    public static final DateTimeFormatter TIME_FORMATTER = new DateTimeFormatterBuilder()
            .appendPattern("HH:mm").toFormatter();

    /**
     * Passed unchanged as the DateUtils flag value in formatDateLocalized for every language but
     * English.
     */
    private static final int WEATHER_FORECAST_WEEK_FORMAT_VERSION2 = 8;

    /**
     * The format flags come from the forecast_weekformat integer resource, and the timestamp goes
     * through formatDateTimeCapitalized so the weekday is taken in timeZone rather than the
     * default zone.
     */
    public static String formatWeekday(long forecastDate, WeatherApplication ctx, TimeZone timeZone) {
        String date = formatDateTimeCapitalized(ctx.getResources().getInteger(
                R.integer.forecast_weekformat), forecastDate, ctx, timeZone);

        // Only when the default language is Chinese is every occurrence of the weekends_day_01
        // string swapped for weekends_day_02; other languages return the formatted text as is.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
            date = date.replace(ctx.getString(R.string.weekends_day_01),
                    ctx.getString(R.string.weekends_day_02));
        }
        return date;
    }

    /**
     * Same Chinese-only swap as formatWeekday, applied to text the caller has already formatted; a
     * null weekdays fails on the replace call in Chinese and passes through unchanged otherwise.
     */
    public static String replaceChineseWeekends(Context context, String weekdays) {
        String date = weekdays;
        if (Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
            date = date.replace(context.getString(R.string.weekends_day_01),
                    context.getString(R.string.weekends_day_02));
        }
        return date;
    }

    /**
     * English gets an abbreviated month with the day and no year through the range formatter;
     * every other language goes through formatDateTimeCapitalized with the fixed flag value. The
     * Calendar built here does not feed into the result.
     */
    public static String formatDateLocalized(final long timeLong, final Context context,
        final TimeZone timezone) {
        Calendar timeCal = Calendar.getInstance(timezone);
        timeCal.setTimeInMillis(timeLong);
        String time;
        if (Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
            // abbreviated month, date only, no year
            time = formatDateRangeCapitalized((DateUtils.FORMAT_ABBREV_MONTH
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR), timeLong, context, timezone);
        } else {
            time = formatDateTimeCapitalized(WEATHER_FORECAST_WEEK_FORMAT_VERSION2, timeLong,
                    context, timezone);
        }

        return time;
    }

    /**
     * Compares calendar dates in the default zone, not elapsed time: 23:59 and 00:01 on the next
     * date are adjacent, two instants on the same date give 0 and return false, and the order of
     * the arguments does not matter.
     */
    public static boolean isAdjacentDates(long secondTime, long firstTime) {
        try {
            LocalDate date1 = Instant.ofEpochMilli(secondTime).atZone(ZoneId.systemDefault())
                    .toLocalDate();
            LocalDate date2 = Instant.ofEpochMilli(firstTime).atZone(ZoneId.systemDefault())
                    .toLocalDate();
            long diffDays = ChronoUnit.DAYS.between(date1, date2);
            return Math.abs(diffDays) == 1;
        } catch (Throwable throwable) {
            LogUtils.appendErrorAndWarn(throwable, new StringBuilder("isAdjacentDates error msg:"),
                    "DateInfoUtils");
            // A failure is logged and counted as adjacent, so callers see true rather than false
            // when the dates cannot be worked out.
            return true;
        }
    }


    /**
     * Uses the default zone and is strictly after ten: 10:00 gives false, 10:01 and 11:00 give
     * true.
     */
    public static boolean isAfterTenOClock() {
        // Get the current time
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        // 判断时间是否在早上 10 点钟之后
        return currentHour > 10 || currentHour == 10 && currentMinute > 0;
    }

    /**
     * Only the hour is checked, so the windows run 07:00–09:59 and 17:00–19:59 in the default
     * zone.
     */
    public static boolean isRushHour() {
        // 获取当前时间
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);  // 获取24小时制时间

        // 判断是否在早晚高峰时段
        boolean isMorningRush = (currentHour >= 7) && (currentHour <= 9);
        boolean isEveningRush = (currentHour >= 17) && (currentHour <= 19);

        return isMorningRush || isEveningRush;  // 返回布尔值
    }

    /**
     * Compares only the hour and minute of timeMillis, begin and end, all read in timeZone; their
     * dates are ignored. Equal begin and end are a special case that does not look at timeMillis.
     */
    public static boolean isInDailyWindow(long timeMillis,
        TimeZone timeZone,
        long begin,
        long end,
        int type,
        String annualRainfall) {
        if (begin == end) {
            // With equal bounds and type 10002, the answer is just whether end is something other
            // than -1.
            if (type == 10002) {
                return end != -1;
            }
            // Otherwise a positive annual rainfall means "in window during the summer season" and
            // zero or negative means "in window outside it"; a null or non-numeric value throws
            // and yields true.
            try {
                float annualRainAmount = Float.parseFloat(annualRainfall);
                return annualRainAmount > 0 ? isInSummerSeason() : !isInSummerSeason();
            } catch (Exception e) {
                return true;
            }
        }
        // One Calendar in timeZone is reused for the three readings, so each setTimeInMillis must
        // come right before its get calls.
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeMillis);
        int currentMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar
                .get(Calendar.MINUTE);

        // 转换开始和结束时间为分钟数
        calendar.setTimeInMillis(begin);
        int beginMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

        calendar.setTimeInMillis(end);
        int endMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

        // 跨天逻辑处理
        if (beginMinutes <= endMinutes) {
            // Both ends are inclusive: 08:00–18:00 contains 08:00 and 18:00.
            return currentMinutes >= beginMinutes && currentMinutes <= endMinutes;
        } else {
            // Begin after end means the window crosses midnight, e.g. 22:00 (1320) to 06:00 (360):
            // 23:30 (1410) is inside, 12:00 (720) is outside.
            return currentMinutes <= endMinutes || currentMinutes >= beginMinutes;
        }
    }

    /**
     * Accepts instants from the start of the date two days ago up to, but not including, the start
     * of yesterday, both in timeZone; fiveDaysAgo and threeDaysAgo hold those two bounds.
     */
    public static boolean isDayBeforeYesterday(long timestamp, TimeZone timeZone) {
        // 获取当前时间并转换为指定时区
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(timeZone.getID()));
        ZonedDateTime fiveDaysAgo = now.minusDays(2).truncatedTo(ChronoUnit.DAYS);  // 2天前零点
        ZonedDateTime threeDaysAgo = now.minusDays(1).truncatedTo(ChronoUnit.DAYS); // 1天前零点

        // 将输入时间戳转换为同一时区
        Instant inputInstant = Instant.ofEpochMilli(timestamp);
        ZonedDateTime inputTime = inputInstant.atZone(ZoneId.of(timeZone.getID()));

        // 判断时间是否在 [fiveDaysAgo, threeDaysAgo) 区间内
        return !inputTime.isBefore(fiveDaysAgo) && inputTime.isBefore(threeDaysAgo);
    }

    /**
     * Both timestamps are read in the default zone, so two instants can match here and fall on
     * different dates in another zone.
     */
    public static boolean isSameDay(final long dateTimestamp1, final long dateTimestamp2) {
        final Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(dateTimestamp1);
        final Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(dateTimestamp2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Inclusive on both ends in the default zone: March 22 and September 22 count as summer, March
     * 21 and September 23 do not.
     */
    private static boolean isInSummerSeason() {
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH 从 0 开始，需要加 1
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        return (currentMonth > 3 || currentMonth == 3 && currentDay >= 22) && // 3月22日后
                (currentMonth < 9 || currentMonth == 9 && currentDay <= 22); // 9月22日前
    }

    /**
     * Tests the hour after the current one, not the current hour: at 14:25 the window is 15:00
     * inclusive to 16:00 exclusive. An unknown zone id throws from ZoneId.of and is not caught.
     */
    public static boolean isInNextHour(long timestampMillis, String timeZoneId) {
        // 步骤2：严格获取目标时区（无默认兜底）
        ZoneId zoneId = ZoneId.of(timeZoneId);

        // 步骤3：基于指定时区计算当前整点时间
        ZonedDateTime currentHourStart = ZonedDateTime.now(zoneId)
                .withMinute(0).withSecond(0)
                .withNano(0);

        // 步骤4：计算下一个小时时间
        ZonedDateTime nextHourStart = currentHourStart.plusHours(1);

        // 步骤5：严格时区转换输入时间戳
        Instant inputInstant = Instant.ofEpochMilli(timestampMillis);
        ZonedDateTime inputTimeInZone = inputInstant.atZone(zoneId);

        // 步骤6：隔离端点判断（包含起点，不包含终点）
        return !inputTimeInZone.isBefore(nextHourStart) &&
                inputTimeInZone.isBefore(nextHourStart.plusHours(1));
    }

    /**
     * Unlike isTimestampToday, this first normalises the value with toMillisTimestamp, so a
     * seconds timestamp is also accepted.
     */
    public static boolean isTimestampTodayInZone(long timeMillis, TimeZone timeZone) {
        try {
            // A negative value throws here and a null timeZone throws on the next lines; both land
            // in the catch and give false.
            timeMillis = toMillisTimestamp(timeMillis);
            // 步骤1：转换输入时间到指定时区
            Instant instant = Instant.ofEpochMilli(timeMillis);
            ZonedDateTime inputTime = instant.atZone(timeZone.toZoneId());

            // 步骤2：获取当前时区的今日日期范围
            ZonedDateTime todayStart = ZonedDateTime.now(timeZone.toZoneId())
                    .with(LocalTime.MIN);
            // End is one nanosecond before the next midnight, so with the inclusive checks below
            // the whole day counts and the next midnight does not.
            ZonedDateTime todayEnd = todayStart.plusDays(1).minusNanos(1);

            // 步骤3：判断输入时间是否在今日范围内（含起始时刻）
            return !inputTime.isBefore(todayStart) && !inputTime.isAfter(todayEnd);
        } catch (Exception exception) {
            Logger2.error(TAG, "isTimestampTodayInTimeZone fail");
            return false;
        }
    }

    /**
     * Takes timestamp as milliseconds with no normalisation or catch, and compares local dates in
     * timeZone.
     */
    public static boolean isTimestampToday(long timestamp, TimeZone timeZone) {
        // 步骤1：将时间戳转换为输入时区的日期
        Instant instant = Instant.ofEpochMilli(timestamp);
        ZonedDateTime timeInZone = instant.atZone(ZoneId.of(timeZone.getID()));

        // 步骤2：获取当前时区的今日日期
        LocalDate today = LocalDate.now(ZoneId.of(timeZone.getID()));

        // 步骤3：判断输入日期是否与今日相同
        return timeInZone.toLocalDate().equals(today);
    }

    // 判断传入的日期是否为当天
    public static boolean isDateStringToday(String date) {
        // Lenient parsing plus reformatting normalises the input: month 1 and day 5 written
        // without zeros still match the zero-padded form, and an out-of-range day rolls into the
        // next month. Text after a valid date is ignored by parse, and a null or unparsable string
        // is logged and returns false. Both sides use the default zone.
        try {
            // 1. 定义日期格式化器（硬编码为 yyyy/MM/dd）
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            // 2. 将传入的日期字符串解析为 Date
            Date inputDate = dateFormat.parse(date);
            // 3. 获取当前日期（无时间部分）
            String today = dateFormat.format(new Date());

            // 4. 比较日期
            return today.equals(dateFormat.format(inputDate));
        } catch (Exception e) {
            // 处理解析异常（如格式错误或无效日期）
            ExceptionLogger.logExceptionMessage(e,
                    new StringBuilder("isToday parseError, date: ").append(date).append(" msg:"),
                    "DateInfoUtils");
            return false;
        }
    }

    /**
     * Compares local dates in timeZone, so any instant between yesterday's 00:00 and 23:59:59.999
     * there matches.
     */
    public static boolean isYesterday(long timeMillis, TimeZone timeZone) {
        // 步骤1：将时间戳转换为指定时区的日期（忽略时间部分）
        Instant instant = Instant.ofEpochMilli(timeMillis);
        ZonedDateTime timeInZone = instant.atZone(ZoneId.of(timeZone.getID()));
        LocalDate targetDate = timeInZone.toLocalDate();

        // 步骤2：获取目标时区的当前日期并计算昨日日期
        LocalDate today = LocalDate.now(ZoneId.of(timeZone.getID()));
        LocalDate yesterday = today.minusDays(1);

        // 步骤3：判断目标日期是否为昨日
        return targetDate.equals(yesterday);
    }

    // 获取小时的显示时间
    public static String formatHourTime(Context context, int hour) {
        // 3. 参数合法性校验
        hour = Math.max(VALID_HOUR_MIN_VALUE, Math.min(hour, VALID_HOUR_MAX_VALUE));
        // Always evaluates to 0, so the text is for the top of the hour; hour is clamped above, so
        // 25 becomes 23 and -3 becomes 0.
        int translatedMinute = Math.max(VALID_MINUTE_MIN_VALUE, Math.min(0, VALID_MINUTE_MAX_VALUE));
        // 4. 创建时间对象
        ZoneId timeZone = TimeZone.getDefault().toZoneId();
        LocalTime time = LocalTime.of(hour, translatedMinute);
        // The instant is today's date at hour:00 in the default zone; withLaterOffsetAtOverlap
        // picks the later offset when a clock change repeats that hour.
        Instant instant = LocalDateTime.of(
                LocalDate.now(timeZone), time
        ).atZone(timeZone).withLaterOffsetAtOverlap().toInstant();

        // 5. 配置格式化选项
        DateTextBuilder builder = new DateTextBuilder(context);
        builder.setTimeMillis(instant.toEpochMilli());
        builder.setTimeZone(TimeZone.getDefault());
        builder.clearDateTime();
        builder.setUpperCase(true);
        builder.setSuffix();
        builder.setTextFlag(true);
        // Vertical languages get the hour-only format; all others get the full format. Both paths
        // share the earlier builder settings.
        if (LanguageUtils.isVerticalLanguage()) {
            builder.setHourFormat();
            return builder.build();
        }
        builder.setFullFormat();
        return builder.build();
    }

    /**
     * A null or empty dayLabel is treated as "", and formatPairMessage then yields a leading
     * space, e.g. " 12:00".
     */
    public static String formatLabeledHour(Context context, int hour, String dayLabel) {
        // 步骤1：生成标准时间文本
        String label = dayLabel;
        if (TextUtils.isEmpty(dayLabel)) {
            label = "";
        }
        String timeText = formatHourTime(context, hour);
        boolean isRtl = LanguageUtils.isRtl();
        boolean isRightToLeft = LanguageUtils.isRightToLeftLanguage();

        // RLM_REGEX is chosen only when isRtl is true and isRightToLeftLanguage is false; every
        // other combination gets LRM_REGEX.
        return (isRtl && (!isRightToLeft) ? RLM_REGEX : LRM_REGEX)
                + formatPairMessage(label, timeText, Locale.getDefault()) + POP_DIRECTION;
    }

    /**
     * dateTimeText转换时间
     *
     * @param dateTimeText dateTimeText
     * @param timeZone timeZone
     * @param pattern 时间格式
     * @return long
     */
    public static long parseDateTimeMillis(String dateTimeText, TimeZone timeZone, String pattern) {
        // The pattern must supply both date and time fields for LocalDateTime.parse, so a
        // date-only pattern fails; any failure, including an invalid pattern or null text, returns
        // 0.
        try {
            LocalDateTime localDateTime = LocalDateTime.parse(dateTimeText,
                    DateTimeFormatter.ofPattern(pattern));
            return localDateTime.atZone(timeZone.toZoneId()).toInstant().toEpochMilli();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * dateText转换时间
     *
     * @param dateText dateText
     * @param timeZone timeZone
     * @return long
     */
    public static long parseDateMillis(String dateText, TimeZone timeZone) {
        // The result is the first instant of that date in timeZone; atStartOfDay handles a date
        // whose midnight is skipped by a clock change. Any failure returns 0.
        try {
            LocalDate localDate = LocalDate.parse(dateText,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            return localDate.atStartOfDay(timeZone.toZoneId()).toInstant().toEpochMilli();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Guesses the unit from the size of the value: above 10^12 it is already milliseconds; above
     * 10^9 up to 10^12 it is seconds; below 10^6 it is also seconds (5,000 becomes 5,000,000). The
     * band from 10^6 to 10^9 is decided by closeness to now. Multiplying any value up to 10^12 by
     * 1000 stays far inside the long range.
     */
    public static long toMillisTimestamp(long timestamp) {
        // 处理异常值
        if (timestamp < 0) {
            throw new IllegalArgumentException("Invalid negative timestamp");
        }

        // 超过13位的已是毫秒级
        if (timestamp > 1_000_000_000_000L) { // 10^12
            return timestamp;
        }

        // 10位及以上作为秒级处理
        if (timestamp > 1_000_000_000L) {
            // Exactly 10^12 fails the check above and lands here, so it is treated as seconds.
            return timestamp * 1000L;
        }

        // 小于 10^6 的值按秒级处理
        if (timestamp < 1_000_000L) { // 10^6
            return timestamp * 1000L; // 按秒级处理
        }

        // 中间值按与当前时间的接近程度判断是秒级还是毫秒级
        long currentTimeMillis = System.currentTimeMillis();
        // The middle band is read both ways: the raw value against now in milliseconds, and the
        // raw value against now in seconds.
        long diffAsMillis = Math.abs(timestamp - currentTimeMillis);
        long diffAsSeconds = Math.abs(timestamp - (currentTimeMillis / 1000));

        // Whichever reading lies nearer the current clock wins; a tie counts as milliseconds.
        return diffAsSeconds < diffAsMillis ? timestamp * 1000L : timestamp;
    }

    /**
     * Despite its name, dateStamp is a time: the first "yyyy-MM-ddTHH:mm" in baseTimestamp keeps
     * its date and "T" and has its hour and minute replaced by dateStamp, with anything after them
     * kept. For example, "…T08:00:00+08:00" with "14:30" becomes "…T14:30:00+08:00".
     */
    public static long combineDateAndTime(String baseTimestamp, String dateStamp) {
        try {
            // 创建正则表达式模式，用于匹配日期和时间部分
            Pattern pattern = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}T)\\d{2}:\\d{2}");
            Matcher matcher = pattern.matcher(baseTimestamp);

            // 使用匹配器替换时间部分
            if (matcher.find()) {
                // The combined text must still carry an offset for parseIsoDateTime; no match, a
                // missing offset or any exception returns 0.
                String combinedTimestamp = matcher.replaceFirst("$1" + dateStamp);
                return parseIsoDateTime(combinedTimestamp);
            }
        } catch (Exception e) {
            ExceptionLogger.logExceptionMessage(e,
                    new StringBuilder("combineDateTimeRegex error:"), "DateInfoUtils");
        }
        return 0;
    }

    /**
     * Text with no colon returns -1 before parsing; "8:" splits into one part, throws on the
     * index, and also returns -1, as does non-numeric text.
     */
    public static long convertTimeToTodayMillis(String startTime, TimeZone timeZone) {
        if (TextUtils.isEmpty(startTime) || !startTime.contains(COLON_DELIMITER)) {
            return -1;
        }
        try {
            String[] timeParts = startTime.split(COLON_DELIMITER);
            int hour = Integer.parseInt(timeParts[0]);
            int minute = Integer.parseInt(timeParts[1]);

            Calendar calendar = Calendar.getInstance(timeZone);
            // The date is today's date in timeZone; Calendar is lenient by default, so "25:00"
            // rolls to 01:00 on the next date instead of failing.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            return calendar.getTimeInMillis();
        } catch (Throwable exception) {
            Logger2.error(TAG, "convertTimeToTodayTimestamp failed");
            return -1;
        }
    }

    /**
     * Requires an explicit offset or "Z"; "…T08:00" without one fails, is logged, and returns 0,
     * the same value as for empty input.
     */
    public static long parseIsoDateTime(String isoTimeStamp) {
        if (TextUtils.isEmpty(isoTimeStamp)) {
            return 0;
        }
        try {
            // 解析ISO 8601格式时间戳并转换为毫秒时间戳
            OffsetDateTime offsetDateTime = OffsetDateTime.parse(isoTimeStamp,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            return offsetDateTime.toInstant().toEpochMilli();
        } catch (Exception e) {
            ExceptionLogger.logExceptionMessage(e, new StringBuilder("changeDateTime error:"),
                    "DateInfoUtils");
        }
        return 0;
    }

    /**
     * Shorthand for building with buildTimeFormatter and taking the text straight away.
     */
    public static String formatDateTimeText(long timeMillis, Context context,
            TimeZone timeZone) {
        return buildTimeFormatter(timeMillis, context, timeZone)
                .build();
    }

    /**
     * Returns the configured builder rather than its text, so callers can change settings before
     * calling build.
     */
    public static DateTextBuilder buildTimeFormatter(
            long timeMillis, Context context, TimeZone timeZone) {
        // && binds tighter than ||: Chinese always gives true; otherwise the value is true only
        // when the device uses 12-hour time and the language is vertical.
        boolean is24Hour = LanguageUtils.isChinese()
                || !android.text.format.DateFormat.is24HourFormat(context)
                && LanguageUtils.isVerticalLanguage();

        DateTextBuilder builder = new DateTextBuilder(context);
        builder.setTimeMillis(timeMillis);
        builder.setTimeZone(timeZone);
        builder.clearDateTime();
        builder.setFullFormat();
        builder.setTextFlag(is24Hour);
        builder.setDateFlag();
        builder.setSuffix();
        return builder;
    }

    /**
     * Looks up formatChinaDateRange on DateUtilsEx by reflection and passes millis as both range
     * ends with time-only flags. A non-String result gives "", and each reflection or linkage
     * failure is logged and also gives "".
     */
    public static String formatChinaDate(final Context context, final long millis,
            final TimeZone timeZone, Formatter sb) {
        String time = "";
        try {
            Class<?> dateUtil = Class.forName("com.hihonor.android.text.format.DateUtilsEx");
            Method method = dateUtil.getMethod("formatChinaDateRange",
                    Context.class,
                    Formatter.class,
                    long.class,
                    long.class,
                    int.class,
                    String.class);
            // The method is static, so the Class object passed as receiver is ignored by invoke.
            Object obj = method.invoke(dateUtil, context, sb, millis, millis,
                    DateUtils.FORMAT_SHOW_TIME, timeZone.getID());
            if (obj instanceof String) {
                time = (String) obj;
            }
            return time;
        } catch (NoClassDefFoundError e) {
            Logger2.error(TAG, "formatChinaTime NoClassDefFoundError");
        } catch (NoSuchMethodException e) {
            Logger2.error(TAG, "formatChinaTime NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            Logger2.error(TAG, "formatChinaTime ClassNotFoundException");
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, "formatChinaTime IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "formatChinaTime IllegalArgumentException");
        } catch (InvocationTargetException t) {
            Logger2.error(TAG, "formatChinaTime InvocationTargetException");
        } catch (SecurityException t) {
            Logger2.error(TAG, "formatChinaTime SecurityException");
        } catch (LinkageError e) {
            Logger2.error(TAG, "formatChinaTime LinkageError");
        }
        return "";
    }

    /**
     * Turns a list of timestamps into comma-joined range texts in time order, one per run of
     * consecutive dates, and returns "" for an empty list or on any exception.
     */
    public static String formatConsecutiveDates(List<Long> dateList) {
        if (dateList.isEmpty()) {
            return "";
        }
        try {
            // 转换为Calendar对象列表
            List<CalendarItem> calendarItems = new ArrayList<>();
            for (long timestamp : dateList) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                calendarItems.add(new CalendarItem(calendar));
            }

            // 按时间顺序排序
            calendarItems.sort(Comparator.comparingLong(new CalendarMillisFunction()));

            // 分组逻辑
            ArrayList<String> resultParts = new ArrayList<>();
            // Receives each finished run as its first and last item and adds the run's text to
            // resultParts.
            RangeCollector collector = new RangeCollector(resultParts);
            CalendarItem intervalStart = null;

            for (int i = 0; i < calendarItems.size(); i++) {
                CalendarItem current = calendarItems.get(i);

                if (i == 0) {
                    intervalStart = current;
                } else {
                    Calendar previous = calendarItems.get(i - 1).calendar;
                    // The gap is counted in calendar dates in the calendar's zone. A step to the
                    // next date continues the run, while a skipped date, or a duplicate date (0),
                    // ends it. For example, days 1, 2,
                    // 3, 5 hand the collector (1, 3) and then (5, 5).
                    ZoneId zone = previous.getTimeZone().toZoneId();
                    long diffDays = ChronoUnit.DAYS.between(
                            Instant.ofEpochMilli(previous.getTimeInMillis()).atZone(zone).toLocalDate(),
                            Instant.ofEpochMilli(current.calendar.getTimeInMillis()).atZone(zone)
                                    .toLocalDate());

                    if (diffDays != 1) {
                        // 保存完整区间
                        collector.accept(intervalStart, calendarItems.get(i - 1));
                        intervalStart = current;
                    }
                }
            }

            // 添加最后一个区间
            if (intervalStart != null) {
                // The last run has no later date to close it, so it is handed over after the loop.
                collector.accept(intervalStart, calendarItems.get(calendarItems.size() - 1));
            }

            // 拼接结果并去重
            return String.join(", ", new LinkedHashSet<>(resultParts));

        } catch (Exception exception) {
            ExceptionLogger.logExceptionMessage(exception,
                    new StringBuilder("formatCrossMonthDates error msg:"), "DateInfoUtils");
        }
        return "";
    }

    /**
     * Returns "" when timeZone is null. The Formatter is given start and end equal to date, so a
     * single moment is formatted in that zone.
     */
    public static String formatDateRangeCapitalized(int format, long date, Context context,
            TimeZone timeZone) {
        Formatter sb = new Formatter(new StringBuilder(50), Locale.getDefault());
        String time = "";
        if (timeZone != null) {
            time = DateUtils.formatDateRange(context, sb, date, date, format,
                    timeZone.getID()).toString();
        }

        if (!TextUtils.isEmpty(time) && time.length() > 0) {
            // Java's \w matches only ASCII letters, digits and underscore, so an accented or
            // non-Latin first letter is left unchanged; a first letter such as "m" becomes "M".
            time = time.replaceFirst("^(\\w)", time.substring(0, 1)
                    .toUpperCase(Locale.ENGLISH));
        }
        return time;
    }

    // formatPairMessage("04/12" , "周五 12:00" ,Locale)
    // return 04/12 周五 12:00
    public static String formatPairMessage(String monthDay, String startTime, Locale locale) {
        // Either argument being null returns "" rather than a half-built string.
        if (monthDay == null || startTime == null) {
            return "";
        }
        ULocale currentULocale = ULocale.forLocale(locale);
        // Trims each part and collapses runs of whitespace, including Unicode space separators, to
        // one space: " Fri   12:00 " becomes "Fri 12:00".
        String cleanedMonthDay = monthDay.trim().replaceAll("[\\p{Zs}\\s]+", " ");
        String cleanedStartTime = startTime.trim().replaceAll("[\\p{Zs}\\s]+", " ");
        MessageFormat messageFormat = new MessageFormat("{0} {1}", currentULocale);
        return messageFormat.format(new Object[] {cleanedMonthDay, cleanedStartTime});
    }

    // first try china style date
    public static String formatChartLabel(long date, Context context, TimeZone timeZone) {
        // Timestamps are turned into chart axis labels: DateUtilsEx gives a 24-hour time first,
        // DateUtils is the fallback, and on-the-hour times are reduced to a bare hour in the
        // chart_second_y_unit resource.
        String time = "";
        Formatter sb = new Formatter(new StringBuilder(50), Locale.getDefault());
        if (timeZone == null) {
            return "";
        }
        try {
            // 思路：只展示当前时间
            time = DateUtilsEx.formatChinaDateRange(context, sb, date, date,
                    DateUtils.FORMAT_24HOUR
                            | DateUtils.FORMAT_SHOW_TIME, timeZone.getID()).toString();

            // An empty result from DateUtilsEx means its rules did not fit, so the standard
            // formatter is tried with the same Formatter.
            if (TextUtils.isEmpty(time)) {
                // 参数不符合中文翻译规范，走到默认样式
                try {
                    time = DateUtils.formatDateRange(context, sb, date, date,
                            DateUtils.FORMAT_SHOW_TIME, timeZone.getID()).toString();
                } catch (java.lang.AssertionError exception) {
                    Logger2.error(TAG, "DateUtils formatDateRange has an error: AssertionError");
                } catch (FormatterClosedException formatterClosedException) {
                    Logger2.error(TAG, "DateUtils formatDateRange has an error: "
                            + "FormatterClosedException");
                } finally {
                    // Closing here and again in the outer finally is harmless, as closing a closed
                    // Formatter has no effect.
                    sb.close();
                }
            }

            // Marks text that ends a full hour: "14:00" or "14.00" match, "14:30" does not.
            boolean isShowHours = time.contains(COLON_DELIMITER + "00")
                    || time.contains("\uff1a00") || time.contains(PERIOD_DELIMITER + "00")
                    || time.contains("-00");
            // For Tibetan and Uyghur only digits and colons are kept. An on-the-hour time keeps
            // its hour without leading zeros ("08:00" to "8", "00:00" to "0"); any other time
            // keeps its digits and colons, e.g. "14:30".
            if (LanguageUtils.isTibetanLocale(context)
                    || "ug".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                // 保留是否有小时
                String timeTranslationMonthDay01 = time.replaceAll("[^\\d:]", "");
                if (isShowHours) {
                    // 取小时
                    String[] timeTranslationArray = timeTranslationMonthDay01.split(COLON_DELIMITER);
                    String firstPart = timeTranslationArray[0];
                    String stringTranslated = firstPart.replaceFirst("^0+", "");
                    if (!TextUtils.isEmpty(stringTranslated)) {
                        time = stringTranslated;
                    } else {
                        time = "0";
                    }
                } else {
                    time = timeTranslationMonthDay01;
                }
                return time;
            }

            // Times that are not on the hour are returned as formatted.
            if (!isShowHours) {
                return time;
            } else {
                // The whole time goes into the unit resource and the ":00"-style tails are then
                // cut, so "08:00" leaves "08" inside the unit text.
                time = context.getString(R.string.chart_second_y_unit, time)
                        .replace(COLON_DELIMITER + "00", "")
                        .replace("\uff1a00", "") // 中文冒号
                        .replace(PERIOD_DELIMITER + "00", "") // 小数点
                        .replace("-00", "");
                // 去除空白字符
                time = time.replaceAll("\\s+", "");
                // 只保留数字
                String translatedTime = time.replaceAll("[^\\d]", "");

                if (TextUtils.isEmpty(translatedTime)) {
                    return time; // 防止空字符串
                }
                // Midnight becomes the unit text built from "0" with spaces removed, so it reads
                // "0" rather than "00".
                if ("00".equals(translatedTime) || "0".equals(translatedTime)) {
                    String secondYUnit = context.getString(R.string.chart_second_y_unit, "0");
                    return secondYUnit.replace(" ", "");
                } else {
                    // Only zeros at the very start of the string are removed, so this trims the
                    // hour only when the unit text begins with the number.
                    return time.replaceFirst("^0+", "");
                }
            }
        } catch (java.lang.AssertionError exception) {
            // Both error paths return whatever time held when the error struck, which may still be
            // "".
            Logger2.error(TAG, "DateUtils formatDateRange has an error: AssertionError");
            return time;
        } catch (FormatterClosedException formatterClosedException) {
            Logger2.error(TAG, "DateUtils formatDateRange has an error: FormatterClosedException");
            return time;
        } finally {
            sb.close();
        }
    }

    /**
     * Uses the default zone. If formatting fails, the raw millisecond count is returned as text
     * instead, so callers must allow a string that is not eight digits.
     */
    public static String getCurrentDateCompact() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat dateFormat;
        try {
            dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date curDate = new Date(currentTime);
            return dateFormat.format(curDate);
        } catch (Exception e) {
            Logger2.error(TAG, "getCurrentDateYYYYMMdd:" + e.getMessage());
            return String.valueOf(currentTime);
        }
    }

    /**
     * "M/d" has no zero padding, e.g. "3/7" rather than "03/07", and is read in timeZone; any
     * failure is logged and returns "".
     */
    public static String formatMonthDay(TimeZone timeZone, long timestampMillis) {
        String monthDay = "";
        try {
            SimpleDateFormat hourDateFormat = new SimpleDateFormat("M/d");
            hourDateFormat.setTimeZone(timeZone);
            Date tempDate = new Date(timestampMillis);
            monthDay = hourDateFormat.format(tempDate);
        } catch (Throwable e) {
            LogUtils.appendErrorAndWarn(e, new StringBuilder("getDateTimestamp: "), "DateInfoUtils");
        }
        return monthDay;
    }

    /**
     * Pattern letters follow DateTimeFormatter in the default locale; an invalid pattern throws
     * IllegalArgumentException to the caller, since nothing here catches it.
     */
    public static String formatWithPattern(String pattern, TimeZone timeZone, long timestampMillis) {
        // 将时间戳转换为Instant对象
        Instant instant = Instant.ofEpochMilli(timestampMillis);
        // 转换为LocalDateTime，使用指定时区
        LocalDateTime dateTime = LocalDateTime.ofInstant(instant, ZoneId.of(timeZone.getID()));
        // 使用给定的模式创建格式化器
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
        // 格式化LocalDateTime对象
        return dateTime.format(formatter);
    }

    public static String formatDateTimeCapitalized(int format, long date, Context context,
            TimeZone timeZone) {
        // DateUtils will use device default timezone when a timezone is not specified,
        // default timezone may not necessary requested one. When the difference between
        // default timezone and requested timezone, actual time is not correct.
        if (timeZone != null) {
            // Example: requested zone UTC+8 and default zone UTC+1 move the instant forward by 7
            // hours, so the default-zone formatting shows the UTC+8 wall clock. Both offsets are
            // read at the original instant.
            date = date + (timeZone.getOffset(date)
                    - TimeZone.getDefault().getOffset(date));
        }
        String time = DateUtils.formatDateTime(context, date, format);
        if (!TextUtils.isEmpty(time) && time.length() > 0) {
            // Same ASCII-only capitalization as formatDateRangeCapitalized.
            time = time.replaceFirst("^(\\w)", time.substring(0, 1).toUpperCase(Locale.ENGLISH));
        }
        return time;
    }

    /**
     * Short-style text with the weekday and without the time, read in timeZone.
     */
    public static String formatShortDateTime(
            long timeMillis, Context context, TimeZone timeZone) {
        DateTextBuilder builder = new DateTextBuilder(context);
        builder.setTimeZone(timeZone);
        builder.setTimeMillis(timeMillis);
        builder.setShowWeekday(true);
        builder.setAllDay(false);
        builder.setShowTime(false);
        builder.setStyle(DateStyle.SHORT);
        return builder.build();
    }

    /**
     * Converts "H:mm" into fractional hours, rounded to two places: "7:30" gives 7.5, "8:20" gives
     * 8.33, and "9" with no colon gives 9.0. Seconds after a second colon are ignored; null or
     * non-numeric text is logged and gives 0.
     */
    public static Float parseHoursFromTime(String time) {
        try {
            String[] parts = time.split(":");
            int hours = Integer.parseInt(parts[0]);
            int minutes = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            double totalHours = hours + (double) minutes / 60.0;
            // Rounding goes through the shared root-locale text form, so the result stays
            // parseable whatever the device locale.
            return Float.parseFloat(TWO_DECIMAL_FORMAT.format(totalHours));
        } catch (Exception e) {
            Logger2.error(TAG, "getHoursFromStartOfDay error");
            return 0F;
        }
    }

    /**
     * Gives "" when context is null or the device uses 24-hour time. Otherwise the default marker
     * is the locale's "a" field in timeZone, with Hebrew and Chinese overriding it below.
     */
    public static String formatAmPm(long dateInfoTime, Context context,
            TimeZone timeZone) {
        String apm = "";
        if (context != null && !android.text.format.DateFormat.is24HourFormat(context)) {
            SimpleDateFormat sdf = new SimpleDateFormat("a");
            sdf.setTimeZone(timeZone);
            String defaultApm = sdf.format(dateInfoTime);
            String result = defaultApm;
            // 希伯来语固定使用 AM/PM
            if ("iw".equals(Locale.getDefault().getLanguage())) {
                // For Hebrew the AM_PM field is read in timeZone and mapped to the fixed "AM" or
                // "PM".
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(timeZone);
                calendar.setTimeInMillis(dateInfoTime);
                int ampm = calendar.get(Calendar.AM_PM);
                if (ampm == Calendar.AM) {
                    result = "AM";
                } else {
                    result = "PM";
                }
            }
            // In Chinese this result replaces any earlier choice, including the Hebrew one.
            if (LanguageUtils.isZh()) {
                long realTime = dateInfoTime;
                if (timeZone != null) {
                    // Same zone shift as formatDateTimeCapitalized, because the reflected
                    // formatChinaDateTime gets no zone.
                    realTime = realTime + (timeZone.getOffset(realTime)
                            - TimeZone.getDefault().getOffset(realTime));
                }
                try {
                    Class<?> dateUtil = Class.forName("com.hihonor.android.text.format.DateUtilsEx");
                    Method method = dateUtil.getMethod("formatChinaDateTime",
                            Context.class, long.class, int.class);
                    Object obj = method.invoke(dateUtil, context, realTime, DateUtils.FORMAT_SHOW_TIME);
                    if (obj instanceof String) {
                        apm = (String) obj;
                    }
                } catch (NoClassDefFoundError e) {
                    Logger2.error(TAG, "NoClassDefFoundError");
                } catch (NoSuchMethodException e) {
                    Logger2.error(TAG, "NoSuchMethodException");
                } catch (ClassNotFoundException e) {
                    Logger2.error(TAG, "ClassNotFoundException");
                } catch (IllegalAccessException e) {
                    Logger2.error(TAG, "IllegalAccessException");
                } catch (IllegalArgumentException e) {
                    Logger2.error(TAG, "IllegalArgumentException");
                } catch (InvocationTargetException t) {
                    Logger2.error(TAG, "InvocationTargetException");
                } catch (SecurityException t) {
                    Logger2.error(TAG, "SecurityException");
                } catch (LinkageError e) {
                    Logger2.error(TAG, "LinkageError");
                }
                // Only the first two characters of the reflected text are kept as the marker.
                if (!TextUtils.isEmpty(apm) && apm.length() >= 2) {
                    apm = apm.substring(0, 2);
                }
                // Falls back to the locale marker when the reflection failed or returned an empty
                // or non-String value.
                result = !TextUtils.isEmpty(apm) ? apm : defaultApm;
            }
            return result;
        }
        return "";
    }

    // 获取给定时间戳的零点
    public static Long getDayStartMillis(long timestampMillis, TimeZone timeZone) {
        // The zone is set before the time, so the day fields below are read in timeZone rather
        // than the default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(timestampMillis);

        // 设置时间为零点
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    // 时间戳转换为整点
    private static long getHourStartMillis(long timestamp, TimeZone timeZone) {
        // A null zone falls back to the default zone.
        Calendar calendar = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
        calendar.setTimeInMillis(timestamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // clear() resets seconds and milliseconds, which the six-field set would leave untouched,
        // so 10:59:30.250 becomes exactly 10:00:00.000.
        calendar.clear();
        calendar.set(year, month, day, hour, 0, 0);
        return calendar.getTimeInMillis();
    }

    // 获取不带年份的当前时间和星期，时区为空时使用系统默认时区
    public static String formatNoYearTimeAndWeek(Context context, TimeZone timeZone) {
        if (context == null) {
            Logger2.error(TAG, "getNoYearTimeAndWeak context is null ");
            return "";
        }
        // Always formats the current moment; a null zone means the default zone.
        long currentTime = System.currentTimeMillis();
        TimeZone newTimeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
        DateTextBuilder builder = new DateTextBuilder(context);
        builder.setTimeMillis(currentTime);
        builder.setTimeZone(newTimeZone);
        builder.setShowWeekday(true);
        builder.setAllDay(false);
        builder.setShowTime(true);
        builder.setAbbreviated(true);
        return builder.build();
    }

    // 获取时间差值（小时间隔）
    public static int getHoursBetween(long timeStamp, long internalTime, TimeZone timeZone) {
        // Both instants are floored to their hour before subtracting, so 10:59 and 09:01 give
        // 10:00 minus 09:00, i.e. 1.
        long startTime = getHourStartMillis(timeStamp, timeZone);
        long endTime = getHourStartMillis(internalTime, timeZone);
        // Integer division truncates toward zero; the result is negative when timeStamp is the
        // earlier one, and since it is elapsed milliseconds it counts real hours across clock
        // changes.
        return (int) ((startTime - endTime) / (60 * 60 * 1000));
    }

    /**
     * Midnight of today's date in timeZone, or in the default zone when it is null.
     */
    public static long getTodayStartMillis(TimeZone timeZone) {
        Calendar calendar;
        if (timeZone == null) {
            calendar = Calendar.getInstance();
        } else {
            calendar = Calendar.getInstance(timeZone);
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Fractional hours since midnight in the default zone, rounded to two places: 13:45 gives
     * 13.75, 00:05 gives 0.08. Any failure is logged and gives 0.
     */
    public static Float getCurrentHourOfDay() {
        try {
            LocalTime currentTime = LocalTime.now();
            // Duration counts milliseconds from midnight, so dividing by 3,600,000 turns them into
            // hours.
            double hours = Duration.between(LocalTime.MIDNIGHT, currentTime).toMillis()
                    / SECONDS_OF_HOUR;
            DecimalFormat decimalFormat =
                    new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
            return Float.valueOf(decimalFormat.format(hours));
        } catch (Exception e) {
            Logger2.error(TAG, "getTimeOfTimestamp error");
        }
        return 0F;
    }

    /**
     * Expects the timestamp as decimal milliseconds in a string and returns 24-hour "HH:mm" in
     * timeZone; non-numeric text or a null zone is logged and returns "".
     */
    public static String formatTimestampHourMinute(String timestamp, TimeZone timeZone) {
        try {
            // 转换为Instant对象
            Instant instant = Instant.ofEpochMilli(Long.parseLong(timestamp));
            // 格式化为小时和分钟，使用指定时区
            return instant
                    .atZone(ZoneId.of(timeZone.getID()))
                    .format(DateTimeFormatter.ofPattern("HH:mm"));
        } catch (Exception e) {
            Logger2.error(TAG, "getTimeOfTimestamp error");
        }
        return "";
    }

    /**
     * Formats time with the device's time format and takes the character between the first two
     * digit runs; text without two digit runs falls back to ":".
     */
    public static String getTimeSeparator(Context context, long time) {
        CharSequence timeText = android.text.format.DateFormat.getTimeFormat(context)
                .format(time);
        Matcher matcher = NUMBER_SPLIT_PATTERN.matcher(timeText);
        if (matcher.find()) {
            return matcher.group(3);
        }
        return COLON_DELIMITER;
    }

    /**
     * Converts a count of minutes into plural resource text: 45 gives the minute form only, 120
     * the hour form only, and 90 joins 1 hour and 30 minutes through radar_whole_time.
     */
    public static String formatDuration(int duration, Context context) {
        String separator = "";
        int hour = duration / 60;
        int minute = duration % 60;
        // This branch has a zero hour or minute; zero for both is logged and returns "".
        if (hour == 0 || minute == 0) {
            if (hour == 0 && minute != 0) {
                separator = context.getResources()
                        .getQuantityString(R.plurals.radar_time_minute, minute, minute);
            } else if (hour != 0) {
                separator = context.getResources()
                        .getQuantityString(R.plurals.radar_time_hour, hour, hour);
            } else {
                LogUtils.logConcatInt("error time : ", duration, TAG);
            }
        } else {
            String word1 = context.getResources()
                    .getQuantityString(R.plurals.radar_time_hour, hour, hour);
            String word2 = context.getResources()
                    .getQuantityString(R.plurals.radar_time_minute, minute, minute);
            separator = context.getString(R.string.radar_whole_time, word1, word2);
        }
        return separator;
    }
}
